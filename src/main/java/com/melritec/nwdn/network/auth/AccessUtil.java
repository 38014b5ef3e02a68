/*
 * Helpers for request signing: the digest header, Base64 encoding of body text, and a thin MD5
 * wrapper.
 */
package com.melritec.nwdn.network.auth;

import android.text.TextUtils;

import com.vellalio.base.utils.Base64Util;
import com.vellalio.base.utils.MD5Util;

public class AccessUtil {

    /**
     * Hashes the Base64 of url plus body followed by a fixed salt; an empty body, or an encoding
     * exception before anything is appended, leaves the buffer empty and the MD5 of an empty
     * string is returned instead.
     */
    public static String createHeaderMd5(String url, String str) {
        StringBuffer sb = new StringBuffer();
        if (!TextUtils.isEmpty(str)) {
            try {
                sb.append(Base64Util.encode((url + str).getBytes()));
                sb.append("YOUR_SIGNING_SALT");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return md5(sb.toString());
    }

    public static String base64(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        String result = "";
        try {
            result = Base64Util.encode(str.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static final String md5(String s) {
        return MD5Util.MD5(s);
    }

}
