package com.ss.union.game.sdk.common.dialog;

import android.app.Fragment;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.ss.union.game.sdk.common.util.ResourceUtils;

/**
 * A page of an SDK dialog. The page's view is built in this order: {@link #initArgument}, the
 * content (the layout named by {@link #getLayoutId()}) inside {@link #containerView},
 * {@link #initView}, {@link #initData}, {@link #initListener}, {@link #loadData}. {@link #back()}
 * returns to the previous page of the same dialog, or closes it on the first page;
 * {@link #close()} closes the whole dialog.
 * <p>
 * Not generic, so that pages extending the raw {@link BaseFragment} see these helpers unerased.
 */
public abstract class SdkBaseFragment extends Fragment {

    /**
     * Created in onCreateView. It holds the page's content as its only child, and findViewById
     * searches it.
     */
    protected ViewGroup containerView;

    /**
     * Set by the host's navigation before the page is added; it stays false on a dialog's first
     * page.
     */
    boolean hasPrevious;

    protected abstract String getLayoutId();

    /** Returns false when the page cannot be shown with these arguments; the dialog then closes. */
    protected abstract boolean initArgument(Bundle bundle);

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    protected abstract void loadData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        containerView = new FrameLayout(getActivity());
        // getArguments() is null when no arguments were set, so initArgument must accept null.
        if (!initArgument(getArguments())) {
            close();
            // Returned empty, and the dialog is already closing.
            return containerView;
        }
        onPageCreated();
        containerView.addView(getContentView());
        return containerView;
    }

    /** Runs after the arguments are read, before the content is built. */
    void onPageCreated() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The container is empty only when initArgument failed; init and loadData then never run.
        if (containerView.getChildCount() > 0) {
            init();
            loadData();
        }
    }

    /** The page's content; by default the layout named by getLayoutId. */
    protected View getContentView() {
        // Inflated against the container for its layout params but not attached; onCreateView adds
        // it.
        return LayoutInflater.from(getActivity())
                .inflate(ResourceUtils.getLayoutByName(getLayoutId()), containerView, false);
    }

    /** Finds the views again and sets the page up, as after its content was swapped. */
    protected void init() {
        // Pages may call this again after swapping their content; it does not rerun loadData.
        initView();
        initData();
        initListener();
    }

    public <T extends View> T findViewById(String idName) {
        return containerView.findViewById(ResourceUtils.getIdByName(idName));
    }

    private DialogHelper.HostDialog host() {
        // The parent must be a HostDialog or null; any other parent fragment throws
        // ClassCastException here.
        return (DialogHelper.HostDialog) getParentFragment();
    }

    public void back() {
        // Without a host (page not yet added or already removed) the call does nothing.
        if (host() != null) {
            host().back();
        }
    }

    /** Closes the whole dialog; closing twice does nothing more. */
    public void close() {
        if (host() != null) {
            host().close();
        }
    }

    /** Opens the next page in the same dialog; back() returns here. */
    public void navigation(BaseFragment next) {
        if (host() != null) {
            host().navigation(next);
        }
    }

    /** True when back() returns to a previous page instead of closing the dialog. */
    public boolean canShowBack() {
        return hasPrevious;
    }

    /**
     * The back key. Returning true lets the dialog go back a page; a page that handles the key
     * itself returns false.
     */
    protected boolean onBackPressed() {
        return true;
    }

    public Window getWindow() {
        // Null without a host, or before the host's dialog exists.
        return host() != null && host().getDialog() != null ? host().getDialog().getWindow() : null;
    }

    public boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Every orientation other than landscape, including undefined, counts as portrait.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            screenChange2Landscape();
        } else {
            screenChange2Portrait();
        }
    }

    protected void screenChange2Landscape() {
    }

    protected void screenChange2Portrait() {
    }

    public void hideKeyboard() {
        // Nothing is hidden when the window or its focused view is missing.
        View focus = getWindow() != null ? getWindow().getCurrentFocus() : null;
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
