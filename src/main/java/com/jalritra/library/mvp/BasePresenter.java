/*
 * Base presenter that holds its view; onDestroy is an overridable no-op hook.
 */
package com.jalritra.library.mvp;

public abstract class BasePresenter<V extends IBaseView> {
    protected V mView;

    public BasePresenter(V view) {
        mView = view;
    }

    public void onDestroy() {

    }
}
