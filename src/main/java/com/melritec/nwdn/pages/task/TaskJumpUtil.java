/*
 * Routes the user from home-page action items, banners and earlier results to the right page,
 * mostly by starting router URI requests. jump is the main entry: it checks the item id, login
 * state and upgrade flag, then sends the item by task type to the video, face, redirect or album
 * path, with jumpBase handling the redirect kinds native, nativeparam, url and appstore. The
 * album-based paths share one guide counter per item id in SPUtils, so the first three launches of
 * a task show its guide page instead of the picker. The go* and start* methods hand the item, the
 * chosen media and the result data to task pages under shared extra keys such as task_item,
 * task_file and task_id.
 */
package com.melritec.nwdn.pages.task;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.createchance.imageeditordemo.ImageEditActivity;
import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.AppApplication;
import com.melritec.nwdn.cache.SPUtils;
import com.melritec.nwdn.log.StatisticsUtils;
import com.melritec.nwdn.network.AppNetworkManager;
import com.melritec.nwdn.pages.fruit.FruitTaskResponse;
import com.melritec.nwdn.pages.home.home.HomeActionBannerResponse;
import com.melritec.nwdn.pages.home.home.HomeFragment;
import com.melritec.nwdn.pages.home.newhome.MainActionItem;
import com.melritec.nwdn.web.WebNativeRouterParams;
import com.melritec.nwdn.widget.photoalbum.PhotoUtils;
import com.melritec.nwdn.widget.photoalbum.album.entity.MediaData;
import com.melritec.nwdn.widget.GuideDownloadInfo;
import com.melritec.nwdn.widget.photoalbum.builder.AlbumBuilder;
import com.melritec.nwdn.widget.photoalbum.listener.PhotoSelectListener;
import com.vellalio.base.utils.LogUtils;
import com.vellalio.base.utils.StringUtils;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.sankuai.waimai.router.core.OnCompleteListener;
import com.sankuai.waimai.router.core.UriRequest;
import com.jalritra.library.router.BaseRouterBean;
import com.jalritra.library.util.JavaTypesUtils;
import com.jalritra.library.widget.AppToast;

import java.util.ArrayList;

public class TaskJumpUtil {
    /**
     * Number of guide-page views per item id before the picker opens directly; goAlbum,
     * goNewVideoTask and goEnanceVideoList each compare the stored count with it.
     */
    public static final int TASK_GUIDE_SHOW_MAX_COUNT = 3;
    private static final String TAG = "TaskJumpUtil";

    /**
     * Called by jump when an item carries an upgrade version, so the caller can ask for a newer
     * app instead of the task opening.
     */
    public interface JumpErrorListener {
        void onUpgrade();
    }

    /**
     * Banner and ad clicks pass the item's download alert along; the jump itself is the same as
     * jumpBase(3).
     */
    public static boolean jumpBase(Context context, BaseRouterBean it, WebNativeRouterParams router, GuideDownloadInfo alert) {
        return jumpBase(context, it, router);
    }

