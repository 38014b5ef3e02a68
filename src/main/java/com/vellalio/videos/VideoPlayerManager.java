package com.vellalio.videos;

import android.content.Context;
import android.view.ViewGroup;

import com.kk.taurus.playerbase.assist.OnAssistPlayEventHandler;
import com.kk.taurus.playerbase.assist.RelationAssist;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.player.IPlayer;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;

/**
 * The one player shared by the story lists and pages: it is bound to the screen that shows it and
 * moved into the container of the item being played, so only one video plays at a time.
 */
public class VideoPlayerManager {
    /** Receiver groups of initPlayer: without controls, with controls, with controls and gestures. */
    public static final int TYPE_LITTLE = 1;
    public static final int TYPE_LITE = 2;
    public static final int TYPE_FULL = 3;

    private static VideoPlayerManager sInstance;

    private Context context;
    private RelationAssist assist;
    private int type;
    private int page = -1;

    private VideoPlayerManager() {
    }

    public static VideoPlayerManager getInstance() {
        if (sInstance == null) {
            synchronized (VideoPlayerManager.class) {
                if (sInstance == null) {
                    sInstance = new VideoPlayerManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Binds the player to the screen (an activity context) it is shown in. Another screen gets a
     * new player; the old one is released.
     */
    public void bind(Context context) {
        if (this.context == context) {
            return;
        }
        destroy();
        this.context = context;
    }

    /**
     * Binds the screen and gives the player the covers of type (TYPE_LITTLE, TYPE_LITE or
     * TYPE_FULL).
     */
    public void initPlayer(Context context, int type) {
        bind(context);
        if (assist == null) {
            assist = new RelationAssist(context);
            assist.setEventAssistHandler(new OnAssistPlayEventHandler());
            this.type = 0;
        }
        if (this.type != type) {
            this.type = type;
            assist.setReceiverGroup(createReceiverGroup(context, type));
        }
    }

    private ReceiverGroup createReceiverGroup(Context context, int type) {
        if (type == TYPE_LITTLE) {
            return ReceiverGroupManager.get().getLittleReceiverGroup(context);
        } else if (type == TYPE_LITE) {
            return ReceiverGroupManager.get().getLiteReceiverGroup(context);
        }
        return ReceiverGroupManager.get().getReceiverGroup(context);
    }

    /**
     * Moves the player into container; whatever played elsewhere stops there.
     */
    public void attachContainer(ViewGroup container) {
        if (assist != null) {
            assist.attachContainer(container);
        }
    }

    public void play(DataSource dataSource) {
        if (assist != null) {
            assist.setDataSource(dataSource);
            assist.play();
        }
    }

    /**
     * Sets a value the covers read, e.g. "controller_top_enable".
     */
    public void setConfig(String key, Object value) {
        if (assist != null && assist.getReceiverGroup() != null) {
            assist.getReceiverGroup().getGroupValue().putObject(key, value);
        }
    }

    /**
     * The page now shown in a pager of lists: the player leaves the item of the page before.
     */
    public void selectPage(int page) {
        if (this.page != page && assist != null) {
            assist.stop();
            assist.detachContainer();
        }
        this.page = page;
    }

    public int getState() {
        return assist != null ? assist.getState() : IPlayer.STATE_IDLE;
    }

    public boolean isInPlaybackState() {
        return assist != null && assist.isInPlaybackState();
    }

    public void pause() {
        if (assist != null) {
            assist.pause();
        }
    }

    public void resume() {
        if (assist != null) {
            assist.resume();
        }
    }

    public void stop() {
        if (assist != null) {
            assist.stop();
        }
    }

    public void destroy() {
        if (assist != null) {
            assist.destroy();
            assist = null;
        }
        type = 0;
        context = null;
    }
}
