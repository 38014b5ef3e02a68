/*
 * Wraps a playerbase video view that follows a lifecycle owner's callbacks: pause or resume keeps
 * or restores the position, and destroy stops playback. play() first wires the per-activity
 * receiver group and event handler. It then resolves the id into a proxy URL through the app's
 * image loader and starts playing. The lifecycle callbacks only take effect once the view is
 * registered as an observer on a LifecycleOwner.
 */
package com.melritec.nwdn.pages.task.guide;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.melritec.nwdn.AppApplication;
import com.vellalio.base.utils.StringUtils;
import com.vellalio.videos.ReceiverGroupManager;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.assist.OnVideoViewEventHandler;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.kk.taurus.playerbase.render.AspectRatio;
import com.kk.taurus.playerbase.widget.BaseVideoView;

public class GuideVideoView extends BaseVideoView implements DefaultLifecycleObserver {
    private static final String TAG = "PageObserver";
    /**
     * This is replaced on every play call, because initVideo fetches the activity's group again
     * each time.
     */
    private ReceiverGroup receiverGroup;

    public GuideVideoView(Context context) {
        this(context, null);
    }

    public GuideVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Assist events go to OnVideoViewEventHandler's default handling.
     */
    private OnVideoViewEventHandler onVideoViewEventHandler = new OnVideoViewEventHandler(){
        @Override
        public void onAssistHandle(BaseVideoView assist, int eventCode, Bundle bundle) {
            super.onAssistHandle(assist, eventCode, bundle);
        }

        @Override
        public void requestRetry(BaseVideoView bindAssist, Bundle bundle) {

        }
    };

    private void initVideo(Activity act) {
        setAspectRatio(AspectRatio.AspectRatio_MATCH_PARENT);
        // The group comes from ReceiverGroupManager keyed by the given activity, so the controls
        // and covers follow that activity.
        receiverGroup = ReceiverGroupManager.get().getReceiverGroup(act);
        setReceiverGroup(receiverGroup);
        setEventHandler(onVideoViewEventHandler);
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        Log.d(TAG, "onCreate()");
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        Log.d(TAG, "onDestroy() ");
        // This stops the player when the owner is destroyed, so playback cannot outlive the screen
        // that observes it.
        stopPlayback();
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        Log.d(TAG, "onPause()");
        // When getState() returns 6, both pause and resume leave the player untouched.
        if(getState() == 6){
            return;
        }
        // A player that is already playing or prepared keeps its position through pause(). Any
        // other state is stopped instead.
        if(isInPlaybackState()){
            pause();
        }else {
            stop();
        }
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        Log.d(TAG, "onResume()");
        if(getState() == 6){
            return;
        }
        // This is the mirror of onPause: a paused player resumes where it was, and a stopped one
        // restarts from position 0.
        if(isInPlaybackState()){
            resume();
        }else {
            rePlay(0);
        }
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        Log.d(TAG, "onStart()");
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        Log.d(TAG, "onStop()");
    }

    public void play(Activity activity, String videoId) {
        initVideo(activity);
        // Setup in initVideo runs even for an empty id. In that case the view is configured but no
        // source is set and nothing starts.
        if (!StringUtils.isEmpty(videoId)) {
            String playUrl = AppApplication.getImageLoader(activity).getProxyUrl(videoId);
            setDataSource(new DataSource(playUrl));
            start();
        }
    }

}
