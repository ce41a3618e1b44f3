/*
 * Feeds an expandable list from an ordered list of group titles and a map from each group to its
 * list of child strings. Group and child views inflate a layout only when no view is offered for
 * reuse, then set a single text view to the string. Positions serve as ids, which is why
 * hasStableIds reports false.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

public final class GroupedListAdapter extends BaseExpandableListAdapter {
  /**
   * Keys are the same objects held in groups. A group with no entry makes getChild and
   * getChildrenCount throw NullPointerException through requireNonNull.
   */
  public final LinkedHashMap childrenMap;
  public final Context context;
  /**
   * Each group is cast to String when shown, so every element must be a String.
   */
  public final List groups;

  public GroupedListAdapter(Context context, ArrayList groups, LinkedHashMap childrenMap) {
    this.context = context;
    this.groups = groups;
    this.childrenMap = childrenMap;
  }

  @Override
  public final Object getChild(int i, int i2) {
    Object group = this.groups.get(i);
    List list = (List) this.childrenMap.get(group);
    Objects.requireNonNull(list);
    return ((List) list).get(i2);
  }

  @Override
  public final long getChildId(int i, int i2) {
    // The child id is only its position within the group, so ids repeat across groups and shift if
    // a list is reordered.
    return i2;
  }

  @Override
  public final View getChildView(int groupPosition, int childPosition, boolean z, View view, ViewGroup viewGroup) {
    String text = (String) getChild(groupPosition, childPosition);
    if (view == null) {
      // Inflating with a null parent drops the parent's layout params. A recycled view is reused
      // as is, and only its text is reset.
      view = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(2131558495, null);
    }
    ((TextView) view.findViewById(2131362098)).setText(text);
    return view;
  }

  @Override
  public final int getChildrenCount(int i) {
    Object group = this.groups.get(i);
    List list = (List) this.childrenMap.get(group);

    Objects.requireNonNull(list);
    return ((List) list).size();
  }

  @Override
  public final Object getGroup(int i) {
    return this.groups.get(i);
  }

  @Override
  public final int getGroupCount() {
    return this.groups.size();
  }

  @Override
  public final long getGroupId(int i) {
    return i;
  }

  @Override
  public final View getGroupView(int groupPosition, boolean z, View view, ViewGroup viewGroup) {
    String text = (String) this.groups.get(groupPosition);
    if (view == null) {
      view = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(2131558494, null);
    }
    ((TextView) view.findViewById(2131362213)).setText(text);
    return view;
  }

  @Override
  public final boolean hasStableIds() {
    return false;
  }

  @Override
  public final boolean isChildSelectable(int i, int i2) {
    return true;
  }
}
