/*
 * Reminder dialog that shows text passed in its arguments and closes on the confirm button or a
 * back press, notifying the callback before going back. show() builds the fragment with the
 * content and callback and hands it to DialogHelper. After layout, the content area's height is
 * capped per orientation, with a shadow marking overflow, and the cap is recomputed when the
 * orientation changes.
 */
package com.ss.union.game.sdk.core.realName.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.DialogHelper;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameReminderCallback;

import com.ss.union.game.sdk.common.util.DimenUtils;

public class RealNameReminderFragment extends BaseFragment {
    /**
     * Caps in dp for the content scroll area, converted to pixels in applyPortraitHeight and
     * applyLandscapeHeight.
     */
    private static final int PORTRAIT_HEIGHT_DP = 420;
    private static final int LANDSCAPE_HEIGHT_DP = 178;
    public static final String KEY_CONTENT = "key_content";

    private String content;
    private LGRealNameReminderCallback callback;

    @Override
    protected boolean initArgument(Bundle bundle) {
        if (bundle != null) {
            // Content stays null without a bundle, and the argument step still succeeds.
            content = bundle.getString(KEY_CONTENT);
        }
        return true;
    }

    @Override
    protected void initData() {
        // Empty content leaves the layout's own text in place.
        if (!TextUtils.isEmpty(content)) {
            contentText.setText(content);
        }
    }

    @Override
    protected void loadData() {

    }

    private TextView titleView;
    private ScrollView contentScroll; //内容区域的ScrollView
    private TextView contentText; //内容区域的TextView
    private TextView confirmButton; //确定按钮
    private ImageView shadowView; //内容超出最大高度时显示的阴影

    @Override
    protected void initListener() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
            }
        });
    }

    /**
     * Shared by the confirm button and back press, so the callback runs once per close either way.
     */
    private void closeDialog() {
        if (callback != null) {
            callback.close();
        }
        back();
    }

    @Override
    protected void initView() {
        titleView = findViewById("lg_real_name_reminder_title");
        contentScroll = findViewById("lg_real_name_reminder_scroll_view");
        contentText = findViewById("lg_real_name_reminder_tv_content");
        confirmButton = findViewById("lg_real_name_reminder_confirm");
        shadowView = findViewById("lg_real_name_reminder_iv_shadow");
        // Chooses the first cap from the current orientation; the screen-change hooks below apply
        // the other one later.
        if (isLandscape()) {
            applyLandscapeHeight();
        } else {
            applyPortraitHeight();
        }
    }

    @Override
    protected String getLayoutId() {
        return "lg_fragment_real_name_reminder";
    }

    @Override
    protected boolean onBackPressed() {
        closeDialog();
        return false;
    }

    @Override
    protected void screenChange2Landscape() {
        super.screenChange2Landscape();
        applyLandscapeHeight();
    }

    @Override
    protected void screenChange2Portrait() {
        super.screenChange2Portrait();
        applyPortraitHeight();
    }

    // 限制内容区域的最大高度，内容超出时显示阴影
    private void applyContentHeight(int dp) {
        // Posted so the text has been laid out before it is measured. For example, at density 2
        // the portrait cap is 840px: 900px of text clamps to 840 and shows the shadow, while 600px
        // wraps and hides it.
        contentText.post(new Runnable() {
            @Override
            public void run() {
                int textHeight = contentText.getHeight();
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) contentScroll.getLayoutParams();
                // Content at or above the cap clamps the scroll view to the cap and shows the
                // shadow. Shorter content wraps and hides it.
                if (textHeight >= dp) {
                    lp.height = dp;
                    shadowView.setVisibility(View.VISIBLE);
                } else {
                    lp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
                    shadowView.setVisibility(View.GONE);
                }
                contentScroll.setLayoutParams(lp);
            }
        });
    }


    private void applyPortraitHeight() {
        applyContentHeight(DimenUtils.dp2px(PORTRAIT_HEIGHT_DP));
    }

    private void applyLandscapeHeight() {
        applyContentHeight(DimenUtils.dp2px(LANDSCAPE_HEIGHT_DP));
    }

    public static void show(String content, LGRealNameReminderCallback callback) {
        RealNameReminderFragment fragment = new RealNameReminderFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CONTENT, content);
        fragment.setArguments(bundle);
        // The callback is set on the instance rather than stored in the bundle.
        fragment.setCallback(callback);
        new DialogHelper(fragment).show();
    }

    private void setCallback(LGRealNameReminderCallback callback) {
        this.callback = callback;
    }
}
