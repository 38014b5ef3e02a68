/*
 * Pairs the OSS upload config for the main file with a second config for the cover image, on a
 * CDataBean subtype.
 */
package com.melritec.nwdn.pages.video.data;

import com.melritec.nwdn.util.upload.OssConfigResult;
import com.jalritra.library.mvp.CDataBean;

public class VideoOssConfigResult extends CDataBean {

    public OssConfigResult oss;
    //封面图
    public OssConfigResult thumb;

}
