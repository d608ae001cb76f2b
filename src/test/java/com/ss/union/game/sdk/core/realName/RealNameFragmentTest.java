/*
 * Tests the real-name form shown by RealNameFormFragment against GameServer, where the card number
 * selects the server's answer. results records both the per-form callback and the global one
 * registered with RealNameCallbackManager, in the order each fires. The helpers fill the fields,
 * tick the agreement, submit, and wait for the dialog to close or the loading view to hide. A
 * success closes the form, while a refusal leaves it open with error text under the card field.
 */
package com.ss.union.game.sdk.core.realName;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ss.union.game.sdk.core.base.config.remote.RemoteConfig;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;
import com.ss.union.game.sdk.core.realName.entity.LGRealNameRewardInfo;
import com.ss.union.game.sdk.core.realName.fragment.RealNameFormFragment;
import com.ss.union.game.sdk.core.realName.fragment.RealNameFragment;

import app.cache.facade.InterceptorHolder;
import gameserver.GameServer;
import testing.Host;
import testing.Waits;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RealNameFragmentTest {

    private static final String DEVICE_PATH = "/game_sdk/light_game/identify_validate/device";

    private GameServer server;
    private final List<String> results = new ArrayList<>();
    /**
     * Registered in setUp and removed in tearDown, so it sees only this test's forms. Its entries
     * are prefixed with "global ".
     */
    private final LGRealNameCallback global = callback("global ");

    @Before
    public void setUp() throws Exception {
        Host.start();
        server = GameServer.startForSdk();
        RealNameCallbackManager.getInstance().addCallback(global);
    }

    @After
    public void tearDown() {
        RealNameCallbackManager.getInstance().removeCallback(global);
        RemoteConfig.set(null);
        server.stop();
        InterceptorHolder.interceptor = null;
    }

    private LGRealNameCallback callback(final String who) {
        return new LGRealNameCallback() {
            @Override
            public void onSuccess(boolean once, boolean adult, LGRealNameRewardInfo rewardInfo) {
                results.add(who + "success " + once + " " + adult);
            }

            @Override
            public void onFail(int code, String msg) {
                results.add(who + "fail " + code);
            }
        };
    }

    /**
     * Shows a form with its own unprefixed callback and fails at once if no dialog appeared.
     */
    private void show(int type, boolean closeButton) {
        RealNameFormFragment.show(type, closeButton, callback(""));
        assertNotNull(Host.dialog());
    }

    private void type(String name, String card) {
        ((EditText) Host.view("lg_rl_name_et")).setText(name);
        ((EditText) Host.view("lg_rl_card_et")).setText(card);
    }

    /** Submits the form as it is and waits for the answer; gives the error text. */
    private String submit() throws Exception {
        ((CheckBox) Host.view("lg_privacy_checkbox")).setChecked(true);
        // Because the agreement box is ticked first, every submit through this helper is actually
        // sent.
        Host.click("lg_submit_fl");
        // The wait ends when the dialog is closed or the loading view has gone back to GONE after
        // the answer.
        Waits.until(() -> Host.dialog() == null
                || Host.view("lg_rl_loading").getVisibility() == View.GONE);
        return Host.dialog() == null ? null : cardError();
    }

    private String cardError() {
        return ((TextView) Host.view("lg_card_error_tv")).getText().toString();
    }

    @Test
    public void aValidFormGivesSuccessToTheCallbackAndTheGlobalOnesAndCloses() throws Exception {
        show(RealNameFragment.TYPE_100, true);
        type("李明", "110105198001010016");
        Host.click("lg_submit_fl");
        // With the agreement unticked, a submit only shows this toast.
        assertEquals("阅读并同意底部协议才可进行实名认证", ShadowToast.getTextOfLatestToast());
        assertNull(submit());
        // On success the form's callback answers before the global one, and both report once and
        // adult as true.
        assertEquals("[success true true, global success true true]", results.toString());
        JSONObject sent = server.calls(DEVICE_PATH).get(0).json();
        assertEquals("110105198001010016", sent.getString("id_number"));
        assertFalse(sent.getString("device_id").isEmpty());
    }

    @Test
    public void aRefusalShowsItsTextAndKeepsTheWindowAndTheCloseButtonGivesOnFail() throws Exception {
        show(RealNameFragment.TYPE_100, true);
        type("李明", "110105198001010017");
        assertEquals("身份证号不合法", submit());
        assertTrue(results.isEmpty());
        Host.click("lg_rl_close");
        assertNull(Host.dialog());
        // On close the order is reversed: the global callback hears -1004 before the form's own.
        assertEquals("[global fail -1004, fail -1004]", results.toString());
    }

    @Test
    public void theErrorCodesTakeTheirBranches() throws Exception {
        // Each case opens a new form. The first card gets success with adult false, and the card
        // that succeeded in the first test now gets 40001. With the server stopped, the form stays
        // open with the server-error text.
        show(RealNameFragment.TYPE_100, true);
        type("李明", "110105201501010025");
        assertNull(submit());
        assertEquals("[success true false, global success true false]", results.toString());
        results.clear();
        show(RealNameFragment.TYPE_100, true);
        type("李明", "110105198001010016");
        assertNull(submit());
        assertEquals("[global fail 40001, fail 40001]", results.toString());
        server.stop();
        show(RealNameFragment.TYPE_100, true);
        type("李明", "110105198001010016");
        assertEquals("服务器出错,请稍后重试", submit());
    }

    @Test
    public void theDailyLimitHasItsOwnText() throws Exception {
        show(RealNameFragment.TYPE_100, true);
        type("李明", "110105198001010017");
        // Five refusals in a row show the refusal text; the sixth submit gets the daily-limit text
        // instead.
        for (int i = 0; i < 5; i++) {
            assertEquals("身份证号不合法", submit());
        }
        assertEquals("实名次数已达限制，请明日重试", submit());
    }

    @Test
    public void aMalformedCardShowsTheFormatErrorWithoutARequest() {
        show(RealNameFragment.TYPE_100, true);
        // An X in the middle and a 19-digit number are rejected while typing, before any submit,
        // so the server sees no request.
        type("李明", "11010519800101X016");
        assertEquals("填写格式不正确", cardError());
        assertFalse(Host.view("lg_submit_fl").isEnabled());
        type("李明", "1101051980010100160");
        assertEquals("身份证长度不能超过18位！", cardError());
        assertTrue(server.calls(DEVICE_PATH).isEmpty());
    }

    @Test
    public void theAgreementLinkOpensAPageThatGoesBackToTheForm() {
        show(RealNameFragment.TYPE_100, true);
        type("李明", "110105198001010016");
        TextView link = Host.view("lg_real_name_privacy_container");
        ((Spanned) link.getText()).getSpans(0, 6, ClickableSpan.class)[0].onClick(link);
        assertEquals("认证服务协议", ((TextView) Host.view("lg_sdk_common_dialog_tv_title")).getText().toString());
        Host.click("lg_sdk_common_enhance_btn");
        // Confirming the agreement page returns to the form with the typed card number still in
        // place.
        assertEquals("110105198001010016", ((EditText) Host.view("lg_rl_card_et")).getText().toString());
    }

    @Test
    public void theIdCardRule() {
        // 15-digit numbers and 18-digit numbers ending in a lower-case x pass. 16 digits, a
        // trailing Y and null do not.
        assertTrue(RealNameFragment.isValidIdCard("110105800101001"));
        assertTrue(RealNameFragment.isValidIdCard("11010519491231002x"));
        assertFalse(RealNameFragment.isValidIdCard("1101051949123100"));
        assertFalse(RealNameFragment.isValidIdCard("11010519491231002Y"));
        assertFalse(RealNameFragment.isValidIdCard(null));
    }

    @Test
    public void theCloseButtonFollowsTheArgumentTheSettingsAndTheForcedPayType() throws Exception {
        // With real_name_guest_show_close false, the type-100 form hides close even when asked to
        // show it, and the forced-pay form shows it even when asked not to. After the config is
        // cleared, the pay form follows its false argument and shows its recharge message.
        RemoteConfig.set(new JSONObject("{\"common\":{\"real_name_guest_show_close\":false}}"));
        show(RealNameFragment.TYPE_100, true);
        assertEquals(View.GONE, Host.view("lg_rl_close").getVisibility());
        show(RealNameFragment.TYPE_FORCED_PAY, false);
        assertEquals(View.VISIBLE, Host.view("lg_rl_close").getVisibility());
        RemoteConfig.set(null);
        show(RealNameFragment.TYPE_PAY, false);
        assertEquals(View.GONE, Host.view("lg_rl_close").getVisibility());
        assertEquals("根据国家相关规定，充值前需要完成实名认证",
                ((TextView) Host.view("real_name_msg_tv")).getText().toString());
    }
}
