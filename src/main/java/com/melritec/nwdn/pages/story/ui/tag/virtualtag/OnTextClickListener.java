/*
 * Click callback carried by tags and passed on to their render data.
 */
package com.melritec.nwdn.pages.story.ui.tag.virtualtag;

public interface OnTextClickListener
{

    void onTextClick();

}
