/*
 * Stand-in for the Douyin open SDK (a closed share service; Douyin is not installed here).
 */
package com.bytedance.sdk.open.aweme.base;

import java.util.ArrayList;

public class VideoObject implements IMediaObject {
    public ArrayList<String> mVideoPaths;
}
