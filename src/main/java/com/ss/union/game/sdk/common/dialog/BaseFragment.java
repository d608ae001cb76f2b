package com.ss.union.game.sdk.common.dialog;

/**
 * A page with a callback of type C and an optional presenter of type P, which gets the page as
 * its view from {@link #initPresenter()} until the page is destroyed.
 */
public abstract class BaseFragment<C, P extends BasePresenter> extends SdkBaseFragment {

    protected P mPresenter;

    private C callback;

    public C getCallback() {
        return callback;
    }

    public void setCallback(C callback) {
        this.callback = callback;
    }

    /**
     * Override this to give the page a presenter; the default null leaves mPresenter null.
     */
    protected P initPresenter() {
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    void onPageCreated() {
        // SdkBaseFragment calls this only after initArgument succeeds and before the content is
        // built, so the presenter exists by initView.
        mPresenter = initPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
