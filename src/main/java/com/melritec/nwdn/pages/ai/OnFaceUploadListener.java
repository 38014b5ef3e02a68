/*
 * Callbacks from the upload grid: a face is picked, the add tile is tapped, or a face's delete
 * button is pressed.
 */
package com.melritec.nwdn.pages.ai;

import com.melritec.nwdn.pages.ai.model.FaceTemplateResponse;

public interface OnFaceUploadListener {
    void onItemClick(FaceTemplateResponse.FaceItem preItem);

    void onAddClick();

    void onDelItemClick(FaceTemplateResponse.FaceItem preItem);
}
