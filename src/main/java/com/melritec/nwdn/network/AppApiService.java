/*
 * Declares the app's backend endpoints for Retrofit. Each method maps a relative POST path to a
 * Call, sends one caller-built JSON RequestBody and receives a BaseResponse wrapper around a typed
 * data payload. Retrofit generates the implementation at runtime from the annotations, and no
 * request leaves the device until a caller executes or enqueues the Call. The routes cover login
 * and accounts, payment, picture and video tasks, face and ID-photo work, sharing, home and
 * configuration, and story routes under the go/ prefix. Base URL, headers and JSON conversion come
 * from the Retrofit instance that creates the service; the JsonElement return type shows that Gson
 * is the converter.
 */
package com.melritec.nwdn.network;

import com.melritec.nwdn.pages.photo.model.AiPhotoTemplate;
import com.melritec.nwdn.pages.photo.model.PhotoClassList;
import com.melritec.nwdn.pages.photo.model.PhotoDecorationResponse;
import com.melritec.nwdn.pages.photo.model.PhotoHomeResponse;
import com.melritec.nwdn.pages.home.newhome.HomeActionsResp;
import com.melritec.nwdn.pages.home.newhome.HomeBannerResp;
import com.melritec.nwdn.pages.fruit.shares.ShareChannelResponse;
import com.melritec.nwdn.config.SwitchConfigResp;
import com.melritec.nwdn.log.aliyun.AliYunBean;
import com.melritec.nwdn.network.model.UserDetail;
import com.melritec.nwdn.pages.about.AboutUsResponse;
import com.melritec.nwdn.pages.ai.model.FaceChangeResult;
import com.melritec.nwdn.pages.ai.model.FaceTemplateResponse;
import com.melritec.nwdn.pages.ai.model.FaceUploadHistoryResponse;
import com.melritec.nwdn.pages.entry.net.EmptyDataResult;
import com.melritec.nwdn.pages.entry.net.GetVerCodeResult;
import com.melritec.nwdn.pages.fruit.FruitTaskResponse;
import com.melritec.nwdn.pages.fruit.FruitVideoTaskResponse;
import com.melritec.nwdn.pages.fruit.GetVideoUrlResp;
import com.melritec.nwdn.pages.fruit.ShareListResponse;
import com.melritec.nwdn.pages.fruit.TaskSuccessResult;
import com.melritec.nwdn.pages.fruit.VideoEnhanceCreateResponse;
import com.melritec.nwdn.pages.fruit.shares.ShareShortResponse;
import com.melritec.nwdn.pages.home.history.net.HistoryDataResult;
import com.melritec.nwdn.pages.home.home.HomeActionBannerResponse;
import com.melritec.nwdn.pages.home.me.feedback.paymentfaq.PayQAResponse;
import com.melritec.nwdn.pages.home.me.model.MeResponse;
import com.melritec.nwdn.pages.home.me.model.StoryStatResponse;
import com.melritec.nwdn.pages.home.me.profile.AvatarListResponse;
import com.melritec.nwdn.pages.home.me.profile.bind.BindMobileResult;
import com.melritec.nwdn.pages.home.me.usermanual.UserManualItem;
import com.melritec.nwdn.pages.launcher.LauncherResponse;
import com.melritec.nwdn.pages.oncemore.OnceMoreResponse;
import com.melritec.nwdn.pages.purchase.PurchaseProBannerResponse;
import com.melritec.nwdn.pages.purchase.alipay.AliPayRespose;
import com.melritec.nwdn.pages.purchase.PurchaseProResponse;
import com.melritec.nwdn.pages.purchase.PurchaseSubResponse;
import com.melritec.nwdn.pages.story.common.data.Comment;
import com.melritec.nwdn.pages.story.common.data.StoryCommentItem;
import com.melritec.nwdn.pages.story.detail.model.StoryCommentDeleteResponse;
import com.melritec.nwdn.pages.story.detail.model.StoryDetailItem;
import com.melritec.nwdn.pages.story.message.model.StoryMessageItem;
import com.melritec.nwdn.pages.story.message.model.StoryMessageResponse;
import com.melritec.nwdn.pages.story.search.result.user.StoryUserResp;
import com.melritec.nwdn.pages.story.tags.StoryTagAndHotRespose;
import com.melritec.nwdn.pages.story.ui.LikeActionResponse;
import com.melritec.nwdn.pages.story.ui.StoryConfigResponse;
import com.melritec.nwdn.pages.story.ui.StoryHomeResponse;
import com.melritec.nwdn.pages.story.ui.StoryItem;
import com.melritec.nwdn.pages.story.ui.StoryLikesResponse;
import com.melritec.nwdn.pages.story.ui.StoryListResponse;
import com.melritec.nwdn.pages.task.TaskCreatedRsp;
import com.melritec.nwdn.pages.batch.photo.BatchTypeListResponse;
import com.melritec.nwdn.pages.batch.task.BatchCreatedRsp;
import com.melritec.nwdn.pages.task.TaskInfoResp;
import com.melritec.nwdn.pages.task.taskcreat.NewTaskCreateRsp;
import com.melritec.nwdn.pages.task.guide.model.TaskGuideResponse;
import com.melritec.nwdn.pages.video.create.VideoCreatedResp;
import com.melritec.nwdn.pages.video.data.VideoLooperResp;
import com.melritec.nwdn.pages.video.data.VideoOssConfigResult;
import com.melritec.nwdn.pages.video.frameuploading.VideoPreCancelResp;
import com.melritec.nwdn.pages.video.frameuploading.VideoPreCreatedResp;
import com.melritec.nwdn.pages.video.frameuploading.VideoPreTaskShowAdResp;
import com.melritec.nwdn.pages.videoenhanced.ui.enhancedvideo.EnhancedVideoListResponse;
import com.melritec.nwdn.pages.videoenhanced.ui.myupload.MyUploadListResponse;
import com.melritec.nwdn.util.upload.OssConfigResult;
import com.melritec.nwdn.version.VersionUpgradeInfoResult;
import com.melritec.nwdn.wxapi.pay.WxPayRespose;
import com.jalritra.library.network.BaseResponse;
import com.google.gson.JsonElement;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AppApiService {
    /**
     * Interface fields are implicitly public static final, so callers read these three strings as
     * AppApiService constants without an instance.
     */
    String H5_AGREEMENT = "useragreement_ch";
    String H5_USER_MANUAL = "instruction";
    String H5_POLICY = "policy";

    /**
     * The login and sign-up routes (mobile, email, openId, tdLogin, login) all answer with a
     * UserDetail, so the signed-in user is parsed by one model whichever route was used.
     */
    @POST("appMobileLogin")
    Call<BaseResponse<UserDetail>> mobileLogin(@Body RequestBody jsonRequestBody);

    @POST("emailRegister")
    Call<BaseResponse<UserDetail>> emailRegister(@Body RequestBody jsonRequestBody);

    @POST("appEmailLogin")
    Call<BaseResponse<UserDetail>> emailLogin(@Body RequestBody jsonRequestBody);

    /**
     * sendCodeForForgetPass, sms, emailCheck and sendBingSms all return GetVerCodeResult; only the
     * path tells them apart, so the caller picks the route by the purpose of the code.
     */
    @POST("sendCodeForForgetPass")
    Call<BaseResponse<GetVerCodeResult>> sendCodeForForgetPass(@Body RequestBody jsonRequestBody);

    @POST("sms")
    Call<BaseResponse<GetVerCodeResult>> sendSms(@Body RequestBody jsonRequestBody);

    /**
     * With EmptyDataResult as the payload, the outcome is read from the BaseResponse wrapper
     * itself rather than from data; the same holds for every EmptyDataResult route below.
     */
    @POST("changePass")
    Call<BaseResponse<EmptyDataResult>> changePass(@Body RequestBody jsonRequestBody);

    @POST("tdLogin")
    Call<BaseResponse<UserDetail>> tdSign(@Body RequestBody jsonRequestBody);

    @POST("login")
    Call<BaseResponse<UserDetail>> initUser(@Body RequestBody jsonRequestBody);

    /**
     * Payment for single products; wechat/pay/member handles memberships with the same
     * WxPayRespose, and the Alipay pair near the end mirrors both.
     */
    @POST("wechat/pay")
    Call<BaseResponse<WxPayRespose>> getWxPayData(@Body RequestBody jsonRequestBody);

    /**
     * queryTask, lookFullTask, queryFaceTask and retryTask share FruitTaskResponse, so one model
     * parses the normal, full, face and retried views of a task.
     */
    @POST("v2/getTask")
    Call<BaseResponse<FruitTaskResponse>> queryTask(@Body RequestBody jsonRequestBody);

    /**
     * v2/getOssConfig and v2/ossConfig are two server routes with the same OssConfigResult model;
     * getStoryOssConfig is a third route with that model.
     */
    @POST("v2/getOssConfig")
    Call<BaseResponse<OssConfigResult>> getOssConfig(@Body RequestBody jsonRequestBody);

    @POST("v2/ossConfig")
    Call<BaseResponse<OssConfigResult>> getOssConfigTwo(@Body RequestBody jsonRequestBody);

    @POST("emailCheck")
    Call<BaseResponse<GetVerCodeResult>> getRegisterVerCode(@Body RequestBody jsonRequestBody);

    /**
     * Membership products come from the v3 route, while one-off products use v2/getSku below.
     */
    @POST("v3/getMemberSku")
    Call<BaseResponse<PurchaseSubResponse>> getMemberSku(@Body RequestBody jsonRequestBody);

    @POST("wechat/pay/member")
    Call<BaseResponse<WxPayRespose>> getSubWxPayData(@Body RequestBody jsonRequestBody);

    @POST("getOpenId")
    Call<BaseResponse<UserDetail>> wxLogin(@Body RequestBody jsonRequestBody);

    /**
     * The launcher payload is fetched from the events path, not from a launcher path.
     */
    @POST("events")
    Call<BaseResponse<LauncherResponse>> getLauncherData(@Body RequestBody jsonRequestBody);

    @POST("v2/getSku")
    Call<BaseResponse<PurchaseProResponse>> getSku(@Body RequestBody jsonRequestBody);

    @POST("v2/skuScroll")
    Call<BaseResponse<PurchaseProBannerResponse>> skuScroll(@Body RequestBody jsonRequestBody);

    /**
     * Here data is a JSON array rather than an object, as it also is for userManual, getFaceDemo
     * and aiTemplates.
     */
    @POST("v2/payQA")
    Call<BaseResponse<List<PayQAResponse>>> payQA(@Body RequestBody jsonRequestBody);

    @POST("taskRead")
    Call<BaseResponse<EmptyDataResult>> taskRead(@Body RequestBody jsonRequestBody);

    @POST("v2/taskSuccess")
    Call<BaseResponse<TaskSuccessResult>> taskSuccess(@Body RequestBody jsonRequestBody);

    @POST("v2/about")
    Call<BaseResponse<AboutUsResponse>> aboutUs(@Body RequestBody jsonRequestBody);

    /**
     * eventCount and eventShowCount are separate counting routes with the same empty payload.
     */
    @POST("eventCount")
    Call<BaseResponse<EmptyDataResult>> uploadEvent(@Body RequestBody jsonRequestBody);

    @POST("eventShowCount")
    Call<BaseResponse<EmptyDataResult>> uploadShowEvent(@Body RequestBody jsonRequestBody);

    /**
     * This route shares VideoPreTaskShowAdResp with the video pre-processing flow, although its
     * path has no video part.
     */
    @POST("v2/taskShowAd")
    Call<BaseResponse<VideoPreTaskShowAdResp>> taskShowAd(@Body RequestBody jsonRequestBody);

    /**
     * The task history list arrives as a HistoryDataResult.
     */
    @POST("v2/taskList")
    Call<BaseResponse<HistoryDataResult>> getTaskList(@Body RequestBody jsonRequestBody);

    @POST("changeChathead")
    Call<BaseResponse<UserDetail>> changeChathead(@Body RequestBody jsonRequestBody);

    @POST("v2/chatheadList")
    Call<BaseResponse<AvatarListResponse>> getAvatarList(@Body RequestBody jsonRequestBody);

    /**
     * Phone binding is a pair: sendBingSms sends the code and userBingMobile submits it, answering
     * with BindMobileResult.
     */
    @POST("v2/userBingMobile")
    Call<BaseResponse<BindMobileResult>> bindMoble(@Body RequestBody jsonRequestBody);

    @POST("v2/sendBingSms")
    Call<BaseResponse<GetVerCodeResult>> sendMobileBindSms(@Body RequestBody jsonRequestBody);

    @POST("update/pushid")
    Call<BaseResponse<EmptyDataResult>> bindPushToken(@Body RequestBody jsonRequestBody);

    /**
     * cleanUserData and cancelAccount are separate routes; both answer with an empty payload.
     */
    @POST("v2/cleanUserData")
    Call<BaseResponse<EmptyDataResult>> cleanUserData(@Body RequestBody jsonRequestBody);

    @POST("v2/cancelAccount")
    Call<BaseResponse<EmptyDataResult>> deleteAccount(@Body RequestBody jsonRequestBody);

    @POST("v2/report/purchase")
    Call<BaseResponse<EmptyDataResult>> reportPurchase(@Body RequestBody jsonRequestBody);

    /**
     * createAgainTask, createTask, createTaskForVideoPre and face/createTask share TaskCreatedRsp.
     * createNewTask, createBatchTask, createTaskVideoPre, createTaskVideo and createTaskForVideo
     * each have their own reply model.
     */
    @POST("v2/createAgainTask")
    Call<BaseResponse<TaskCreatedRsp>> createAgainTask(@Body RequestBody jsonRequestBody);

    @POST("v2/createTask")
    Call<BaseResponse<TaskCreatedRsp>> createTask(@Body RequestBody jsonRequestBody);

    @POST("addUserOption")
    Call<BaseResponse<EmptyDataResult>> addUserOption(@Body RequestBody jsonRequestBody);

    @POST("v2/getTaskFull")
    Call<BaseResponse<FruitTaskResponse>> lookFullTask(@Body RequestBody jsonRequestBody);

    @POST("v2/addSource")
    Call<BaseResponse<EmptyDataResult>> addSource(@Body RequestBody jsonRequestBody);

    @POST("v2/userManual")
    Call<BaseResponse<List<UserManualItem>>> userManual(@Body RequestBody jsonRequestBody);

    /**
     * Two video families exist: unprefixed paths ending in ForVideo or ForVideoPre, and v2 paths
     * ending in VideoPre. Their reply models differ, so each route must be paired with its own
     * model.
     */
    @POST("getTaskListForVideo")
    Call<BaseResponse<EnhancedVideoListResponse>> getTaskListForVideo(@Body RequestBody jsonRequestBody);

    @POST("deleteTask")
    Call<BaseResponse<EmptyDataResult>> deleteVideoOrPicTask(@Body RequestBody jsonRequestBody);

    @POST("createTaskForVideoPre")
    Call<BaseResponse<TaskCreatedRsp>> createVideoEnhancePreTask(@Body RequestBody jsonRequestBody);

    @POST("v2/getUploadConfig")
    Call<BaseResponse<VideoOssConfigResult>> getUploadOssConfig(@Body RequestBody jsonRequestBody);

    /**
     * The v2 video pre-task trio: create, then cancel or poll with getTaskVideoPre, whose
     * VideoLooperResp carries the polled state.
     */
    @POST("v2/createTaskVideoPre")
    Call<BaseResponse<VideoPreCreatedResp>> createVideoProTask(@Body RequestBody jsonRequestBody);

    @POST("v2/cancelTaskVideoPre")
    Call<BaseResponse<VideoPreCancelResp>> cancelVideoProTask(@Body RequestBody jsonRequestBody);

    @POST("v2/getTaskVideoPre")
    Call<BaseResponse<VideoLooperResp>> queryVideoProTask(@Body RequestBody jsonRequestBody);

    @POST("getTaskForVideoPre")
    Call<BaseResponse<FruitVideoTaskResponse>> getVideoTask(@Body RequestBody jsonRequestBody);

    @POST("getTaskListForVideoPre")
    Call<BaseResponse<MyUploadListResponse>> getTaskListForVideoPre(@Body RequestBody jsonRequestBody);

    @POST("createTaskForVideo")
    Call<BaseResponse<VideoEnhanceCreateResponse>> createVideoEnhanceCreateTask(@Body RequestBody jsonRequestBody);

    /**
     * The playable URL of a video is fetched separately from the task itself.
     */
    @POST("v2/videoUrl")
    Call<BaseResponse<GetVideoUrlResp>> getVideoUrl(@Body RequestBody jsonRequestBody);

    @POST("v2/createTaskVideo")
    Call<BaseResponse<VideoCreatedResp>> createVideoTask(@Body RequestBody jsonRequestBody);

    @POST("v2/memberInvalidAlertSuccess")
    Call<BaseResponse<EmptyDataResult>> memberInvalidAlertSuccess(@Body RequestBody jsonRequestBody);

    /**
     * switchConfig parses into SwitchConfigResp, while getConfig leaves data as a Gson JsonElement
     * tree that callers read field by field without a fixed model.
     */
    @POST("v2/switchConfig")
    Call<BaseResponse<SwitchConfigResp>> switchConfig(@Body RequestBody jsonRequestBody);

    @POST("v2/getConfig")
    Call<BaseResponse<JsonElement>> getConfig(@Body RequestBody jsonRequestBody);

    /**
     * The log configuration has its own model, AliYunBean.
     */
    @POST("v2/getLogConfig")
    Call<BaseResponse<AliYunBean>> getAliYunLogConfig(@Body RequestBody jsonRequestBody);

    @POST("v2/indexLeadImages")
    Call<BaseResponse<TaskGuideResponse>> getTaskGuideData(@Body RequestBody jsonRequestBody);

    /**
     * Face routes share the v2/face/ prefix: templates, upload history, demo, template creation,
     * task creation and polling, deletion and success.
     */
    @POST("v2/face/getTemplateFace")
    Call<BaseResponse<FaceTemplateResponse>> getTemplateFace(@Body RequestBody jsonRequestBody);

    @POST("v2/face/userFaceHistory")
    Call<BaseResponse<FaceUploadHistoryResponse>> getUploadFaceHistory(@Body RequestBody jsonRequestBody);

    /**
     * Despite the method name, this posts to getFaceDemo and returns a list of FaceDemoModel; it
     * creates no task.
     */
    @POST("v2/face/getFaceDemo")
    Call<BaseResponse<List<FaceChangeResult.FaceDemoModel>>> createFaceChangeGuideCreateTask(@Body RequestBody jsonRequestBody);

    @POST("v2/face/createTemplateFace")
    Call<BaseResponse<EmptyDataResult>> createTemplateFace(@Body RequestBody jsonRequestBody);

    @POST("v2/face/createTask")
    Call<BaseResponse<TaskCreatedRsp>> createFaceTask(@Body RequestBody jsonRequestBody);

    @POST("v2/face/getTask")
    Call<BaseResponse<FruitTaskResponse>> queryFaceTask(@Body RequestBody jsonRequestBody);

    /**
     * The balance for sharing comes back as a full UserDetail, like exchangeCode and reportShare.
     */
    @POST("v2/getBalanceForShare")
    Call<BaseResponse<UserDetail>> getShareBalance(@Body RequestBody jsonRequestBody);

    @POST("v2/getShortUrl")
    Call<BaseResponse<ShareShortResponse>> getShortUrl(@Body RequestBody jsonRequestBody);

    @POST("v2/face/faceImgDel")
    Call<BaseResponse<EmptyDataResult>> deleteTemplateFace(@Body RequestBody jsonRequestBody);

    @POST("v2/face/taskSuccess")
    Call<BaseResponse<EmptyDataResult>> faceTaskSuccess(@Body RequestBody jsonRequestBody);

    /**
     * Batch task creation returns BatchCreatedRsp; getBatchTypes just below supplies the types to
     * choose from.
     */
    @POST("v2/createBatchTask")
    Call<BaseResponse<BatchCreatedRsp>> createBatchTask(@Body RequestBody jsonRequestBody);

    /** The task types a batch of pictures can run (the batch album's type picker). */
    @POST("v2/getBatchTypes")
    Call<BaseResponse<BatchTypeListResponse>> getBatchTypes(@Body RequestBody jsonRequestBody);

    /**
     * createNewTask and getTaskInfo have their own reply models, separate from TaskCreatedRsp and
     * FruitTaskResponse.
     */
    @POST("v2/createNewTask")
    Call<BaseResponse<NewTaskCreateRsp>> createNewTask(@Body RequestBody jsonRequestBody);

    @POST("v2/getTaskInfo")
    Call<BaseResponse<TaskInfoResp>> getTaskInfo(@Body RequestBody jsonRequestBody);

    /**
     * Replies with the retried task, whose phase replaces the one shown in the history list.
     */
    @POST("v2/retryTask")
    Call<BaseResponse<FruitTaskResponse>> retryTask(@Body RequestBody jsonRequestBody);

    /**
     * A redeemed code answers with the updated user, so balance changes come back in the same
     * call.
     */
    @POST("v2/exchangeCode")
    Call<BaseResponse<UserDetail>> exchangeCode(@Body RequestBody jsonRequestBody);

    /**
     * The app version travels in the signature interceptor's headers, so the body is bare. Codes
     * 5 and 6 mean a recommended and a forced update.
     */
    @POST("v2/checkVersion")
    Call<BaseResponse<VersionUpgradeInfoResult>> checkVersion(@Body RequestBody jsonRequestBody);

    /**
     * onceMoreList and shareList are plain list queries with their own response models.
     */
    @POST("v2/onceMoreList")
    Call<BaseResponse<OnceMoreResponse>> getOnceMoreList(@Body RequestBody jsonRequestBody);

    @POST("v2/shareList")
    Call<BaseResponse<ShareListResponse>> getShareList(@Body RequestBody jsonRequestBody);

    /**
     * Returns the user with the new balance and chance count after a rewarded share.
     */
    @POST("v2/reportShare")
    Call<BaseResponse<UserDetail>> reportShare(@Body RequestBody jsonRequestBody);

    /**
     * shareRemoveWatermark and submitQuestion report an action and answer with an empty payload.
     */
    @POST("v2/shareRemoveWatermark")
    Call<BaseResponse<EmptyDataResult>> shareRemoveWatermark(@Body RequestBody jsonRequestBody);

    @POST("v2/submitQuestion")
    Call<BaseResponse<EmptyDataResult>> submitQuestion(@Body RequestBody jsonRequestBody);

    /**
     * From here the body parameter is named rawBody; its type and handling match jsonRequestBody.
     */
    @POST("v2/homepage")
    Call<BaseResponse<HomeActionBannerResponse>> getHomeActionBannerData(@Body RequestBody rawBody);

    /**
     * Story routes start with go/v2/story/, a different prefix from the v2 routes, and resolve
     * against the same base URL.
     */
    @POST("go/v2/story/home")
    Call<BaseResponse<StoryHomeResponse>> storyHome(@Body RequestBody rawBody);

    @POST("go/v2/story/list")
    Call<BaseResponse<StoryListResponse>> storyList(@Body RequestBody rawBody);

    @POST("go/v2/story/info")
    Call<BaseResponse<StoryItem>> storyInfo(@Body RequestBody rawBody);

    /**
     * Listing comments returns a Comment container, while comment/add returns the single
     * StoryCommentItem that was created.
     */
    @POST("go/v2/story/comment/list")
    Call<BaseResponse<Comment>> commentList(@Body RequestBody rawBody);

    @POST("go/v2/story/comment/add")
    Call<BaseResponse<StoryCommentItem>> comment(@Body RequestBody rawBody);

    /**
     * A like toggle answers with LikeActionResponse; likelist pages through likes as
     * StoryLikesResponse.
     */
    @POST("go/v2/story/like")
    Call<BaseResponse<LikeActionResponse>> storyLike(@Body RequestBody rawBody);

    @POST("go/v2/story/likelist")
    Call<BaseResponse<StoryLikesResponse>> storyLikes(@Body RequestBody rawBody);

    /**
     * The user's own posts use the same StoryListResponse as storyList, so one model parses both
     * lists.
     */
    @POST("go/v2/story/my_post")
    Call<BaseResponse<StoryListResponse>>myStoryList(@Body RequestBody rawBody);

    @POST("go/v2/story/user/list")
    Call<BaseResponse<StoryUserResp>> userList(@Body RequestBody rawBody);

    /**
     * Deleting a story or reporting a story or comment answers with an empty payload. Deleting a
     * comment answers with StoryCommentDeleteResponse.
     */
    @POST("go/v2/story/del")
    Call<BaseResponse<EmptyDataResult>> storyDelete(@Body RequestBody rawBody);

    @POST("go/v2/story/report")
    Call<BaseResponse<EmptyDataResult>> storyAndCommentReport(@Body RequestBody rawBody);

    @POST("go/v2/story/comment/del")
    Call<BaseResponse<StoryCommentDeleteResponse>> commentDelete(@Body RequestBody rawBody);

    /**
     * Upload configuration for story media sits under v2, not under go/, and reuses
     * OssConfigResult.
     */
    @POST("v2/getStoryOssConfig")
    Call<BaseResponse<OssConfigResult>> getStoryOssConfig(@Body RequestBody rawBody);

    /**
     * Creating a post answers with an empty payload.
     */
    @POST("go/v2/story/add")
    Call<BaseResponse<EmptyDataResult>> newPost(@Body RequestBody rawBody);

    @POST("go/v2/story/config")
    Call<BaseResponse<StoryConfigResponse>> storyConfig(@Body RequestBody rawBody);

    /**
     * Story messages: a paged list, single read (returning the item) and mark-all-read.
     */
    @POST("go/v2/story/message/list")
    Call<BaseResponse<StoryMessageResponse>> storyMessage(@Body RequestBody rawBody);

    @POST("go/v2/story/message/read")
    Call<BaseResponse<StoryMessageItem>> storyMessageRead(@Body RequestBody rawBody);

    @POST("go/v2/story/message/all/read")
    Call<BaseResponse<EmptyDataResult>> storyMessageAllRead(@Body RequestBody rawBody);

    /**
     * Tags and hot stories arrive together in one StoryTagAndHotRespose.
     */
    @POST("go/v2/story/hot/list")
    Call<BaseResponse<StoryTagAndHotRespose>> storyTagsAndHots(@Body RequestBody rawBody);

    /**
     * Same path as storyInfo, but the reply is parsed into StoryDetailItem. Gson fills whichever
     * model the caller chose and by default skips JSON fields that model does not declare.
     */
    @POST("go/v2/story/info")
    Call<BaseResponse<StoryDetailItem>> newStoryInfo(@Body RequestBody rawBody);

    /**
     * Share channels (and the poster, when the share is a picture) for one share source, e.g.
     * "balance".
     */
    @POST("v2/shareChannel")
    Call<BaseResponse<ShareChannelResponse>> getShareChannel(@Body RequestBody jsonRequestBody);

    /**
     * Banner slides of one home tab (HomeBannerReq.page: "enhance", "videoEnhance", "idPhoto").
     */
    @POST("v2/homeBanner")
    Call<BaseResponse<HomeBannerResp>> getHomeBanner(@Body RequestBody jsonRequestBody);

    /**
     * Grouped action tiles of one home tab.
     */
    @POST("v2/homeActions")
    Call<BaseResponse<HomeActionsResp>> getHomeActions(@Body RequestBody jsonRequestBody);

    /**
     * The me tab: the user's profile fields, recent tasks and server menus.
     */
    @POST("v2/me")
    Call<BaseResponse<MeResponse>> getMe(@Body RequestBody jsonRequestBody);

    /**
     * The me tab's counts of the user's stories, likes and comments.
     */
    @POST("go/v2/story/stat")
    Call<BaseResponse<StoryStatResponse>> storyStat(@Body RequestBody rawBody);

    /**
     * The signed Alipay order for a pro-card product; the Alipay counterpart of wechat/pay.
     */
    @POST("alipay/pay")
    Call<BaseResponse<AliPayRespose>> getAliPayData(@Body RequestBody jsonRequestBody);

    /**
     * The signed Alipay order for a membership product; the Alipay counterpart of wechat/pay/member.
     */
    @POST("alipay/pay/member")
    Call<BaseResponse<AliPayRespose>> getSubAliPayData(@Body RequestBody jsonRequestBody);

    /**
     * The ID-photo tab: its action (index) and the photo sizes to pick from (HomeActionsReq.page
     * "idPhoto").
     */
    @POST("v2/idPhoto/home")
    Call<BaseResponse<PhotoHomeResponse>> getPhotoHome(@Body RequestBody jsonRequestBody);

    /**
     * AI ID-photo templates, at most AiTemplateReq.row of them.
     */
    @POST("v2/idPhoto/aiTemplates")
    Call<BaseResponse<List<AiPhotoTemplate>>> getAiTemplates(@Body RequestBody jsonRequestBody);

    /**
     * A smaller copy of a video result (VideoChangeRequestParams: taskid, task_type).
     */
    @POST("v2/resizeVideo")
    Call<BaseResponse<EmptyDataResult>> resizeVideo(@Body RequestBody jsonRequestBody);

    /**
     * Satisfied or not with an AI-draw result (AiDrawFeedbackReq).
     */
    @POST("v2/submitFeedback")
    Call<BaseResponse<EmptyDataResult>> submitFeedback(@Body RequestBody jsonRequestBody);

    /**
     * The classes of ID-photo sizes, one tab each on the more-sizes page.
     */
    @POST("v2/idPhoto/classes")
    Call<BaseResponse<PhotoClassList>> getPhotoClasses(@Body RequestBody jsonRequestBody);

    /**
     * The ID-photo action (index) and the sizes of one class (PhotoMoreListReq.photoType).
     */
    @POST("v2/idPhoto/moreList")
    Call<BaseResponse<PhotoHomeResponse>> getPhotoMoreList(@Body RequestBody jsonRequestBody);

    /**
     * Background colours and clothes for ID photos.
     */
    @POST("v2/idPhoto/decorations")
    Call<BaseResponse<PhotoDecorationResponse>> getPhotoDecorations(@Body RequestBody jsonRequestBody);

    /**
     * Saves an ID-photo task's pictures (PhotoSaveReq); answers the user after paying for it.
     */
    @POST("v2/idPhoto/saveTask")
    Call<BaseResponse<UserDetail>> saveIdPhotoTask(@Body RequestBody jsonRequestBody);

    /**
     * Sends an ID-photo task's pictures to an e-mail address (TaskProfileEmailReq).
     */
    @POST("v2/idPhoto/sendEmail")
    Call<BaseResponse<EmptyDataResult>> sendIdPhotoEmail(@Body RequestBody jsonRequestBody);
}
