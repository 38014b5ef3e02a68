/*
 * View contract that presenters use to reach the hosting activity, an async tag, image loading,
 * toasts and a loading indicator.
 */
package com.jalritra.library.mvp;

import com.vellalio.base.utils.ImageLoader;
import com.jalritra.library.BaseActivity;

public interface IBaseView {
    BaseActivity getBaseActivity();

    String getAsyncTag();

    ImageLoader getImageLoader();

    void toast(String msg, int state);

    void toast(String msg);

    void showLoading(String msg);

    void hideLoading();
}
