/*
 * Stand-in for the Douyin open SDK (a closed share service; Douyin is not installed here).
 */
package com.bytedance.sdk.open.douyin;

import com.bytedance.sdk.open.douyin.model.ContactHtmlObject;

public class ShareToContact {
    public static class Request {
        public ContactHtmlObject htmlObject;
    }
}
