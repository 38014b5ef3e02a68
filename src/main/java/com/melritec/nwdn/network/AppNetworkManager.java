/*
 * Builds and hands out the app's HTTP API client. It picks the server base URL from debug settings
 * and supplies what the BaseApiManager base class asks for through its overrides: interceptors,
 * error texts and sign-out on token expiry. Callers get an instance per lifecycle key from
 * getInstance, then call an endpoint method with a callback. Every endpoint method builds or takes
 * a params object and turns it into a body with toRequestBody. It passes that body to an
 * AppApiService method from getApiService() and hands the call to innerCall with a callback, which
 * is the caller's except in two fire-and-forget methods that use their own. In debug mode the base
 * URL is read again on every request, so changes to the debug settings apply to the requests that
 * follow.
 */
package com.melritec.nwdn.network;

import com.melritec.nwdn.pages.photo.model.AiTemplateReq;
import com.melritec.nwdn.pages.photo.more.PhotoMoreListReq;
import com.melritec.nwdn.pages.photo.result.PhotoSaveReq;
import com.melritec.nwdn.pages.photo.result.TaskProfileEmailReq;
import com.melritec.nwdn.pages.home.newhome.HomeActionsReq;
import com.melritec.nwdn.pages.home.newhome.HomeBannerReq;
import com.melritec.nwdn.pages.fruit.shares.ShareChannelReq;
import android.text.TextUtils;
import android.util.Log;

