/*
 * Shows one page in a dialog over the foreground Activity, with later pages stacked in the same
 * dialog. show() posts to the UI thread and creates a HostDialog, copying the page and the window
 * settings into it. HostDialog places the page as a child fragment in a FrameLayout with a
 * generated id. Pages reach the dialog as their parent fragment and call navigation, back or close
 * on it. The back key is routed to whichever page is on top.
 */
package com.ss.union.game.sdk.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.ss.union.game.sdk.ad.client_bidding.util.CBThreadUtils;

import shared.sdk.game.core.lib.base.util.AppLifecycleUtils;

/**
 * Shows a page in a dialog over the game's foreground Activity (taken from the lifecycle tracker),
 * from the main thread. Pages opened with navigation stack up in the same dialog.
 */
public class DialogHelper {

    public enum TransitionType {
        /** The platform's dialog animation. */
        DEFAULT,
        /** No animation. */
        NONE
    }

    /**
     * The first page; each show() hands it to a new HostDialog.
     */
    private final BaseFragment fragment;
    private TransitionType transitionType = TransitionType.DEFAULT;
    private boolean fullScreen;

    public DialogHelper(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public DialogHelper setTransitionType(TransitionType transitionType) {
        this.transitionType = transitionType;
        return this;
    }

    public DialogHelper setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return this;
    }

    /**
     * The builder's fields are read when the Runnable runs, not when show() is called. Nothing is
     * shown when there is no top Activity or it is finishing.
     */
    public void show() {
        CBThreadUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                Activity activity = AppLifecycleUtils.getTopActivity();
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                HostDialog host = new HostDialog();
                host.page = fragment;
                host.transitionType = transitionType;
                host.fullScreen = fullScreen;
                // The tag includes the host's identity hash, so each show() gets its own tag and
                // calling it twice opens two dialogs.
                host.show(activity.getFragmentManager(), "lg_dialog_" + System.identityHashCode(host));
            }
        });
    }

    /**
     * The dialog that hosts the pages, as child fragments in one container.
     */
    public static class HostDialog extends DialogFragment {

        /**
         * Set directly by DialogHelper and not saved in arguments. If the framework recreates the
         * dialog, page is null and onViewCreated dismisses it.
         */
        BaseFragment page;
        TransitionType transitionType = TransitionType.DEFAULT;
        boolean fullScreen;
        private final int containerId = View.generateViewId();
        /**
         * Guards close() so the dialog is dismissed at most once.
         */
        private boolean closed;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(false);
            // Every back event is consumed, down and up, so the platform never cancels the dialog
            // on its own. Only ACTION_UP acts, so one press moves back exactly one step.
            dialog.setOnKeyListener((d, keyCode, event) -> {
                if (keyCode != KeyEvent.KEYCODE_BACK) {
                    return false;
                }
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    // The fragment in the container is the page on top. If it returns false from
                    // onBackPressed, it handles the key itself and the dialog stays where it is.
                    SdkBaseFragment top = (SdkBaseFragment) getChildFragmentManager().findFragmentById(containerId);
                    if (top == null || top.onBackPressed()) {
                        back();
                    }
                }
                return true;
            });
            return dialog;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FrameLayout frame = new FrameLayout(getActivity());
            frame.setId(containerId);
            return frame;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            if (page == null) {
                dismissAllowingStateLoss();
                return;
            }
            // Skips the add when the child manager already has a fragment in the container, so the
            // page is not added twice.
            if (getChildFragmentManager().findFragmentById(containerId) == null) {
                // commitNow puts the page in place before this method returns.
                getChildFragmentManager().beginTransaction().add(containerId, page).commitNow();
            }
        }

        @Override
        public void onStart() {
            super.onStart();
            Window window = getDialog().getWindow();
            if (window == null) {
                return;
            }
            // The transparent window background leaves all drawing to the page's own layout.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // fullScreen gives MATCH_PARENT for both width and height; otherwise the window wraps
            // the page and is centred.
            int size = fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setLayout(size, size);
            window.setGravity(Gravity.CENTER);
            if (transitionType == TransitionType.NONE) {
                // Zero clears the window animations.
                window.setWindowAnimations(0);
            }
        }

        /**
         * Sets hasPrevious so the next page's canShowBack() is true. The replace is added to the
         * back stack so that back() pops to the current page. commit() is asynchronous.
         */
        void navigation(BaseFragment next) {
            next.hasPrevious = true;
            getChildFragmentManager().beginTransaction()
                    .replace(containerId, next)
                    .addToBackStack(null)
                    .commit();
        }

        void back() {
            FragmentManager children = getChildFragmentManager();
            // Example: the first page navigates once, giving 1 entry, and back pops to the first
            // page. Pressing back again finds 0 entries and closes the dialog.
            if (children.getBackStackEntryCount() > 0) {
                children.popBackStack();
            } else {
                close();
            }
        }

        void close() {
            if (!closed) {
                closed = true;
                dismissAllowingStateLoss();
            }
        }
    }
}
