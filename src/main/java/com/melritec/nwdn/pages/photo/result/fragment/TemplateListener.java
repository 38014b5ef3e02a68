package com.melritec.nwdn.pages.photo.result.fragment;

import com.melritec.nwdn.pages.photo.model.AiPhotoTemplate;

/**
 * Told of the AI template picked on the template page.
 */
public interface TemplateListener {
    void onTemplateSelected(AiPhotoTemplate template);
}
