/*
 * Holds a list of content strings on a BaseRequestParams subtype.
 */
package com.melritec.nwdn.pages.video.data;

import com.melritec.nwdn.network.BaseRequestParams;

import java.util.ArrayList;

public class VideoUploadWaitScrollBean extends BaseRequestParams {
    public ArrayList<String> content;
}
