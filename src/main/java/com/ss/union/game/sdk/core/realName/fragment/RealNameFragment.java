/*
 * Abstract real-name verification form that binds the name and ID-card inputs, validates them as
 * the user types, and enables the submit area only when the name is non-empty and the card number
 * has a valid shape. Submitting swaps the button for a loading bar and asks the presenter to
 * verify by account or by device, depending on login mode. The presenter answers through the view
 * callbacks, which all funnel into one shared success path and one shared failure path. Success
 * notifies the state listener, the fragment callback and the global callback manager, then closes.
 * Subclasses can hook in through a state listener and an extra submit listener.
 */
package com.ss.union.game.sdk.core.realName.fragment;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.config.remote.model.CommonConfig;
import com.ss.union.game.sdk.core.base.login.LoginStateHelper;
import com.ss.union.game.sdk.core.event.reporter.CoreBaseEventReporter;
import com.ss.union.game.sdk.core.privacy.PrivacyPolicyHelper;
import com.ss.union.game.sdk.core.realName.RealNameCallbackManager;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;
import com.ss.union.game.sdk.core.realName.entity.LGRealNameRewardInfo;
import com.ss.union.game.sdk.core.realName.presenter.RealNameContract;
import com.ss.union.game.sdk.core.realName.presenter.RealNamePresenter;
import com.ss.union.game.sdk.core.realName.record.RealNameStatistics;
import com.ss.union.game.sdk.core.realName.stats.RealNameReporter;

import com.ss.union.game.sdk.common.util.DimenUtils;
import sdk.union.game.base.common.core.utils.KeyboardHelper;
import com.ss.union.game.sdk.common.util.ResourceUtils;
import sdk.union.game.base.common.core.utils.ScreenUtils;
import sdk.union.game.base.common.core.utils.TextSpanBuilder;
import sdk.union.game.base.common.core.utils.ToastUtils;
import lib.union.game.sdk.support.shared.util.log.Logger;

import java.util.regex.PatternSyntaxException;

/**
 * @desc: 实名认证 抽象类 RealNameFragment .java
 */
public abstract class RealNameFragment extends BaseFragment<LGRealNameCallback, RealNamePresenter> implements RealNameContract.RealNameView {
    /**
     * Values stored in bundleType from KEY_BUNDLE_TYPE. Only TYPE_FORCED_PAY and TYPE_PAY get
     * special handling here, and the raw type is passed on to the verify-result and close-click
     * reports.
     */
    public static final int TYPE_100 = 100;
    public static final int TYPE_101 = 101;
    public static final int TYPE_102 = 102;
    public static final int TYPE_103 = 103;
    public static final int TYPE_104 = 104;
    public static final int TYPE_105 = 105;
    public static final int TYPE_106 = 106;
    public static final int TYPE_107 = 107;
    public static final int TYPE_FORCED_PAY = 108;
    public static final int TYPE_PAY = 109; //pay实名认证
    protected static final String KEY_STYLE = "key_style";
    protected static final String KEY_BUNDLE_TYPE = "key_bundle_type";
    protected static final String KEY_SHOW_CLOSE_BTN = "key_show_close_btn"; //是否显示关闭按钮
    /**
     * States accepted by updateCardState. Any other value is ignored and changes nothing.
     */
    private static final int INPUT_STATE_ERROR = 1;
    private static final int INPUT_STATE_NORMAL = 2;
    private static final String MSG_FORMAT_INVALID = "填写格式不正确";
    private static final String MSG_ILLEGAL_CHARS = "身份证有非法字符！";
    private static final String MSG_TOO_LONG = "身份证长度不能超过18位！";

    private boolean showCloseButton = true;
    private int bundleType;

    private View.OnClickListener submitListener;
    protected CheckBox privacyCheckBox;
    private TextView privacyText;
    private LinearLayout privacyLayout;
    private KeyboardHelper.KeyboardListener keyboardHelper;
    private RealNameStateListener stateListener;

