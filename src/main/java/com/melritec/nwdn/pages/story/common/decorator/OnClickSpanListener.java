/*
 * Receives the key of a clicked span; URLContentDecorator passes its original key, not the
 * replacement label.
 */
package com.melritec.nwdn.pages.story.common.decorator;

public interface OnClickSpanListener {
    void onClickSpan(String key);
}
