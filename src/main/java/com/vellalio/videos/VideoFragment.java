/*
 * Fragment that plays one video and can show a bottom ad carousel. The source comes from the
 * arguments as either a URL string or a Uri. onCreateView wires the video view with the full cover
 * set and an event handler, then sets up the ads. Playback begins from onResume through playUrl.
 * The hasStart flag means only the first call sets a data source; after that, lifecycle pause and
 * resume handle the player. Cover events track user pauses and request orientation changes.
 * onConfigurationChanged keeps isLandscape up to date and copies it into the cover group.
 */
package com.vellalio.videos;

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

import com.vellalio.base.manager.AppManager;
import com.vellalio.base.utils.DensityUtils;
import com.vellalio.videos.databinding.FragmentVideoBinding;
import com.kk.taurus.playerbase.assist.InterEvent;
import com.kk.taurus.playerbase.assist.OnVideoViewEventHandler;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.player.IPlayer;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.kk.taurus.playerbase.render.AspectRatio;
import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.jalritra.library.BaseActivity;
import com.jalritra.library.ad.BottomAdBean;
import com.jalritra.library.ad.BottomAdHolder;
import com.jalritra.library.util.ZoomUtils;

import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link VideoFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class VideoFragment extends Fragment {

    private static final String ARG_PARAM_URL = "video_url";
    private static final String ARG_PARAM_URL_With_URI = "video_url_uri";
    private static final String ARG_PARAM_BOTTOM_AD = "bottom_ad";
    /**
     * Replaced in onCreate whenever arguments exist; with the Uri factory the URL key is absent,
     * so getString returns null and onResume falls back to mVideoUri.
     */
    private String videoUrl = "https://mov.bn.netease.com/open-movie/nos/mp4/2017/05/31/SCKR8V6E9_hd.mp4";
    private Uri mVideoUri;
    /**
     * Set only by start, so playUrl sets a data source at most once per fragment instance.
     */
    private boolean hasStart = false;
    private BottomAdHolder mBottomAdHolder;
    private List<? extends BottomAdBean> mBottomAdList;
    /**
     * Updated only by onConfigurationChanged; the event handler reads it to choose between
     * rotating and finishing.
     */
    public boolean isLandscape;
    private ReceiverGroup mReceiverGroup;
    private FragmentVideoBinding binding;
    /**
     * Set by the cover's pause request and cleared by its resume request; onResume skips resume()
     * while it is true, so a video the user paused stays paused after returning.
     */
    private boolean userPause;

    public VideoFragment(List<? extends BottomAdBean> list) {
        this.mBottomAdList = list;
    }

    /**
     * Leaves mBottomAdList null, which initBottomAd treats as no ads and hides the ad area.
     */
    public VideoFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param url Parameter 1.
     * @return A new instance of fragment VideoFragment.
     */
    public static VideoFragment newInstance(String url, List<? extends BottomAdBean> list) {
        VideoFragment fragment = new VideoFragment(list);
        Bundle args = new Bundle();
        args.putString(ARG_PARAM_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    public static VideoFragment newInstance(Uri uri, List<? extends BottomAdBean> list) {
        VideoFragment fragment = new VideoFragment(list);
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARAM_URL_With_URI, uri);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both keys are read, but each factory sets only one of them; the other comes back null.
        if (getArguments() != null) {
            videoUrl = getArguments().getString(ARG_PARAM_URL);
            mVideoUri = getArguments().getParcelable(ARG_PARAM_URL_With_URI);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentVideoBinding.inflate(inflater, container, false);
        // Runs after inflation because both setup methods work on the binding's views.
        initVideo();
        initBottomAd();
        return binding.getRoot();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mBottomAdHolder != null) {
            mBottomAdHolder.stopPlay();
        }
    }

    private void initBottomAd() {
        // With no ads, mBottomAdHolder stays null, so the null checks in onStop and onResume skip
        // it.
        if (mBottomAdList == null || mBottomAdList.isEmpty()) {
            binding.cvpBottomAd.setVisibility(View.GONE);
            return;
        }
        mBottomAdHolder = new BottomAdHolder((BaseActivity) getActivity());
        binding.cvpBottomAd.setVisibility(View.VISIBLE);
        // The carousel height is scaled from the screen width using the fixed 375f / 70f ratio.
        ZoomUtils.zoomHeightProportional(binding.cvpBottomAd, DensityUtils.getScreenWidth(), 375f / 70f);
        mBottomAdHolder.bindViewPager(binding.cvpBottomAd, mBottomAdList, bean -> {
            // A clicked ad opens through openBasePage only if the host is a BaseActivity.
            if (getActivity() instanceof BaseActivity) {
                ((BaseActivity) getActivity()).openBasePage(bean);
            }
        });
    }

    public void playUrl(String url) {
        if (!hasStart) {
            DataSource dataSource = new DataSource(url);
            start(dataSource);

        }
    }

    /**
     * Shared by both playUrl overloads, so either source type marks the fragment as started.
     */
    private void start(DataSource dataSource) {
        binding.fragmentVideoView.setDataSource(dataSource);
        binding.fragmentVideoView.start();
        hasStart = true;
    }

    public void playUrl(Uri uri) {
        if (!hasStart) {
            DataSource dataSource = new DataSource();
            dataSource.setUri(uri);
            start(dataSource);

        }

    }

    public String getVideoUrl() {
        return videoUrl;
    }

    private void initVideo() {
        binding.fragmentVideoView.setAspectRatio(AspectRatio.AspectRatio_FIT_PARENT);
        // Uses the full set, including the gesture cover.
        mReceiverGroup = ReceiverGroupManager.get().getReceiverGroup(getActivity());
        binding.fragmentVideoView.setReceiverGroup(mReceiverGroup);
        binding.fragmentVideoView.setEventHandler(onVideoViewEventHandler);
    }

    @Override
    public void onPause() {
        super.onPause();
        // A finished video is left alone, so pausing does not turn the completed state into a
        // stopped one.
        if (binding.fragmentVideoView.getState() == IPlayer.STATE_PLAYBACK_COMPLETE) {
            return;
        }
        // While playing or paused, pause keeps the position; in any other state the player is
        // stopped.
        if (binding.fragmentVideoView.isInPlaybackState()) {
            binding.fragmentVideoView.pause();
        } else {
            binding.fragmentVideoView.stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // After completion this returns early, which also skips restarting the bottom ads and the
        // playUrl call below.
        if (binding.fragmentVideoView.getState() == IPlayer.STATE_PLAYBACK_COMPLETE) {
            return;
        }
        if (binding.fragmentVideoView.isInPlaybackState()) {
            if (!userPause) {
                binding.fragmentVideoView.resume();
            }
        } else {
            // Anything other than a playback state, such as one stopped in onPause, restarts from
            // position 0.
            binding.fragmentVideoView.rePlay(0);
        }

        if (mBottomAdHolder != null)
            mBottomAdHolder.startPlay();

        // A URL takes precedence over a Uri; after the first start, hasStart makes these calls do
        // nothing.
        if (!TextUtils.isEmpty(videoUrl)) {
            playUrl(videoUrl);
        } else if (mVideoUri != null) {
            playUrl(mVideoUri);
        }
    }

    @Override
    public void onDestroy() {
        // binding is null if the view was never created, so the check avoids touching a missing
        // view.
        if (binding != null && binding.fragmentVideoView != null) {
            binding.fragmentVideoView.stopPlayback();
        }
        super.onDestroy();
    }

    /**
     * 返回视频控件
     */
    public CustomVideoView getVoidObject() {
        return binding.fragmentVideoView;
    }

    private OnVideoViewEventHandler onVideoViewEventHandler =
            new OnVideoViewEventHandler() {
                @Override
                public void requestRetry(BaseVideoView videoView, Bundle bundle) {
                    // Retries only when this fragment's activity is the current activity according
                    // to AppManager.
                    if (AppManager.getInstance().getCurrentActivity() == getActivity()) { // 仅在位于最上层时重试
                        super.requestRetry(videoView, bundle);
                    }
                }

                @Override
                public void onAssistHandle(BaseVideoView assist, int eventCode, Bundle bundle) {
                    // The base handling runs first, then the codes below add fragment-specific
                    // behavior.
                    super.onAssistHandle(assist, eventCode, bundle);
                    switch (eventCode) {
                        case -100: // 返回
                            // Back in landscape returns to portrait instead of closing the
                            // activity.
                            if (isLandscape) {
                                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            } else {
                                getActivity().finish();
                            }
                            break;
                        case InterEvent.CODE_REQUEST_PAUSE: // 用户暂停
                            userPause = true;
                            break;
                        case InterEvent.CODE_REQUEST_RESUME:
                            userPause = false;
                            break;
                        case -111: // 出错
                            binding.fragmentVideoView.stop();
                            break;
                        case -104: // 切换横竖屏
                            // Requests the opposite of the current isLandscape; the flag itself
                            // changes only when onConfigurationChanged runs.
                            getActivity().setRequestedOrientation(isLandscape ?
                                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT :
                                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            break;
                        default:
                            break;
                    }
                }
            };


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLandscape = true;
        } else {
            isLandscape = false;
        }
        // Stored in the shared group value so the covers in mReceiverGroup can read the current
        // orientation.
        mReceiverGroup.getGroupValue().putBoolean("isLandscape", isLandscape);
    }
}
