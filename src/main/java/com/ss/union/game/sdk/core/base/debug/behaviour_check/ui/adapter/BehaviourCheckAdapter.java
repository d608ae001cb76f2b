/*
 * Supplies an expandable list's group and child rows from layouts and view ids that ResourceUtils
 * looks up by name. getGroupView and getChildView inflate a row only when the list passes no
 * recycled view, and store the subclass's holder in the row's tag. Every call then binds the row
 * through the subclass, with the holder read back from that tag. Positions serve as both items and
 * ids, and the ids are declared unstable.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.ss.union.game.sdk.common.util.ResourceUtils;

/**
 * Expandable-list adapter whose group and child rows are layouts named by the subclass. A row is
 * inflated once, keeps its view holder in its tag, and is bound again on reuse.
 */
public abstract class BehaviourCheckAdapter extends BaseExpandableListAdapter {

    protected abstract String getGroupLayoutId();

    protected abstract String getChildLayoutId();

    protected abstract Object createGroupViewHolder(View view);

    protected abstract Object createChildViewHolder(View view);

    protected abstract void bindGroupView(Object holder, View view, int groupPosition);

    protected abstract void bindChildView(Object holder, View view, int groupPosition, int childPosition);

    /**
     * The caller picks T, so a view of the wrong type fails with ClassCastException at the
     * caller's assignment, not inside this method.
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(View view, String idName) {
        return (T) view.findViewById(ResourceUtils.getIdByName(idName));
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A non-null convertView was built here before and already carries its holder in the tag,
        // so only new rows are inflated.
        if (convertView == null) {
            // attachToRoot is false because the list adds the returned row to parent itself.
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(ResourceUtils.getLayoutByName(getGroupLayoutId()), parent, false);
            convertView.setTag(createGroupViewHolder(convertView));
        }
        // Runs for new and recycled rows alike, so bindGroupView must set every field it shows or
        // stale data from an earlier group stays visible.
        bindGroupView(convertView.getTag(), convertView, groupPosition);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(ResourceUtils.getLayoutByName(getChildLayoutId()), parent, false);
            convertView.setTag(createChildViewHolder(convertView));
        }
        bindChildView(convertView.getTag(), convertView, groupPosition, childPosition);
        return convertView;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the position itself rather than a data item, so group 2 gives the Integer 2.
        return groupPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * false because the ids are positions, which shift whenever the data changes.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
