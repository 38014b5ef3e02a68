/*
 * Shows a finished image or video result with a preview, a horizontal row of share channels, a
 * text editor for posting the result as a story, and, for non-subscribers, an express ad. onCreate
 * reads the intent extras, loads the preview and calls setupShareView, which takes channels,
 * reward tips and hot words either from the task passed in or from a share-list request. A channel
 * tap records the start time and selectedItem, then shareItem or shareAndRedeem gets a local file
 * through prepareShareFile, or a public URL through prepareShareUrl, before handing off to
 * ShareUtil or ShareExtendHelper. The share-result receiver and rewardAfterShare then report
 * rewards, post CloseEvent and GetShareBalanceEvent, and finish the page. cachedFile is shared by
 * these paths so one prepared file is reused, and onDestroy deletes it.
 */
package com.melritec.nwdn.pages.fruit.shares;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melritec.nwdn.AppBaseActivity;
import com.melritec.nwdn.R;
import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.ads.AdsUtil;
import com.melritec.nwdn.config.SwitchConfigManager;
import com.melritec.nwdn.databinding.ActivitySharePageBinding;
import com.melritec.nwdn.dialog.CommonDialog;
import com.melritec.nwdn.dialog.DialogBuilder;
import com.melritec.nwdn.dialog.ssl.SslErrorDialog;
import com.melritec.nwdn.difflayout.DiffLayout;
import com.melritec.nwdn.list.ItemOnClickListener;
import com.melritec.nwdn.log.StatisticsUtils;
import com.melritec.nwdn.network.AppNetworkManager;
import com.melritec.nwdn.network.model.UserDetail;
import com.melritec.nwdn.pages.fruit.MediaStoreHelper;
import com.melritec.nwdn.pages.fruit.FruitTaskResponse;
import com.melritec.nwdn.pages.fruit.ShareListResponse;
import com.melritec.nwdn.pages.fruit.model.ShareItem;
import com.melritec.nwdn.pages.fruit.shares.shareextend.ShareExtendHelper;
import com.melritec.nwdn.pages.fruit.shares.dialog.ShareDialogHelper;
import com.melritec.nwdn.pages.fruit.water.CloseEvent;
import com.melritec.nwdn.pages.fruit.water.GetShareBalanceEvent;
import com.melritec.nwdn.pages.fruit.water.ShareAdapter;
import com.melritec.nwdn.pages.story.StoryViewModel;
import com.melritec.nwdn.pages.story.common.data.StoryActionType;
import com.melritec.nwdn.pages.story.post.StoryNewPostParam;
import com.melritec.nwdn.pages.story.tags.StoryPostTagListActivity;
import com.melritec.nwdn.pages.story.tags.StoryTagAndHotItem;
import com.melritec.nwdn.pages.story.ui.tag.DataConvertUtil;
import com.melritec.nwdn.pages.story.ui.tag.common.OnTagClickListener;
import com.melritec.nwdn.pages.story.ui.tag.common.RMTagAdapter;
import com.melritec.nwdn.tools.ImageLoaderConfig;
import com.melritec.nwdn.util.MediaRUtils;
import com.melritec.nwdn.util.upload.OssConfigResult;
import com.melritec.nwdn.util.upload.UploadUtils;
import com.melritec.nwdn.widget.photoalbum.PermissionUtils;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.vellalio.base.MVVM.application.AppContext;
import com.vellalio.base.utils.DensityUtils;
import com.vellalio.base.utils.ImageLoader;
import com.vellalio.base.utils.LogUtils;
import com.vellalio.base.utils.StringUtils;
import com.vellalio.pangolinad.callback.AdLoadCallback;
import com.vellalio.pangolinad.express.ExpressAdLoader;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.jalritra.library.network.ResponseCallback;
import com.jalritra.library.task.AbfAsyncTask;
import com.jalritra.library.widget.AppToast;
import com.jalritra.library.util.FileUtils;
import example.ricktextview.util.KeyboardUtils;

import example.ricktextview.view.richtext.RichEditText;
import example.ricktextview.view.richtext.RichEditBuilder;
import example.ricktextview.view.richtext.TopicModel;
import example.ricktextview.view.richtext.listener.OnEditTextUtilJumpListener;

import org.greenrobot.eventbus.EventBus;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * 分享页。
 */
@RouterUri(path = "/fruits/share")
public class SharePageActivity extends AppBaseActivity implements OnTagClickListener {

    private static final String LOG_TAG = "SharePageActivity";

    /**
     * Prefix compared with a channel's shareType in the task-based share-success handler; a match
     * logs an extra link-share success event.
     */
    private static final String SHARE_PAGE_URL = "https://h5.share.example/pages/download/app";

    /**
     * Delay between handing the file to ShareExtendHelper and requesting the reward in
     * shareAndRedeem; the reward is requested after this delay with no share-result check.
     */
    private static final int REWARD_DELAY_MS = 3000;

    /**
     * 5秒
     */
    private static final int SHARE_FAIL_WINDOW_MS = 5000;

    /**
     * Inflated in onCreate before anything else; every method reaches its views through it, so
     * none may run before onCreate.
     */
    private ActivitySharePageBinding binding;

    /**
     * Created in onCreate before setupShareView, which hands it to ShareAdapter; it also loads
     * previews, decodes bitmaps for watermarking and fetches GIF source files.
     */
    private ImageLoader imageLoader;

    /**
     * Created in setupShareView; setupShareList fills it, and its click listener is set once the
     * channel data is known.
     */
    private ShareAdapter shareAdapter;

    /**
     * Watermark settings from the "fruit_water_index" extra. When non-null, prepareShareFile draws
     * them onto the bitmap before saving, and needsPreparedFile forces an upload so shared URLs
     * carry the mark as well.
     */
    private DiffLayout.AfterWater afterWater;

    /**
     * 当前任务{@link FruitTaskResponse}
     */
    private FruitTaskResponse fruitTask;

    /**
     * 原文件地址
     */
    private String inputUrl;

    /**
     * 作品结果地址
     */
    private String outUrl;

    /**
     * 作品Uri：本地作品才有
     */
    private String localUri;

    /**
     * 作品路径：本地作品才有
     */
    private String localPath;

    /**
     * 分享结果标记
     */
    private String shareResult;

    /**
     * 分享文件类型
     */
    private String fileType;

    /**
     * 文件名称
     */
    private String title;

    /**
     * 分享用的缓存文件，页面销毁时删除
     */
    private File cachedFile;

    /**
     * Created on the first redeem-channel tap and reused for later taps.
     */
    private ShareExtendHelper shareHelper;

    /**
     * Obtained in onCreate; its story live data closes the page after a post, and its loading live
     * data drives the loading dialog.
     */
    private StoryViewModel storyViewModel;

    /**
     * 是否来自图片编辑页
     */
    private boolean fromEditor = false;

