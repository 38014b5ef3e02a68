/*
 * Decides whether a home action shows a "new" red dot and remembers when it has been seen.
 * needShowRedPoint is true only when newpoint is "1" and SPUtils holds no true flag under the
 * action id; saveShowedRedPoint stores that flag, so later checks for the same id return false.
 * Adapters observe the exposed event to redraw, but nothing in this class posts to it.
 */
package com.melritec.nwdn.pages.home.home;

import androidx.lifecycle.MutableLiveData;

import com.melritec.nwdn.cache.SPUtils;
import com.vellalio.base.MVVM.SingleLiveEvent;

public class ActionRedPointManager {

    //Whether it is necessary to display a red dot according to the newpoint value of the record
    //"1": show; other values: do not show
    private static final String NEED_RED_POINT = "1";

    /**
     * A single-fire event that observers such as MainActionsAdapter watch to redraw when a dot
     * should disappear; callers post to it through getGoneRedPointLV.
     */
    private SingleLiveEvent<String> mGoneRedPoint = new SingleLiveEvent<>();

    private ActionRedPointManager() {

    }

    public static ActionRedPointManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Example: newpoint "1" with no stored flag for the id gives true; a null or "0" newpoint
     * gives false without reading storage.
     */
    public boolean needShowRedPoint(String id, String newpoint) {
        if (NEED_RED_POINT.equals(newpoint)) {
            boolean hasShowed = SPUtils.getInstance().decodeBoolean(id);
            return !hasShowed;
        }
        return false;
    }

    /**
     * Writes only when newpoint is "1", matching the only case in which needShowRedPoint can
     * return true.
     */
    public void saveShowedRedPoint(String id, String newpoint) {
        if (NEED_RED_POINT.equals(newpoint)) {
            SPUtils.getInstance().encode(id, true);
        }
    }

    public MutableLiveData<String> getGoneRedPointLV() {
        return mGoneRedPoint;
    }

    /**
     * The JVM creates INSTANCE when Holder is first used, which happens inside getInstance, and
     * runs that once even across threads.
     */
    private static final class Holder {
        private static final ActionRedPointManager INSTANCE = new ActionRedPointManager();
    }
}
