/*
 * Stand-in for the Douyin open SDK's image media (a closed share service): local image paths.
 */
package com.bytedance.sdk.open.aweme.base;

import java.util.ArrayList;

public class ImageObject implements IMediaObject {
    public ArrayList<String> mImagePaths;
}
