/*
 * Sends user feedback to the server. With no photos, it submits at once. With photos, it first
 * fetches the upload config, uploads each photo, and collects the returned URLs; once every
 * counted upload has succeeded, it sends the phone number, content, star rating from
 * StarDialogManager, the feedback type and the URLs. A loading indicator is shown at the start and
 * hidden when the final request ends or a step fails. fileCount is shared by all upload callbacks
 * of one submit.
 */
package com.melritec.nwdn.pages.home.me.feedback;

import com.melritec.nwdn.R;
import com.melritec.nwdn.dialog.star.StarDialogManager;
import com.melritec.nwdn.network.AppNetworkManager;
import com.melritec.nwdn.pages.entry.net.EmptyDataResult;
import com.melritec.nwdn.util.upload.OssConfigResult;
import com.melritec.nwdn.util.upload.UploadUtils;
import com.melritec.nwdn.widget.photoalbum.album.entity.MediaData;
import com.jalritra.library.network.ResponseCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import retrofit2.Call;

public class FeedbackPresenter extends FeedbackContract.Presenter {
    /**
     * Feedback type values passed in through the constructor and sent as mType with the
     * submission.
     */
    public static final String TYPE_PAY = "pay";
    public static final String TYPE_APP = "";

    private String mType;
    /**
     * Number of uploads started but not yet succeeded; reset to 0 at the start of every submit.
     */
    private AtomicInteger fileCount = new AtomicInteger(0);

    public FeedbackPresenter(FeedbackContract.View view, String type) {
        super(view);
        mType = type;
    }

    @Override
    public void submit(String phoneNumber,String content, List<MediaData> selectPhotos) {
        mView.showLoading(mView.getBaseActivity().getString(R.string.nwdn_loadding));
        fileCount.set(0);
        List<String> imgs = new ArrayList<>();
        // An empty selection skips the config fetch and uploads entirely; a null list would throw
        // here.
        if(selectPhotos.isEmpty()){
            submitString(phoneNumber,content,imgs);
            return;
        }
        AppNetworkManager.getInstance(mView.getAsyncTag()).getOssConfig(null, false, new ResponseCallback<OssConfigResult>() {
            @Override
            public void onSuccess(int code, String message, OssConfigResult result) {
                for(MediaData mediaData:selectPhotos){
                    if(mediaData == null){
                        continue;
                    }
                    File file = new File(mediaData.path);
                    fileCount.addAndGet(1);
                    UploadUtils.uploadFile(mView.getAsyncTag(), result, file, new ResponseCallback<String>() {
                        @Override
                        public void onSuccess(int code, String message, String url) {
                            // Only a success decrements the count; after a failed upload it stays
                            // above zero, so no onTerminal in that round submits.
                            fileCount.decrementAndGet();
                            imgs.add(url);
                        }

                        @Override
                        public void onFailed(int code, String message) {
                            super.onFailed(code, message);
                            mView.hideLoading();
                            mView.toast(message);
                        }

                        @Override
                        public void onTerminal(Call call) {
                            super.onTerminal(call);
                            // For example, with two photos that both succeed, the counter goes 1,
                            // 2, then 1, 0, and the callback that sees 0 submits with both URLs.
                            if(fileCount.get() == 0){
                                submitString(phoneNumber,content,imgs);
                            }
                        }
                    });
                }

            }

            @Override
            public void onFailed(int code, String message) {
                super.onFailed(code, message);
                mView.hideLoading();
            }
        });
    }

    private void submitString(String phoneNumber,String content, List<String> imgs) {
        // The star count from StarDialogManager is sent alongside the text, type and image URLs.
        AppNetworkManager.getInstance(mView.getAsyncTag()).addUserOption(phoneNumber,content, StarDialogManager.getInstance().getStartNum(),mType,imgs,new ResponseCallback<EmptyDataResult>(){
            @Override
            public void onTerminal(Call call) {
                // Runs after both success and failure, so loading is always hidden once this
                // request ends.
                mView.hideLoading();
            }

            @Override
            public void onSuccess(int code, String message, EmptyDataResult result) {
                mView.onSubmitSuccess();
            }

            @Override
            public void onFailed(int code, String message) {
                super.onFailed(code, message);
                mView.toast(message);
            }
        });
    }
}
