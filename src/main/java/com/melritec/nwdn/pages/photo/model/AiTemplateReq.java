/*
 * Request parameters carrying a single row value, set once through the constructor.
 */
package com.melritec.nwdn.pages.photo.model;

import com.melritec.nwdn.network.BaseRequestParams;

public class AiTemplateReq extends BaseRequestParams {
    public int row;

    public AiTemplateReq(int row) {
        this.row = row;
    }

}