    private View cardIdLayout;

    /**
     * Both flags start true, so submit stays disabled until the watchers have seen a non-empty
     * name and a card number that passes the pattern.
     */
    boolean nameEmpty = true;
    boolean cardInvalid = true;
    View rootView; //整个根布局
    LinearLayout formLayout; //表单布局
    ImageView closeButton;//表单内部的关闭按钮
    EditText nameInput; //姓名输入框
    ImageView nameClearIcon; //姓名清除按钮

    EditText cardInput; //身份证输入框
    ImageView cardClearIcon; //身份证清除按钮

    TextView cardErrorText; //身份证错误
    TextView nameErrorText;
    TextView nextButton;
    ProgressBar loadingBar;
    FrameLayout submitLayout; //下一步的按钮
    /**
     * Only read in showPayMessage, behind a null check, so a layout without this view still works.
     */
    @Nullable
    TextView messageView;
    ImageView backButton;

    /**
     * On success this is called before any report or callback. On failure it is called after the
     * reports but before the UI is restored.
     */
    protected interface RealNameStateListener {
        void onSuccess(boolean once, boolean adult);

        void onFailure(int code, String error);
    }

    protected void setStateListener(RealNameStateListener stateListener) {
        this.stateListener = stateListener;
    }

    protected void setSubmitListener(View.OnClickListener submitListener) {
        this.submitListener = submitListener;
    }

    //根据状态更新身份证的输入框 显示错误，清理文本 以及错误提示
    private void updateCardState(int state, String msg) {
        // Returns without touching cardInvalid when the card views are not bound yet.
        if (cardInput == null || cardErrorText == null) return;
        switch (state) {
            case INPUT_STATE_NORMAL:
                if (cardErrorText.getVisibility() == View.VISIBLE) {
                    cardErrorText.setVisibility(View.GONE);
                }
                cardInput.setBackgroundResource(ResourceUtils.getDrawableId("lg_selector_real_name_input"));
                cardInvalid = false;
                break;
            case INPUT_STATE_ERROR:
                // An error with an empty message only recolours the input and marks it invalid.
                // Any error text already shown stays as it was.
                if (!TextUtils.isEmpty(msg)) {
                    cardErrorText.setVisibility(View.VISIBLE);
                    cardErrorText.setText(msg);
                }
                cardInput.setBackgroundResource(ResourceUtils.getDrawableId("lg_real_name_input_error"));
                cardInvalid = true;
                break;
            default:
        }
    }

    /**
     * Forced-pay windows report nothing. In account mode a tourist/non-tourist report is paired
     * with an account window show. In device mode a passive report is paired with a device window
     * show.
     */
    private void reportWindowShow() {
        boolean isForceRealName = bundleType == TYPE_FORCED_PAY;
        if (LoginStateHelper.isAccountMode()) {
            if (!isForceRealName) {
                if (LoginStateHelper.isTourist()) {
                    RealNameReporter.reportTourist();
                    CoreBaseEventReporter.reportRealNameAccountWindowShow();
                } else {
                    RealNameReporter.reportNonTourist();
                    CoreBaseEventReporter.reportRealNameAccountWindowShow();
                }
            }
        } else {
            if (!isForceRealName) {
                RealNameReporter.reportBeidong();
                CoreBaseEventReporter.reportRealNameDeviceWindowShow();
            }
        }
    }

    /**
     * A non-forced exit only calls back() and sends no failure callback. A forced exit sends the
     * code and its mapped message to both the global manager and the fragment callback, then
     * closes.
     */
    private void handleExit(int code, boolean isForceExit) {
        if (!isForceExit) {
            back();
            return;
        }
        RealNameCallbackManager.getInstance().notifyFail(code, getErrorMessage(code));
        if (getCallback() != null) {
            getCallback().onFail(code, getErrorMessage(code));
        }
        close();
    }

    private void requestRealName(String pid, String name) {
        mPresenter.verifyByDevice(pid, name);
    }

