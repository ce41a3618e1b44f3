/*
 * A ViewPager whose touch interception catches IllegalArgumentException from the base class, logs
 * it and reports the event as not intercepted.
 */
package com.obvalix.vidmagic;

import androidx.viewpager.widget.ViewPager;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class ViewPagerFixed extends ViewPager {

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        try {
            return super.onInterceptTouchEvent(motionEvent);
        }
        catch (IllegalArgumentException e){
            // the base pager can throw on some touch sequences; ignore the event instead of crashing
            Log.e("ViewPagerFixed","An error occurred.",e);
        }

        // Returning false leaves the event for child views to handle.
        return false;
    }
}
