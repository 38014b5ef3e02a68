/*
 * Callbacks for each stage of an ad's lifecycle, plus load errors with a code and message.
 */
package com.vellalio.base.utils;

public interface AdListener {
    void loaded(); //成功加载
    void rewarded();//获得奖励
    void cached();
    void showed();
    void playComplete();
    void loadError(int errorCode, String errorMessage);
    void skip(); //跳过广告
    void closed();//关闭广告
}
