/*
 * Empty result type for the bind-mobile call, with only the inherited fields.
 */
package com.melritec.nwdn.pages.home.me.profile.bind;

import com.jalritra.library.mvp.CDataBean;

public class BindMobileResult extends CDataBean {
}
