/*
 * Shows a debug dialog that lists the error codes held by the error-convert service, grouped in an
 * expandable list. show() builds the fragment and hands it to DialogHelper. The base fragment then
 * calls initView to find the views, initData to create the adapter, initListener to wire clicks,
 * and loadData to attach the adapter. loadData also switches between the list and an empty
 * placeholder and expands every group.
 */
package com.ss.union.game.sdk.core.base.debug.error_convert.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.DialogHelper;
import com.ss.union.game.sdk.core.base.debug.error_convert.ui.adapter.ErrorCodeListAdapter;

import com.ss.union.game.sdk.common.util.DimenUtils;
import com.ss.union.game.sdk.common.util.ResourceUtils;

public class ErrorCodeListFragment extends BaseFragment {
    private ExpandableListView errorListView;

    private View containerLayout;
    private ErrorCodeListAdapter adapter;

    /**
     * Static, so one timestamp is shared by all calls to show() in the process; it changes only
     * when a dialog is actually shown.
     */
    private static long lastShowTime;
    private View closeButton;
    private View emptyLayout;

    /**
     * 显示错误码列表弹窗
     */
    public static void show() {
        // Debounce: a call within 500 ms of the last shown dialog is dropped, e.g. a call at
        // t=1300 after a show at t=1000 does nothing.
        if (System.currentTimeMillis() - lastShowTime > 500) {
            lastShowTime = System.currentTimeMillis();
            ErrorCodeListFragment fragment = new ErrorCodeListFragment();
            DialogHelper helper = new DialogHelper(fragment);
            helper.show();
        }
    }

    // 展开全部
    private void expandAllGroups() {
        // Calls expandGroup for each index from 0 to getCount() - 1, with the count read once
        // before the loop.
        int groupCount = errorListView.getCount();
        for (int i = 0; i < groupCount; i++) {
            errorListView.expandGroup(i);
        }
    }

    @Override
    protected void initData() {
        adapter = new ErrorCodeListAdapter();
    }

    @Override
    protected void initListener() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        errorListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
                // The arrow is set from the state before the default toggle runs: an expanded
                // group is about to collapse, so the arrow is reset to 0, and a collapsed one is
                // turned to 180.
                ImageView loadMoreIv = view.findViewById(ResourceUtils.getIdByName("lg_error_code_load_more_iv"));
                if (errorListView.isGroupExpanded(groupPosition)) {
                    // 已经展开就折叠起来
                    loadMoreIv.setRotation(0);
                } else {
                    // 未展开就展开
                    loadMoreIv.setRotation(180);
                }

                // Returning false leaves the click unconsumed, so ExpandableListView still expands
                // or collapses the group itself.
                return false;
            }
        });
    }

    @Override
    protected void initView() {
        errorListView = findViewById("lg_error_code_list_view");
        // The built-in group indicator is removed because each group row carries its own arrow
        // image, rotated in the click listener.
        errorListView.setGroupIndicator(null);
        errorListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        containerLayout = findViewById("lg_error_code_fragment_container_layout");
        // Posted so the resize runs later on the UI thread, not inside initView. It makes the
        // container a square whose side is the shorter screen edge, e.g. a 1080x2340 screen gives
        // 1080x1080.
        containerLayout.post(new Runnable() {
            @Override
            public void run() {
                int size = (Math.min(DimenUtils.getScreenWidth(),
                        DimenUtils.getScreenHeight()));
                ViewGroup.LayoutParams lp = containerLayout.getLayoutParams();
                lp.height = size;
                lp.width = size;
                containerLayout.setLayoutParams(lp);
            }
        });
        closeButton = findViewById("lg_error_code_fragment_close");
        emptyLayout = findViewById("lg_error_code_content_empty_layout");

    }

    @Override
    protected String getLayoutId() {
        return "lg_list_fragment_error_code";
    }

    @Override
    protected void loadData() {
        // Group count comes from the error list the adapter read in initData, so initData must run
        // before this; zero errors shows only the placeholder.
        if (adapter.getGroupCount() > 0) {
            emptyLayout.setVisibility(View.GONE);
            errorListView.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            errorListView.setVisibility(View.GONE);
        }
        errorListView.setAdapter(adapter);
        // Runs after setAdapter, so the groups being expanded belong to the new adapter.
        expandAllGroups();
    }

    @Override
    protected boolean initArgument(Bundle bundle) {
        // Takes no arguments; returning true accepts any bundle.
        return true;
    }


}
