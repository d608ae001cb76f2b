/*
 * Watches a window's global layouts and compares the root view's height with the bottom of the
 * visible display frame. A covered strip taller than a density-scaled threshold means the keyboard
 * is up. register attaches a listener to the decor view, the callbacks fire only when that state
 * flips, and release detaches it.
 */
package sdk.union.game.base.common.core.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

/**
 * Tells when the soft keyboard opens or closes over a window, from the part of the window it
 * covers: more than 100dp hidden at the bottom counts as the keyboard.
 */
public class KeyboardHelper {

    public interface KeyboardCallback {

        void onKeyboardShow(int keyboardHeight);

        void onKeyboardHide(int keyboardHeight);
    }

    /** Watches one window's layout until released. */
    public static class KeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener {

        private final View decorView;
        private final int minHeight;
        private final KeyboardCallback callback;
        /**
         * The last reported state. It starts false, so nothing is reported until the keyboard
         * first appears.
         */
        private boolean showing;

        KeyboardListener(View decorView, int minHeight, KeyboardCallback callback) {
            this.decorView = decorView;
            this.minHeight = minHeight;
            this.callback = callback;
        }

        @Override
        public void onGlobalLayout() {
            Rect visible = new Rect();
            decorView.getWindowVisibleDisplayFrame(visible);
            // For example, a 2400px root with a visible frame ending at 1500 gives 900 covered
            // pixels.
            int covered = decorView.getRootView().getHeight() - visible.bottom;
            boolean nowShowing = covered > minHeight;
            // Layouts that keep the same state report nothing, so a keyboard that changes height
            // while open gives no second onKeyboardShow.
            if (nowShowing != showing) {
                showing = nowShowing;
                if (showing) {
                    callback.onKeyboardShow(covered);
                } else {
                    callback.onKeyboardHide(covered);
                }
            }
        }

        public boolean isKeyboardShowing() {
            return showing;
        }

        /**
         * Call this when the window goes away, or the listener and its callback stay attached to
         * the view tree.
         */
        public void release() {
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    public static KeyboardListener register(Context context, Window window, KeyboardCallback callback) {
        View decorView = window.getDecorView();
        // 100dp in pixels; at density 2.75 this is 275, which the 900 covered pixels above exceed.
        int minHeight = Math.round(100 * context.getResources().getDisplayMetrics().density);
        KeyboardListener listener = new KeyboardListener(decorView, minHeight, callback);
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        return listener;
    }

    public static void hideSoftInput(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
