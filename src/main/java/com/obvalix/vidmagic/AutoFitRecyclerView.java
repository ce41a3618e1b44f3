/*
 * A RecyclerView with a grid whose column count follows its measured width. The constructor reads
 * android:columnWidth once, and each measure pass divides the width by it to get the span count
 * for the grid layout manager.
 */
package com.obvalix.vidmagic;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class AutoFitRecyclerView extends RecyclerView {
	public int columnWidth = -1;
	public final GridLayoutManager layoutManager;
	public AutoFitRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);

		if (attrs != null) {
			int[] attrsArray = {
					android.R.attr.columnWidth
			};
			TypedArray array = context.obtainStyledAttributes(attrs, attrsArray);
			columnWidth = array.getDimensionPixelSize(0, -1);
			array.recycle();
		}

		layoutManager = new GridLayoutManager(getContext(), 1);
		setLayoutManager(layoutManager);
	}


	@Override
	public final void onMeasure(int widthSpec, int heightSpec) {
		super.onMeasure(widthSpec, heightSpec);

		// Without a columnWidth attribute the value stays -1 and the grid keeps its initial single
		// span.
		if (columnWidth > 0) {
			// Example: 1080 px wide with 300 px columns gives 3 spans, and the count is never
			// below 1.
			int spanCount = Math.max(1, getMeasuredWidth() / columnWidth);
			layoutManager.o1(spanCount);
		}
	}
}
