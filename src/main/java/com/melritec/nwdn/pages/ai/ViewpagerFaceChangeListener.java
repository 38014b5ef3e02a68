package com.melritec.nwdn.pages.ai;

import com.melritec.nwdn.pages.ai.model.FaceTemplateResponse;

/**
 * The single source of the selected face, which both adapters read to decide their highlight.
 */
public interface ViewpagerFaceChangeListener {
    FaceTemplateResponse.FaceItem getSelectedItem();
    void onFaceSelected(FaceTemplateResponse.FaceItem item, int index);
    void onFaceDelete(FaceTemplateResponse.FaceItem item, int index);
}
