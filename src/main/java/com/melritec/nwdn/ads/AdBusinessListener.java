/*
 * Base class a caller extends to hear about one kind of ad from AdsUtil. Every hook is empty
 * except loadFailed, which logs the code and message. AdsUtil calls loaded, loadFailed and
 * adInited on it, and relays show, reward and close to the StatusListener held here.
 */
package com.melritec.nwdn.ads;

import com.vellalio.base.utils.LogUtils;

public abstract class AdBusinessListener {
    private static final String TAG = "AdBusinessListener";
    /**
     * Read by AdsUtil at each callback, so replacing it takes effect for an ad that is already
     * showing.
     */
    private StatusListener status;

    public StatusListener getStatus() {
        return status;
    }
    public void clearStatus() {
        // With status null, AdsUtil skips the show, reward and close relays for this listener.
        status =null;
    }

    public void setStatus(StatusListener status) {
        this.status = status;
    }
    public void loaded(){

    }
    public void show(){

    }
    public void reward(){

    }
    public void close(){
    }
    public void loadFailed(int code,String message){
        LogUtils.e(TAG,"ad load failed: " +code+"-"+message);
    }
    public void adInited(){

    }

    public interface StatusListener {
        /**
         * 广告展示
         */
        void show();

        /**
         * 触发广告奖励
         */
        void reward();

        /**
         * 广告关闭
         */
        void close();
    }
}