    /**
     * The order is: listener, then reports, then UI restore, then the fragment callback, then the
     * global manager, then close.
     */
    private void onAuthSuccess(boolean once, boolean adult, LGRealNameRewardInfo realNameRewardInfo) {
        if (stateListener != null) {
            stateListener.onSuccess(once, adult);
        }
        RealNameReporter.reportSuccess(adult);
        CoreBaseEventReporter.reportRealNameAuthSuccess();
        RealNameReporter.reportVerifyResult(true, bundleType, 0);
        loadingBar.setVisibility(View.GONE);
        nextButton.setVisibility(View.VISIBLE);
        if (getCallback() != null) {
            getCallback().onSuccess(once, adult, realNameRewardInfo);
        }
        RealNameCallbackManager.getInstance().notifySuccess(once, adult, realNameRewardInfo);
        close();
    }

    private void showPayMessage() {
        if (bundleType == TYPE_PAY && messageView != null) {
            messageView.setText(ResourceUtils.getString("lg_tt_ss_real_name_msg_for_pay"));
        }
    }

    /**
     * Restores the submit button and makes the error text visible. Code 40001 exits as a forced
     * failure. 41000 shows a daily-limit message. Any other code shows the server message, or
     * getErrorMessage's text when that message is empty; for example, 40002 with an empty message
     * shows the invalid-ID text.
     */
    private void onAuthFailure(int code, String msg) {
        RealNameReporter.reportFail(code);
        RealNameReporter.reportVerifyResult(false, bundleType, code);
        if (stateListener != null) {
            stateListener.onFailure(code, msg);
        }
        loadingBar.setVisibility(View.GONE);
        cardErrorText.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.VISIBLE);
        switch (code) {
            case 40001:
                handleExit(code, true);
                break;
            case 41000:
                cardErrorText.setText("实名次数已达限制，请明日重试");
                break;
            default:
                if (!TextUtils.isEmpty(msg)) {
                    cardErrorText.setText(msg);
                } else {
                    cardErrorText.setText(getErrorMessage(code));
                }
        }
    }

    private void requestRealNameByAccount(String pid, String name) {
        mPresenter.verifyByAccount(pid, name);
    }

    /**
     * Needs non-empty text in both inputs plus the watcher flags. For example, a 17-digit card
     * leaves cardInvalid true, so submitLayout and nextButton stay disabled. Nothing changes while
     * submitLayout is null.
     */
    private void updateSubmitState() {
        if (!TextUtils.isEmpty(nameInput.getText().toString())
                && !TextUtils.isEmpty(cardInput.getText().toString())
                && !nameEmpty
                && !cardInvalid) {
            if (submitLayout != null) {
                submitLayout.setEnabled(true);
                nextButton.setEnabled(true);
            }
        } else {
            if (submitLayout != null) {
                submitLayout.setEnabled(false);
                nextButton.setEnabled(false);
            }
        }
    }


    /**
     * The loading bar replaces the button until onAuthSuccess or onAuthFailure swaps them back.
     * Account mode verifies against the logged-in account; otherwise verification is by device.
     */
    private void submitAuth() {
        loadingBar.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.GONE);
        hideKeyboard();

        String name = nameInput.getText().toString();
        String pid = cardInput.getText().toString();
        if (LoginStateHelper.isAccountMode()) {
            requestRealNameByAccount(pid, name);
        } else {
            requestRealName(pid, name);
        }

    }

    /**
     * The submit tap stops here with a toast while the agreement box is unchecked.
     */
    private boolean checkPrivacyAgreed() {
        if (!privacyCheckBox.isChecked()) {
            ToastUtils.getInstance()
                    .show("阅读并同意底部协议才可进行实名认证");
            return false;
        }
        return true;
    }

    /**
     * Accepts exactly 15 digits, or 17 digits followed by a digit or X. Upper-casing first lets a
     * trailing lower-case x pass. Only the shape is checked, not a checksum. Null or empty input
     * returns false.
     */
    public static boolean isValidIdCard(String pid) {
        if (TextUtils.isEmpty(pid)) return false;
        try {
            return pid.toUpperCase().matches("(^\\d{15}$)|(^\\d{17}([0-9]|X)$)");
        } catch (PatternSyntaxException e) {
            return true;
        }
    }

    /**
     * Handled the same as the silent variant, plus a statistics record of the adult flag.
     */
    @Override
    public void onVerifySuccess(boolean once, boolean adult, LGRealNameRewardInfo realNameRewardInfo) {
        onAuthSuccess(once, adult, realNameRewardInfo);
        RealNameStatistics.reportResult(adult);
    }

    @Override
    public void onVerifySuccessSilent(boolean once, boolean adult, LGRealNameRewardInfo realNameRewardInfo) {
        onAuthSuccess(once, adult, realNameRewardInfo);
    }

    /**
     * Errors and failures share the same handling in onAuthFailure.
     */
    @Override
    public void onVerifyError(int code, String msg) {
        onAuthFailure(code, msg);
    }

    @Override
    public void onVerifyFailed(int code, String msg) {
        onAuthFailure(code, msg);
    }

    /**
     * Returns false when there is no bundle. Forced-pay always shows the close button. Otherwise
     * the bundle flag can hide it, and only when the flag allows it does the remote guest or
     * account config decide.
     */
    @Override
    protected boolean initArgument(Bundle bundle) {
        if (bundle == null) {
            return false;
        }
        // Falls back to the current field value, which is 0 on the first read, when the key is
        // absent.
        bundleType = bundle.getInt(KEY_BUNDLE_TYPE, bundleType);

        if (bundleType == TYPE_FORCED_PAY) {
            showCloseButton = true;
        } else {
            showCloseButton = bundle.getBoolean(KEY_SHOW_CLOSE_BTN, true);

            if (!showCloseButton) {
                return true;
            }

            //游客与账号用户分别读取各自的关闭按钮配置
            if (ConfigManager.LoginConfig.isNoUserLogin()) {
                // 游客状态
                showCloseButton = CommonConfig.Login.RealName.Guest.isShowClose();
            } else {
                showCloseButton = CommonConfig.Login.RealName.Account.isShowClose();
            }
        }
        return true;
    }

    @Override
    protected void initListener() {
        nameClearIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nameInput != null) {
                    nameInput.setText("");
                }
            }
        });
        cardClearIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cardInput != null) {
                    cardInput.setText("");
                }
            }
        });
        // Runs once so the submit area starts disabled before any text change happens.
        updateSubmitState();
        // Gaining focus clears any shown card error and marks the card valid. The next text change
        // re-evaluates it.
        cardInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean b) {
                if (b) {
                    updateCardState(INPUT_STATE_NORMAL, null);
                    RealNameReporter.reportIdNumberInput();
                }
            }
        });

        cardInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text counts as a normal state and hides the clear icon. submit still stays
                // disabled because updateSubmitState checks the text itself.
                String text = cardInput.getText().toString();
                if (TextUtils.isEmpty(text)) {
                    updateCardState(INPUT_STATE_NORMAL, null);
                    if (cardClearIcon != null && cardClearIcon.getVisibility() == View.VISIBLE) {
                        cardClearIcon.setVisibility(View.GONE);
                    }
                } else {
                    int length = text.length();
                    if (length > 0) {
                        // Only the two complete lengths are checked against the pattern, so
                        // partial input such as 10 digits never shows an error. Other lengths
                        // leave the shown state unchanged but count as invalid, so submit stays
                        // disabled.
                        cardInvalid = true;
                        if (length >= 15) {
                            if (length == 15 || length == 18) {
                                if (!isValidIdCard(text)) {
                                    updateCardState(INPUT_STATE_ERROR, MSG_FORMAT_INVALID);
                                } else {
                                    updateCardState(INPUT_STATE_NORMAL, null);
                                }
                            } else if (length > 18) {
                                // For example, 19 or more characters show MSG_TOO_LONG and keep
                                // the card invalid.
                                updateCardState(INPUT_STATE_ERROR, MSG_TOO_LONG);
                            }
                        }
                        // The clear icon appears for any non-empty card text, valid or not.
                        if (cardClearIcon != null && cardClearIcon.getVisibility() == View.GONE) {
                            cardClearIcon.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // Runs after every edit, so the submit state always follows the latest flags.
                updateSubmitState();
            }
        });

        nameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean b) {
                if (b) {
                    RealNameReporter.reportNameInput();
                }
            }
        });

        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The name has no format check. Any non-empty text counts as filled.
                if (editable != null && editable.length() > 0) {
                    if (nameClearIcon != null && nameClearIcon.getVisibility() == View.GONE) {
                        nameClearIcon.setVisibility(View.VISIBLE);
                    }
                    nameEmpty = false;
                } else {
                    if (nameClearIcon != null && nameClearIcon.getVisibility() == View.VISIBLE) {
                        nameClearIcon.setVisibility(View.GONE);
                    }
                    nameEmpty = true;
                }
                updateSubmitState();
            }
        });

        // Closing counts as a forced cancel with -1004, so both callbacks receive a failure before
        // the dialog closes.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleExit(-1004, true);
                RealNameReporter.reportCloseButtonClick(bundleType);
                close();
            }
        });

        // The privacy check comes first. The subclass listener then runs before the verification
        // request is sent.
        submitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!checkPrivacyAgreed()) {
                    return;
                }
                RealNameReporter.reportSubmit();
                if (submitListener != null) {
                    submitListener.onClick(view);
                }
                submitAuth();
            }
        });

        // Back is a non-forced exit: it only navigates back and sends no failure callback.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleExit(-1004, false);
            }
        });

        // Tapping anywhere on the privacy row toggles the checkbox.
        privacyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                privacyCheckBox.setChecked(!privacyCheckBox.isChecked());
            }
        });
        // Applied after the listeners are set, using showCloseButton from initArgument and the
        // subclass's canShowBack.
        closeButton.setVisibility(showCloseButton ? View.VISIBLE : View.GONE);
        backButton.setVisibility(canShowBack() ? View.VISIBLE : View.GONE);
        showPayMessage();

        // Scrolls the root so the form stays above the soft keyboard. The registration is released
        // in onDestroyView.
        keyboardHelper = KeyboardHelper.register(getContext(),
                getWindow(),
                new KeyboardHelper.KeyboardCallback() {
                    @Override
                    public void onKeyboardHide(int keyboardHeight) {
                        // Restores the unscrolled position once the keyboard hides.
                        rootView.scrollTo(0, 0);
                    }

                    @Override
                    public void onKeyboardShow(int keyboardHeight) {
                        try {
                            //键盘弹出时滚动根布局，避免输入区域被遮挡
                            if (rootView instanceof FrameLayout
                                    && ((FrameLayout) rootView).getChildCount() >= 1) {
                                // Landscape measures the free space below the card field. For
                                // example, with a screen height of 1080, the field top at 700 and
                                // a field height of 100, there are 280 free; a 400 keyboard then
                                // scrolls by 120 plus 5dp.
                                if (isLandscape()) {
                                    int[] location = new int[2];
                                    cardIdLayout.getLocationInWindow(location);
                                    int y = location[1];
                                    int height = DimenUtils.getScreenHeight() - y - cardIdLayout.getHeight();
                                    if (keyboardHeight > height) {
                                        height = keyboardHeight - height + DimenUtils.dp2px(5f);
                                        //防止键盘遮挡的偏差
                                        rootView.scrollTo(0, height);
                                    }
                                } else {
                                    // Portrait measures below the root's first child instead,
                                    // adding the status bar height to the screen height.
                                    View frameLayout = ((FrameLayout) rootView).getChildAt(0);
                                    int[] location = new int[2];
                                    frameLayout.getLocationInWindow(location);
                                    int y = location[1];
                                    int height = DimenUtils.getScreenHeight() + ScreenUtils.getStatusBarHeight() - y - frameLayout.getHeight();
                                    if (keyboardHeight > height) {
                                        height = keyboardHeight - height + DimenUtils.dp2px(5f);
                                        //防止键盘遮挡的偏差
                                        rootView.scrollTo(0, height);
                                    }
                                }

                            }
                        } catch (Exception e) {
                            // Any failure while measuring is only logged, and the root stays
                            // unscrolled.
                            Logger.d("adjust rootView height exception : " + e);
                        }
                    }
                });
    }

    @Override
    protected void initView() {
        rootView = findViewById("root_view");
        formLayout = findViewById("lg_rl_ll");
        closeButton = findViewById("lg_rl_close");
        nameClearIcon = findViewById("lg_name_del_iv");
        cardClearIcon = findViewById("lg_card_del_iv");
        nameInput = findViewById("lg_rl_name_et");
        cardInput = findViewById("lg_rl_card_et");
        cardErrorText = findViewById("lg_card_error_tv");
        nameErrorText = findViewById("lg_name_error_tv");
        nextButton = findViewById("lg_rl_next");
        loadingBar = findViewById("lg_rl_loading");
        submitLayout = findViewById("lg_submit_fl");
        messageView = findViewById("real_name_msg_tv");
        backButton = findViewById("lg_real_name_back");
        cardIdLayout = findViewById("lg_card_id_layout");
        privacyCheckBox = findViewById("lg_privacy_checkbox");
        // Enlarges the checkbox's touch area beyond its drawn bounds.
        DimenUtils.expandTouchArea(privacyCheckBox, 36);
        privacyText = findViewById("lg_real_name_privacy_container");
        privacyLayout = findViewById("lg_privacy_layout");
        // Styles the first six characters of the label and makes them clickable, opening the
        // agreement page.
        privacyText.setText(TextSpanBuilder.create("认证服务协议")
                .setStyle(0, 6)
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {

                    }

                    @Override
                    public void onClick(@NonNull View widget) {
                        PrivacyPolicyHelper.showAgreement(RealNameFragment.this);
                    }
                }, 0, 6).build());
        // LinkMovementMethod is what lets the span receive clicks; the transparent highlight hides
        // the press colour.
        privacyText.setHighlightColor(Color.TRANSPARENT);
        privacyText.setMovementMethod(new LinkMovementMethod());
        // Runs on every initView call, so each view creation reports one window show.
        reportWindowShow();
    }

    /**
     * On rotation the scroll is reset and an open keyboard is hidden, since the old scroll offset
     * no longer fits the new layout.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        //横滑屏时重置scroll
        if (rootView != null) {
            rootView.scrollTo(0, 0);
        }
        if (keyboardHelper != null && keyboardHelper.isKeyboardShowing() && getActivity() != null) { //如果此时软键盘已经弹出
            KeyboardHelper.hideSoftInput(getActivity(), rootView);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the keyboard callback so it cannot scroll a destroyed view.
        if (keyboardHelper != null) {
            keyboardHelper.release();
        }
    }

    @Override
    protected RealNamePresenter initPresenter() {
        return new RealNamePresenter();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadData() {

    }

    /**
     * Maps result codes to user text. -1004 is the cancel code used by the close and back buttons,
     * and unknown codes fall back to a generic server error.
     */
    private static String getErrorMessage(int code) {
        switch (code) {
            case 4:
                return "参数错误";
            case 10002:
                return "自动登录token不合法";
            case -1004:
                return "取消实名认证";
            case 40000:
                return "不能对游客账号进行实名";
            case 40001:
                return "该账号已经完成实名认证";
            case 40002:
                return "身份证号不合法";
            case 41000:
                return "当天实名认证次数达到限制";
            case 40003:
                return "实名认证失败";
            default:
                return "服务器出错,请稍后重试";
        }
    }

}
