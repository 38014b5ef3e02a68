/*
 * Contract for opening a page described by a BaseRouterBean.
 */
package com.jalritra.library.router;

public interface IRouter {

    void openBasePage(BaseRouterBean baseRouterBean);
}
