/*
 * Holds the view a presenter reports to until detachView clears it, after which subclasses skip
 * their callbacks.
 */
package com.valtaria.ihome.callback;

/**
 * 基础Presenter
 * 带view生命周期
 */
public abstract class BasePresenter<T> {

    protected T view;

    public BasePresenter(T view) {
        this.view = view;
    }

    /**
     * detach view
     */
    public void detachView() {
        view = null;
    }
}
