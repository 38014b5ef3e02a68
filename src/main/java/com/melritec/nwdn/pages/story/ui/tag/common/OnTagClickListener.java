/*
 * Callback receiving the clicked tag's text; DataConvertUtil passes each item's content.
 */
package com.melritec.nwdn.pages.story.ui.tag.common;

public interface OnTagClickListener {
    void onTagClick(String tag);
}
