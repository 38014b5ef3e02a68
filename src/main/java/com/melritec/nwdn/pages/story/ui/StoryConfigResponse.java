/*
 * Carries a title, an image and content lines parsed from server JSON.
 */
package com.melritec.nwdn.pages.story.ui;

import com.jalritra.library.mvp.CDataBean;

import java.util.List;

public class StoryConfigResponse extends CDataBean {

    public String title;
    public String img;
    public List<String> content;
}
