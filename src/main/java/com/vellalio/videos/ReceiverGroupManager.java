/*
 * Builds video cover sets at three levels through a lazily created singleton. The little set has
 * loading, complete and error covers; the lite set adds the controller; the full set also adds the
 * gesture cover. Each call creates a new ReceiverGroup with new cover instances for the given
 * context, so two video views never share covers. The one-argument overloads pass a null
 * GroupValue.
 */
package com.vellalio.videos;

import android.content.Context;

import com.vellalio.videos.cover.CompleteCover;
import com.vellalio.videos.cover.ControllerCover;
import com.vellalio.videos.cover.ErrorCover;
import com.vellalio.videos.cover.GestureCover;
import com.vellalio.videos.cover.LoadingCover;
import com.kk.taurus.playerbase.receiver.GroupValue;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;

public class ReceiverGroupManager {
    private ReceiverGroupManager() {
    }

    /**
     * Created on the first get() call; the synchronized block's second null check stops two
     * threads that both saw null from each building an instance.
     */
    private static ReceiverGroupManager i;

    public static ReceiverGroupManager get() {
        if (i == null) {
            synchronized (ReceiverGroupManager.class) {
                if (i == null) {
                    i = new ReceiverGroupManager();
                }
            }
        }
        return i;
    }

    /**
     * 没有调节控件
     */
    public ReceiverGroup getLittleReceiverGroup(Context context) {
        return getLittleReceiverGroup(context, null);
    }

    /**
     * 没有调节控件
     */
    public ReceiverGroup getLittleReceiverGroup(Context context, GroupValue groupValue) {
        // The same string keys are used in all three builders, so code that looks a cover up by
        // key works at any level that includes that cover.
        ReceiverGroup receiverGroup = new ReceiverGroup(groupValue);
        receiverGroup.addReceiver("loading_cover", new LoadingCover(context));
        receiverGroup.addReceiver("complete_cover", new CompleteCover(context));
        receiverGroup.addReceiver("error_cover", new ErrorCover(context));
        return receiverGroup;
    }

    /**
     * 没有手势控件
     */
    public ReceiverGroup getLiteReceiverGroup(Context context) {
        return getLiteReceiverGroup(context, null);
    }

    /**
     * 没有手势控件
     */
    public ReceiverGroup getLiteReceiverGroup(Context context, GroupValue groupValue) {
        // Like the little set, plus the controller cover, but with no gesture cover.
        ReceiverGroup receiverGroup = new ReceiverGroup(groupValue);
        receiverGroup.addReceiver("loading_cover", new LoadingCover(context));
        receiverGroup.addReceiver("controller_cover", new ControllerCover(context));
        receiverGroup.addReceiver("complete_cover", new CompleteCover(context));
        receiverGroup.addReceiver("error_cover", new ErrorCover(context));
        return receiverGroup;
    }

    public ReceiverGroup getReceiverGroup(Context context) {
        return getReceiverGroup(context, null);
    }

    public ReceiverGroup getReceiverGroup(Context context, GroupValue groupValue) {
        // The full set that VideoFragment uses; that fragment later writes an "isLandscape" flag
        // into this group's value.
        ReceiverGroup receiverGroup = new ReceiverGroup(groupValue);
        receiverGroup.addReceiver("loading_cover", new LoadingCover(context));
        receiverGroup.addReceiver("controller_cover", new ControllerCover(context));
        receiverGroup.addReceiver("gesture_cover", new GestureCover(context));
        receiverGroup.addReceiver("complete_cover", new CompleteCover(context));
        receiverGroup.addReceiver("error_cover", new ErrorCover(context));
        return receiverGroup;
    }
}
