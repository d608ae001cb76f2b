/*
 * Shows RealNameReminderFragment with a text and a close action that counts into closed. The tests
 * check that the confirm button and the back key each run that action once and dismiss the dialog.
 * The last test checks that the shadow view is visible for long text in landscape and gone after
 * rotating to portrait.
 */
package com.ss.union.game.sdk.core.realName;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.ss.union.game.sdk.core.realName.fragment.RealNameReminderFragment;

import testing.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RealNameReminderFragmentTest {

    private Activity activity;
    private int closed;

    @Before
    public void setUp() {
        activity = Host.start();
        RealNameReminderFragment.show("请尽快完成实名认证", () -> closed++);
    }

    private String content() {
        return ((TextView) Host.view("lg_real_name_reminder_tv_content")).getText().toString();
    }

    @Test
    public void showsTheTextAndConfirmCallsCloseAndCloses() {
        assertEquals("请尽快完成实名认证", content());
        Host.click("lg_real_name_reminder_confirm");
        assertEquals(1, closed);
        assertNull(Host.dialog());
    }

    @Test
    public void backCallsCloseOnceAndCloses() {
        Host.dialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1, closed);
        assertNull(Host.dialog());
    }

    @Test
    public void theShadowFollowsOverflowAcrossRotations() {
        // Closes the reminder from setUp so only the long one is on screen.
        Host.click("lg_real_name_reminder_confirm");
        StringBuilder text = new StringBuilder();
        // Builds eight lines of text to overflow the content area in landscape.
        for (int i = 0; i < 8; i++) {
            text.append("第").append(i).append("行提醒内容\n");
        }
        RuntimeEnvironment.setQualifiers("land");
        RealNameReminderFragment.show(text.toString(), () -> closed++);
        View shadow = Host.view("lg_real_name_reminder_iv_shadow");
        assertEquals(View.VISIBLE, shadow.getVisibility());
        RuntimeEnvironment.setQualifiers("port");
        activity.onConfigurationChanged(activity.getResources().getConfiguration());
        // Idles the main looper so the layout pass after the configuration change runs before the
        // shadow is checked.
        Host.idle();
        assertEquals(View.GONE, shadow.getVisibility());
    }
}
