package com.ss.union.game.sdk.common.dialog;

/**
 * The presenter of a page: the page attaches itself as the view while it is shown.
 */
public class BasePresenter<V> {

    protected V view;

    public void attachView(V view) {
        this.view = view;
    }

    /**
     * From here on the view is null; work that finishes later must check it.
     */
    public void detachView() {
        this.view = null;
    }
}
