/*
 * Login kinds whose ordinal positions are compared with the cached login-type integer.
 */
package com.melritec.nwdn.pages.entry.viewmodels;

public enum TdLoginType {
    Mobile, Weixin, QQ
}
