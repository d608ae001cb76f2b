package com.ss.union.game.sdk.core.base.debug.test_tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.core.base.constant.LGUris;
import com.ss.union.game.sdk.core.base.debug.test_tools.account.TestToolsItemProvider;
import com.ss.union.game.sdk.core.base.debug.test_tools.ui.TestToolsFragment;

import testing.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Drives the test tools panel through its views by id name and checks that every choice survives
 * closing and reopening the panel.
 */
@RunWith(RobolectricTestRunner.class)
public class TestToolsFragmentTest {

    private Dialog panel;

    @Before
    public void setUp() {
        Host.start();
        // Each test starts from the release environment, because the sandbox pick changes LGUris
        // globally and the asserts below compare against both hosts.
        LGUris.setCurrentDomainEnv(LGUris.CurrentDomainEnv.RELEASE);
    }

    private void open() {
        TestToolsFragment.show();
        panel = Host.dialog();
    }

    /** Goes back to the panel from the given page (or none), closes it and opens it again. */
    private void reopen(String backIdName) {
        if (backIdName != null) {
            click(backIdName);
        }
        click("close_button");
        // The panel must be fully dismissed here, or open() would pick up the old dialog and the
        // reopen checks would prove nothing.
        assertNull(Host.dialog());
        open();
    }

    private <T extends View> T view(String idName) {
        // Ids are resolved by name at run time, so a renamed layout id gives a null view and the
        // caller fails on it.
        return panel.findViewById(ResourceUtils.getIdByName(idName));
    }

    private void click(String idName) {
        view(idName).performClick();
        // Clicks can post work to the main looper; idling lets that work finish before the next
        // assertion reads the views or preferences.
        Host.idle();
    }

    private boolean checked(String idName) {
        return ((CompoundButton) view(idName)).isChecked();
    }

    private String text(String idName) {
        return ((TextView) view(idName)).getText().toString();
    }

    private static SharedPreferences sp(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Test
    public void clearRowsAskFirstAndSwitchesAndHostAreKept() {
        String[][] rows = {{"clear_local_account", LGTestToolsManager.SP_LOCAL_ACCOUNT},
                {"clear_local_device_info", LGTestToolsManager.SP_LOCAL_DEVICE},
                {"clear_real_name_info", LGTestToolsManager.SP_REAL_NAME}};
        for (String[] row : rows) {
            // Each store gets a value so both outcomes show: Cancel must leave "42", and OK must
            // remove it.
            sp(row[1]).edit().putString("uid", "42").commit();
        }
        open();
        for (String[] row : rows) {
            click(row[0]);
            // This is the confirm dialog's Cancel button; the enhance button is its OK button.
            Host.click("lg_sdk_common_weakness_btn");
            assertEquals("Cancel keeps " + row[1], "42", sp(row[1]).getString("uid", null));
            click(row[0]);
            Host.click("lg_sdk_common_enhance_btn");
            assertNull("OK clears " + row[1], sp(row[1]).getString("uid", null));
        }

        assertEquals(View.GONE, view("simulate_section").getVisibility());
        assertEquals(View.GONE, view("domain_switch_layout").getVisibility());
        click("simulateSwitch");
        click("domainSwitch");
        assertEquals(View.VISIBLE, view("domain_switch_layout").getVisibility());
        click("sandbox_host");
        assertEquals(LGUris.CurrentDomainEnv.SANDBOX.host, text("hostText"));
        // The host pick is not just a label: paths built afterwards use the sandbox host.
        assertEquals(LGUris.CurrentDomainEnv.SANDBOX.host + "/a", LGUris.path("/a"));

        // The main panel has no back button to press, hence null.
        reopen(null);
        assertTrue(checked("simulateSwitch"));
        assertEquals(View.VISIBLE, view("simulate_section").getVisibility());
        assertTrue(checked("domainSwitch"));
        assertTrue(view("sandbox_host").isSelected());
        assertEquals(LGUris.CurrentDomainEnv.SANDBOX.host, text("hostText"));

        // The sandbox clear resets the panel's own settings and the environment.
        click("clear_sandbox_info");
        Host.click("lg_sdk_common_enhance_btn");
        assertFalse(checked("simulateSwitch"));
        assertFalse(checked("domainSwitch"));
        assertEquals(View.GONE, view("domain_switch_layout").getVisibility());
        assertEquals(LGUris.CurrentDomainEnv.RELEASE.host + "/a", LGUris.path("/a"));
    }

    @Test
    public void accountRowsPickFromTheListAndShowThePickOnReopen() {
        String[][] rows = {{"login_simulate_item", "login_simulate_result", "login"},
                {"bind_simulate_item", "bind_simulate_result", "bind"},
                {"change_simulate_item", "change_simulate_result", "switch"}};
        String[] picked = {TestToolsItemProvider.getLoginItem(1).name,
                TestToolsItemProvider.getBindItem(1).name, TestToolsItemProvider.getSwitchItem(1).name};
        open();
        click("account_simulate");
        for (int i = 0; i < rows.length; i++) {
            click(rows[i][0]);
            assertEquals("请选择需要模拟的", ((TextView) Host.view("alert_items_title")).getText().toString());
            ViewGroup items = Host.view("alert_items_linear_layout");
            // Three names give six children, in the order row, divider, row, divider, row,
            // divider. Child 2 is therefore the second name's row, which matches item index 1 in
            // picked.
            assertEquals("a row and a divider per name", 6, items.getChildCount());
            items.getChildAt(2).performClick();
            assertNull("a pick closes the list", Host.dialog());
            assertEquals(picked[i], text(rows[i][1]));
            // The pick is stored under "<kind>_code" in lg_test_tools; -1 is the value expected
            // for this entry.
            assertEquals(-1, sp("lg_test_tools").getInt(rows[i][2] + "_code", 0));
        }
        // The account page has its own back button, which must be pressed before the panel can be
        // closed.
        reopen("account_simulate_back");
        click("account_simulate");
        for (int i = 0; i < rows.length; i++) {
            assertEquals(picked[i], text(rows[i][1]));
        }
    }

    @Test
    public void antiAddictionSwitchesStayConsistentAndAreStored() {
        LGTestToolsManager.AntiAddictionSimulator simulator = LGTestToolsManager.getAntiAddictionSimulator();
        open();
        click("anti_addiction_simulate");
        // The adult row stays hidden until real name is switched on.
        assertEquals(View.GONE, view("whether_adult_item").getVisibility());
        click("is_real_name_switch");
        assertEquals(View.VISIBLE, view("whether_can_play_item").getVisibility());
        click("can_play_switch");
        assertTrue(simulator.isRealName() && simulator.isCanPlay());

        // An adult may always play: the can-play flag is dropped and its row hidden.
        click("is_adult_switch");
        assertTrue(simulator.isAdult());
        assertFalse(simulator.isCanPlay() || checked("can_play_switch"));
        assertEquals(View.GONE, view("whether_can_play_item").getVisibility());

        reopen("anti_addiction_simulate_back");
        click("anti_addiction_simulate");
        assertTrue(checked("is_real_name_switch") && checked("is_adult_switch"));
        assertEquals(View.GONE, view("whether_can_play_item").getVisibility());

        // Without real name, neither adult nor can-play holds.
        click("is_real_name_switch");
        assertFalse(simulator.isRealName() || simulator.isAdult() || checked("is_adult_switch"));
        assertEquals(View.GONE, view("whether_adult_item").getVisibility());
    }
}
