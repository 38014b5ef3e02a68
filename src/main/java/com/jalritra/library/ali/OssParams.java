package com.jalritra.library.ali;

import com.jalritra.library.mvp.CDataBean;
import com.melritec.nwdn.util.upload.OssConfigResult;

/**
 * An upload grant of the object storage: the signed form fields of the server's config.
 */
public class OssParams extends CDataBean {
    public final OssConfigResult config;

    public OssParams(OssConfigResult config) {
        this.config = config;
    }
}