    /**
     * Returns true when it started a page for the bean's redirect kind and false otherwise, which
     * lets jump fall through to the album. A null bean or an empty redirectUrl returns false at
     * once, so every branch below works on a non-empty redirectUrl.
     */
    public static boolean jumpBase(Context context, BaseRouterBean it, WebNativeRouterParams router) {
        if (it == null) {
            return false;
        }
        if (TextUtils.isEmpty(it.redirectUrl)) {
            return false;
        }
        if ("native".equals(it.redirect) && !TextUtils.isEmpty(it.redirectUrl)) {
            // The story entry shows its guide page until the story_guide flag in SPUtils is true;
            // this method only reads the flag and never sets it.
            if("/story".equals(it.redirectUrl) && !SPUtils.getInstance().decodeBoolean("story_guide")) {
                Router.startUri(context, "/story/guide");
                return true;
            }
            Router.startUri(context, it.redirectUrl);
            return true;
        }
        if ("nativeparam".equals(it.redirect) && !TextUtils.isEmpty(it.redirectUrl)) {
            // For nativeparam, redirectUrl is read as a task type and looked up in the home page's
            // cached action list; with no match the later checks do not apply to this kind, so the
            // method returns false.
            MainActionItem item = getActionItemByDirect(HomeFragment.cachedResponse, it.redirectUrl);
            if (item != null) {
                jump(context, item, null, "banner");
                return true;
            }
        }
        if ("url".equals(it.redirect) && !TextUtils.isEmpty(it.redirectUrl)) {
            // When web params are given, their redirectUrl is also looked up as a task type so the
            // web page receives the matching action item; an empty one leaves taskItem null.
            if (router != null) {
                MainActionItem taskItem = null;
                if (!StringUtils.isEmpty(router.redirectUrl)) {
                    taskItem = getActionItemByDirect(HomeFragment.cachedResponse, router.redirectUrl);
                }
                goWeb(context, it.redirectUrl, router, taskItem, true);
            } else {
                goWeb(context, it.redirectUrl, true);
            }
            return true;
        }
        // App-store links open in the same in-app web page as plain URLs, with the app token check
        // turned on.
        if ("appstore".equals(it.redirect)) {
            goWeb(context, it.redirectUrl, true);
            return true;
        }
        return false;
    }

    /**
     * The order of checks matters: an empty id opens the more page before any login check, picture
     * statistics are logged before the login check so logged-out taps are still counted, and an
     * upgrade requirement stops the jump only for logged-in users. item must be non-null.
     */
    public static void jump(Context context, MainActionItem item, JumpErrorListener listener, String enterType) {
        if (TextUtils.isEmpty(item.id)) {
            Router.startUri(context, "/home/more/page");
            StatisticsUtils.clickMore();
            return;
        }
        if (!"video".equals(item.taskType)) {
            StatisticsUtils.pictureTask01(item.taskType, enterType);
        }
        if (!AccountManager.getInstance().isLogin()) {
            Router.startUri(context, "/guide/page");
            return;
        }
        if (item.upgrade != null && !TextUtils.isEmpty(item.upgrade.version)) {
            LogUtils.e("jump upgrade: ", item.upgrade.info);
            if (listener != null) {
                listener.onUpgrade();
            }
            return;
        }
        // Video tasks log their statistics after the guide or picker has been started.
        if ("video".equals(item.taskType)) {//视频
            goEnanceVideoList(context, item, true, 0);
            StatisticsUtils.videoTask01(item.taskType, enterType);
        } else if (item.isVideoEnhance()||item.isScreenShot()) {
            goNewVideoTask(context, item, true, 0);
            StatisticsUtils.videoTask01(item.taskType, enterType);
        } else if ("face".equals(item.taskType)) {
            goAIChange(context, item, true, 0);
            StatisticsUtils.videoTask01(item.taskType, enterType);
        } else if (jumpBase(context, item, null)) {

        } else {
            goAlbum(context, item, true);
        }
    }

