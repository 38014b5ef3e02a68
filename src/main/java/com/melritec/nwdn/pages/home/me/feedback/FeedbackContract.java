/*
 * Ties a feedback presenter, which sends a contact number, text and selected media, to a view that
 * hears onSubmitSuccess once the server accepts the submission.
 */
package com.melritec.nwdn.pages.home.me.feedback;

import com.melritec.nwdn.widget.photoalbum.album.entity.MediaData;
import com.jalritra.library.mvp.BasePresenter;
import com.jalritra.library.mvp.IBaseView;

import java.util.List;

public interface FeedbackContract {
    abstract class Presenter extends BasePresenter<View>{
        public Presenter(View view) {
            super(view);
        }
        public abstract void submit(String phoneNumber,String content, List<MediaData> imgs);
    }
    interface View extends IBaseView{
        void onSubmitSuccess();
    }
}
