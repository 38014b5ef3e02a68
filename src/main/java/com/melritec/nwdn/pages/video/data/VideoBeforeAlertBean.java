/*
 * Pairs a title string with a list of content strings on a BaseRequestParams subtype.
 */
package com.melritec.nwdn.pages.video.data;

import com.melritec.nwdn.network.BaseRequestParams;

import java.util.ArrayList;

public class VideoBeforeAlertBean extends BaseRequestParams {
    public String title;
    public ArrayList<String> content;
}
