/*
 * Request parameters carrying the photoType whose list is requested, set through the constructor.
 */
package com.melritec.nwdn.pages.photo.more;

import com.melritec.nwdn.network.BaseRequestParams;

public class PhotoMoreListReq extends BaseRequestParams {
    public PhotoMoreListReq(long photoType) {
        this.photoType = photoType;
    }

    public long photoType;
}
