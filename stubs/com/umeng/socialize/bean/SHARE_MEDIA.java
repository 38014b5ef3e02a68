/*
 * Stand-in for the Umeng share SDK (a closed share service; no share app is installed here).
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, SINA, MORE
}
