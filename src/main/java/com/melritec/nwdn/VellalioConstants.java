/*
 * Holds the string keys under which cached data, such as the user, banners, lists and first pages
 * of feeds, is stored.
 */
package com.melritec.nwdn;

public class VellalioConstants {
    //缓存的用户信息
    public static String CACHE_KEY_USERDETAIL = "mmkv_key_userdetail";
    //启动图
    public static String CACHE_KEY_LAUNCHER = "mmkv_key_launcher";
    //首页banner
    public static String CACHE_KEY_HOME_ACTION_BANNER = "mmkv_key_homeaction_banner";
    //购买页banner
    public static String CACHE_KEY_PURCHASE_PRO_BANNER = "mmkv_key_purchase_pro_banner";
    // the pro cards (PurchaseViewModel.proList), apart from the banners
    public static String CACHE_KEY_PURCHASE_PRO_LIST = "mmkv_key_purchase_pro_list";
    //内购页banner
    public static String CACHE_KEY_PURCHASE_SUB_BANNER = "mmkv_key_purchase_sub_banner";
    //带高清标志的视频
    public static String CACHE_KEY_ENHANCED_VIDEO = "mmkv_key_enhanced_video";
    public static String CACHE_KEY_HISTORY_PAGE_1 = "mmkv_key_history_page_1";
    //我的上传
    public static String CACHE_KEY_MY_UPLOAD = "mmkv_key_my_upload";

    public static String CACHE_KEY_TAB_STORY_PAGE_1 = "mmkv_key_story_tab_page_1";

}
