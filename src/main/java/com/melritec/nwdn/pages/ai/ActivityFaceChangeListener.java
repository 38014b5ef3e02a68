/*
 * Callback for choosing a face template or deleting an uploaded face, with its list position.
 */
package com.melritec.nwdn.pages.ai;

import com.melritec.nwdn.pages.ai.model.FaceTemplateResponse;

public interface ActivityFaceChangeListener {
    void onFaceSelected(FaceTemplateResponse.FaceItem item, int position);

    void onUploadDelete(FaceTemplateResponse.FaceItem item, int position);
}
