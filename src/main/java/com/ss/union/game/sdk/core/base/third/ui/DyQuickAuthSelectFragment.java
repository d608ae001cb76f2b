/*
 * Shows a two-button choice dialog with a caller-supplied description. show() stores the
 * description in the argument Bundle and the callback in a field, then displays the fragment
 * through DialogHelper. The layout is chosen by orientation in getContentView and rebuilt when the
 * screen rotates. Each button sends its report, closes the dialog and calls the matching callback
 * method.
 */
package com.ss.union.game.sdk.core.base.third.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.DialogHelper;
import com.ss.union.game.sdk.core.base.third.callback.DyAuthSelectCallback;
import com.ss.union.game.sdk.core.base.third.report.DyRealNameReport;
import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;

import com.ss.union.game.sdk.common.util.ResourceUtils;

/**
 * 抖音authorization选择页
 */
public class DyQuickAuthSelectFragment extends BaseFragment {

    private static final String DESCRIPTION_KEY = "KEY_DESCRIPTION";

    private Button noUseButton;
    private Button useButton;
    private TextView descriptionView;

    private String description;

    /**
     * Held only in this field, not in the argument Bundle, so the click handlers check it for
     * null.
     */
    private DyAuthSelectCallback dyAuthSelectCallback;

    /**
     * Inflated without a parent, so layout_ attributes on the root element are not applied during
     * inflation.
     */
    private View createLandscapeView() {
        return LayoutInflater.from(getContext()).inflate(ResourceUtils.getLayoutByName("lg_fragment_dy_select_landscape"), null);
    }

    private View createPortraitView() {
        return LayoutInflater.from(getContext()).inflate(ResourceUtils.getLayoutByName("lg_fragment_dy_select_portrait"), null);
    }

    public static void show(String description, DyAuthSelectCallback callback) {
        DyQuickAuthSelectFragment fragment = new DyQuickAuthSelectFragment();
        Bundle bundle = new Bundle();
        bundle.putString(DESCRIPTION_KEY, description);
        fragment.setArguments(bundle);
        fragment.setDyAuthSelectCallback(callback);
        DialogHelper dialogHelper = new DialogHelper(fragment);
        dialogHelper.show();
    }

    @Override
    protected String getLayoutId() {
        // No layout name is given, because the content comes from getContentView below.
        return "";
    }

    @Override
    protected View getContentView() {
       // Orientation is read once, when the content is created; later rotations go through
       // screenChange2Landscape and screenChange2Portrait.
       return isLandscape()? createLandscapeView(): createPortraitView();
    }


    @Override
    protected boolean initArgument(Bundle bundle) {
        if (null != bundle) {
            description = bundle.getString(DESCRIPTION_KEY);
        }

        return true;
    }

    @Override
    protected void initData() {
        // Without a description the layout's own text stays and only a log line is written.
        if (!TextUtils.isEmpty(description)) {
            descriptionView.setText(description);
        } else {
            LogCoreUtils.logDyAuthorization("content is null");
        }

    }

    @Override
    protected void initListener() {
        noUseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DyRealNameReport.douYinRealNameAuthWindowDenyClick();
                // The report is sent whether or not a callback is set, and the dialog closes
                // before the callback runs, the same as for the use button below.
                back();
                if (null != dyAuthSelectCallback) {
                    dyAuthSelectCallback.noUseDyAuth();
                }
            }
        });
        useButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DyRealNameReport.douYinRealNameAuthWindowAgreeClick();
                back();
                if (null != dyAuthSelectCallback) {
                    dyAuthSelectCallback.useDyAuth();
                }
            }
        });
    }

    @Override
    protected void initView() {
        noUseButton = findViewById("lg_quick_auth_select_btn_no_use");
        useButton = findViewById("lg_quick_auth_select_btn_use");
        descriptionView = findViewById("lg_quick_auth_select_description");
    }

    public void setDyAuthSelectCallback(DyAuthSelectCallback callback) {
        this.dyAuthSelectCallback = callback;
    }

    /**
     * 横竖屏切换
     */
    @Override
    protected void screenChange2Landscape() {
        super.screenChange2Landscape();
        // Swapping the layout detaches the views that initView stored in the fields, so init() is
        // called only after the new layout is in containerView.
        containerView.removeAllViews();
        containerView.addView(createLandscapeView());
        init();
    }

    @Override
    protected void screenChange2Portrait() {
        super.screenChange2Portrait();
        // Same swap as for landscape, with the portrait layout.
        containerView.removeAllViews();
        containerView.addView(createPortraitView());
        init();
    }

    @Override
    protected void loadData() {

    }
}