    /**
     * 热词列表
     */
    private List<StoryTagAndHotItem> tagList = new ArrayList<>();

    private RMTagAdapter hotWordAdapter;

    /**
     * Remaining characters out of 255, set by updateTextCount. onPostClick refuses to post while
     * it is negative: 260 typed characters give 255 - 260 = -5.
     */
    private int maxCount = 255;

    /**
     * Kept so onDestroy can release the ad; stays null for subscribers, when ads are switched off,
     * or when the ad request fails.
     */
    private ExpressAdLoader adController;

    /**
     * Copied from the task or share-list response. With 1, rewardAfterShare reports a share on any
     * channel; otherwise only on highlightChannel.
     */
    private int allRewards;

    /**
     * 当前选中的item
     */
    private ShareItem selectedItem;

    /**
     * 分享结果接收器
     */
    private ShareResultReceiver shareResultReceiver;

    /**
     * 分享开始时间
     */
    private long shareStartTime;

    /**
     * 是否来自album
     */
    boolean fromAlbum = false;
    /**
     * Built on the first showBindDialog call and reused; both button handlers dismiss it.
     */
    private CommonDialog bindDialog;
    /**
     * Channel type of the first listed item when a reward tip applies; -1 until setupShareList
     * sets it, and that value matches no real channel in rewardAfterShare's gate.
     */
    private int highlightChannel = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before setupShareView and the observers below touch views.
        binding = ActivitySharePageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        {
            //region init params
            Intent intent = getIntent();
            // Null when the page opens without a task, such as from the image editor; submitPost,
            // setupShareView and the post observer branch on this.
            fruitTask = (FruitTaskResponse) intent.getSerializableExtra("fruitResponse");
            inputUrl = intent.getStringExtra("inputUrl");
            outUrl = intent.getStringExtra("outUrl");
            localUri = intent.getStringExtra("localUri");
            localPath = intent.getStringExtra("localPath");
            shareResult = intent.getStringExtra("shareResult");
            afterWater = (DiffLayout.AfterWater) intent.getSerializableExtra("fruit_water_index");
            fileType = intent.getStringExtra("fileType");
            // Default is the field's initial false.
            fromAlbum = intent.getBooleanExtra("fromAlbum", fromAlbum);
            title = intent.getStringExtra("title");
            fromEditor = intent.getBooleanExtra("from_editor", fromEditor);
            //endregion
        }
        binding.titleBar.setOnClickBackListener(this::onBackClick);
        imageLoader = new ImageLoader(this);
        // A video preview loads from inputUrl; an image prefers localPath and falls back to
        // outUrl.
        if ("video".equals(fileType)) {
            imageLoader.loadImage(inputUrl, 0, binding.previewImage);
        } else {
            if (!TextUtils.isEmpty(localPath)) {
                imageLoader.loadImage(localPath, 0, binding.previewImage);
            } else {
                imageLoader.loadImage(outUrl, 0, binding.previewImage);
            }
        }
        // Must follow the ImageLoader creation, because ShareAdapter is built with imageLoader.
        setupShareView();
        storyViewModel = new ViewModelProvider(this).get(StoryViewModel.class);
        // Only a newPost action with an entry counts as a finished post; other story actions are
        // ignored here.
        storyViewModel.storyLive().observe(this, storyAction -> {
            if (storyAction.type == StoryActionType.newPost && storyAction.entry != null) {
                //发布
                if (!StringUtils.isEmpty(shareResult) && fruitTask != null) {
                    // Logs the post under the channel name for type 1314 only when both a
                    // share-result mark and a task exist.
                    StatisticsUtils.logShareSuccess(ShareUtil.getChannelName(1314), fruitTask.type, shareResult);
                }
                // Other screens listen for these EventBus events to close themselves and refresh
                // the share balance.
                EventBus.getDefault().post(new CloseEvent());
                EventBus.getDefault().post(new GetShareBalanceEvent());
                // The 300 ms delay lets the posted events be handled before this page leaves.
                postToMainDelayed(() -> {
                    // 判断是从编辑页进来的情况
                    if (fruitTask == null && fromEditor) {
                        new DefaultUriRequest(SharePageActivity.this, "/home/page").start();
                    } else {
                        finish();
                    }
                }, 300);
            }
        });
        // true shows the posting tip as a loading dialog; false hides it.
        storyViewModel.loadingLive().observe(this, aBoolean -> {
            if (aBoolean) {
                showLoading(getResources().getString(R.string.story_home_post_pop_tip));
            } else {
                hideLoading();
            }
        });
        binding.postButton.setOnClickListener(this::onPostClick);
        setupEditor();

