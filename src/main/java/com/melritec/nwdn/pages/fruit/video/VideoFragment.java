/*
 * Fragment that plays one video, from a URL or a content Uri given in its arguments, in the
 * playerbase video view of its layout. The factory methods store the source and options in a
 * Bundle. onCreate copies them into fields, onCreateView inflates the view and configures the
 * player through initPlayer, and onResume starts the source the first time and later resumes or
 * replays it. eventHandler reacts to player UI events: user pause tracking, error reporting, back
 * and rotation requests. In resize mode, a playback error can ask the host activity to change the
 * video, unless resizeCount is above 1.
 */
package com.melritec.nwdn.pages.fruit.video;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.melritec.nwdn.R;
import com.melritec.nwdn.config.SwitchConfigManager;
import com.vellalio.videos.databinding.FragmentVideoBinding;
import com.melritec.nwdn.log.StatisticsUtils;
import com.melritec.nwdn.log.StatisticsRequestParams;
import com.melritec.nwdn.pages.fruit.FruitsActivityListener;
import com.vellalio.base.utils.StringUtils;
import com.vellalio.videos.CustomVideoView;
import com.vellalio.videos.ReceiverGroupManager;
import com.vellalio.videos.VideoUtils;
import com.vellalio.videos.cover.ErrorCover;
import com.kk.taurus.playerbase.assist.InterEvent;
import com.kk.taurus.playerbase.assist.OnVideoViewEventHandler;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.player.IPlayer;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.kk.taurus.playerbase.render.AspectRatio;
import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.jalritra.library.ad.BottomAdHolder;
import com.jalritra.library.widget.AppToast;

public class VideoFragment extends Fragment {
    /**
     * Argument keys written by the factory methods and read back in onCreate; a key missing from
     * the Bundle reads as null, 0 or false.
     */
    private static final String URL_KEY = "video_url";
    private static final String URI_KEY = "video_url_uri";
    private static final String BG_BLACK_KEY = "video_bg_black";
    private static final String TASK_ID_KEY = "video_task_id";
    private static final String TASK_TYPE_KEY = "video_task_type";

    private static final String RESIZE_COUNT_KEY = "video_resize_count";

    private static final String OUT_URL_KEY = "video_out_url";
    private static final String RESIZE_KEY = "video_resize";

    private static final String BOTTOM_AD_KEY = "bottom_ad";

    private FragmentVideoBinding binding;

    /**
     * Replaced in onCreate by the URL_KEY argument whenever arguments exist; the Uri factories
     * leave that argument out, so url becomes null and onResume plays the Uri instead.
     */
    private String url = "https://mov.bn.netease.com/open-movie/nos/mp4/2017/05/31/SCKR8V6E9_hd.mp4";

    private ReceiverGroup receiverGroup;
    /**
     * Set by startPlayback and cleared in onCreateView, so each newly created view starts its
     * source only once.
     */
    private boolean isStarted = false;
    /**
     * Kept in step with the configuration by onConfigurationChanged; it decides whether back and
     * toggle requests rotate to portrait or to landscape.
     */
    public boolean isLandscape;
    private boolean playCompleted;
    private BottomAdHolder adController;

    private String outUrl;
    private String taskId;
    private String taskType;

    private boolean isBackgroundBlack;
    /**
     * Value supplied by newInstanceForResize; the error retry is refused once it is above 1.
     */
    private int resizeCount;

    private Uri uri;

    private FruitsActivityListener host;
    private boolean isResize;

