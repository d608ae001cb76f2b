/*
 * Shows a square debug dialog with the details of one check item: its error message, an optional
 * fix plan, and an optional help-document link that can be copied. show() flattens the item into a
 * Bundle, and initArgument rebuilds it into checkItem. initView finds the views and initData fills
 * them from checkItem, so initArgument has to run before initData. The close icon's image and its
 * action both depend on showClose: it either closes the dialog or goes back.
 */
package com.ss.union.game.sdk.core.base.debug.error_convert.ui;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.DialogHelper;
import com.ss.union.game.sdk.core.base.config.debug.DebugSwitch;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.common.BehaviourCheckItem;

import shared.lib.android.app.core.base.util.ClipboardUtils;
import com.ss.union.game.sdk.common.util.DimenUtils;
import com.ss.union.game.sdk.common.util.ResourceUtils;

public class ErrorLogDetailFragment extends BaseFragment {
    private BehaviourCheckItem checkItem;
    private boolean showClose;
    private ImageView closeIcon;
    private TextView detailText;
    private TextView solutionText;
    private View containerLayout;
    private TextView docText;
    private TextView docTitleText;
    private TextView titleText;
    private TextView reasonText;
    private TextView wayText;
    private int position;

    /**
     * Bundle keys that carry the item's fields across setArguments; each is read back in
     * initArgument under the same key.
     */
    private static final String TYPE_KEY = "KEY_ERR_TYPE";
    private static final String MODULE_KEY = "KEY_ERR_MODULE";
    private static final String CODE_KEY = "KEY_ERR_CODE";
    private static final String MESSAGE_KEY = "KEY_ERR_MESSAGE";
    private static final String SOLUTION_KEY = "KEY_ERR_SOLUTION";
    private static final String WARNING_DOC_KEY = "KEY_ERR_WARNING_DOC";
    private static final String POSITION_KEY = "KEY_POSITION";
    private static final String SHOW_CLOSE_KEY = "KEY_SHOW_CLOSE";


    /**
     * 显示错误详情
     */
    public static void show(boolean fromMiniDevice, BehaviourCheckItem item, int pos) {
        // With the debug switch off, nothing is built or shown.
        if (!DebugSwitch.isEnabled()) {
            return;
        }
        ErrorLogDetailFragment fragment = new ErrorLogDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TYPE_KEY, item.type);
        bundle.putString(MODULE_KEY, item.module);
        bundle.putString(CODE_KEY, item.code);
        bundle.putString(MESSAGE_KEY, item.message);
        bundle.putString(SOLUTION_KEY, item.solution);
        bundle.putString(WARNING_DOC_KEY, item.warningDoc);
        // show() stores no SHOW_CLOSE_KEY, so initArgument falls back to its default of true and
        // the close action is used. The fromMiniDevice parameter is not written to the bundle.
        bundle.putInt(POSITION_KEY, pos);
        fragment.setArguments(bundle);
        DialogHelper dialogHelper = new DialogHelper(fragment);
        dialogHelper.show();
    }

    @Override
    protected boolean initArgument(Bundle bundle) {

        String type = bundle.getString(TYPE_KEY);
        String module = bundle.getString(MODULE_KEY);
        String code = bundle.getString(CODE_KEY);
        String message = bundle.getString(MESSAGE_KEY);
        String solution = bundle.getString(SOLUTION_KEY);
        String warningDoc = bundle.getString(WARNING_DOC_KEY);
        position = bundle.getInt(POSITION_KEY);
        // Rebuilds the item from the bundled strings; any field that was null in the source item
        // comes back as null here.
        checkItem = BehaviourCheckItem.create(type, module, code, message, solution, warningDoc);
        // The default of true applies whenever the key is absent.
        showClose = bundle.getBoolean(SHOW_CLOSE_KEY, true);

        return true;
    }

    @Override
    protected void initData() {
        // If no item was rebuilt, the views keep the texts and styles from the layout.
        if (checkItem == null) {
            return;
        }

        // With an empty message, detailText keeps whatever text the layout gives it.
        if (!TextUtils.isEmpty(checkItem.message)) {
            detailText.setText(checkItem.message);
        }

        // The fix-plan label is shown or hidden together with the solution text, so a header is
        // never left without content.
        if (!TextUtils.isEmpty(checkItem.solution)) {
            solutionText.setText(checkItem.solution);
            solutionText.setVisibility(View.VISIBLE);
            wayText.setVisibility(View.VISIBLE);
        } else {
            solutionText.setVisibility(View.GONE);
            wayText.setVisibility(View.GONE);
        }

        // An empty document hides both the help title and the link. Otherwise the link text is
        // shown, and a tap copies it to the clipboard instead of opening it.
        if (TextUtils.isEmpty(checkItem.warningDoc)) {
            docTitleText.setVisibility(View.GONE);
            docText.setVisibility(View.GONE);
        } else {
            docText.setText(checkItem.warningDoc);
            docText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads checkItem at tap time, not the value captured when the listener was
                    // set.
                    ClipboardUtils.copy(checkItem.warningDoc);
                }
            });
        }

        // set style
        titleText.setText("错误详情");
        reasonText.setTextColor(Color.parseColor("#EA3333"));
        reasonText.setText("错误原因");
        wayText.setTextColor(Color.parseColor("#EA3333"));
        wayText.setText("修正方案");
        docTitleText.setText("帮助中心");
        docTitleText.setTextColor(Color.WHITE);
        docText.setTextColor(Color.parseColor("#FF8A00"));
        solutionText.setTextColor(Color.parseColor("#eeeeee"));
        // Underline is added to the paint's flags, keeping the others such as anti-aliasing.
        docText.getPaint().setFlags(docText.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    protected void initListener() {
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chooses close or back to match the icon picked in initView from the same flag.
                if (showClose) {
                    close();
                } else {
                    back();
                }
            }
        });
    }

    @Override
    protected void initView() {
        closeIcon = findViewById("lg_error_fragment_close");
        // Uses showClose, so initArgument must already have run for the icon to match the action
        // in initListener.
        closeIcon.setImageResource(ResourceUtils.getDrawableId(showClose ? "lg_close_gray_32_32" : "lg_bc_back"));
        detailText = findViewById("lg_err_detail");
        solutionText = findViewById("lg_err_solution");
        containerLayout = findViewById("lg_error_fragment_container_layout");
        docText = findViewById("lg_error_doc");
        docTitleText = findViewById("lg_error_doc_title");
        titleText = findViewById("lg_error_title");
        reasonText = findViewById("lg_error_reason");
        wayText = findViewById("lg_error_way");

        // Posted to run later on the UI thread, sizing the container to a square with the shorter
        // screen edge as its side, as the list dialog does.
        containerLayout.post(new Runnable() {
            @Override
            public void run() {
                int side = Math.min(DimenUtils.getScreenWidth(), DimenUtils.getScreenHeight());
                ViewGroup.LayoutParams lp = containerLayout.getLayoutParams();
                lp.height = side;
                lp.width = side;
                containerLayout.setLayoutParams(lp);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected String getLayoutId() {
        return "lg_error_code_log_detail_fragment";
    }

    /**
     * Left empty because all content is filled in initData.
     */
    @Override
    protected void loadData() {

    }
}