        // Subscribers never trigger an ad request, so adController stays null for them.
        if (!AccountManager.getInstance().isSubscribed()) {
            loadAd();
        }
    }

    /**
     * Only showBindDialog wires this handler, so bindDialog is already built when it runs.
     */
    private void onBindClick(View v) {
        new DefaultUriRequest(this, "/profile/bind").start();
        bindDialog.dismiss();
    }

    private void onCancelClick(View v) {
        bindDialog.dismiss();
    }

    final void cacheToAlbum(boolean toDouyin, File cacheFile, ResultCallback resultCallback) {
        if (checkStoragePermission()) {
            return;
        }
        // Runs on THREAD_POOL_EXECUTOR so it does not queue behind other AsyncTasks on the serial
        // executor.
        new AbfAsyncTask<Void, Void, Map<String, String>>("cacheToAlbum") {
            @Override
            protected Map<String, String> doTaskInBackground(Void... args) {
                if (toDouyin) {
                    return MediaStoreHelper.saveToDouyinAlbum(SharePageActivity.this, cacheFile, title, null);
                }
                File tmpFile = null;
                FileInputStream fis = null;
                try {
                    String type = MediaRUtils.isGifUri(cacheFile.getAbsolutePath()) ? "gif"
                            : Environment.DIRECTORY_PICTURES;
                    tmpFile = MediaStoreHelper.createFile(type, title);
                    fis = new FileInputStream(cacheFile);
                    // 保存到共享目录
                    Uri uri = MediaStoreHelper.saveBitmapToPublicDirectory(SharePageActivity.this, tmpFile, tmpFile.getName(), "image/*", fis);
                    // Uses the same keys as the map from saveToDouyinAlbum, so both branches feed
                    // one onTaskFinished.
                    Map<String, String> map = new HashMap<>();
                    map.put("douyin_album_path", tmpFile.getAbsolutePath());
                    map.put("douyin_album_uri", uri.toString());
                    return map;
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                return null;
            }

            @Override
            protected void onTaskFinished(Map<String, String> map) {
                // The callback runs only when a path came back and that file exists; any other
                // outcome is dropped without a message.
                if (map != null && resultCallback != null) {
                    String path = map.get("douyin_album_path");
                    String uri = map.get("douyin_album_uri");
                    if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                        resultCallback.onResult(path, uri);
                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Receives the absolute path of a prepared file and its content uri as a string.
     */
    public interface ResultCallback {
        void onResult(String filePath, String fileUri);
    }

    /**
     * inputType 0 is the Enter-key path from the tag picker; any other value inserts through
     * resolveTopicResult, as setupEditor does with 1.
     */
    private void insertTopic(RichEditText richEditText, String topicName, int inputType) {
        TopicModel topicModel = new TopicModel();
        topicModel.setTopicName(topicName);
        if (inputType == 0) {
            // 按下回车的情况下插入话题
            richEditText.resolveTopicResultByEnter(topicModel);
        } else {
            richEditText.resolveTopicResult(topicModel);
        }
    }

    /**
     * Shows the hot-word row and fills its adapter; each word becomes a tag whose click reaches
     * onTagClick.
     */
    private void setupHotWords(List<String> hotWords) {
        binding.hotWordList.setVisibility(View.VISIBLE);
        hotWordAdapter = new RMTagAdapter(this, null, false);
        binding.hotWordList.setAdapter(hotWordAdapter);
        LogUtils.d(LOG_TAG, "hot words size" + hotWords.size());
        // 加载 热词
        for (String hotWord : hotWords) {
            // tagList is appended to and never cleared, so it keeps every word added on this page.
            tagList.add(new StoryTagAndHotItem(hotWord));
        }
        // 设置 热词 Item
        hotWordAdapter.setData(DataConvertUtil.convertStringToTag(this, tagList, this));
        hotWordAdapter.notifyChanged();
        // Measured after 300 ms so the tag layout has been computed; more than two virtual tag
        // groups fix the container height at 50 dp.
        this.postToMainDelayed(() -> {
            if (hotWordAdapter.getVirtualTagGroup().size() > 2) {
                ViewGroup.LayoutParams layoutParams = binding.hotWordContainer.getLayoutParams();
                layoutParams.height = DensityUtils.dp2px(50);
                binding.hotWordContainer.setLayoutParams(layoutParams);
            }
        }, 300);
    }

    /**
     * 更新字数
     *
     * @param count 剩余字数
     */
    private void updateTextCount(int count) {
        // Stores the remaining count that onPostClick checks.
        maxCount = count;
        String tip = String.format(getResources().getString(R.string.story_home_report_text_total_tip), count);
    }

    /**
     * Shows the reward tip above the post button when there is a tip, allRewards is not 1 and the
     * first item has rewards == 1, checked before channel 1314 is removed. Then removes channel
     * 1314, repeats the check on the filtered list to set highlightChannel and the scroll tip, and
     * hands the list to the adapter.
     */
    private void setupShareList(List<ShareItem> shareItemList, String storyTips, int allRewards) {
        // get(0) relies on callers passing only non-empty lists.
        if (!StringUtils.isEmpty(storyTips) && allRewards != 1 && shareItemList.get(0).rewards == 1) {
            binding.storyTipsText.setVisibility(View.VISIBLE);
            binding.storyTipsText.setText(storyTips);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.postButton.getLayoutParams();
            layoutParams.topMargin = DensityUtils.dp2px(23);
            binding.postButton.setLayoutParams(layoutParams);
        }
        // 移除渠道 1314
        Iterator i = shareItemList.iterator();
        while (i.hasNext()) {
            if (((ShareItem) i.next()).channelType == 1314) {
                i.remove();
            }
        }
        // Checks emptiness again because removing channel 1314 can empty the list.
        if (!StringUtils.isEmpty(storyTips) && allRewards != 1 && !shareItemList.isEmpty() && shareItemList.get(0).rewards == 1) {
            highlightChannel = shareItemList.get(0).channelType;
            binding.scrollTipsText.setVisibility(View.VISIBLE);
            binding.scrollTipsText.setText(storyTips);
            // Fades the scroll tip as the horizontal list scrolls. With a 39 dp threshold at 3x
            // density (117 px), 58 px scrolled leaves 59 px, so alpha is about 0.5; past 117 px
            // alpha is 0, and scrolling back brings it up again, since dx is negative then.
            binding.shareList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                int scrolled = 0;
                int threshold = DensityUtils.dp2px(39f);

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    scrolled += dx;
                    float distance = threshold - scrolled;
                    if (distance < 0) {
                        binding.scrollTipsText.setAlpha(0f);
                        return;
                    }
                    binding.scrollTipsText.setAlpha(distance / threshold);
                }
            });
        }
        // Set after the filtering above, so the adapter never receives channel 1314 items.
        shareAdapter.setList(shareItemList);
    }

    /**
     * Returns when there is neither a task nor an editor entry, and shows the bind dialog when the
     * user has no bing_time. Otherwise it gets a share URL with cos "story", which may upload a
     * prepared file, builds the post and sends it through StoryViewModel.
     */
    private void submitPost() {
        if (fruitTask == null && !fromEditor) {
            return;
        }
        if (TextUtils.isEmpty(AccountManager.getInstance().getUserInfo().bing_time)) {
            showBindDialog();
            return;
        }
        prepareShareUrl(true, outUrl, "story", url -> {
            // The original is inputUrl, or the shared url when inputUrl is empty. fruitTask.type
            // is read only when fromEditor is false, and the guard above means a task exists then.
            StoryNewPostParam param = new StoryNewPostParam(
                    TextUtils.isEmpty(inputUrl) ? url : inputUrl,
                    url,
                    fruitTask == null ? "" : fruitTask.taskid,
                    fromEditor ? "photo-edit" : fruitTask.type
            );
            param.setContent(binding.contentEdit.getText().toString());
            List<String> topicList = new ArrayList<>();
            List<TopicModel> list = binding.contentEdit.getTopicList();
            for (TopicModel item : list) {
                topicList.add(item.getTopicName());
            }
            param.setTag(topicList);
            param.setUserId(AccountManager.getInstance().getUserID());
            // uiType is 3 for movie results and 2 for oil-paint images or editor entries; in other
            // cases it is not set.
            if (isMovieType()) {
                param.setUiType(3);
            } else if (isOilPaintCase()) {
                //图片
                param.setUiType(2);
            } else if (fromEditor) {
                //编辑页
                param.setUiType(2);
            }
            // The result comes back through storyLive, whose observer in onCreate closes the page.
            storyViewModel.newPost(getAsyncTag(), param);
        });
    }

    /**
     * Used for channel 7980. It prepares a local file, shares its uri through ShareExtendHelper
     * and, REWARD_DELAY_MS later, calls rewardAfterShare for selectedItem. Nothing happens when no
     * uri is produced.
     */
    private void shareAndRedeem() {
        if (shareHelper == null) {
            shareHelper = new ShareExtendHelper(this);
        }
        prepareShareFile(outUrl, (filePath, fileUri) -> {
            if (!TextUtils.isEmpty(fileUri)) {
                shareHelper.share(fileUri, fileType);
                // 3秒后领取分享奖励
                postToMainDelayed(() -> {
                    rewardAfterShare(selectedItem);
                }, REWARD_DELAY_MS);
            }
        });
    }

    /**
     * Chooses between sharing a local file and sharing a URL for one channel. type and taskId
     * describe the task, shareThumb is the thumbnail (falling back to output or the prepared url
     * when empty), and output is the result URL.
     */
    private void shareItem(ShareItem shareItem,
                           String type,
                           String taskId,
                           String shareThumb,
                           String output) {
        if (shareItem.isShareFile()) {
            // For video: channel 5252 shares a local file, channel 6 shares an H5 link, and any
            // other channel shares the video URL.
            if ("video".equals(fileType)) {
                switch (shareItem.channelType) {
                    case 5252:
                        // 视频文件
                        prepareShareFile(output, (filePath, fileUri) -> {
                            if (fromAlbum) {
                                ShareUtil.getInstance().shareVideoToPlatform(SharePageActivity.this,
                                        new File(filePath),
                                        "",
                                        TextUtils.isEmpty(shareThumb) ? output : shareThumb,
                                        shareItem.title,
                                        shareItem.subtitle,
                                        shareItem.channelType);
                            } else {
                                cacheToAlbum(true, new File(filePath), (filePath1, fileUri1) ->
                                        ShareUtil.getInstance().shareVideoToPlatform(SharePageActivity.this,
                                                new File(filePath1),
                                                "",
                                                TextUtils.isEmpty(shareThumb) ? output : shareThumb,
                                                shareItem.title,
                                                shareItem.subtitle,
                                                shareItem.channelType));
                            }
                        });
                        break;
                    case 6:
                        // 视频 分享url
                        prepareShareUrl(true, output, "share", url ->
                                ShareUtil.getInstance().shareH5ToPlatform(SharePageActivity.this,
                                        shareItem.shareType,
                                        TextUtils.isEmpty(shareThumb) ? url : shareThumb,
                                        url,
                                        type,
                                        taskId,
                                        TextUtils.isEmpty(shareThumb) ? url : shareThumb,
                                        shareItem.title,
                                        shareItem.subtitle,
                                        shareItem.channelType,
                                        "video".equals(SharePageActivity.this.fileType) || MediaRUtils.isVideo(url)));
                        break;
                    default:
                        // No local file is passed here; the platform gets the video URL, and the
                        // thumbnail falls back to that URL.
                        prepareShareUrl(true, output, "share", url ->
                                ShareUtil.getInstance().shareVideoToPlatform(SharePageActivity.this,
                                        null,
                                        url,
                                        TextUtils.isEmpty(shareThumb) ? url : shareThumb,
                                        shareItem.title,
                                        shareItem.subtitle,
                                        shareItem.channelType));
                        break;
                }
            } else {
                if (shareItem.channelType == 5252) {
                    prepareShareFile(output, (filePath, fileUri) -> {
                        if (fromAlbum) {
                            ShareUtil.getInstance().shareImageToPlatform(SharePageActivity.this,
                                    new File(filePath),
                                    TextUtils.isEmpty(shareThumb) ? output : shareThumb,
                                    shareItem.title,
                                    shareItem.subtitle,
                                    shareItem.channelType,
                                    "blink".equals(type));
                        } else {
                            cacheToAlbum(false, new File(filePath), (filePath1, fileUri1) ->
                                    ShareUtil.getInstance().shareImageToPlatform(SharePageActivity.this,
                                            new File(filePath1),
                                            TextUtils.isEmpty(shareThumb) ? output : shareThumb,
                                            shareItem.title,
                                            shareItem.subtitle,
                                            shareItem.channelType,
                                            "blink".equals(type)));
                        }
                    });
                } else {
                    prepareShareFile(output, (filePath, fileUri) -> ShareUtil.getInstance().shareImageToPlatform(
                            SharePageActivity.this,
                            new File(filePath),
                            TextUtils.isEmpty(shareThumb) ? output : shareThumb,
                            shareItem.title,
                            shareItem.subtitle,
                            shareItem.channelType,
                            "blink".equals(type)));
                }
            }
        } else {
            //分享url
            prepareShareUrl(true, output, "share", url -> ShareUtil.getInstance().shareH5ToPlatform(
                    SharePageActivity.this, shareItem.shareType,
                    TextUtils.isEmpty(shareThumb) ? url : shareThumb,
                    url, type, taskId,
                    TextUtils.isEmpty(shareThumb) ? url : shareThumb,
                    shareItem.title, shareItem.subtitle, shareItem.channelType,
                    "video".equals(SharePageActivity.this.fileType) || MediaRUtils.isVideo(url)
            ));
        }
    }

    /**
     * Not cancelable, so the dialog closes only through its bind or cancel button.
     */
    private void showBindDialog() {
        if (bindDialog == null) {
            bindDialog = new DialogBuilder()
                    .setTitle(getString(R.string.bind_tip_pop_title))
                    .setContent(getString(R.string.bind_tip_pop_des))
                    .setCancelable(false)
                    .setButton1(getString(R.string.bind_tip_pop_action), this::onBindClick)
                    .setButton2(getString(R.string.bind_tip_pop_cancel), this::onCancelClick)
                    .create(this, 4);
        }
        bindDialog.show();
    }

    /**
     * Returns true when the permission is missing and a request (request code 1) has been raised;
     * callers treat true as "stop now".
     */
    private boolean checkStoragePermission() {
        if (!PermissionUtils.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            PermissionUtils.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
            return true;
        }
        return false;
    }

    /**
     * Uploads a local file in two requests: it fetches an upload config for fileUrl and type, then
     * uploads the file at filePath and gives the resulting url to urlCallback. Both requests use
     * the async tag "water" + filePath. The loading dialog appears in onStart of the config
     * request.
     */
    private void uploadWaterImage(String filePath, String fileUrl, String type, UrlCallback urlCallback) {
        AppNetworkManager.getInstance("water" + filePath)
                .getOssConfig(fileUrl, type, new ResponseCallback<OssConfigResult>() {
                    @Override
                    public void onSuccess(int code, String msg, @NonNull OssConfigResult result) {
                        // A non-zero config code never reaches the upload; the loading dialog is
                        // hidden and the message shown.
                        if (code == 0) {
                            UploadUtils.uploadFile("water" + filePath, result, new File(filePath), new ResponseCallback<String>() {
                                @Override
                                public void onSuccess(int code, String msg, @NonNull String url) {
                                    if (urlCallback != null) {
                                        urlCallback.onUrlResult(url);
                                    }
                                }

                                @Override
                                public void onTerminal(Call call) {
                                    super.onTerminal(call);
                                    hideLoading();
                                }

                                @Override
                                public void onFailed(int errorCode, String msg) {
                                    super.onFailed(errorCode, msg);
                                    // Messages that mention SSL open SslErrorDialog; any other
                                    // failure message is shown as a toast.
                                    if (StringUtils.notEmpty(msg) && msg.contains("SSL")) {
                                        new SslErrorDialog(SharePageActivity.this).showError(msg, false);
                                    } else {
                                        AppToast.show(msg);
                                    }
                                }
                            });
                        } else {
                            hideLoading();
                            AppToast.show(msg);
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String msg) {
                        super.onFailed(errorCode, msg);
                        // Loading shown in onStart is hidden here on a config failure, on a
                        // non-zero config code, or by the upload's onFinish otherwise.
                        hideLoading();
                        AppToast.show(msg);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoading("");
                    }
                });
    }

    /**
     * Receives a share URL, either uploaded or the original, depending on needsPreparedFile.
     */
    public interface UrlCallback {
        void onUrlResult(String url);
    }

    /**
     * Copies the stream through a 2 MiB buffer and leaves both streams open for the caller to
     * close. The percentage is computed only into p: 1 MiB copied of 4 MiB gives 25. The float
     * division means a maxLength of 0 or -1 gives Infinity or a negative value instead of
     * throwing.
     */
    private static void copyStream(InputStream inputStream, OutputStream outputStream, long maxLength) throws IOException {
        byte[] buffer = new byte[2048 * 1024];
        int l;
        long total = 0;
        int p = 0;
        while ((l = inputStream.read(buffer)) != -1) {
            total += l;
            outputStream.write(buffer, 0, l);
            int pp = (int) (((float) total / maxLength) * 100);
            if (pp > p) {
                p = pp;
            }
        }
    }

    /**
     * 准备文件
     */
    private void prepareShareFile(String fileUrl, ResultCallback resultCallback) {
        // Produces a local file and its content uri for sharing, trying in order: the local pair
        // from the intent, the cached file, a watermarked bitmap, a GIF copy or saved bitmap for
        // images, and a downloaded copy for videos. Both localUri and localPath must be present to
        // take the first path; with only one, it falls through. Any other fileType produces no
        // callback.
        if (!TextUtils.isEmpty(localUri) && !TextUtils.isEmpty(localPath)) {
            if (resultCallback != null) {
                resultCallback.onResult(localPath, localUri);
            }
            return;
        }
        //文件没有变。避免重复创建
        if (cachedFile != null && cachedFile.exists()) {
            if (resultCallback != null) {
                resultCallback.onResult(cachedFile.getAbsolutePath(), MediaStoreHelper.toUri(SharePageActivity.this, cachedFile).toString());
            }
            return;
        }
        //水印
        if (afterWater != null) {
            // Checked before fileType, so the watermark path runs for any file type once
            // afterWater is set.
            imageLoader.loadReady(fileUrl, new ImageLoader.GlideBitmapInfoListener() {
                @Override
                public void backToBitmap(Bitmap bitmap) {
                    // 添加水印后保存
                    Bitmap waterBitmap = DiffLayout.applyWaterMarkEffect(SharePageActivity.this, bitmap, afterWater);
                    File tmpFile = MediaStoreHelper.saveBitmap(SharePageActivity.this, waterBitmap, null);
                    if (tmpFile != null && tmpFile.exists()) {
                        if (resultCallback != null) {
                            resultCallback.onResult(tmpFile.getAbsolutePath(), MediaStoreHelper.toUri(SharePageActivity.this, tmpFile).toString());
                            // Recording the file as cachedFile lets later calls reuse it and lets
                            // onDestroy delete it.
                            cachedFile = tmpFile;
                        }
                    }
                    // Only the watermarked copy is recycled once saved; the loader's source bitmap
                    // is left alone.
                    if (waterBitmap != null && !waterBitmap.isRecycled()) {
                        waterBitmap.recycle();
                    }
                }
            });
            return;
        }
        if ("image".equals(fileType)) {
            //缓存文件存在的情况下，直接分享缓存文件。
            if (cachedFile != null && cachedFile.exists()) {
                if (resultCallback != null) {
                    resultCallback.onResult(cachedFile.getAbsolutePath(), MediaStoreHelper.toUri(SharePageActivity.this, cachedFile).toString());
                }
            } else {
                // Without a task, the image is handled as a still image.
                if (fruitTask != null && "blink".equals(fruitTask.type)) {
                    // 动图
                    new AbfAsyncTask<Void, Void, File>("get_gif_img") {
                        // The loader's get() blocks until the file is fetched, which is why this
                        // runs in doTaskInBackground.
                        @Override
                        protected File doTaskInBackground(Void... args) {
                            File file = null;
                            try {
                                File source = imageLoader.asFile()
                                        .load(fileUrl)
                                        .submit(Integer.MIN_VALUE, Integer.MIN_VALUE)
                                        .get();
                                if (source != null && source.exists()) {
                                    InputStream inputStream = new BufferedInputStream(new FileInputStream(source));
                                    // maxLength only feeds copyStream's percentage.
                                    int maxLength = (int) source.length();
                                    OutputStream outputStream = null;
                                    try {
                                        // The raw bytes are copied into a new GIF cache file
                                        // rather than decoded to a Bitmap, so every animation
                                        // frame is kept.
                                        file = MediaStoreHelper.createGifCacheFile();
                                        outputStream = new FileOutputStream(file);
                                        copyStream(inputStream, outputStream, maxLength);
                                        outputStream.close();
                                    } catch (Exception e) {
                                        // 复制失败时丢弃不完整的文件
                                        if (outputStream != null) {
                                            try {
                                                outputStream.close();
                                            } catch (IOException ignored) {
                                            }
                                        }
                                        if (file != null) {
                                            file.delete();
                                            file = null;
                                        }
                                    } finally {
                                        // The source stream is closed whether the copy succeeded
                                        // or failed.
                                        inputStream.close();
                                    }
                                }
                            } catch (Exception e) {
                                // 忽略下载失败
                            }
                            // null after any failure, so onTaskFinished skips the callback and the
                            // tap produces no share.
                            return file;
                        }

                        @Override
                        protected void onTaskFinished(File result) {
                            if (result != null && result.exists()) {
                                if (resultCallback != null) {
                                    resultCallback.onResult(result.getAbsolutePath(), MediaStoreHelper.toUri(SharePageActivity.this, result).toString());
                                    cachedFile = result;
                                }
                            }
                        }
                    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    // 图片
                    imageLoader.loadReady(fileUrl, new ImageLoader.GlideBitmapInfoListener() {
                        @Override
                        public void backToBitmap(Bitmap bitmap) {
                            File tmpFile = MediaStoreHelper.saveBitmap(SharePageActivity.this, bitmap, null);
                            if (tmpFile != null && tmpFile.exists()) {
                                if (resultCallback != null) {
                                    resultCallback.onResult(tmpFile.getAbsolutePath(), MediaStoreHelper.toUri(SharePageActivity.this, tmpFile).toString());
                                    cachedFile = tmpFile;
                                }
                            }
                        }
                    });
                }
            }
        } else if ("video".equals(fileType)) {
            // 视频
            new AbfAsyncTask<Void, Void, File>("downloadVideoCacheFile") {
                @Override
                protected File doTaskInBackground(Void... args) {
                    HttpURLConnection conn = null;
                    BufferedInputStream inputStream = null;
                    OutputStream outputStream = null;
                    try {
                        // The cache name comes from ImageLoaderConfig.generate(fileUrl), so a
                        // video that has already been downloaded is read from disk instead of the
                        // network.
                        String cacheDir = FileUtils.getVideoDiskCacheDir(SharePageActivity.this).getAbsolutePath();
                        String videoUrl = fileUrl;
                        String cacheFile = new ImageLoaderConfig().generate(videoUrl);
                        String filename = cacheDir + File.separator + cacheFile;
                        File videoFile = new File(filename);
                        int maxLength;
                        if (videoFile.exists()) {
                            // 缓存文件已存在，直接读取
                            inputStream = new BufferedInputStream(new FileInputStream(videoFile));
                            maxLength = (int) videoFile.length();
                        } else {
                            // 缓存文件不存在，从网络下载
                            URL url = new URL(fileUrl);
                            conn = (HttpURLConnection) url.openConnection();
                            conn.setRequestMethod("GET");
                            conn.setRequestProperty("Charset", "UTF-8");
                            conn.connect();
                            // getContentLength returns -1 when the length is unknown; the value is
                            // used only for copyStream's percentage.
                            maxLength = conn.getContentLength();
                            inputStream = new BufferedInputStream(conn.getInputStream());
                        }
                        // Always copies into a new file, so the shared copy is separate from the
                        // disk-cache entry, and deleting cachedFile in onDestroy leaves the cache
                        // intact.
                        File file = MediaStoreHelper.createVideoCacheFile();
                        outputStream = new FileOutputStream(file);
                        copyStream(inputStream, outputStream, maxLength);
                        outputStream.close();
                        inputStream.close();
                        return file;
                    } catch (MalformedURLException e) {
                        // Errors are reported through showMessage and the task returns null, so no
                        // callback follows.
                        showMessage(e.getMessage(), 1);
                    } catch (IOException e) {
                        showMessage(e.getMessage(), 1);
                    } finally {
                        // Streams closed in the try block are closed again here; a second close of
                        // these streams does nothing.
                        if (outputStream != null) {
                            try {
                                outputStream.close();
                            } catch (IOException ignored) {
                            }
                        }
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (IOException ignored) {
                            }
                        }
                        if (conn != null) {
                            conn.disconnect();
                        }
                    }
                    return null;
                }

                @Override
                protected void onTaskFinished(File result) {
                    if (result != null && result.exists()) {
                        if (resultCallback != null) {
                            resultCallback.onResult(result.getAbsolutePath(), MediaStoreHelper.toUri(SharePageActivity.this, result).toString());
                            cachedFile = result;
                        }
                    }
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * When needsPreparedFile is true, prepares a local file, uploads it with cos as the upload
     * type ("story" or "share"), and passes on the uploaded url. Otherwise it passes fileUrl
     * straight to the callback without a request.
     */
    private void prepareShareUrl(boolean needwater, String fileUrl, String cos, UrlCallback urlCallback) {
        if (needsPreparedFile(needwater)) {
            // 上传图片水印以获取url
            prepareShareFile(fileUrl, (filePath, fileUri) ->
                    uploadWaterImage(filePath, fileUrl, cos, new UrlCallback() {
                        @Override
                        public void onUrlResult(String url) {
                            if (urlCallback != null) {
                                urlCallback.onUrlResult(url);
                            }
                        }
                    }));
        } else {
            if (urlCallback != null) {
                urlCallback.onUrlResult(fileUrl);
            }
        }
    }

    /**
     * Reports a share for a reward only when allRewards is 1 or the item is the highlighted
     * channel: with allRewards 0, highlightChannel 2 and item channel 3 it returns. On a success
     * with code 0 it updates balance and chances, posts the close and balance events, resets the
     * title, and finishes after 300 ms.
     */
    private void rewardAfterShare(@NonNull ShareItem item) {
        if (allRewards != 1 && highlightChannel != item.channelType) {
            // 非全部奖励且不是悬赏渠道时，不进行任务奖励。
            return;
        }
        AppNetworkManager.getInstance(getAsyncTag()).reportShare(
                item.shareType, item.id, item.channelType, 0, new ResponseCallback<UserDetail>() {
                    @Override
                    public void onFailed(int errorCode, String msg) {
                        showMessage(msg, 1);
                    }

                    @Override
                    public void onSuccess(int code, String msg, @NonNull UserDetail data) {
                        if (code != 0 || data == null) {
                            return;
                        }
                        AccountManager.getInstance().updateUserBalance(data.balance);
                        AccountManager.getInstance().updateUserChanceNum(data.chance_num);
                        EventBus.getDefault().post(new CloseEvent());
                        EventBus.getDefault().post(new GetShareBalanceEvent());
                        binding.titleBar.setTitle(getString(R.string.fruit_share_text));
                        showMessage(msg, 0);
                        postToMainDelayed(SharePageActivity.this::finish, 300);
                    }
                });
    }

    /**
     * Starts the tag picker with request code 1000 and the input type as an extra;
     * onActivityResult expects the picker to return the tag in "tag_key" and the type in
     * "tag_input_type".
     */
    private void openTagPicker(Activity act, int code) {
        Intent intent = new Intent(act, StoryPostTagListActivity.class);
        intent.putExtra("tag_input_type", code);
        act.startActivityForResult(intent, 1000);
    }

    //region 事件区
    private void onBackClick(View v) {
        finish();
    }

    private void onPostClick(View v) {
        // A negative count means more than 255 characters; the toast always formats the fixed 255
        // limit.
        if (maxCount < 0) {
            AppToast.show(
                    String.format(
                            AppContext.getString(R.string.story_post_content_char_limit_tip),
                            255
                    )
            );
        } else {
            submitPost();
        }
    }

    @Override
    public void onTagClick(String result) {
        binding.contentEdit.insertIconString(result);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The tag picker is matched by resultCode 1000, not requestCode. Every other result goes
        // to ShareUtil for the share SDK callbacks.
        if (resultCode == 1000) {
            // 添加
            KeyboardUtils.openKeyboard(binding.contentEdit);
            if (data != null) {
                String tagName = data.getStringExtra("tag_key");
                int tagType = data.getIntExtra("tag_input_type", 0);
                if (!TextUtils.isEmpty(tagName)) {
                    insertTopic(binding.contentEdit, tagName, tagType);
                }
            }
        } else {
            ShareUtil.getInstance().shareOnActivityResult(this, requestCode, resultCode, data);
        }
    }
    //endregion

    private void loadAd() {
        // The width is the screen minus 20 dp on each side, and the height keeps a 5:4 ratio: on a
        // 1080 px screen at 3x density, 1080 - 120 = 960 px wide and 768 px high, converted to dp
        // for loadAd.
        float adWidth = DensityUtils.getScreenWidth() - DensityUtils.dp2px(20) * 2;
        float adHeight = adWidth / 1.25f;
        LogUtils.d(LOG_TAG, "ad width:" + adWidth);
        LogUtils.d(LOG_TAG, "ad height:" + adHeight);
        // Sizes are logged before this check, so they appear even when ads are switched off.
        if (SwitchConfigManager.getInstance().isAdClosed()) {
            return;
        }
        AdsUtil.getInstance().requestAd(new AdLoadCallback() {
            @Override
            public void onResult(boolean loadSuccess) {
                // Construction and loading are wrapped so an ad exception never breaks the share
                // page.
                if (loadSuccess) {
                    try {
                        adController = new ExpressAdLoader(SharePageActivity.this, new ExpressAdLoader.ExpressAdListener() {
                            @Override
                            public void onError(int code, String message) {

                            }

                            @Override
                            public void onAdLoaded(TTNativeExpressAd ad) {
                            }

                            @Override
                            public void onRenderSuccess(View expressAdView, float width, float height) {
                                // Replaces any earlier ad view, so only one rendered ad is shown.
                                binding.adContainer.removeAllViews();
                                binding.adContainer.addView(expressAdView);
                            }

                            @Override
                            public void onRenderFail(View expressAdView, String message, int code) {

                            }

                            @Override
                            public void onDislike(int errorCode, String message, boolean isChallengeBlock) {
                                // Dislike hides the container and re-lays out the page to close
                                // the gap.
                                binding.adContainer.removeAllViews();
                                binding.adContainer.setVisibility(View.GONE);
                                binding.getRoot().requestLayout();
                            }
                        });
                        adController.loadAd("YOUR_AD_SLOT_ID", DensityUtils.px2dp(adWidth), DensityUtils.px2dp(adHeight));
                    } catch (Exception e) {
                        // 忽略广告加载异常
                    }
                }
            }
        });
    }

    /**
     * Sets up the horizontal channel list. With a task it uses the task's channels, tips, hot
     * words and reward flag at once. Without one it requests the share list and does the same in
     * onSuccess with type "photo-edit". Each path installs its own click listener, share-result
     * receiver and title bar.
     */
    private void setupShareView() {
        shareAdapter = new ShareAdapter(imageLoader, R.layout.share_action_item);
        binding.shareList.setAdapter(shareAdapter);
        binding.shareList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        if (fruitTask != null) {
            List<ShareItem> shareItemList = fruitTask.shareItemList;
            String storyTips = fruitTask.storyTips;
            // allRewards must be set before setupShareList and before any share result is handled.
            allRewards = fruitTask.allRewards;
            String type = fruitTask.type;
            if (shareItemList != null && !shareItemList.isEmpty()) {
                setupShareList(shareItemList, storyTips, allRewards);
            }
            shareAdapter.setOnClickListener(new ItemOnClickListener<ShareItem>() {
                @Override
                public void onClick(ShareItem item) {
                    if (item == null) {
                        return;
                    }
                    // 分享开始时间
                    shareStartTime = System.currentTimeMillis();
                    selectedItem = item;
                    // Channel 7980 goes through shareAndRedeem; every other channel except 1314
                    // goes through shareItem.
                    if (7980 == item.channelType) {
                        shareAndRedeem();
                    } else {
                        // 渠道 1314 不处理
                        if (1314 == item.channelType) {
                            return;
                        }
                        // inputUrl serves as the thumbnail and outUrl as the file to share.
                        shareItem(item, type, fruitTask.id, inputUrl, outUrl);
                    }
                }
            });
            List<String> hotWords = fruitTask.storyHotWords;
            if (hotWords != null && !hotWords.isEmpty()) {
                setupHotWords(hotWords);
            }
            final String finalType = type;
            // Stored so onDestroy can unregister it; the listener reads selectedItem set by the
            // latest channel tap.
            shareResultReceiver = ShareDialogHelper.registerShareReceiver(this, new ShareResultReceiver.ShareResultListener() {
                @Override
                public void onSuccess() {
                    showMessage(getString(R.string.share_success_tip), 0);
                    if (selectedItem != null) {
                        StatisticsUtils.logShareSuccess(
                                ShareUtil.getChannelName(selectedItem.channelType),
                                finalType,
                                shareResult
                        );
                        // 分享的是下载页链接时记录分享结果
                        if (selectedItem.shareType != null && selectedItem.shareType.startsWith(SHARE_PAGE_URL)) {
                            StatisticsUtils.logShareLinkSuccess("result", ShareUtil.getChannelName(selectedItem.channelType));
                        }
                        // 有悬赏提示时才进行任务奖励
                        if (!StringUtils.isEmpty(storyTips)) {
                            long now = System.currentTimeMillis();
                            // A return within 5 s on channel 2 or 3 counts as unfinished: after
                            // 3000 ms on channel 2, 3000 < 5000, so a failure toast shows and the
                            // page stays open. The same 3000 ms on channel 4 proceeds to the
                            // reward.
                            boolean skipReward = (now - shareStartTime < SHARE_FAIL_WINDOW_MS) && (selectedItem.channelType == 2 || selectedItem.channelType == 3);
                            if (skipReward) {
                                // 渠道 2、3 返回过快时视为分享未完成
                                showToast(getString(R.string.share_faild_tip));
                                return;
                            }
                            // The finish below is still scheduled after the reward request, so the
                            // page closes 300 ms later whatever the reward response.
                            rewardAfterShare(selectedItem);
                        }
                        postToMainDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new CloseEvent());
                                finish();
                            }
                        }, 300);
                    }
                }

                @Override
                public void onError(int errorCode) {
                }
            });
            // With a tip and allRewards 1, the title bar switches to the reward style and the
            // reward view is shown; otherwise the plain share title is used.
            if (!TextUtils.isEmpty(storyTips) && allRewards == 1) {
                binding.titleBar.setTitle(storyTips);
                binding.titleBar.setTitleIcon(R.drawable.icon_shareresult);
                binding.titleBar.setLeftIcon(R.drawable.icon_back_white_nav);
                binding.titleBar.setTitleBackgroundColor(R.color.c_transparent);
                binding.titleBar.setTitleTextColor(R.color.c_E09967);
                binding.contentLayout.setBackgroundResource(R.drawable.bg_share_story_round_white);
                binding.storyRewardView.setVisibility(View.VISIBLE);
            } else {
                binding.titleBar.setTitle(getString(R.string.fruit_share_text));
            }
        } else {
            // A failed request or a non-zero code leaves the list empty and installs no click
            // listener or receiver.
            AppNetworkManager.getInstance(getAsyncTag()).getShareList(new ResponseCallback<ShareListResponse>() {
                @Override
                public void onFailed(int errorCode, String msg) {
                }

                @Override
                public void onSuccess(int code, String msg, @NonNull ShareListResponse data) {
                    if (code != 0 || data == null) {
                        return;
                    }
                    List<ShareItem> shareItemList = data.shareItemList;
                    String storyTips = data.storyTips;
                    allRewards = data.allRewards;
                    if (shareItemList != null && !shareItemList.isEmpty()) {
                        setupShareList(shareItemList, storyTips, allRewards);
                    }
                    shareAdapter.setOnClickListener(new ItemOnClickListener<ShareItem>() {
                        @Override
                        public void onClick(ShareItem item) {
                            if (item == null) {
                                return;
                            }
                            // 分享开始时间
                            shareStartTime = System.currentTimeMillis();
                            selectedItem = item;
                            if (7980 == item.channelType) {
                                shareAndRedeem();
                            } else {
                                // 渠道 1314 不处理
                                if (1314 == item.channelType) {
                                    return;
                                }
                                // Passes an empty thumbnail and output, so shareItem depends on
                                // prepareShareFile's local-file and cached-file checks, which run
                                // before that URL is used.
                                shareItem(item, "photo-edit", "", "", "");
                            }
                        }
                    });
                    List<String> hotWords = data.storyHotWords;
                    if (hotWords != null && !hotWords.isEmpty()) {
                        setupHotWords(hotWords);
                    }
                    shareResultReceiver = ShareDialogHelper.registerShareReceiver(SharePageActivity.this, new ShareResultReceiver.ShareResultListener() {
                        @Override
                        public void onSuccess() {
                            showMessage(getString(R.string.share_success_tip), 0);
                            if (selectedItem != null) {
                                StatisticsUtils.logShareSuccess(
                                        ShareUtil.getChannelName(selectedItem.channelType),
                                        "photo-edit",
                                        shareResult
                                );
                                // 有悬赏提示时才进行任务奖励
                                if (!StringUtils.isEmpty(storyTips)) {
                                    long now = System.currentTimeMillis();
                                    // When the reward is requested, this method returns without
                                    // scheduling finish(); rewardAfterShare closes the page on a
                                    // successful response. Only a skipped or unrequested reward, or
                                    // no storyTips, reaches the 300 ms finish below.
                                    boolean skipReward = (now - shareStartTime < SHARE_FAIL_WINDOW_MS) && (selectedItem.channelType == 2 || selectedItem.channelType == 3);
                                    if (!skipReward) {
                                        rewardAfterShare(selectedItem);
                                        // This condition mirrors the gate at the top of
                                        // rewardAfterShare, so the return happens only when a
                                        // report was actually sent.
                                        if (allRewards == 1 || highlightChannel == selectedItem.channelType) {
                                            return;
                                        }
                                    }
                                }
                                postToMainDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        EventBus.getDefault().post(new CloseEvent());
                                        finish();
                                    }
                                }, 300);
                            }
                        }

                        @Override
                        public void onError(int errorCode) {
                        }
                    });
                    if (!TextUtils.isEmpty(storyTips) && allRewards == 1) {
                        binding.titleBar.setTitle(storyTips);
                        binding.titleBar.setTitleIcon(R.drawable.icon_shareresult);
                        binding.titleBar.setLeftIcon(R.drawable.icon_back_white_nav);
                        binding.titleBar.setTitleBackgroundColor(R.color.c_transparent);
                        binding.titleBar.setTitleTextColor(R.color.c_E09967);
                        binding.contentLayout.setBackgroundResource(R.drawable.bg_share_story_round_white);
                        binding.storyRewardView.setVisibility(View.VISIBLE);
                    } else {
                        binding.titleBar.setTitle(getString(R.string.fruit_share_text));
                    }
                }
            });
        }
    }

    /**
     * Starts the counter at 255, recounts after every edit, opens the tag picker with type 0 when
     * the topic trigger is typed, and seeds the editor with "#" + title as a topic.
     */
    private void setupEditor() {
        updateTextCount(255);
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Topic insertions also change the text, so they count too: 10 characters give 255
                // - 10 = 245.
                updateTextCount(255 - s.length());
            }
        };
        binding.contentEdit.addTextChangedListener(textWatcher);
        new RichEditBuilder().setEditText(binding.contentEdit)
                .setColorTopic("#7698B8")
                .setTopicModels(new ArrayList<>())
                .setEditTextAtUtilJumpListener(new OnEditTextUtilJumpListener() {
                    @Override
                    public void notifyTextCountChange(int count) {
                    }

                    @Override
                    public void notifyTopic() {
                        // 跳转到标签页
                        openTagPicker(SharePageActivity.this, 0);
                    }

                    @Override
                    public void notifyAt() {
                    }
                })
                .builder();
        String topicValue = "#" + title;
        // Type 1 inserts through resolveTopicResult rather than the Enter-key path.
        insertTopic(binding.contentEdit, topicValue, 1);
    }

    /**
     * Every caller passes true, so in practice this is true for a "watermark" result, a set
     * afterWater, a movie result or an editor entry.
     */
    private boolean needsPreparedFile(boolean needWater) {
        return needWater && ("watermark".equals(shareResult) || afterWater != null || isMovieType() || fromEditor);
    }

    /**
     * 是否为非视频结果的 oil-paint 任务
     */
    private boolean isOilPaintCase() {
        // Without a task the result is never treated as oil-paint.
        if (fruitTask == null) {
            return false;
        }
        boolean video = MediaRUtils.isVideo(outUrl);
        return "oil-paint".equals(fruitTask.type) && !video;
    }

    /**
     * Only the three exact shareResult values count; null gives false.
     */
    private boolean isMovieType() {
        return "movie1".equals(shareResult) || "movie2".equals(shareResult) || "movie3".equals(shareResult);
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver, deletes the prepared share file and releases the ad. Files
        // passed in through localPath are never stored in cachedFile, so they are not deleted
        // here.
        super.onDestroy();
        ShareDialogHelper.unregisterShareReceiver(this, shareResultReceiver);
        if (cachedFile != null && cachedFile.exists()) {
            cachedFile.delete();
        }
        if (adController != null) {
            adController.destroy();
        }
    }

}