import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.R;
import com.melritec.nwdn.network.model.MobileLoginParams;
import com.melritec.nwdn.network.model.UserDetail;
import com.melritec.nwdn.pages.ai.model.FaceTaskReqParam;
import com.melritec.nwdn.pages.ai.model.FaceTemplateDelRequestParams;
import com.melritec.nwdn.pages.ai.model.FaceUploadRequestParams;
import com.melritec.nwdn.pages.entry.net.EmptyDataResult;
import com.melritec.nwdn.pages.entry.net.GetVerCodeResult;
import com.melritec.nwdn.pages.entry.net.SendPhoneNumberVerCodeParams;
import com.melritec.nwdn.pages.entry.viewmodels.AddSourceParams;
import com.melritec.nwdn.pages.entry.viewmodels.TdLoginType;
import com.melritec.nwdn.pages.entry.viewmodels.ThridSignParams;
import com.melritec.nwdn.manager.aliyun.OssConfigReq;
import com.melritec.nwdn.pages.fruit.AiDrawFeedbackReq;
import com.melritec.nwdn.pages.fruit.FruitReqParam;
import com.melritec.nwdn.pages.fruit.video.VideoChangeRequestParams;
import com.melritec.nwdn.pages.fruit.QuestionAnswerParams;
import com.melritec.nwdn.pages.fruit.TaskSuccessResult;
import com.melritec.nwdn.pages.fruit.VideoEnhanceReqParam;
import com.melritec.nwdn.pages.fruit.shares.ReportShareParams;
import com.melritec.nwdn.pages.fruit.shares.ShareShortParams;
import com.melritec.nwdn.pages.fruit.water.ShareBalanceParams;
import com.melritec.nwdn.pages.home.CodeExchangeReq;
import com.melritec.nwdn.pages.home.history.net.HistoryDataResult;
import com.melritec.nwdn.pages.home.history.net.HistoryParams;
import com.melritec.nwdn.pages.home.history.net.RetryTaskParams;
import com.melritec.nwdn.pages.home.home.HomeActionBannerParam;
import com.melritec.nwdn.pages.home.home.HomeActionBannerResponse;
import com.melritec.nwdn.pages.home.me.feedback.FeedbackParams;
import com.melritec.nwdn.pages.home.me.profile.EditNicknameReqParams;
import com.melritec.nwdn.pages.home.me.profile.bind.BindMobileReq;
import com.melritec.nwdn.pages.home.me.profile.bind.BindMobileResult;
import com.melritec.nwdn.pages.launcher.LauncherParams;
import com.melritec.nwdn.pages.launcher.LauncherResponse;
import com.melritec.nwdn.pages.launcher.event.UploadEventParams;
import com.melritec.nwdn.pages.oncemore.OnceMoreReq;
import com.melritec.nwdn.pages.purchase.report.ReportPurchaseParams;
import com.melritec.nwdn.pages.story.detail.model.StoryCommentDeleteParam;
import com.melritec.nwdn.pages.story.detail.model.StoryCommentListParam;
import com.melritec.nwdn.pages.story.detail.model.StoryCommentParams;
import com.melritec.nwdn.pages.story.detail.model.StoryCommentReportParam;
import com.melritec.nwdn.pages.story.detail.model.StoryInfoParams;
import com.melritec.nwdn.pages.story.message.model.StoryMessageAllReadParams;
import com.melritec.nwdn.pages.story.message.model.StoryMessageListParams;
import com.melritec.nwdn.pages.story.message.model.StoryMessageReadParams;
import com.melritec.nwdn.pages.story.post.StoryNewPostParam;
import com.melritec.nwdn.pages.story.search.result.user.StoryUserListParam;
import com.melritec.nwdn.pages.story.tags.StoryTagAndHotRespose;
import com.melritec.nwdn.pages.story.ui.StoryActionParam;
import com.melritec.nwdn.pages.story.ui.StoryHomeResponse;
import com.melritec.nwdn.pages.story.ui.StoryListParams;
import com.melritec.nwdn.pages.story.ui.StoryListResponse;
import com.melritec.nwdn.pages.story.ui.StoryTagsAndHotsParam;
import com.melritec.nwdn.pages.task.CreateAgainTaskReq;
import com.melritec.nwdn.pages.task.CreateTaskReq;
import com.melritec.nwdn.pages.task.CreateVideoEnhancePreTaskReq;
import com.melritec.nwdn.pages.task.FaceTaskSuccessReq;
import com.melritec.nwdn.pages.task.TaskCreatedRsp;
import com.melritec.nwdn.pages.task.TaskInfoReq;
import com.melritec.nwdn.pages.task.TaskSuccessReq;
import com.melritec.nwdn.pages.task.guide.TaskGuideReq;
import com.melritec.nwdn.pages.task.guide.TaskGuideReqParams;
import com.melritec.nwdn.pages.video.create.VideoCreateReq;
import com.melritec.nwdn.pages.video.data.VideoOssConfigReq;
import com.melritec.nwdn.pages.video.frameuploading.VideoLoopReqParam;
import com.melritec.nwdn.pages.video.frameuploading.VideoPreCreateReq;
import com.melritec.nwdn.pages.video.frameuploading.VideoPreTaskShowAdReq;
import com.melritec.nwdn.pages.videoenhanced.ui.VideoEnhancedListParams;
import com.melritec.nwdn.pages.videoenhanced.ui.myupload.VideoEnhancedTaskParams;
import com.melritec.nwdn.push.TokenBindData;
import com.melritec.nwdn.test.TestManager;
import com.melritec.nwdn.util.upload.OssConfigParam;
import com.melritec.nwdn.wxapi.pay.WxPayReq;
import com.melritec.nwdn.wxapi.social.WxLoginReq;
import com.vellalio.base.MVVM.application.AppContext;
import com.readystatesoftware.chuck.ChuckInterceptor;
import com.jalritra.library.network.ApiLifecycleManager;
import com.jalritra.library.network.BaseApiManager;
import com.jalritra.library.network.ResponseCallback;
import com.google.gson.JsonElement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class AppNetworkManager extends BaseApiManager<AppApiService> {
    /**
     * Only BASE_URL_PRODUCE can come out of getBaseUrl outside debug mode; the test and
     * pre-production roots are reached only through TestManager's API mode.
     */
    private static final String BASE_URL_TEST = "https://dev.api.example/nwdn/";
    private static final String BASE_URL_PRE_PRODUCE = "https://preproduct.api.example/nwdn/";
    private static final String BASE_URL_PRODUCE = "https://app.api.example/nwdn/";

    /**
     * Private, so instances come only from getInstance, which registers each new one with
     * ApiLifecycleManager under its key.
     */
    private AppNetworkManager() {
        super();
    }

    /**
     * Outside debug mode this always returns the production URL. In debug mode a base URL set in
     * TestManager wins; otherwise the TestManager API mode chooses the test or pre-production URL,
     * and any other mode falls through to production.
     * All three URLs share the "/nwdn/" path, which the debug host-rewrite interceptor relies on,
     * since it swaps only scheme, host and port.
     */
    public static String getBaseUrl() {
        if (AppContext.getInstance().isDebugMode()) {
            // TextUtils.isEmpty is true for both null and an empty string, so an unset override
            // falls through to the API-mode switch; a set override is returned as it is, without
            // being compared to the three constants.
            if (!TextUtils.isEmpty(TestManager.getInstance().getBaseUrl())) {
                return TestManager.getInstance().getBaseUrl();
            }
            switch (TestManager.getInstance().getApiMode()){
                case apiTest:
                    return BASE_URL_TEST;
                case apiPrePro:
                    return BASE_URL_PRE_PRODUCE;
            }
        }
        return BASE_URL_PRODUCE;
    }

    /**
     * Whether url is a page of the app's own server (the scheme, host and port of getBaseUrl()),
     * the only pages that may be given the user's token.
     */
    public static boolean isAppUrl(String url) {
        // A null url short-circuits to null so the check below yields false instead of throwing;
        // HttpUrl.parse also gives null for text it cannot read as an http or https URL, which
        // yields false as well.
        HttpUrl page = url == null ? null : HttpUrl.parse(url);
        HttpUrl base = HttpUrl.parse(getBaseUrl());
        // HttpUrl.port() reports the scheme's default when no port is written, so an https page on
        // the base host with an explicit :443 matches a base written without a port, while the
        // same host on :8443 does not. Path and query are not compared, so any page on that host
        // passes. The base is parsed on each call, so in debug mode the answer follows the current
        // TestManager choice.
        return page != null && page.scheme().equals(base.scheme()) && page.host().equals(base.host()) && page.port() == base.port();
    }

    @Override
    protected String networkNotConnect() {
        // The connection-failure text given to the base class comes from string resources, so it
        // follows the device locale.
        return AppContext.getInstance().getResources().getString(R.string.network_connected_failed);
    }

    @Override
    protected String rspError() {
        // The server-error text given to the base class; like the one above, it is read from
        // resources on every call.
        return AppContext.getInstance().getResources().getString(R.string.network_server_exception);
    }

    @Override
    protected void onTokenInvalid(String msg) {
       // The message is ignored: whatever the base class reports as an invalid token, the response
       // is the same sign-out through AccountManager.
       AccountManager.getInstance().loginOut();
    }

    /**
     * Returns the manager cached under lifecycleKey, creating and registering one the first time a
     * key is asked for. The first lookup runs without a lock for the common cached case. The
     * second lookup inside the class lock keeps two threads that both missed from each creating
     * and registering a manager for the same key.
     */
    public static AppNetworkManager getInstance(String lifecycleKey) {
        AppNetworkManager manager = ApiLifecycleManager.getApiInstanceFromCache(lifecycleKey, AppNetworkManager.class);
        if (manager == null) {
            synchronized (AppNetworkManager.class) {
                manager = ApiLifecycleManager.getApiInstanceFromCache(lifecycleKey, AppNetworkManager.class);
                if (manager == null) {
                    manager = new AppNetworkManager();
                    ApiLifecycleManager.addInstance(lifecycleKey, manager);
                }
            }
        }
        return manager;
    }

    @Override
    protected String configBaseUrl() {
        // Delegates to getBaseUrl, so the base class, isAppUrl and the debug rewrite interceptor
        // all see the same server choice.
        return getBaseUrl();
    }

    @Override
    protected Class<AppApiService> configApiService() {
        // The service interface given to the base class; getApiService() returns an AppApiService,
        // and every endpoint method below calls through it.
        return AppApiService.class;
    }

    @Override
    protected List<Interceptor> interceptors() {
        // SignatureVerificationInterceptor is added first and in every mode; the three debug-only
        // interceptors follow it, in the order they are added here.
        List<Interceptor> interceptors = new ArrayList<>();
        interceptors.add(new SignatureVerificationInterceptor());
        if (AppContext.getInstance().isDebugMode()) {
            // Rewrites each request's scheme, host and port to those of getBaseUrl() at send time,
            // keeping path and query, so a server change in TestManager reaches requests made
            // afterwards even if the client was built for another base. Example: a client built
            // for production, with apiTest mode chosen later, sends a request to the production
            // host on to the test host with the same path.
            interceptors.add(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    Request.Builder builder = request.newBuilder();
                    HttpUrl url = request.url();
                    HttpUrl baseUrl = HttpUrl.parse(getBaseUrl());
                    HttpUrl newHttpUrl = url.newBuilder()
                            .scheme(baseUrl.scheme())
                            .host(baseUrl.host())
                            .port(baseUrl.port())
                            .build();
                    builder.url(newHttpUrl);
                    Request newRequest = builder.build();
                    return chain.proceed(newRequest);
                }
            });
            // Records traffic in Chuck's in-app inspector; showNotification(false) stops it
            // posting a notification for each request.
            ChuckInterceptor chuckInterceptor = new ChuckInterceptor(AppContext.getInstance());
            chuckInterceptor.showNotification(false);
            interceptors.add(chuckInterceptor);
            // 日志拦截器
            HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
            // The second setLevel replaces the first, so the interceptor ends at BODY level, which
            // logs headers as well as bodies.
            logInterceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS).setLevel(HttpLoggingInterceptor.Level.BODY);
            interceptors.add(logInterceptor);
        }
        return interceptors;
    }

    public void requestAppLauncherData(String channelName, ResponseCallback<LauncherResponse> callback) {
        innerCall(getApiService().getLauncherData(new LauncherParams(channelName).toRequestBody()), callback);
    }

    /**
     * Shares SendPhoneNumberVerCodeParams with sendMobileBindVerCode; the two differ only in the
     * service method, sendSms here and sendMobileBindSms there.
     */
    public void sendPhoneNumberVerCode(String phone, ResponseCallback<GetVerCodeResult> callback) {
        innerCall(getApiService().sendSms(new SendPhoneNumberVerCodeParams(phone).toRequestBody()), callback);
    }

    public void getHomeActionBannerData(String biz, String city, ResponseCallback<HomeActionBannerResponse> callback) {
        innerCall(getApiService().getHomeActionBannerData(new HomeActionBannerParam(biz, city).toRequestBody()), callback);
    }

    public void getTaskList(String lastId, ResponseCallback<HistoryDataResult> callback) {
        innerCall(getApiService().getTaskList(new HistoryParams(lastId).toRequestBody()), callback);
    }

    /**
     * Passes null for the union id, so both tdSignIn forms reach the same tdSign endpoint with the
     * same params class.
     */
    public void tdSignIn(TdLoginType t, String openid, String accessToken, String nickname, String avatarUrl, ResponseCallback<UserDetail> callback) {
        tdSignIn(t, openid, accessToken, null, nickname, avatarUrl, callback);
    }

    /**
     * Same as the form above, with the platform's union id sent as well.
     */
    public void tdSignIn(TdLoginType t, String openid, String accessToken, String unionId, String nickname, String avatarUrl, ResponseCallback<UserDetail> callback) {
        // The enum constant's name is what is sent as the login type, so renaming a TdLoginType
        // constant changes the value the server gets. The argument order also differs from
        // ThridSignParams', where openid comes fifth, after avatarUrl.
        innerCall(getApiService().tdSign(new ThridSignParams(t.name(), accessToken, nickname, avatarUrl, openid, unionId).toRequestBody()), callback);
    }

    /**
     * Chooses the endpoint from the two filters: with both userId and tag empty (null or "") it
     * calls myStoryList, otherwise storyList. For example, userId "" with tag "cats" goes to
     * storyList, while userId null with tag null goes to myStoryList. Both branches build the same
     * StoryListParams with a fixed 20 as the fifth argument.
     */
    public void storyList(String userId, int page, int pageSize, String tag, String sort_type, ResponseCallback<StoryListResponse> callback) {
        if (TextUtils.isEmpty(userId) && TextUtils.isEmpty(tag)) {
            innerCall(getApiService().myStoryList(new StoryListParams(userId, page, pageSize, tag, 20, sort_type).toRequestBody()), callback);
        } else {
            innerCall(getApiService().storyList(new StoryListParams(userId, page, pageSize, tag, 20, sort_type).toRequestBody()), callback);
        }
    }

    /**
     * Unlike the form above, always calls the storyList endpoint, whatever the params hold.
     */
    public void storyList(StoryListParams params, ResponseCallback<StoryListResponse> callback) {
        innerCall(getApiService().storyList(params.toRequestBody()), callback);
    }

    /**
     * Sends only what a bare BaseRequestParams carries; many endpoints below send the same
     * argument-free body.
     */
    public void storyHome(ResponseCallback<StoryHomeResponse> callback) {
        innerCall(getApiService().storyHome(new BaseRequestParams().toRequestBody()), callback);
    }

    /**
     * This overload takes the StoryNewPostParam imported from the story.post package; the other
     * newPost overload must name its class by full package because this import already owns the
     * simple name, and overload resolution picks by that class.
     */
    public void newPost(StoryNewPostParam param, ResponseCallback callback) {
        innerCall(getApiService().newPost(param.toRequestBody()), callback);
    }

    public void storyTagsAndHots(String user_id, ResponseCallback<StoryTagAndHotRespose> callback) {
        innerCall(getApiService().storyTagsAndHots(new StoryTagsAndHotsParam(user_id).toRequestBody()), callback);
    }

    /**
     * The caller's type is passed through; commentReport below reaches the same
     * storyAndCommentReport endpoint with a different params class.
     */
    public void storyAndCommentReport(String storyId, String userId, int type, String reason, ResponseCallback callback) {
        innerCall(getApiService().storyAndCommentReport(new StoryActionParam(storyId, userId, type, reason).toRequestBody()), callback);
    }

    /**
     * Builds the params from the story id alone, then adds userId through setStoryUserId, since
     * the one-argument constructor does not take it.
     */
    public void storyDelete(String storyId, String userId, ResponseCallback callback) {
        StoryActionParam param = new StoryActionParam(storyId);
        param.setStoryUserId(userId);
        innerCall(getApiService().storyDelete(param.toRequestBody()), callback);
    }

    /**
     * userId and storyUserId fill different fields: the first goes to the constructor with
     * likeAction, the second is set afterwards through setStoryUserId.
     */
    public void storyLike(String storyId, String userId, int likeAction, String storyUserId, ResponseCallback callback) {
        StoryActionParam param = new StoryActionParam(storyId, userId, likeAction);
        param.setStoryUserId(storyUserId);
        innerCall(getApiService().storyLike(param.toRequestBody()), callback);
    }

    public void storyInfo(String storyId, ResponseCallback callback) {
        // Sends StoryActionParam with only the id; newStoryInfo below calls a different endpoint
        // with StoryInfoParams holding both ids.
        innerCall(getApiService().storyInfo(new StoryActionParam(storyId).toRequestBody()), callback);
    }

    public void newStoryInfo(String storyId, String userId, ResponseCallback callback) {
        innerCall(getApiService().newStoryInfo(new StoryInfoParams(storyId, userId).toRequestBody()), callback);
    }

    public void getCommentList(StoryCommentListParam params, ResponseCallback callback) {
        innerCall(getApiService().commentList(params.toRequestBody()), callback);
    }

    public void storyComment(String story_id, String story_user_id, String reply_to_comment_id, String content, String content_type, List<String> images, ResponseCallback callback) {
        innerCall(getApiService().comment(new StoryCommentParams(story_id, story_user_id, reply_to_comment_id, content, content_type, images).toRequestBody()), callback);
    }

    public void getUserList(StoryUserListParam params, ResponseCallback callback) {
        innerCall(getApiService().userList(params.toRequestBody()), callback);
    }

    public void commentReport(String id, String story_id, String story_user_id, String reason, ResponseCallback callback) {
        // Same service method as storyAndCommentReport, but the body is StoryCommentReportParam
        // with a fixed 2 as its second argument where that method takes a caller-given type.
        innerCall(getApiService().storyAndCommentReport(new StoryCommentReportParam(id, 2, story_id, story_user_id, reason).toRequestBody()), callback);
    }

    public void storyCommentDelete(String commentId, String storyId, String storyUserId, String parentId, String userId, ResponseCallback callback) {
        innerCall(getApiService().commentDelete(new StoryCommentDeleteParam(commentId, storyId, storyUserId, parentId, userId).toRequestBody()), callback);
    }

    public void storyMessages(int page, ResponseCallback callback) {
        innerCall(getApiService().storyMessage(new StoryMessageListParams(page).toRequestBody()), callback);
    }

    public void storyMessageRead(String messageId, ResponseCallback callback) {
        innerCall(getApiService().storyMessageRead(new StoryMessageReadParams(messageId).toRequestBody()), callback);
    }

    public void storyMessageAllRead(String type, ResponseCallback callback) {
        innerCall(getApiService().storyMessageAllRead(new StoryMessageAllReadParams(type).toRequestBody()), callback);
    }

    public void addUserOption(String content, String contact, String type, String version, List<String> images, ResponseCallback<EmptyDataResult> callback) {
        innerCall(getApiService().addUserOption(new FeedbackParams(content, contact, type, version, images).toRequestBody()), callback);
    }

    public void storyLikes(ResponseCallback callback) {
        // Uses StoryActionParam's no-argument constructor instead of a bare BaseRequestParams.
        innerCall(getApiService().storyLikes(new StoryActionParam().toRequestBody()), callback);
    }

    public void lookFullTask(String taskId, ResponseCallback callback) {
        // lookFullTask and lookFullVideoTask send the same FruitReqParam built from the task id;
        // only the service method differs, lookFullTask here and getVideoTask below.
        innerCall(getApiService().lookFullTask(new FruitReqParam(taskId).toRequestBody()), callback);
    }

    public void lookFullVideoTask(String taskId, ResponseCallback callback) {
        innerCall(getApiService().getVideoTask(new FruitReqParam(taskId).toRequestBody()), callback);
    }

    public void changeChathead(String url, String userId, ResponseCallback callback) {
        // The body is EditNicknameReqParams built from url and userId, sent to the changeChathead
        // endpoint.
        innerCall(getApiService().changeChathead(new EditNicknameReqParams(url, userId).toRequestBody()), callback);
    }

    public void getAvatarList(ResponseCallback callback) {
        innerCall(getApiService().getAvatarList(new BaseRequestParams().toRequestBody()), callback);
    }

    public void skuScroll(ResponseCallback callback) {
        innerCall(getApiService().skuScroll(new BaseRequestParams().toRequestBody()), callback);
    }


    public void getSku(ResponseCallback callback) {
        innerCall(getApiService().getSku(new BaseRequestParams().toRequestBody()), callback);
    }

    public void getMemberSku(ResponseCallback callback) {
        innerCall(getApiService().getMemberSku(new BaseRequestParams().toRequestBody()), callback);
    }


    public void getOssConfig(String fileType, boolean isAnonymous, ResponseCallback callback) {
        // One of several routes to the shared getOssConfig service method: this form, the
        // outputUrl form, getVideoOssConfig and the OssConfigReq form all use it.
        // getStoryOssConfig and getUploadOssConfig have endpoints of their own. The two String-led
        // overloads differ only in the type of the second argument, boolean here and String below.
        innerCall(getApiService().getOssConfig(new OssConfigParam(fileType, isAnonymous).toRequestBody()), callback);
    }

    /**
     * Upload config for a file made from a result, e.g. a watermarked image to post: outputUrl is
     * the result it comes from and type is OssConfigParam.TYPE_STORY or TYPE_SHARE. Same endpoint
     * as the form above.
     */
    public void getOssConfig(String outputUrl, String type, ResponseCallback callback) {
        innerCall(getApiService().getOssConfig(new OssConfigParam(outputUrl, type).toRequestBody()), callback);
    }

    public void getStoryOssConfig(String fileType, ResponseCallback callback) {
        // Fixes isAnonymous to false and calls getStoryOssConfig rather than the shared
        // getOssConfig endpoint.
        innerCall(getApiService().getStoryOssConfig(new OssConfigParam(fileType, false).toRequestBody()), callback);
    }

    public void initUser(ResponseCallback callback) {
        innerCall(getApiService().initUser(new BaseRequestParams().toRequestBody()), callback);
    }

    public void memberInvalidAlertSuccess(ResponseCallback callback) {
        innerCall(getApiService().memberInvalidAlertSuccess(new BaseRequestParams().toRequestBody()), callback);
    }

    //创建静态图像处理任务
    public void createTask(String type, String url, ResponseCallback callback) {
        // Callers give type then url, but CreateTaskReq takes url first, so keep that swap when
        // editing; the last two arguments are fixed at null and 1.
        innerCall(getApiService().createTask(new CreateTaskReq(url, type, null, 1).toRequestBody()), callback);
    }

    //创建任务
    public void createTask(BaseRequestParams baseRequestParams, ResponseCallback callback) {
        // Accepts any BaseRequestParams; the body is whatever that object's toRequestBody
        // produces, and the same createTask endpoint as the form above is used.
        innerCall(getApiService().createTask(baseRequestParams.toRequestBody()), callback);
    }

    //创建再次增强的任务
    public void createAgainEnhanceTask(String taskId, ResponseCallback callback) {
        // Sends only the task id, with null for CreateAgainTaskReq's second argument;
        // createAgainTask below reaches the same endpoint with a caller-built body.
        innerCall(getApiService().createAgainTask(new CreateAgainTaskReq(taskId, null).toRequestBody()), callback);
    }

    /**
     * A re-run of an existing task (taskid) with the request's template or new input.
     */
    public void createAgainTask(BaseRequestParams baseRequestParams, ResponseCallback callback) {
        innerCall(getApiService().createAgainTask(baseRequestParams.toRequestBody()), callback);
    }

    //创建视频增强预任务
    public void createVideoEnhancePreTask(String url, int duration, ResponseCallback callback) {
        // duration is passed as given, and CreateVideoEnhancePreTaskReq's third argument is fixed
        // at null.
        innerCall(getApiService().createVideoEnhancePreTask(new CreateVideoEnhancePreTaskReq(url, duration, null).toRequestBody()), callback);
    }

    //创建视频增强任务
    public void createVideoEnhanceTask(String url, String cookie, String threadID, String reLink, String taskId, ResponseCallback callback) {
        innerCall(getApiService().createVideoEnhanceCreateTask(new VideoEnhanceReqParam(url, cookie, threadID, reLink, taskId).toRequestBody()), callback);
    }

    //创建换脸引导任务
    public void createFaceChangeGuideTask(ResponseCallback callback) {
        innerCall(getApiService().createFaceChangeGuideCreateTask(new BaseRequestParams().toRequestBody()), callback);

    }

    //获取模板列表
    public void getTemplateFace(ResponseCallback callback) {
        innerCall(getApiService().getTemplateFace(new BaseRequestParams().toRequestBody()), callback);
    }

    //获取上传脸历史
    public void getUploadFaceHistory(ResponseCallback callback) {
        innerCall(getApiService().getUploadFaceHistory(new BaseRequestParams().toRequestBody()), callback);
    }

    //创建上传脸
    public void createTemplateFace(String link, ResponseCallback callback) {
        innerCall(getApiService().createTemplateFace(new FaceUploadRequestParams(link).toRequestBody()), callback);
    }

    //删除上传脸
    public void deleteTemplateFace(String faceId, ResponseCallback callback) {
        innerCall(getApiService().deleteTemplateFace(new FaceTemplateDelRequestParams(faceId).toRequestBody()), callback);
    }

    //创建换脸任务
    public void createFaceTask(String facePoster, String reLink, ResponseCallback callback) {
        innerCall(getApiService().createFaceTask(new FaceTaskReqParam(facePoster, reLink).toRequestBody()), callback);
    }

    public void faceTaskSuccess(String taskId, String link, String cover) {
        // Fire-and-forget: the result goes to an empty local callback, so callers learn nothing of
        // success or failure.
        innerCall(getApiService().faceTaskSuccess(new FaceTaskSuccessReq(taskId, link, cover).toRequestBody()), new ResponseCallback<EmptyDataResult>() {
            @Override
            public void onSuccess(int code, String msg, EmptyDataResult data) {
            }
        });
    }

    //查询换脸task
    public void queryFaceTask(TaskCreatedRsp taskId, ResponseCallback callback) {
        // The TaskCreatedRsp object itself becomes the request body, so the response of a create
        // call can be sent back as it is.
        innerCall(getApiService().queryFaceTask(taskId.toRequestBody()), callback);
    }

    //查询任务
    public void queryTask(TaskCreatedRsp taskId, ResponseCallback callback) {
        innerCall(getApiService().queryTask(taskId.toRequestBody()), callback);
    }

    /**
     * Same endpoint as above for a task known only by its id; the body carries just "taskid".
     */
    public void queryTask(String taskId, ResponseCallback callback) {
        innerCall(getApiService().queryTask(new FruitReqParam(taskId).toRequestBody()), callback);
    }

    /** One task over several uploaded pictures (BatchCreateReq). */
    public void createBatchTask(BaseRequestParams baseRequestParams, ResponseCallback callback) {
        innerCall(getApiService().createBatchTask(baseRequestParams.toRequestBody()), callback);
    }

    /** The batch task types (BatchTypeListResponse). */
    public void getBatchTypes(ResponseCallback callback) {
        innerCall(getApiService().getBatchTypes(new BaseRequestParams().toRequestBody()), callback);
    }

    /** A template or ID-photo task (NewTaskCreateReq): on an uploaded picture or an existing task. */
    public void createNewTask(BaseRequestParams baseRequestParams, ResponseCallback callback) {
        innerCall(getApiService().createNewTask(baseRequestParams.toRequestBody()), callback);
    }

    public void getTaskInfo(String taskId, ResponseCallback callback) {
        innerCall(getApiService().getTaskInfo(new TaskInfoReq(taskId).toRequestBody()), callback);
    }

    public void retryTask(String taskId, ResponseCallback callback) {
        innerCall(getApiService().retryTask(new RetryTaskParams(taskId).toRequestBody()), callback);
    }

    public void addSource(String source, ResponseCallback callback) {
        innerCall(getApiService().addSource(new AddSourceParams(source).toRequestBody()), callback);
    }

    public void reportPurchase(String account, String orderNumber, String price, String payWay, ResponseCallback callback) {
        innerCall(getApiService().reportPurchase(new ReportPurchaseParams(account, orderNumber, price, payWay).toRequestBody()), callback);
    }

    public void getTaskGuideData(String skuKey, ResponseCallback callback) {
        // getTaskGuideData has two forms on the same service method with different params classes:
        // TaskGuideReqParams built from a sku key here, or TaskGuideReq built from task type and
        // status below.
        innerCall(getApiService().getTaskGuideData(new TaskGuideReqParams(skuKey).toRequestBody()), callback);
    }

    /** The guide of a task type, as the guide page asks for it. */
    public void getTaskGuideData(String taskType, int status, ResponseCallback callback) {
        innerCall(getApiService().getTaskGuideData(new TaskGuideReq(taskType, status).toRequestBody()), callback);
    }

    public void taskSuccess(String taskId, String link, String cover, String saveBtns) {
        // Like faceTaskSuccess, callers pass no callback; only onSuccess is overridden, and it
        // just logs the code and message.
        innerCall(getApiService().taskSuccess(new TaskSuccessReq(taskId, link, cover, saveBtns).toRequestBody()), new ResponseCallback<TaskSuccessResult>() {
            @Override
            public void onSuccess(int code, String msg, TaskSuccessResult data) {
                Log.e("test", " code " + code + "   " + msg);
            }
        });
    }

    public void adIsShowing(TaskSuccessReq param, ResponseCallback callback) {
        // Sends a caller-built TaskSuccessReq to the same taskSuccess endpoint as the method
        // above, but reports to the caller's callback.
        innerCall(getApiService().taskSuccess(param.toRequestBody()), callback);
    }

    public void getTaskListForVideoPre(int page, ResponseCallback callback) {
        // Same VideoEnhancedListParams page body as getTaskListForVideo below; only the endpoint
        // differs.
        innerCall(getApiService().getTaskListForVideoPre(new VideoEnhancedListParams(page).toRequestBody()), callback);
    }

    public void getTaskListForVideo(int page, ResponseCallback callback) {
        innerCall(getApiService().getTaskListForVideo(new VideoEnhancedListParams(page).toRequestBody()), callback);
    }

    public void taskRead(String taskId, ResponseCallback callback) {
        // taskRead and deleteVideoOrPicTask send the same VideoEnhancedTaskParams built from the
        // task id and differ only in endpoint.
        innerCall(getApiService().taskRead(new VideoEnhancedTaskParams(taskId).toRequestBody()), callback);
    }

    public void deleteVideoOrPicTask(String taskId, ResponseCallback callback) {
        innerCall(getApiService().deleteVideoOrPicTask(new VideoEnhancedTaskParams(taskId).toRequestBody()), callback);
    }

    public void userManual(ResponseCallback callback) {
        innerCall(getApiService().userManual(new BaseRequestParams().toRequestBody()), callback);
    }

    public void aboutUs(ResponseCallback callback) {
        innerCall(getApiService().aboutUs(new BaseRequestParams().toRequestBody()), callback);
    }

    public void deleteAccount(ResponseCallback callback) {
        innerCall(getApiService().deleteAccount(new BaseRequestParams().toRequestBody()), callback);
    }

    public void cleanUserData(ResponseCallback callback) {
        innerCall(getApiService().cleanUserData(new BaseRequestParams().toRequestBody()), callback);
    }

    public void payQA(ResponseCallback callback) {
        innerCall(getApiService().payQA(new BaseRequestParams().toRequestBody()), callback);
    }

    public void storyConfig(ResponseCallback callback) {
        innerCall(getApiService().storyConfig(new BaseRequestParams().toRequestBody()), callback);
    }

    public void getAliYunLogConfig(ResponseCallback callback) {
        innerCall(getApiService().getAliYunLogConfig(new BaseRequestParams().toRequestBody()), callback);
    }

    public void bindPushToken(String token, ResponseCallback callback) {
        innerCall(getApiService().bindPushToken(new TokenBindData(token).toRequestBody()), callback);
    }

    public void requestMobileLogin(String mobile, String msgCode, ResponseCallback<UserDetail> callback) {
        innerCall(getApiService().mobileLogin(new MobileLoginParams(mobile, msgCode).toRequestBody()), callback);
    }

    public void getWxPayData(String name, ResponseCallback callback, boolean team) {
        // team picks the service method, getSubWxPayData when true and getWxPayData when false;
        // the body is the same WxPayReq of name either way. The callback comes before the flag in
        // the argument list.
        if (team) {
            innerCall(getApiService().getSubWxPayData(new WxPayReq(name).toRequestBody()), callback);
        } else {
            innerCall(getApiService().getWxPayData(new WxPayReq(name).toRequestBody()), callback);
        }

    }

    public void wxLogin(String code, ResponseCallback callback) {
        innerCall(getApiService().wxLogin(new WxLoginReq(code).toRequestBody()), callback);
    }

    public void getUploadOssConfig(String bucketName, String mergeType, ResponseCallback callback) {
        // Uses its own getUploadOssConfig endpoint, while getVideoOssConfig below adds a count to
        // VideoOssConfigReq and sends it to the shared getOssConfig endpoint.
        innerCall(getApiService().getUploadOssConfig(new VideoOssConfigReq(bucketName, mergeType).toRequestBody()), callback);
    }
    public void getVideoOssConfig(String bucketName, String mergeType,int  count,ResponseCallback callback){
        innerCall(getApiService().getOssConfig(new VideoOssConfigReq(bucketName, mergeType,count).toRequestBody()), callback);

    }

    public void createVideoProTask(String url, ResponseCallback callback) {
        // The second argument of VideoPreCreateReq is fixed at null.
        innerCall(getApiService().createVideoProTask(new VideoPreCreateReq(url, null).toRequestBody()), callback);
    }

    public void taskShowAd(String taskId, ResponseCallback callback) {
        innerCall(getApiService().taskShowAd(new VideoPreTaskShowAdReq(taskId).toRequestBody()), callback);
    }

    public void queryVideoProTask(String param, ResponseCallback callback) {
        // queryVideoProTask, cancelVideoProTask and getVideoUrl all wrap one string in
        // VideoLoopReqParam and differ only in endpoint.
        innerCall(getApiService().queryVideoProTask(new VideoLoopReqParam(param).toRequestBody()), callback);
    }

    public void cancelVideoProTask(String param, ResponseCallback callback) {
        innerCall(getApiService().cancelVideoProTask(new VideoLoopReqParam(param).toRequestBody()), callback);
    }

    public void createVideoTask(VideoCreateReq param, ResponseCallback callback) {
        innerCall(getApiService().createVideoTask(param.toRequestBody()), callback);
    }

    /**
     * A config by name; the data is the config's JSON, which the caller reads into its own type.
     */
    public void getConfig(String name, ResponseCallback<JsonElement> callback) {
        innerCall(getApiService().getConfig(new ConfigParams(name).toRequestBody()), callback);
    }

    public void switchConfig(ResponseCallback callback) {
        innerCall(getApiService().switchConfig(new BaseRequestParams().toRequestBody()), callback);
    }

    public void getVideoUrl(String taskId, ResponseCallback callback) {
        innerCall(getApiService().getVideoUrl(new VideoLoopReqParam(taskId).toRequestBody()), callback);
    }

    public void getShareShortUrl(String url, String title, ResponseCallback callback) {
        innerCall(getApiService().getShortUrl(new ShareShortParams(url, title).toRequestBody()), callback);
    }

    public void sendMobileBindVerCode(String phone, ResponseCallback<GetVerCodeResult> callback) {
        innerCall(getApiService().sendMobileBindSms(new SendPhoneNumberVerCodeParams(phone).toRequestBody()), callback);
    }

    public void bindMoble(String mobile, String code, ResponseCallback<BindMobileResult> callback) {
        innerCall(getApiService().bindMoble(new BindMobileReq(mobile, code).toRequestBody()), callback);
    }

    public void bannerShowCount(String bannerId, ResponseCallback callback) {
        // bannerShowCount and bannerClickCount send the same UploadEventParams; showing goes to
        // uploadShowEvent and clicking to uploadEvent.
        innerCall(getApiService().uploadShowEvent(new UploadEventParams(bannerId).toRequestBody()), callback);

    }

    public void bannerClickCount(String bannerId, ResponseCallback callback) {
        innerCall(getApiService().uploadEvent(new UploadEventParams(bannerId).toRequestBody()), callback);

    }

    public void getShareBalance(String shareAppID, String shareCode, int shareBalance, ResponseCallback callback) {
        innerCall(getApiService().getShareBalance(new ShareBalanceParams(shareAppID, shareCode, shareBalance).toRequestBody()), callback);
    }

    public void exchangeCode(String code, ResponseCallback callback) {
        innerCall(getApiService().exchangeCode(new CodeExchangeReq(code).toRequestBody()), callback);
    }

    public void checkVersion(ResponseCallback callback) {
        innerCall(getApiService().checkVersion(new BaseRequestParams().toRequestBody()), callback);
    }

    public void getOnceMoreList(ResponseCallback callback) {
        // Uses OnceMoreReq's no-argument constructor instead of a bare BaseRequestParams.
        innerCall(getApiService().getOnceMoreList(new OnceMoreReq().toRequestBody()), callback);
    }

    public void getShareList(ResponseCallback callback) {
        innerCall(getApiService().getShareList(new BaseRequestParams().toRequestBody()), callback);
    }

    /**
     * source tells where the share started; see ReportShareParams.
     */
    public void reportShare(String shareType, String shareId, int channelType, int source, ResponseCallback callback) {
        innerCall(getApiService().reportShare(new ReportShareParams(shareType, shareId, channelType, source).toRequestBody()), callback);
    }

    /**
     * Asks the server to drop the result watermark after a share. The body names no task; code 0
     * means removed.
     */
    public void shareRemoveWatermark(ResponseCallback callback) {
        innerCall(getApiService().shareRemoveWatermark(new BaseRequestParams().toRequestBody()), callback);
    }

    public void submitQuestion(String cid, ResponseCallback callback) {
        innerCall(getApiService().submitQuestion(new QuestionAnswerParams(cid).toRequestBody()), callback);
    }

    /**
     * The share channels offered for source.
     */
    public void getShareChannel(String source, ResponseCallback callback) {
        innerCall(getApiService().getShareChannel(new ShareChannelReq(source).toRequestBody()), callback);
    }

    /**
     * The banner of the home tab named by page.
     */
    public void getHomeBanner(String page, ResponseCallback callback) {
        innerCall(getApiService().getHomeBanner(new HomeBannerReq(page).toRequestBody()), callback);
    }

    /**
     * The action groups of the home tab named by page.
     */
    public void getHomeActions(String page, ResponseCallback callback) {
        innerCall(getApiService().getHomeActions(new HomeActionsReq(page).toRequestBody()), callback);
    }

    /**
     * The me tab's data (MeResponse) for the signed-in user.
     */
    public void getMe(ResponseCallback callback) {
        innerCall(getApiService().getMe(new BaseRequestParams().toRequestBody()), callback);
    }

    /**
     * The signed-in user's story counts (StoryStatResponse).
     */
    public void storyStat(ResponseCallback callback) {
        innerCall(getApiService().storyStat(new BaseRequestParams().toRequestBody()), callback);
    }

    /**
     * The older post form (title, snake_case fields) sent to the same go/v2/story/add path.
     */
    public void newPost(com.melritec.nwdn.pages.story.StoryNewPostParam param, ResponseCallback callback) {
        innerCall(getApiService().newPost(param.toRequestBody()), callback);
    }

    /**
     * Asks for an Alipay order of the product, like getWxPayData: team selects the membership
     * endpoint.
     */
    public void getAliPayData(String name, ResponseCallback callback, boolean team) {
        if (team) {
            // Builds the same WxPayReq body as getWxPayData; true calls getSubAliPayData, false
            // calls getAliPayData.
            innerCall(getApiService().getSubAliPayData(new WxPayReq(name).toRequestBody()), callback);
        } else {
            innerCall(getApiService().getAliPayData(new WxPayReq(name).toRequestBody()), callback);
        }
    }

    /**
     * The action and photo sizes of the ID-photo tab named by page.
     */
    public void getPhotoHome(String page, ResponseCallback callback) {
        // Reuses HomeActionsReq, the same page body as getHomeActions, on the getPhotoHome
        // endpoint.
        innerCall(getApiService().getPhotoHome(new HomeActionsReq(page).toRequestBody()), callback);
    }

    /**
     * At most row AI ID-photo templates.
     */
    public void getAiTemplates(int row, ResponseCallback callback) {
        innerCall(getApiService().getAiTemplates(new AiTemplateReq(row).toRequestBody()), callback);
    }

    public void resizeVideo(String taskId, String taskType, ResponseCallback callback) {
        innerCall(getApiService().resizeVideo(new VideoChangeRequestParams(taskId, taskType).toRequestBody()), callback);
    }

    public void submitFeedback(AiDrawFeedbackReq req, ResponseCallback callback) {
        innerCall(getApiService().submitFeedback(req.toRequestBody()), callback);
    }

    public void getOssConfig(OssConfigReq req, ResponseCallback callback) {
        // Another route to the shared getOssConfig endpoint, here with a caller-built
        // OssConfigReq; overload resolution tells it from the String forms by its single request
        // parameter.
        innerCall(getApiService().getOssConfig(req.toRequestBody()), callback);
    }

    /**
     * The classes of ID-photo sizes.
     */
    public void getPhotoClasses(ResponseCallback callback) {
        innerCall(getApiService().getPhotoClasses(new BaseRequestParams().toRequestBody()), callback);
    }

    /**
     * The ID-photo sizes of one class.
     */
    public void getPhotoMoreList(long photoType, ResponseCallback callback) {
        innerCall(getApiService().getPhotoMoreList(new PhotoMoreListReq(photoType).toRequestBody()), callback);
    }

    public void getPhotoDecorations(ResponseCallback callback) {
        innerCall(getApiService().getPhotoDecorations(new BaseRequestParams().toRequestBody()), callback);
    }

    public void saveIdPhotoTask(String taskId, int shareType, ResponseCallback callback) {
        // saveIdPhotoTask and sendIdPhotoEmail both send the task id first; email and remarks go
        // into TaskProfileEmailReq as given.
        innerCall(getApiService().saveIdPhotoTask(new PhotoSaveReq(taskId, shareType).toRequestBody()), callback);
    }

    public void sendIdPhotoEmail(String taskId, String email, String remarks, ResponseCallback callback) {
        innerCall(getApiService().sendIdPhotoEmail(new TaskProfileEmailReq(taskId, email, remarks).toRequestBody()), callback);
    }
}