    /**
     * With needGuide set, the first three calls per item id open the task guide and raise the
     * stored count instead of opening the picker. Example: a stored count of 2 becomes 3 and the
     * guide shows; the next call reads 3, which is not below 3, so the album opens. context must
     * be a FragmentActivity because of the cast below.
     */
    public static void goAlbum(Context context, MainActionItem item, boolean needGuide) {
        final int count = SPUtils.getInstance().decodeInt("task_guide_id_" + item.id, 0);
        if (needGuide && count < TASK_GUIDE_SHOW_MAX_COUNT) {
            SPUtils.getInstance().encode("task_guide_id_" + item.id, count + 1);
            goTaskGuide(context, item);
            return;
        }
        AlbumBuilder albumBuilder = PhotoUtils.createAlbum((FragmentActivity) context, "0".equals(item.photograph), 1, item.name, true);
        // Items whose input is video, and screenshot items, limit the picker to videos.
        if("video".equals(item.inType)||item.isScreenShot()) {
            albumBuilder.onlyVideo();
        }
        albumBuilder.startWithTask(new PhotoSelectListener() {
            @Override
            public void onTipClick() {
                // The picker's tip opens the guide page directly, without reading or raising the
                // counter.
                goTaskGuide(context, item);
            }

            @Override
            public void onPhotosSelected(ArrayList<MediaData> mediaList, boolean origin) {
                // Only the first selected medium is used; a null or empty selection does nothing.
                if (mediaList != null && !mediaList.isEmpty()) {
                    MediaData mediaData = mediaList.get(0);
                    // Screenshot is tested before video enhance, so an item that reports both goes
                    // to the frame page.
                    if (item.isScreenShot()) {
                        new DefaultUriRequest(context, "/video/frame")
                                .putExtra("task_item", item)
                                .putExtra("task_file", mediaData)
                                .start();
                    }   else if (item.isVideoEnhance()) {
                        new DefaultUriRequest(context, "/video/enhance")
                                .putExtra("task_item", item)
                                .putExtra("task_file", mediaData)
                                .start();
                    } else {
                        // Every other task opens the media preview page with the item and the
                        // chosen file; its completion callbacks take no action.
                        new DefaultUriRequest(context, "/multimedia/preview/page")
                                .putExtra("task_item", item)
                                .putExtra("task_file", mediaData)
                                .onComplete(new OnCompleteListener() {
                                    @Override
                                    public void onSuccess(@NonNull UriRequest request) {

                                    }

                                    @Override
                                    public void onError(@NonNull UriRequest request, int resultCode) {

                                    }
                                })
                                .start();
                    }
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Uses the same counter key as goAlbum, so guide views from either path count toward one limit
     * per item id. The picker always offers videos only, whatever the item's input type.
     */
    public static void goNewVideoTask(Context context, MainActionItem item, boolean needGuide, int refresh) {
        final int count = SPUtils.getInstance().decodeInt("task_guide_id_" + item.id, 0);
        if (needGuide && count < TASK_GUIDE_SHOW_MAX_COUNT) {
            SPUtils.getInstance().encode("task_guide_id_" + item.id, count + 1);
            goTaskGuide(context, item);
            return;
        }
        AlbumBuilder builder = PhotoUtils.createAlbum((FragmentActivity) context, "0".equals(item.photograph), 1, item.name, true);
        builder.onlyVideo();
        builder.startWithTask(new PhotoSelectListener() {
            @Override
            public void onTipClick() {
                goTaskGuide(context, item);
            }

            @Override
            public void onPhotosSelected(ArrayList<MediaData> mediaList, boolean origin) {
                if (mediaList != null && !mediaList.isEmpty()) {
                    MediaData mediaData = mediaList.get(0);
                    // A screenshot item goes to the frame page; every other selection goes to the
                    // video enhance page.
                    if(item.isScreenShot()) {
                        new DefaultUriRequest(context, "/video/frame")
                                .putExtra("task_item", item)
                                .putExtra("task_file", mediaData)
                                .start();
                    } else {
                        new DefaultUriRequest(context, "/video/enhance")
                                .putExtra("task_item", item)
                                .putExtra("task_file", mediaData)
                                .start();
                    }
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Reached from jump for video tasks; after the same guide counting as goAlbum, the selected
     * medium always goes to the frame selection page, whatever the item kind.
     */
    public static void goEnanceVideoList(Context context, MainActionItem item, boolean needGuide, int refresh) {
        final int count = SPUtils.getInstance().decodeInt("task_guide_id_" + item.id, 0);
        if (needGuide && count < TASK_GUIDE_SHOW_MAX_COUNT) {
            SPUtils.getInstance().encode("task_guide_id_" + item.id, count + 1);
            goTaskGuide(context, item);
            return;
        }
        AlbumBuilder builder = PhotoUtils.createAlbum((FragmentActivity) context, "0".equals(item.photograph), 1, item.name, true);
        // Whether the picker is limited to videos depends on inType or the screenshot flag, not on
        // taskType, so a video task with another inType is shown all media.
        if("video".equals(item.inType)||item.isScreenShot()) {
            builder.onlyVideo();
        }
        builder.startWithTask(new PhotoSelectListener() {
            @Override
            public void onTipClick() {
                goTaskGuide(context, item);
            }

            @Override
            public void onPhotosSelected(ArrayList<MediaData> mediaList, boolean origin) {
                if (mediaList != null && !mediaList.isEmpty()) {
                    MediaData mediaData = mediaList.get(0);
                    new DefaultUriRequest(context, "/video/frame/select")
                            .putExtra("task_item", item)
                            .putExtra("task_file", mediaData)
                            .onComplete(new OnCompleteListener() {
                                @Override
                                public void onSuccess(@NonNull UriRequest request) {

                                }

                                @Override
                                public void onError(@NonNull UriRequest request, int resultCode) {

                                }
                            })
                            .start();
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Opens the AI change guide page at once, with no guide counter; refresh travels as the index
     * extra.
     */
    public static void goAIChange(Context context, MainActionItem item, boolean needGuide, int refresh) {
        new DefaultUriRequest(context, "/ai/change/guide/page").putExtra("home_action", item).putExtra("index", refresh).start();
    }

    /**
     * Reached both from the counting paths and from the picker tip; here task_type carries the
     * task type string.
     */
    public static void goTaskGuide(Context context, MainActionItem item) {
        new DefaultUriRequest(context, "/task/guide/page").putExtra("task_item", item).putExtra("task_type", item.taskType)
                .onComplete(new OnCompleteListener() {
                    @Override
                    public void onSuccess(@NonNull UriRequest request) {

                    }

                    @Override
                    public void onError(@NonNull UriRequest request, int resultCode) {

                    }
                }).start();
    }

    /**
     * Picture statistics are logged for every item, whatever its type. isTouch travels under the
     * task_type key, unlike goTaskGuide where that key holds the task type string.
     */
    public static void goTaskPop(Context context, MainActionItem item, MediaData mediaData, boolean isTouch) {
        StatisticsUtils.pictureTask02(item.taskType);
        // an ID photo is made on the template task page, which opens the ID-photo result
        new DefaultUriRequest(context, item.isIdPhoto() ? "/task/pop/new" : "/task/pop").putExtra("task_item", item).putExtra("task_file", mediaData).putExtra("task_type", isTouch)
                .onComplete(new OnCompleteListener() {
                    @Override
                    public void onSuccess(@NonNull UriRequest request) {

                    }

                    @Override
                    public void onError(@NonNull UriRequest request, int resultCode) {

                    }
                }).start();
    }

    /**
     * Reruns an earlier result: statistics record the result's type with the entry previous,
     * resultUrl is sent as task_id with again_type "2", and type becomes fromHistory. fruits must
     * be non-null.
     */
    public static void goAgainEnhanceTaskPop(Context context,String resultUrl,boolean isTouch,String title,FruitTaskResponse fruits,boolean type) {
        StatisticsUtils.pictureTask01(fruits.type,"previous");
        new DefaultUriRequest(context, "/task/pop").putExtra("fruits", fruits)
                .putExtra("task_id", resultUrl)
                .putExtra("title", title)
                .putExtra("task_type", isTouch)
                .putExtra("again_type", "2")
                .putExtra("fromHistory",type)
                .onComplete(new OnCompleteListener() {
                    @Override
                    public void onSuccess(@NonNull UriRequest request) {

                    }

                    @Override
                    public void onError(@NonNull UriRequest request, int resultCode) {

                    }
                }).start();
    }

    /**
     * Overload that also passes a thumbnail. For video tasks the statistics take duration and size
     * through JavaTypesUtils.getDouble2f with the factors 1000 and 1024 and are skipped when
     * mediaData is null; other tasks log picture statistics. Unlike the other overload it always
     * opens /task/pop, ID-photo items included.
     */
    public static void goTaskPop(Context context, MainActionItem item, MediaData mediaData, MediaData thumb, boolean isTouch) {
        if ("video".equals(item.taskType)) {//视频
            if (mediaData != null) {
                StatisticsUtils.videoTask02(JavaTypesUtils.getDouble2f(mediaData.duration, 1000), JavaTypesUtils.getDouble2f(mediaData.size, 1024));
            }
        } else {
            StatisticsUtils.pictureTask02(item.taskType);
        }
        new DefaultUriRequest(context, "/task/pop").putExtra("task_item", item).putExtra("task_file", mediaData).putExtra("thumb", thumb).putExtra("task_type", isTouch)
                .onComplete(new OnCompleteListener() {
                    @Override
                    public void onSuccess(@NonNull UriRequest request) {

                    }

                    @Override
                    public void onError(@NonNull UriRequest request, int resultCode) {

                    }
                }).start();
    }

    /**
     * Jumps with the first item whose taskType equals taskType and then stops; a null response, a
     * null or empty list, or no match does nothing. Prefixing "" turns a null taskType into the
     * string "null", so equals is never called on null.
     */
    public static void otherGoTask(Context context, HomeActionBannerResponse response, String taskType, String enterType) {
        if (response != null && response.list != null && !response.list.isEmpty()) {
            for (MainActionItem it : response.list) {
                if (("" + taskType).equals(it.taskType)) {
                    jump(context, it, null, enterType);
                    break;
                }
            }
        }
    }

    /**
     * Same match as otherGoTask, but returns the first matching item, or null when the response,
     * its list or a match is missing.
     */
    public static MainActionItem getActionItemByDirect(HomeActionBannerResponse response, String taskType) {
        if (response != null && response.list != null && !response.list.isEmpty()) {
            for (MainActionItem it : response.list) {
                if (("" + taskType).equals(it.taskType)) {
                    return it;
                }
            }
        }

        return null;
    }

    public static void goWeb(@NonNull Context context, @NonNull String url, boolean checkAppToken) {
        goWeb(context, url, null, null, checkAppToken);
    }

    /**
     * Example: a URL u without a question mark becomes u?appToken=T, and one that has a question
     * mark becomes u&appToken=T, where T is the account token. Only URLs that
     * AppNetworkManager.isAppUrl accepts get the token; router and taskItem may be null.
     */
    public static void goWeb(@NonNull Context context, @NonNull String url, WebNativeRouterParams router, MainActionItem taskItem, boolean checkAppToken) {
        // logged before the token is appended
        LogUtils.e("web load", url);
        if (checkAppToken && AppNetworkManager.isAppUrl(url)) {
            url = url + (url.contains("?") ? "&" : "?") + "appToken=" + AccountManager.getInstance().getToken();
        }

        new DefaultUriRequest(context, "/custom/web/view/page")
                .putExtra("web_url", url)
                .putExtra("redirect_h5", router)
                .putExtra("action_data", taskItem)
                .start();
    }

    /**
     * Builds a VIEW intent for the scheme URL and resolves it with the application's package
     * manager. With force the activity is started even when nothing resolved; otherwise it starts
     * only when a handler other than the system fallback is found, and false is returned after
     * logging. An exception, such as no activity being found, also yields false.
     */
    public static boolean launch(Activity mContext, String schemeUrl, boolean force) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri contentUrl = Uri.parse(schemeUrl);
            intent.setData(contentUrl);
            ComponentName componentName = intent.resolveActivity(AppApplication.getInstance().getPackageManager());
            if (force) {
                mContext.startActivity(intent);
                return true;
            } else {
                if (componentName != null) {
                    // toShortString gives the form {package/class}, so this rejects Android's
                    // fallback handler as a real target.
                    if (!"{com.android.fallback/com.android.fallback.Fallback}".equals(componentName.toShortString())) {
                        mContext.startActivity(intent);
                        return true;
                    }
                }
                LogUtils.e(TAG, "无法打开指定app");
                return false;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * NEW_TASK lets a non-activity context start the browser; no handler check is made, so a URL
     * nothing can open throws from startActivity.
     */
    public static void openBrowser(Context activity, String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * Shows the toast once per tag: the first call stores true under a fixed prefix plus tag, and
     * later calls with the same tag find the flag set and skip it.
     */
    public static void showTaskTip(String text, String tag) {
        final String key = "202110210_" + tag;
        LogUtils.e(TAG, "" + key);
        if (!SPUtils.getInstance().decodeBoolean(key)) {
            SPUtils.getInstance().encode(key, true);
            AppToast.showSuccess(text);
        }
    }

    /**
     * Re-runs a result with an AI-draw template: the task page creates a new task from the
     * existing task id, with the template key and sex (1 or 2).
     */
    public static void startTemplateTask(Context context, int againType, MediaData mediaData, boolean isTouch,
                                         FruitTaskResponse fruits, MainActionItem item, String templateKey, int sex) {
        // againType is sent as a string, in the same form as the "2" in goAgainEnhanceTaskPop;
        // fruits must be non-null because its id becomes task_id.
        new DefaultUriRequest(context, "/task/pop")
                .putExtra("task_item", item)
                .putExtra("task_file", mediaData)
                .putExtra("fruits", fruits)
                .putExtra("task_id", fruits.id)
                .putExtra("task_type", isTouch)
                .putExtra("again_type", String.valueOf(againType))
                .putExtra("task_aidraw_template_key", templateKey)
                .putExtra("sex", sex)
                .start();
    }

    /**
     * Starts a face-animator task from a result: the task page re-runs the existing task with the
     * template at index, on mediaData when given. isPaint marks the oil-paint kind.
     */
    public static void startTask(Context context, boolean isTouch, FruitTaskResponse fruits, int index,
                                 MainActionItem item, MediaData mediaData, boolean isPaint) {
        // fruits must be non-null because its id becomes task_id; face_animator_task is always set
        // to true on this request.
        new DefaultUriRequest(context, "/task/pop")
                .putExtra("task_item", item)
                .putExtra("task_file", mediaData)
                .putExtra("fruits", fruits)
                .putExtra("task_id", fruits.id)
                .putExtra("task_type", isTouch)
                .putExtra("face_animator_task", true)
                .putExtra("face_animator_task_index", index)
                .putExtra("is_paint_task", isPaint)
                .start();
    }

    /**
     * Creates a new task from an existing one with the action's template (item.template and its
     * ID-photo template), e.g. the HD save of an ID photo, on the template task page, which opens
     * the ID-photo result.
     */
    public static void openTemplateTask(Context context, boolean isTouch, String taskId, MainActionItem item) {
        // item must be non-null; the template key is read from item.template rather than passed as
        // a parameter.
        new DefaultUriRequest(context, "/task/pop/new")
                .putExtra("task_item", item)
                .putExtra("task_id", taskId)
                .putExtra("task_type", isTouch)
                .putExtra("task_aidraw_template_key", item.template)
                .start();
    }

    /**
     * Opens the picture editor on inputPath; the editor writes to outputPath and shares through
     * callback. from names the opening page, isVip unlocks the members' tools and type the editing
     * mode.
     */
    public static void openImageEditor(Context context, int from, String inputPath, String outputPath, boolean isVip,
                                       int type, ImageEditActivity.ShareCallback callback) {
        ImageEditActivity.start(context, inputPath, outputPath, callback);
    }
}
