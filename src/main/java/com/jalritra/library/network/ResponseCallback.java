package com.jalritra.library.network;

import retrofit2.Call;

/**
 * 接口回调注册
 */
public abstract class ResponseCallback<T> {
    /**
     * 开始请求,如:显示加载框
     */
    public void onStart() {

    }

    /**
     * 用户接口常规操作
     *
     * @param code code
     * @param data obj
     */
    public abstract void onSuccess(int code, String msg, T data);

    /**
     * 接口请求失败操作
     *
     * @param code    code
     * @param message msg
     */
    public void onFailed(int code, String message) {

    }

    /**
     * 无论什么情况都会走的方法,如：关闭加载框
     */
    public void onFinish() {

    }

    /**
     * 回调call对象
     *
     * @param call call
     */
    public void onTerminal(Call call) {

    }

    /**
     * 进度回调
     */
    public void onProgress(int progress) {

    }
}
