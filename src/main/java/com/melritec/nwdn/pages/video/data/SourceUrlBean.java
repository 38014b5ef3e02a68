/*
 * Carries a width, a height and a list of URL strings on a BaseRequestParams subtype, with no
 * logic of its own.
 */
package com.melritec.nwdn.pages.video.data;

import com.melritec.nwdn.network.BaseRequestParams;

import java.util.ArrayList;

public class SourceUrlBean extends BaseRequestParams {
    public int width;
    public int height;
    public ArrayList<String> urls;
}
