/*
 * Shows a generic confirmation dialog whose texts and optional back, close and negative controls
 * come from a serialized DialogParams. show packs the params into the fragment arguments, attaches
 * the listener and displays the dialog through DialogHelper. initArgument restores the params,
 * initView binds the views and lets the listener adjust them, and initData applies the texts and
 * visibilities. Clicks on the four controls go to the listener, and the dialog calls back() unless
 * the listener reports that it handled the click.
 */
package com.ss.union.game.sdk.core.base.dialog.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.DialogHelper;
import com.ss.union.game.sdk.core.base.standard.callback.DialogClickListener;
import com.ss.union.game.sdk.core.base.standard.params.DialogParams;

public class StandardFragmentDialog extends BaseFragment implements View.OnClickListener {

    /**
     * Bundle key under which show stores the DialogParams and initArgument reads them back.
     */
    public static final String PARAMS_KEY = "key_params";

    private DialogParams params;
    /**
     * Kept only in this field, not in the arguments bundle; while it is null, every click falls
     * through to back().
     */
    private DialogClickListener listener;

    private ImageView backIcon;
    private ImageView closeIcon;
    private TextView titleText;
    private TextView contentText;

    private Button negativeButton;
    private Button positiveButton;

    private static StandardFragmentDialog newInstance(Bundle bundle) {
        StandardFragmentDialog dialog = new StandardFragmentDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * The params travel through putSerializable. The listener is set before the dialog is shown,
     * so it is already in place when initView calls onViewInit.
     */
    public static void show(DialogParams params, DialogClickListener listener) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(PARAMS_KEY, params);
        StandardFragmentDialog fragment = newInstance(bundle);
        fragment.setListener(listener);
        new DialogHelper(fragment).show();
    }

    public void setListener(DialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected boolean initArgument(Bundle bundle) {
        // With a non-null bundle the params are read from getArguments under PARAMS_KEY. With a
        // null bundle params stays null, and initData leaves the layout's own texts unchanged.
        if (bundle != null) {
            params = (DialogParams) getArguments().getSerializable(PARAMS_KEY);
        }
        return true;
    }

    @Override
    protected void initData() {
        // Only the negative button's visibility is set here; the positive button keeps whatever
        // visibility the layout gives it.
        if (params != null) {
            titleText.setText(params.getTitle());
            contentText.setText(params.getContent());
            positiveButton.setText(params.getPositiveText());
            negativeButton.setText(params.getNegativeText());

            backIcon.setVisibility(params.isShowBack() ? View.VISIBLE : View.GONE);
            closeIcon.setVisibility(params.isShowClose() ? View.VISIBLE : View.GONE);
            negativeButton.setVisibility(params.isShowNegative() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initListener() {
        backIcon.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        backIcon = findViewById("lg_sdk_common_dialog_iv_back");
        closeIcon = findViewById("lg_sdk_common_dialog_iv_close");
        titleText = findViewById("lg_sdk_common_dialog_tv_title");
        contentText = findViewById("lg_sdk_common_dialog_tv_content");
        negativeButton = findViewById("lg_sdk_common_weakness_btn");
        positiveButton = findViewById("lg_sdk_common_enhance_btn");
        // Runs after every view is bound, so the listener can change any of them.
        if (listener != null){
            listener.onViewInit(this);
        }
    }

    @Override
    protected String getLayoutId() {
        return "lg_fragment_sdk_common_dialog";
    }

    @Override
    public void onClick(View v) {
        // For example, a positive click whose listener returns true leaves the dialog open, while
        // a false return or a missing listener reaches back().
        boolean handled = false;
        if (listener != null) {
            if (v == backIcon) {
                handled = listener.onBackClick(this);
            } else if (v == closeIcon) {
                handled = listener.onCloseClick(this);
            } else if (v == negativeButton) {
                handled = listener.onNegativeClick(this);
            } else if (v == positiveButton) {
                handled = listener.onPositiveClick(this);
            }
        }
        if (!handled) {
            back();
        }
    }
}
