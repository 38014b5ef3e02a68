/*
 * Sends web links, images and videos to the share channels named by the SHARE_* ints. Douyin goes
 * straight through the Douyin open SDK. Every other channel first passes an install check for
 * WeChat or QQ and is then shared through Umeng's ShareAction. Each Umeng outcome is turned into a
 * broadcast on the share_result_action string with code 0 or -1000, and the ShareResultReceiver
 * set up by registerShareListener picks it up. The Douyin paths send no such broadcast here. The
 * single instance holds at most one receiver and its activity, so register and unregister must be
 * called with the same activity.
 */
package com.melritec.nwdn.pages.fruit.shares;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.R;
import com.melritec.nwdn.network.AppNetworkManager;
import com.melritec.nwdn.network.auth.AccessUtil;
import com.melritec.nwdn.wxapi.WechatUtil;
import com.bytedance.sdk.open.aweme.base.IMediaObject;
import com.bytedance.sdk.open.aweme.base.ImageObject;
import com.bytedance.sdk.open.aweme.base.MediaContent;
import com.bytedance.sdk.open.aweme.base.VideoObject;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.ShareToContact;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.bytedance.sdk.open.douyin.model.ContactHtmlObject;
import com.vellalio.base.MVVM.application.AppContext;
import com.vellalio.base.utils.LogUtils;
import com.jalritra.library.mvp.TipHelper;
import com.jalritra.library.network.ResponseCallback;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMEmoji;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class ShareUtil {
    private static final String TAG = "ShareUtil";
    /**
     * Channel ids are plain ints compared with ==. getMediaType maps only QQ, QZONE, WEIXIN,
     * WEIXIN_CICLE and SINA to Umeng platforms, so SHARE_SYSTEM and SHARE_STORY would reach Umeng
     * as SHARE_MEDIA.MORE.
     */
    public static final int SHARE_QQ = 0;
    public static final int SHARE_QZONE = 1;
    public static final int SHARE_WEIXIN = 2;
    public static final int SHARE_WEIXIN_CICLE = 3;
    public static final int SHARE_SINA = 6;
    public static final int SHARE_SYSTEM = 7980;// 默认一个不会被占用的int
    public static final int SHARE_STORY = 1314;
    /**
     * 抖音分享
     */
    public static final int SHARE_DOUYIN = 5252;
    
    /**
     * volatile is needed for the double-checked locking in getInstance, so another thread never
     * sees a reference to a partly built instance.
     */
    private static volatile ShareUtil sShareUtil;
    
    private ShareUtil() {
        
    }
    
    public static ShareUtil getInstance() {
        // The first null check skips the lock once the instance exists. The second, inside the
        // lock, stops two threads that both saw null from each building an instance.
        if (sShareUtil == null) {
            synchronized (ShareUtil.class) {
                if (sShareUtil == null) {
                    sShareUtil = new ShareUtil();
                }
            }
        }
        return sShareUtil;
    }
    
    /**
     * The receiver and the activity it was registered on are set together and cleared together;
     * both are null when nothing is registered.
     */
    private ShareResultReceiver mShareResultReceiver;
    private Activity mReceiverActivity;
    
    /**
     * Each call builds a new receiver around listener that filters on the share_result_action
     * string. If the previous activity is already destroyed, the old receiver is not unregistered
     * and its reference is simply dropped.
     */
    public void registerShareListener(final Activity activity, ShareResultReceiver.ShareResultListener listener) {
        // Only the latest receiver is held, so an earlier one is unregistered before it is replaced.
        if (mShareResultReceiver != null && mReceiverActivity != null && !mReceiverActivity.isDestroyed()) {
            mReceiverActivity.unregisterReceiver(mShareResultReceiver);
        }
        mShareResultReceiver = new ShareResultReceiver(listener);
        mReceiverActivity = activity;
        IntentFilter intentFilter = new IntentFilter(activity.getResources().getString(R.string.share_result_action));
        activity.registerReceiver(mShareResultReceiver, intentFilter);
    }
    
    public void unRegisterShareListene(Activity activity) {
        // Unregistering only happens for the activity that did the latest registration. If an
        // older activity calls this after a newer one registered, the newer receiver stays in
        // place. A second call is a no-op because the fields are already null.
        if (mShareResultReceiver != null && mReceiverActivity == activity) {
            activity.unregisterReceiver(mShareResultReceiver);
            mShareResultReceiver = null;
            mReceiverActivity = null;
        }
    }
    
    /**
     * Builds the link with makeShareUrl, then picks a route by channel. WeChat and QQ channels end
     * quietly after a toast when their app is missing. Weibo first asks the server for a short
     * link. Every other channel shares the long link at once.
     */
    public void shareH5ToPlatform(final Activity activity, String baseShareUrl, String shareId, String path, String type, String shortKey, String thumb, String title, String description, final int channelType, boolean isUploadRaw) {
        final String shareUrl = makeShareUrl(baseShareUrl, shareId, path, type, isUploadRaw);
        // Douyin is handled before the WeChat and QQ checks; shareH5ToDouyin does its own install
        // check.
        if (channelType == ShareUtil.SHARE_DOUYIN) {
            shareH5ToDouyin(activity, shareUrl, thumb, title, description);
            return;
        }
        
        if (channelType == SHARE_WEIXIN || channelType == SHARE_WEIXIN_CICLE) {
            if (!isInstallWx(activity)) {
                return;
            }
        }
        if (channelType == SHARE_QQ || channelType == SHARE_QZONE) {
            if (!isInstallQQ(activity)) {
                return;
            }
        }
        
        // Weibo is the only channel that uses shortKey. A non-zero code, null data or a failed
        // request still shares, using the long shareUrl.
        if (channelType == SHARE_SINA) {
            // The loading dialog is shown in onStart and hidden in onTerminal, so it closes
            // whichever way the request ends.
            TipHelper tipHelper = new TipHelper(activity);
            getShareShort("wb_short", shortKey, shareUrl, new ResponseCallback<ShareShortResponse>() {
                @Override
                public void onStart() {
                    super.onStart();
                    tipHelper.showLoadingDialog("");
                }
                
                @Override
                public void onSuccess(int code, String msg, ShareShortResponse data) {
                    // Only code 0 with non-null data counts as a short link; data.url then
                    // replaces the long link.
                    if (code == 0 && data != null) {
                        shareWebUrl(activity, thumb, title, description, channelType, data.url);
                    } else {
                        // 失败用长链接进行分享
                        shareWebUrl(activity, thumb, title, description, channelType, shareUrl);
                    }
                }
                
                @Override
                public void onFailed(int errcode, String errmsg) {
                    super.onFailed(errcode, errmsg);
                    // 失败用长链接进行分享
                    shareWebUrl(activity, thumb, title, description, channelType, shareUrl);
                }
                
                @Override
                public void onTerminal(Call call) {
                    super.onTerminal(call);
                    tipHelper.hideLoadingDialog();
                }
            });
        } else {
            shareWebUrl(activity, thumb, title, description, channelType, shareUrl);
        }
        
    }
    
    /**
     * Puts title, description and a thumbnail made from the thumb string into a UMWeb. The shareId
     * parameter here is the channel type, not the server share id. Error and cancel both broadcast
     * -1000, so a listener cannot tell them apart.
     */
    private void shareWebUrl(Activity activity, String thumb, String title, String desc, int shareId, String shareUrl) {
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(title);//标题
        UMImage thumbImage = new UMImage(activity, thumb);
        web.setThumb(thumbImage);  //缩略图
        web.setDescription(desc);//描述
        
        new ShareAction(activity).setPlatform(getMediaType(shareId))
                .withMedia(web)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }
                    
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        LogUtils.e(TAG, share_media + "友盟回调分享h5成功");
                        sendShareResult(activity, 0);
                    }
                    
                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        sendShareResult(activity, -1000);
                    }
                    
                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        sendShareResult(activity, -1000);
                    }
                }).share();
    }
    
    private void getShareShort(String tag, String shortKey, String url, ResponseCallback<ShareShortResponse> callback) {
        AppNetworkManager.getInstance(tag).getShareShortUrl(shortKey, url, callback);
    }
    
    /**
     * The action string must match the one registerShareListener filters on, since both read
     * share_result_action. Any receiver registered for that action gets the code.
     */
    public void sendShareResult(Activity activity, int resultCode) {
        Intent intent = new Intent(activity.getResources().getString(R.string.share_result_action));
        intent.putExtra(ShareResultReceiver.RESULT_CODE_EXTRA, resultCode);
        activity.sendBroadcast(intent);
    }
    
    /**
     * Starts from SHARE_MEDIA.MORE and overwrites it only for the five known channels. For
     * example, SHARE_STORY (1314) matches none of them and stays MORE.
     */
    private SHARE_MEDIA getMediaType(int shareId) {
        SHARE_MEDIA share_media = SHARE_MEDIA.MORE;
        if (shareId == SHARE_QQ) {
            share_media = SHARE_MEDIA.QQ;
        } else if (shareId == SHARE_QZONE) {
            share_media = SHARE_MEDIA.QZONE;
        } else if (shareId == SHARE_WEIXIN) {
            share_media = SHARE_MEDIA.WEIXIN;
        } else if (shareId == SHARE_WEIXIN_CICLE) {
            share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
        } else if (shareId == SHARE_SINA) {
            share_media = SHARE_MEDIA.SINA;
        }
        return share_media;
    }
    
    /**
     * @return 返回encode后的字符串
     */
    private String makeShareUrl(String baseShareUrl, String shareId, String path, String type, boolean isUploadRaw) {
        // With isUploadRaw the path is returned unchanged, and baseShareUrl, shareId and type go
        // unused.
        if (isUploadRaw) {
            return path;
        }
        // Packs the user id, type, shareId and path as strings under the keys u, t, i and o.
        // Because each value is concatenated with "", a null becomes the text "null" rather than
        // dropping the key.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("u", AccountManager.getInstance().getUserID() + "");
            jsonObject.put("t", type + "");
            jsonObject.put("i", shareId + "");
            jsonObject.put("o", path + "");
            String shareRawUrl = jsonObject.toString();
            String base64 = AccessUtil.base64(shareRawUrl);
            // Result is baseShareUrl, then one random letter or digit, then the base64 of the JSON
            // text. Two calls with the same input therefore usually differ in that one character.
            return baseShareUrl + getRandomString(1) + base64;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only after a JSONException, and gives the bare base URL with no payload.
        return baseShareUrl;
    }
    
    /**
     * nextInt(62) returns 0 to 61, which matches the indices of the 62-character alphabet in str.
     * A new Random is made on each call, and length 1 gives one character.
     */
    private String getRandomString(int length) {
        String str = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(62);
            sb.append(str.charAt(number));
        }
        return sb.toString();
    }
    
    /**
     * Hands the activity result to Umeng's UMShareAPI for this activity; the hosting activity has
     * to call this from its own onActivityResult.
     */
    public void shareOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }
    
    /**
     * For Douyin, a null file returns with no message at all; otherwise the file's absolute path
     * is shared as an image. For other channels, the same install checks as shareH5ToPlatform
     * apply before building the Umeng image.
     */
    public void shareImageToPlatform(Activity activity, File file, String thumbPath, String title, String desc, int shareId, boolean isEmojiImage) {
        if (shareId == SHARE_DOUYIN) {
            if (file != null) {
                shareMediaToDouyin(activity, false, file.getAbsolutePath(), title);
            }
            return;
        }
        
        if (shareId == SHARE_WEIXIN || shareId == SHARE_WEIXIN_CICLE) {
            if (!isInstallWx(activity)) {
                return;
            }
        }
        if (shareId == SHARE_QQ || shareId == SHARE_QZONE) {
            if (!isInstallQQ(activity)) {
                return;
            }
        }
        
        UMImage image;
        // UMEmoji is used only when the image is marked as emoji and the target is a WeChat
        // channel; QQ, QZone and Weibo always get a plain UMImage.
        if (isEmojiImage && (shareId == SHARE_WEIXIN || shareId == SHARE_WEIXIN_CICLE)) {
            image = new UMEmoji(activity, file);
        } else {
            image = new UMImage(activity, file);
        }
        // The thumbnail is built from thumbPath, separately from the main file.
        image.setThumb(new UMImage(activity, thumbPath));
        image.setTitle(title);
        image.setDescription(desc);
        
        // Uses the same result mapping as shareWebUrl: success broadcasts 0, and error or cancel
        // broadcasts -1000.
        new ShareAction(activity).setPlatform(getMediaType(shareId))
                .withMedia(image)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }
                    
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        LogUtils.e(TAG, share_media + "友盟回调分享h5成功");
                        sendShareResult(activity, 0);
                    }
                    
                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        sendShareResult(activity, -1000);
                    }
                    
                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        sendShareResult(activity, -1000);
                    }
                }).share();
    }
    
    /**
     * Douyin uses the local videoFile path, while every other channel shares videoUrl through
     * UMVideo. So videoFile matters only for Douyin and videoUrl only for the rest.
     */
    public void shareVideoToPlatform(Activity activity, File videoFile, String videoUrl, String thumbPath, String title, String desc, int shareId) {
        if (shareId == SHARE_DOUYIN) {
            if (videoFile != null) {
                shareMediaToDouyin(activity, true, videoFile.getAbsolutePath(), title);
            }
            return;
        }
        
        if (shareId == SHARE_WEIXIN || shareId == SHARE_WEIXIN_CICLE) {
            if (!isInstallWx(activity)) {
                return;
            }
        }
        if (shareId == SHARE_QQ || shareId == SHARE_QZONE) {
            if (!isInstallQQ(activity)) {
                return;
            }
        }
        
        // Only the URL goes into UMVideo; the title, description and thumbnail are set on it
        // afterwards.
        UMVideo video = new UMVideo(videoUrl);
        video.setThumb(new UMImage(activity, thumbPath));
        video.setTitle(title);
        video.setDescription(desc);
        
        // Uses the same result mapping as the other Umeng shares: 0 on success, -1000 on error or
        // cancel.
        new ShareAction(activity).setPlatform(getMediaType(shareId))
                .withMedia(video)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }
                    
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        LogUtils.e(TAG, share_media + "友盟回调分享h5成功");
                        sendShareResult(activity, 0);
                    }
                    
                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        sendShareResult(activity, -1000);
                    }
                    
                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        sendShareResult(activity, -1000);
                    }
                }).share();
    }
    
    /**
     * 抖音SDK分享
     */
    private void shareMediaToDouyin(Activity activity, boolean isVideoType, String path, String gifTitle) {
        // A new DouYinOpenApi is created per call. A missing app gets an install toast, and an
        // installed app that cannot share gets the share_douyin_tip toast instead.
        DouYinOpenApi douyinOpenApi = DouYinOpenApiFactory.create(activity);
        if (!isInstallDy(activity, douyinOpenApi)) {
            return;
        }
        // 支持
        if (douyinOpenApi.isAppSupportShare()) {
            Share.Request request = new Share.Request();
            ArrayList<String> imagePaths = new ArrayList<>();
            imagePaths.add(path);  // 支持多张图片分享，目前选择一张图片
            MediaContent media = new MediaContent();
            IMediaObject mediaObject;
            // The one-entry path list goes to mVideoPaths for video and to mImagePaths for images;
            // the same list object serves either way.
            if (isVideoType) {
                mediaObject = new VideoObject();
                ((VideoObject) mediaObject).mVideoPaths = imagePaths;
            } else {
                mediaObject = new ImageObject();
                ((ImageObject) mediaObject).mImagePaths = imagePaths;
            }
            // The media object has to be set on the MediaContent and the request before share is
            // called, or the request carries no media.
            media.mMediaObject = mediaObject;
            request.mMediaContent = media;
            if (!TextUtils.isEmpty(gifTitle)) {
                // 标题作为话题
                ArrayList<String> hashTagList = new ArrayList<>();
                hashTagList.add(gifTitle);
                request.mHashTagList = hashTagList;
            }
            
            if (douyinOpenApi.isAppSupportShareToPublish()) {
                // 是否默认选中『直接发布』
                request.shareToPublish = true;
            }
            // No result broadcast is sent after this call, unlike the Umeng paths.
            douyinOpenApi.share(request);
        } else {
            new TipHelper(activity).showToast(activity.getResources().getString(R.string.share_douyin_tip), 1);
        }
    }
    
    /**
     * 抖音SDK分享h5
     */
    private void shareH5ToDouyin(Activity activity, String shareUrl, String thumb, String title, String desc) {
        // Sends the link to Douyin contacts with a ContactHtmlObject through shareToContacts,
        // rather than posting it. It uses the same install and support checks as
        // shareMediaToDouyin.
        DouYinOpenApi douyinOpenApi = DouYinOpenApiFactory.create(activity);
        if (!isInstallDy(activity, douyinOpenApi)) {
            return;
        }
        // 支持
        if (douyinOpenApi.isAppSupportShare()) {
            // 构造网页信息
            ContactHtmlObject styleObject = new ContactHtmlObject();
            // 点击后跳转的网页
            styleObject.setHtml(shareUrl);
            // Title
            styleObject.setTitle(title);
            // Description
            styleObject.setDiscription(desc);
            // 缩略图
            styleObject.setThumbUrl(thumb);
            // The request carries only the html object; no hashtag or publish flag is set on this
            // route.
            ShareToContact.Request request = new ShareToContact.Request();
            request.htmlObject = styleObject;
            douyinOpenApi.shareToContacts(request);
        } else {
            new TipHelper(activity).showToast(activity.getResources().getString(R.string.share_douyin_tip), 1);
        }
    }
    
    /**
     * Returns the SDK's isAppInstalled answer and shows the share_douyin_install_tip toast when it
     * is false.
     */
    private boolean isInstallDy(Activity activity, DouYinOpenApi douyinOpenApi) {
        boolean result = douyinOpenApi.isAppInstalled();
        if (!result) {
            new TipHelper(activity).showToast(activity.getResources().getString(R.string.share_douyin_install_tip), 1);
            return false;
        }
        return true;
    }
    
    /**
     * Looks up the package com.tencent.mobileqq; a NameNotFoundException leaves the flag false.
     * The same check guards both QQ and QZone, and a failure shows the share_qq_install_tip toast.
     */
    private boolean isInstallQQ(Activity activity) {
        boolean isInstallQQ = false;
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo("com.tencent.mobileqq", PackageManager.GET_SIGNATURES);
            if (info != null) {
                isInstallQQ = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // 未安装QQ
        }
        if (!isInstallQQ) {
            new TipHelper(activity).showToast(activity.getResources().getString(R.string.share_qq_install_tip), 1);
            return false;
        }
        return true;
    }
    
    private boolean isInstallWx(Activity activity) {
        // A new IWXAPI is created on each check with the wx_app_id resource, and WechatUtil
        // decides whether the app is present.
        IWXAPI mWxApi = WXAPIFactory.createWXAPI(activity, AppContext.getString(R.string.wx_app_id));
        boolean isInstallWx = WechatUtil.isWXAppInstalled(mWxApi);
        if (!isInstallWx) {
            // The toast is shown before returning false, so callers can simply return without
            // telling the user anything themselves.
            new TipHelper(activity).showToast(activity.getResources().getString(R.string.wx_installed_tip), 1);
            return false;
        }
        return true;
    }

    /**
     * The name of a share channel (SHARE_*) for the share events; an unknown channel gives its
     * number.
     */
    public static String getChannelName(int channel) {
        // Unlike getMediaType, this covers all eight SHARE_* constants. For example, 7980 gives
        // "system" and an unknown 42 gives "42".
        switch (channel) {
            case SHARE_QQ:
                return "qq";
            case SHARE_QZONE:
                return "qzone";
            case SHARE_WEIXIN:
                return "wechat";
            case SHARE_WEIXIN_CICLE:
                return "moments";
            case SHARE_SINA:
                return "weibo";
            case SHARE_SYSTEM:
                return "system";
            case SHARE_STORY:
                return "story";
            case SHARE_DOUYIN:
                return "douyin";
            default:
                return String.valueOf(channel);
        }
    }
}
