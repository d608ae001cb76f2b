/*
 * Checks that StandardFragmentDialog.show puts the DialogParams title, content and negative text
 * into the dialog's views, shows the negative button while hiding the close icon, and lets the
 * positive listener's return value decide whether the dialog stays. Host starts the activity and
 * finds views by their resource names.
 */
package com.ss.union.game.sdk.core.base.dialog.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.core.base.standard.callback.DialogButtonAction;
import com.ss.union.game.sdk.core.base.standard.params.DialogParams;

import testing.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StandardFragmentDialogTest {

    @Test
    public void showsTheParamsAndStaysOpenOnlyWhenTheListenerSaysSo() {
        Host.start();
        DialogParams params = new DialogParams();
        params.setTitle("请确认");
        params.setContent("清理本地账号?");
        params.setPositiveText("OK");
        params.setNegativeText("Cancel");
        params.setShowNegative(true);
        // A one-element array lets the anonymous listener count clicks. The first click returns
        // true and every later click returns false.
        final int[] positiveClicks = {0};
        StandardFragmentDialog.show(params, new DialogButtonAction() {
            @Override
            public boolean onPositiveClick(BaseFragment dialog) {
                return ++positiveClicks[0] == 1;
            }
        });

        assertEquals("请确认", ((TextView) Host.view("lg_sdk_common_dialog_tv_title")).getText().toString());
        assertEquals("清理本地账号?", ((TextView) Host.view("lg_sdk_common_dialog_tv_content")).getText().toString());
        assertEquals("Cancel", ((TextView) Host.view("lg_sdk_common_weakness_btn")).getText().toString());
        assertEquals(View.VISIBLE, Host.view("lg_sdk_common_weakness_btn").getVisibility());
        assertEquals(View.GONE, Host.view("lg_sdk_common_dialog_iv_close").getVisibility());

        Host.click("lg_sdk_common_enhance_btn");
        assertNotNull("true keeps the dialog open", Host.dialog());
        // The second click raises the counter to 2, so the listener returns false and the dialog
        // must be gone.
        Host.click("lg_sdk_common_enhance_btn");
        assertNull("false closes it", Host.dialog());
    }
}