    /**
     * Installed on the video view in initPlayer; each event goes to the base handler first, then
     * to the fragment's own handling below.
     */
    private OnVideoViewEventHandler eventHandler = new OnVideoViewEventHandler() {
        @Override
        public void requestRetry(BaseVideoView assist, Bundle args) {
            // Without super.requestRetry nothing is retried, so retrying happens only when
            // VideoUtils.canRetry allows it for the current activity.
            if (VideoUtils.canRetry(getActivity())) {
                super.requestRetry(assist, args);
            }
        }

        @Override
        public void onAssistHandle(BaseVideoView assist, int event, Bundle args) {
            super.onAssistHandle(assist, event, args);
            switch (event) {
                // A user pause sets playCompleted, which stops onResume from resuming the video;
                // the user's resume request clears it.
                case InterEvent.CODE_REQUEST_PAUSE:
                    playCompleted = true;
                    break;
                case InterEvent.CODE_REQUEST_RESUME:
                    playCompleted = false;
                    break;
                // error cover shown
                case -111:
                    // Playback is stopped every time the error cover is shown, even when no report
                    // is sent below.
                    binding.fragmentVideoView.stop();
                    //error 弹窗上报
                    if (StringUtils.isEmpty(taskId)) break;
                    // Reached only when taskId is non-empty; the message falls back to a fixed
                    // text when args is null or has no ErrorCover.KEY_ERROR_MESSAGE.
                    String log = "无网络";
                    if (args != null) {
                        log = args.getString(ErrorCover.KEY_ERROR_MESSAGE, "无网络");
                    }
                    // The same message is logged twice: once through logVideoPlayError and once as
                    // a video_play_error record that carries the output url and the task id.
                    StatisticsUtils.logVideoPlayError(log);
                    StatisticsRequestParams params = new StatisticsRequestParams();
                    params.type = "video_play_error";
                    params.log = log;
                    params.url = outUrl;
                    params.task_id = taskId;
                    StatisticsUtils.logStatistics(params);
                    break;
                // back requested
                case -100:
                    // In landscape, back first returns to portrait; the activity is closed only
                    // from portrait.
                    if (isLandscape) {
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else {
                        getActivity().finish();
                    }
                    break;
                // screen toggle requested
                case -104:
                    // Only the requested orientation is flipped here; isLandscape changes when
                    // onConfigurationChanged reports the new orientation.
                    getActivity().setRequestedOrientation(isLandscape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
            }
        }
    };


    /**
     * Configures the newly inflated video view: fit-parent scaling, the shared receiver group with
     * screen switching off, the event handler, the optional resize retry on the error cover and
     * the optional dark background. It is called from onCreateView, so it runs again for each new
     * view.
     */
    private void initPlayer() {
        binding.fragmentVideoView.setAspectRatio(AspectRatio.AspectRatio_FIT_PARENT);
        receiverGroup = ReceiverGroupManager.get()
                .getReceiverGroup(getActivity());
        receiverGroup.getGroupValue().putBoolean("screen_switch_enable", false);

        binding.fragmentVideoView.setReceiverGroup(receiverGroup);
        binding.fragmentVideoView.setEventHandler(eventHandler);

        // The retry hook is installed only in resize mode, with a FruitsActivityListener host and an
        // ErrorCover registered as "error_cover". host is already set here because onAttach runs
        // before onCreateView.
        if (isResize && host != null && receiverGroup.getReceiver("error_cover") instanceof ErrorCover) {
            ((ErrorCover) receiverGroup.getReceiver("error_cover")).setOnErrorListener(new ErrorCover.OnErrorListener() {
                @Override
                public boolean onError() {
                    // With resizeCount 0 or 1 the host is asked to change the video and true is
                    // returned; with 2 or more, false is returned and the configured limit tip is
                    // shown only if it is non-empty.
                    if (resizeCount > 1) {
                        if (!StringUtils.isEmpty(SwitchConfigManager.getInstance().getVideoResizeLimitTip()))
                            AppToast.show(SwitchConfigManager.getInstance().getVideoResizeLimitTip());
                        return false;
                    } else {
                        if (host != null) host.changeVideo(taskId, taskType);
                        return true;
                    }
                }
            });
        }

        // Only newInstanceFromUriWithBackground sets this flag; every other factory leaves it
        // false.
        if (isBackgroundBlack)
            binding.fragmentVideoView.setBackgroundResource(R.color.c_19191A);
    }


    /**
     * Each factory stores only its own keys, so a fragment built from a Uri has no url, task or
     * resize settings and plays the Uri.
     */
    public static VideoFragment newInstanceFromUri(Uri uri) {
        VideoFragment fragment = new VideoFragment();
        Bundle args = new Bundle();
        args.putParcelable(URI_KEY, uri);
        fragment.setArguments(args);
        return fragment;
    }

    public static VideoFragment newInstanceFromUriWithBackground(Uri uri, boolean isBackgroundBlack) {
        VideoFragment fragment = new VideoFragment();
        Bundle args = new Bundle();
        args.putParcelable(URI_KEY, uri);
        args.putBoolean(BG_BLACK_KEY, isBackgroundBlack);
        fragment.setArguments(args);
        return fragment;
    }

    public static VideoFragment newInstanceFromUrl(String url) {
        VideoFragment fragment = new VideoFragment();
        Bundle args = new Bundle();
        args.putString(URL_KEY, url);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The only factory that turns on resize mode and supplies the output url, task id and type
     * used by error reporting and the retry; url is what gets played, while outUrl is only
     * reported.
     */
    public static VideoFragment newInstanceForResize(String url, String outUrl, String taskId, String taskType, int count, boolean isResize) {
        VideoFragment fragment = new VideoFragment();
        Bundle args = new Bundle();
        args.putString(URL_KEY, url);
        args.putString(OUT_URL_KEY, outUrl);
        args.putString(TASK_ID_KEY, taskId);
        args.putString(TASK_TYPE_KEY, taskType);
        args.putInt(RESIZE_COUNT_KEY, count);
        args.putBoolean(RESIZE_KEY, isResize);
        fragment.setArguments(args);
        return fragment;
    }

    public String getUrl() {
        return url;
    }

    /**
     * binding is created in onCreateView, so calling this before then throws a
     * NullPointerException.
     */
    public CustomVideoView getVideoView() {
        return binding.fragmentVideoView;
    }

    public void playUri(Uri uri) {
        // isStarted limits this to one start per created view; later calls are ignored.
        if (!isStarted) {
            DataSource dataSource = new DataSource();
            dataSource.setUri(uri);
            startPlayback(dataSource);
        }
    }

    /**
     * Same one-start rule as playUri; the url is wrapped in a DataSource.
     */
    public void playUrl(String url) {
        if (!isStarted) {
            startPlayback(new DataSource(url));
        }
    }

    /**
     * Sets the source, starts the player and marks the view as started, so later playUrl or
     * playUri calls are ignored until a new view is created.
     */
    private void startPlayback(DataSource dataSource) {
        binding.fragmentVideoView.setDataSource(dataSource);
        binding.fragmentVideoView.start();
        isStarted = true;

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // host stays null when the activity does not implement FruitsActivityListener, which disables the
        // resize retry.
        if (context instanceof FruitsActivityListener) this.host = (FruitsActivityListener) context;
    }

    /**
     * Publishes the orientation to the receiver group under the key isLandscape for its receivers;
     * this relies on receiverGroup having already been set in initPlayer.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLandscape = true;
        } else {
            isLandscape = false;
        }
        receiverGroup.getGroupValue().putBoolean("isLandscape", isLandscape);
    }


    /**
     * Copies the arguments into fields once per fragment instance; without arguments, url keeps
     * its default and every other field keeps its Java default.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            url = getArguments().getString(URL_KEY);
            uri = getArguments().getParcelable(URI_KEY);
            outUrl = getArguments().getString(OUT_URL_KEY);
            taskId = getArguments().getString(TASK_ID_KEY);
            taskType = getArguments().getString(TASK_TYPE_KEY);
            resizeCount = getArguments().getInt(RESIZE_COUNT_KEY);
            isBackgroundBlack = getArguments().getBoolean(BG_BLACK_KEY);
            isResize = getArguments().getBoolean(RESIZE_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentVideoBinding.inflate(inflater, container, false);
        initPlayer();
        // Reset after initPlayer so the next onResume starts the source again on the new view.
        isStarted = false;
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Guarded because onDestroy can run without onCreateView ever having created the binding.
        if (binding != null && binding.fragmentVideoView != null)
            binding.fragmentVideoView.stopPlayback();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // A finished video is left as it is; one in a playback state is paused, and any other is
        // stopped.
        if (binding.fragmentVideoView.getState() == IPlayer.STATE_PLAYBACK_COMPLETE) {
            return;
        }
        if (binding.fragmentVideoView.isInPlaybackState()) {
            binding.fragmentVideoView.pause();
        } else {
            binding.fragmentVideoView.stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A finished video is not restarted here; otherwise a video in a playback state resumes
        // unless the user paused it, and any other replays from position 0.
        if (binding.fragmentVideoView.getState() == IPlayer.STATE_PLAYBACK_COMPLETE) {
            return;
        }
        if (binding.fragmentVideoView.isInPlaybackState()) {
            if (!playCompleted) {
                binding.fragmentVideoView.resume();
            }
        } else {
            binding.fragmentVideoView.rePlay(0);
        }

        if (adController != null) adController.startPlay();

        // url takes precedence over uri; because of isStarted, only the first resume after the view
        // is created starts the source, and later resumes rely on the branch above.
        if (!TextUtils.isEmpty(url)) {
            playUrl(url);
        } else if (uri != null) {
            playUri(uri);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (adController != null) adController.stopPlay();
    }
}
