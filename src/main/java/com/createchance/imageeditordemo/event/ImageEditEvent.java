package com.createchance.imageeditordemo.event;

/**
 * Posted on the EventBus after a membership purchase; isVip true lets result pages drop their
 * watermark views.
 */
public class ImageEditEvent {
    public boolean isVip;

    public ImageEditEvent(boolean isVip) {
        this.isVip = isVip;
    }
}
