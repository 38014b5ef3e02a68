package com.jalritra.library.network;

import com.jalritra.library.mvp.CDataBean;

/**
 * The envelope of every API answer: a result code, a message and the data.
 */
public class BaseResponse<T> extends CDataBean {
    public int code;
    public String message;
    public T data;
}
