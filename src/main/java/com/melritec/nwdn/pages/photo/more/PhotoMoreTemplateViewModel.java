package com.melritec.nwdn.pages.photo.more;

import androidx.lifecycle.MutableLiveData;

import com.melritec.nwdn.pages.photo.PhotoHomeFragment;
import com.melritec.nwdn.pages.photo.PhotoHomeViewModel;
import com.melritec.nwdn.pages.photo.model.AiPhotoTemplate;

import java.util.List;

/**
 * The AI templates of the ID-photo tab, all of them: a tap starts the tab's action with the
 * template, so the tab's action is loaded along with the first templates.
 */
public class PhotoMoreTemplateViewModel extends PhotoHomeViewModel {
    public final MutableLiveData<List<AiPhotoTemplate>> templates = templateData;

    @Override
    public void loadTemplates(String tag, int row) {
        if (getHomeResult().getValue() == null) {
            loadHome(tag, PhotoHomeFragment.ID_PHOTO);
        }
        super.loadTemplates(tag, row);
    }
}
