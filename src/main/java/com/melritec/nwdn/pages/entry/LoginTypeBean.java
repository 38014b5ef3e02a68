/*
 * Pairs a login-type integer with the drawable resource that adapters show for it.
 */
package com.melritec.nwdn.pages.entry;

public class LoginTypeBean {
    public LoginTypeBean(int loginType, int iconRes) {
        this.mLoginType = loginType;
        this.mLoginIconRes = iconRes;
    }

    public int mLoginType;
    public int mLoginIconRes;
}
