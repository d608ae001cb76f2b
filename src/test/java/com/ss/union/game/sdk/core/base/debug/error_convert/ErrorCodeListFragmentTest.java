package com.ss.union.game.sdk.core.base.debug.error_convert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.common.BehaviourCheckItem;
import com.ss.union.game.sdk.core.base.debug.error_convert.entity.ErrorConvertEntity;
import com.ss.union.game.sdk.core.base.debug.error_convert.impl.ErrorConvertServiceImpl;
import com.ss.union.game.sdk.core.base.debug.error_convert.ui.ErrorCodeListFragment;
import com.ss.union.game.sdk.core.base.debug.error_convert.ui.ErrorLogDetailFragment;

import testing.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ErrorCodeListFragmentTest {

    @Before
    public void setUp() throws Exception {
        Host.start();
        // The service is a shared instance whose list would carry errors in from earlier tests.
        ErrorConvertServiceImpl.getErrorConvertService().errCodeList.clear();
        // lastShowTime is the private static guard that drops a show within 500 ms of the last
        // one. It is reset so the first show in each test opens, and it is looked up by name.
        Field last = ErrorCodeListFragment.class.getDeclaredField("lastShowTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        // These screens open only in a debuggable app, as the detail test shows.
        debuggable(true);
    }

    private static void debuggable(boolean on) {
        ApplicationInfo info = RuntimeEnvironment.getApplication().getApplicationInfo();
        info.flags = on ? info.flags | ApplicationInfo.FLAG_DEBUGGABLE : info.flags & ~ApplicationInfo.FLAG_DEBUGGABLE;
    }

    /**
     * Views are found by resource id name in the dialog that Host is showing.
     */
    private static String text(String idName) {
        return ((TextView) Host.view(idName)).getText().toString();
    }

    @Test
    public void listsEachHandledErrorAndOpensItsDetail() {
        ErrorConvertServiceImpl service = ErrorConvertServiceImpl.getErrorConvertService();
        // An error code can be given as an int or as a string, and both are listed.
        service.handleError(new ErrorConvertEntity("01", -4, "初始化参数错误"));
        service.handleError(new ErrorConvertEntity("03", "1001", "广告加载失败"));
        ErrorCodeListFragment.show();

        assertEquals(View.GONE, Host.view("lg_error_code_content_empty_layout").getVisibility());
        ViewGroup list = Host.view("lg_error_code_list_view");
        // Each group is expanded, so two errors give four rows: a header and one item each. Index
        // 3 is the ad error's item.
        assertEquals("two expanded groups", 4, list.getChildCount());
        View adChild = list.getChildAt(3);
        // The label joins the module and the code with an underscore.
        assertEquals("错误码：03_1001", ((TextView) adChild.findViewById(
                ResourceUtils.getIdByName("lg_error_code_error_label"))).getText().toString());

        adChild.performClick();
        assertEquals("广告加载失败", text("lg_err_detail"));
        // No solution was given, so the solution view is hidden.
        assertEquals(View.GONE, Host.view("lg_err_solution").getVisibility());
        Host.click("lg_error_fragment_close");
        assertNull(Host.dialog());
    }

    @Test
    public void noErrorsShowTheEmptyViewAndASecondShowWithin500msIsDropped() throws Exception {
        ErrorCodeListFragment.show();
        // The second show comes within 500 ms of the first and is dropped, leaving one dialog.
        ErrorCodeListFragment.show();
        assertEquals(View.VISIBLE, Host.view("lg_error_code_content_empty_layout").getVisibility());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // Waiting past the 500 ms window lets the next show through, and idling lets it appear.
        Thread.sleep(510);
        ErrorCodeListFragment.show();
        Host.idle();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void detailOpensOnlyInADebuggableAppAndCopiesTheDoc() {
        BehaviourCheckItem item = BehaviourCheckItem.createWithGuide("param", "初始化", "-4",
                "初始化参数错误", "请在 strings.xml 中配置 lg_app_id", "https://doc.example/init");
        debuggable(false);
        // In a non-debuggable app the detail screen does not open at all.
        ErrorLogDetailFragment.show(false, item, 0);
        assertNull(Host.dialog());

        debuggable(true);
        ErrorLogDetailFragment.show(false, item, 0);
        assertEquals("初始化参数错误", text("lg_err_detail"));
        assertEquals("请在 strings.xml 中配置 lg_app_id", text("lg_err_solution"));
        // Tapping the doc entry copies the link to the clipboard and leaves the dialog open.
        Host.click("lg_error_doc");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://doc.example/init", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertNotNull(Host.dialog());
    }
}
