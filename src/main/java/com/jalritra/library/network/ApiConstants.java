/*
 * Business codes read from the response envelope: token invalid and success.
 */
package com.jalritra.library.network;

public class ApiConstants {
    //Api返回的业务码为-2（token失效），由于请求端外部处理
    public static final int CODE_TOKEN_INVALID = -2;
    //接口自定义成功code
    public static final int CODE_CUSTOM_SUCCESS = 0;
}
