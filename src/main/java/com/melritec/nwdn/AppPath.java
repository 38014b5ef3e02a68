/*
 * String constants that name routes in the app's URI router, one per page, dialog or flow.
 * AdsUtil, for example, starts PurchaseSubPage with a DefaultUriRequest. The values are plain
 * slash-separated paths grouped by feature, such as login, purchase, video, multimedia and story.
 */
package com.melritec.nwdn;

/**
 * Fields in an interface are implicitly public static final, so each path is a compile-time
 * constant that annotations and switch cases can use.
 */
public interface AppPath {
    String HomePage = "/home/page";
    String HomeMorePage = "/home/more/page";
    String Agreement = "/agreement";
    String MobileLoginPage = "/login/mobile";
    String LoginPage = "/login";
    String GuidePage = "/guide/page";
    String MiddlePage = "/middle";
    //单日会员购买页
    String PurchaseOneDay = "/purchase/one/day";
    //会员购买页
    String PurchaseProPage = "/purchase/pro/page";
    /**
     * Opened by AdsUtil.showSubPage, which passes the purchase_sub_show_count extra with it.
     */
    String PurchaseSubPage = "/purchase/sub/page";
    String MeMyProfile = "/me/my/profile";
    String ProfileBind = "/profile/bind";
    String FruitsPage = "/fruits/page";
    String FruitsPrePage = "/fruits/pre/page";
    String FruitDownloadPage = "/fruits/download/page";
    String VideoFrame = "/video/frame";
    String VideoEnhance = "/video/enhance";
    //视频拦截
    String VideoIntercept = "/video/intercept";
    String VideoEnhancePage = "/video/enhance/page";
    String VideoEnhancePrePage = "/video/enhance/pre/page";
    String VideoUploading = "/video/uploading";
    String VideoUploadingAndCreate = "/video/create";
    String VideoFrameUploading = "/video/frame/uploading";
    String VideoFrameResult = "/video/frame/result";
    String VideoFrameSelect = "/video/frame/select";
    String AIChangePage = "/ai/change/page";
    String AIChangeGuidePage = "/ai/change/guide/page";
    String MultimediaPreviewPage = "/multimedia/preview/page";
    String MultimediaSelectFramePage = "/multimedia/select/frame";
    String MultimediaSelectSegmentPage = "/multimedia/select/segment";
    String TaskGuidePage = "/task/guide/page";
    String FeedbackPay = "/feedback/pay";

    String UserManual = "/user/manual";
    String PaymentFAQPage = "/payment/FAQ/page";
    String PhotoAlbum = "/photo/album";
    String AboutUsPage = "/about/us/page";
    String SelectStoryPage = "/select/story/page";
    String CustomWebViewPage = "/custom/web/view/page";

    /**
     * Story routes share the /story prefix, except the ones that pick or select a story.
     */
    String StoryPostNew = "/story/post/new";
    String StoryHome = "/story";
    String StoryTopicResult = "/story/topic";
    String StoryDetail = "/story/detail";
    String StoryDetailPre = "/story/detail/pre";
    String StorySearchIndex = "/story/search/index";
    String StorySearchResult = "/story/search/result";

    String StoryUser = "/story/user";
    String StoryGuide = "/story/guide";
    String StoryWelcome = "/story/welcome";

    String StoryUserList = "/story/user/list";
    String StoryUserLikes = "/story/user/likes";

    String TaskPop = "/task/pop";
    String ShowQuickTaskDialog = "/show/quick/task/dialog";
}
