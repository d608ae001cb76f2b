/*
 * Shows DyQuickAuthSelectFragment with a description before each test. It checks that each of the
 * two buttons maps to one DyAuthSelectCallback method and closes the dialog, also after the
 * activity switches to landscape.
 */
package com.ss.union.game.sdk.core.base.third;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.TextView;

import com.ss.union.game.sdk.core.base.third.callback.DyAuthSelectCallback;
import com.ss.union.game.sdk.core.base.third.ui.DyQuickAuthSelectFragment;

import testing.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DyQuickAuthSelectFragmentTest {

    private Activity activity;
    /**
     * Records button answers in order, so a test can check that exactly one callback fired.
     */
    private final List<String> choices = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Host.start();
        DyQuickAuthSelectFragment.show("用登录应用快速认证", new DyAuthSelectCallback() {
            @Override
            public void useDyAuth() {
                choices.add("use");
            }

            @Override
            public void noUseDyAuth() {
                choices.add("no");
            }
        });
    }

    private String description() {
        return ((TextView) Host.view("lg_quick_auth_select_description")).getText().toString();
    }

    @Test
    public void useGivesUseDyAuthAndCloses() {
        assertEquals("用登录应用快速认证", description());
        Host.click("lg_quick_auth_select_btn_use");
        assertEquals("[use]", choices.toString());
        assertNull(Host.dialog());
    }

    @Test
    public void afterARotationTheNewButtonsAnswerAndTheTextStays() {
        // Changing the qualifiers and calling onConfigurationChanged reproduces a rotation. The
        // test then reads and clicks the views found after it, so it fails if the text or the
        // listeners are not carried over to the new layout.
        RuntimeEnvironment.setQualifiers("land");
        activity.onConfigurationChanged(activity.getResources().getConfiguration());
        assertEquals("用登录应用快速认证", description());
        Host.click("lg_quick_auth_select_btn_no_use");
        assertEquals("[no]", choices.toString());
        assertNull(Host.dialog());
    }
}
