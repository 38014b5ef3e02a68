/*
 * Stores app data through SPUtils. Generic objects go in as JSON under suffixed keys, and the
 * login type and phone number go in as plain values. The user detail is passed through
 * FlutterDesPlugin and stored under one fixed key without the suffix. getInstance returns a lazily
 * created singleton, and clearAccount removes the user detail and the first history page.
 */
package com.melritec.nwdn.cache;

import com.melritec.nwdn.VellalioConstants;
import com.melritec.nwdn.des.FlutterDesPlugin;
import com.melritec.nwdn.network.model.UserDetail;
import com.jalritra.library.util.GsonUtils;

public class CacheDataManager {

    public static final String KEY_LOGIN_TYPE = "type_login_type";

    public static final String KEY_PHONE_NUMBER = "phone_number";

    private volatile static CacheDataManager sCacheDataManager;

    private CacheDataManager() {
    }

    public static CacheDataManager getInstance() {
        if (sCacheDataManager == null) {
            synchronized (CacheDataManager.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // building two instances.
                if (sCacheDataManager == null) {
                    sCacheDataManager = new CacheDataManager();
                }
            }
        }
        return sCacheDataManager;
    }

    public <T> void cache(String key, T data) {
        // Null data writes nothing, so any earlier value stays; a null JSON string is stored as an
        // empty string.
        if (data != null) {
            String cacheStr = GsonUtils.toJson(data);
            cacheStr = cacheStr == null ? "" : cacheStr;
            SPUtils.getInstance().encode(key, cacheStr);
        }
    }

    public void clearCacheForKey(String key) {
        SPUtils.getInstance().removeValueForKey(key, false);
    }

    public void cacheTdLoginType(int loginType) {
        SPUtils.getInstance().encode(KEY_LOGIN_TYPE, loginType);
    }

    public int getTdLoginType() {
        // Returns -1 when no login type is stored under the current suffix.
        return SPUtils.getInstance().decodeInt(KEY_LOGIN_TYPE, -1);
    }

    public void cachePhoneNumber(String phone) {
        SPUtils.getInstance().encode(KEY_PHONE_NUMBER, phone);
    }

    public String getPhoneNumber() {
        return SPUtils.getInstance().decodeString(KEY_PHONE_NUMBER);
    }

    public void clearAccount() {
        clearCacheForKey("flutter.xhQhFEtgdpE8NBZ0");
        clearCacheForKey(VellalioConstants.CACHE_KEY_HISTORY_PAGE_1);
    }

    public <T> T getCacheData(String key, Class<T> clz) {
        String cacheData = SPUtils.getInstance().decodeString(key);
        // A missing key comes back as an empty string, the default SPUtils passes to MMKV, and is
        // still handed to gsonResolve.
        if (cacheData != null) {
            return GsonUtils.gsonResolve(cacheData, clz);
        }
        return null;
    }

    /**
     * 缓存UserDetail数据
     */
    public void cacheUserDetail(UserDetail userDetail) {
        if (userDetail != null) {
            String cacheStr = GsonUtils.toJson(userDetail);
            String en = FlutterDesPlugin.encryptToHex(cacheStr, "YOUR_DES_KEY", "01234567");
            en = en == null ? "" : en;
            // Written without the suffix, matching the read in getUserDetailCacheData and the
            // removal in clearAccount.
            SPUtils.getInstance().encode("flutter.xhQhFEtgdpE8NBZ0", en, false);
        }
    }

    /**
     * 获取缓存的UserDetail信息
     */
    public UserDetail getUserDetailCacheData() {
        String cacheData = SPUtils.getInstance().decodeString("flutter.xhQhFEtgdpE8NBZ0", false);
        String dec_predata = FlutterDesPlugin.decryptFromHex(cacheData, "YOUR_DES_KEY", "01234567");
        // A null result from decryptFromHex yields null rather than a parsed UserDetail.
        if (dec_predata != null) {
            return GsonUtils.gsonResolve(dec_predata, UserDetail.class);
        }
        return null;
    }
}
