/*
 * Lists the user's uploaded faces in a four-column grid, with an extra empty item at position 0
 * for the add button, and handles add, select and delete. Adding runs as a chain: a one-time
 * notice dialog, the photo album, UCrop on the chosen picture, an OSS config request, the file
 * upload, and finally submitPhoto on the activity-scoped FaceUploadViewModel. The view model
 * reports back through one action LiveData. A faceUpload action triggers a history reload, facePre
 * replaces the list, and faceDel informs the parent and then reloads. The awaitingUploadResult
 * flag links an upload to the next history response, so that response's first item becomes the
 * selected face.
 */
package com.melritec.nwdn.pages.ai;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melritec.nwdn.R;
import com.melritec.nwdn.databinding.FragmentFaceUploadBinding;
import com.melritec.nwdn.dialog.CommonDialog2;
import com.melritec.nwdn.dialog.DialogBuilder;
import com.melritec.nwdn.dialog.ssl.SslErrorDialog;
import com.melritec.nwdn.network.AppNetworkManager;
import com.melritec.nwdn.pages.ai.model.FaceTemplateResponse;
import com.melritec.nwdn.pages.ai.model.FaceUploadHistoryResponse;
import com.melritec.nwdn.pages.ai.model.FaceUploadViewModel;
import com.melritec.nwdn.cache.SPUtils;
import com.melritec.nwdn.util.upload.OssConfigResult;
import com.melritec.nwdn.util.upload.UploadUtils;
import com.melritec.nwdn.widget.photoalbum.PhotoUtils;
import com.melritec.nwdn.widget.photoalbum.album.entity.MediaData;
import com.melritec.nwdn.widget.photoalbum.listener.PhotoSelectListener;
import com.vellalio.base.utils.StringUtils;
import com.jalritra.library.BaseFragment;
import com.jalritra.library.network.ResponseCallback;
import com.jalritra.library.util.FileUtils;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;

public class FaceUploadFragment extends BaseFragment implements OnFaceUploadListener {

    private FaceUploadItemAdapter adapter;
    private FaceUploadViewModel viewModel;
    private int sourceType;
    /**
     * Preference key; once it is stored as true, the notice dialog is skipped and the add button
     * opens the album directly.
     */
    public static final String SHOW_UPLOAD_CONFIRM = "show_upload_confirm";
    private MediaData selectedMedia;
    private FragmentFaceUploadBinding binding;
    /**
     * Holds whichever dialog was created last, notice or delete; the button handlers dismiss it
     * through this field.
     */
    private CommonDialog2 dialog;
    /**
     * Set after a faceUpload action and cleared by the first facePre response that follows it.
     */
    private boolean awaitingUploadResult;

    public static FaceUploadFragment newInstance(int type) {
        FaceUploadFragment fragment = new FaceUploadFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("fruit_from" , type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            sourceType = getArguments().getInt("fruit_from", 0);
        }
        // Activity-scoped, so this history and loading state are shared by every fragment that
        // asks the same activity for FaceUploadViewModel.
        viewModel = new ViewModelProvider(requireActivity()).get(FaceUploadViewModel.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentFaceUploadBinding.inflate(inflater, container, false);
        RecyclerView recyclerView = binding.rvUploadList;
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int itemPosition = parent.getChildAdapterPosition(view);
                outRect.top=0;
                outRect.bottom=0;
            }
        });
        adapter = new FaceUploadItemAdapter(getImageLoader(), R.layout.face_change_upload_grid_item, getHostActivity());
        adapter.setOnMyUploadClickListener(this);
        if (getParentFragment() instanceof ViewpagerFaceChangeListener) {
            adapter.setFaceChangeListener((ViewpagerFaceChangeListener) getParentFragment());
         }
         recyclerView.setAdapter(adapter);
        observeViewModel();

        // The history result is handled in observeViewModel as a facePre action.
        viewModel.getUploadFaceHistory(getAsyncTag() , 1);

        return binding.getRoot();
    }

    public void refreshList(){

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(FaceTemplateResponse.FaceItem faceItem) {
        // TYPE_UPLOAD lets the parent tell which tab the face came from, so it refreshes the
        // preset list.
        if (getParentFragment() instanceof ViewpagerFaceChangeListener) {
            ((ViewpagerFaceChangeListener) getParentFragment()).onFaceSelected(faceItem,TabFaceChangeFragment.TYPE_UPLOAD);
        }

    }

    @Override
    public void onDelItemClick(FaceTemplateResponse.FaceItem faceItem) {
        // Deletion is requested only after the user confirms in the dialog.
        showDeleteDialog(faceItem);
    }

    private void observeViewModel() {
        viewModel.videoEnhance().observe(getViewLifecycleOwner(), new Observer<FaceUploadViewModel.VideoEnhanceAction>() {
            @Override
            public void onChanged(FaceUploadViewModel.VideoEnhanceAction action) {
                switch (action.type) {
                    case faceDel:
                        // Without an entry, neither the parent is told nor the list reloaded.
                        if (action.entry == null) {
                            return ;
                        }
                        // The parent is told first so it can clear its selection if this was the
                        // selected face. The history is then fetched again to show the list
                        // without it.
                        if (getParentFragment() instanceof ViewpagerFaceChangeListener && action.entry instanceof FaceTemplateResponse.FaceItem) {
                            ((ViewpagerFaceChangeListener) getParentFragment()).onFaceDelete((FaceTemplateResponse.FaceItem) action.entry, TabFaceChangeFragment.TYPE_UPLOAD);
                        }
                        viewModel.getUploadFaceHistory(getAsyncTag() , 1);
                        break;
                    case facePre:
                        // Hides the indicator that uploadImage showed, even when the response
                        // carries no list.
                        hideLoading();
                        if(action.entry == null ){
                            return;
                        }
                        FaceUploadHistoryResponse response = (FaceUploadHistoryResponse) action.entry;
                        if (response.faceItemList == null) {
                            return;
                        }
                        // The flag is cleared before selecting, so only the first response after
                        // an upload picks a face; later reloads, such as after a delete, keep the
                        // selection. The first history item is taken as the new upload, and an
                        // empty list selects nothing.
                        if (awaitingUploadResult) {
                            awaitingUploadResult = false;
                            if (!response.faceItemList.isEmpty()) {
                                FaceTemplateResponse.FaceItem newItem = response.faceItemList.get(0);
                                if (getParentFragment() instanceof ViewpagerFaceChangeListener) {
                                    ((ViewpagerFaceChangeListener) getParentFragment()).onFaceSelected(newItem,TabFaceChangeFragment.TYPE_UPLOAD);
                                }
                            }
                        }
                        // Added after setList so it lands ahead of the history; 5 history faces
                        // give 6 cells.
                        FaceTemplateResponse.FaceItem item = new FaceTemplateResponse.FaceItem();
                        adapter.setList(response.faceItemList);
                        //在第一个位置添加新item,放置上传按钮
                        adapter.addData(0, item);
                        break;
                    case faceUpload:
                        // The flag set next marks the coming facePre response as the result of
                        // this upload.
                        viewModel.getUploadFaceHistory(getAsyncTag() , 1);
                        awaitingUploadResult = true;
                        break;
                    default:
                        break;
                }
            }
        });

        // The view model's loading flag drives the same indicator that uploadImage uses.
        viewModel.loadingLive().observe(getViewLifecycleOwner(), aBoolean -> {
            if (aBoolean) {
                showLoading("");
            } else {
                hideLoading();
            }
        });
    }

    @Override
    public void onAddClick() {
        // The flag is stored as soon as the notice is shown, so it appears once. The dialog cannot
        // be cancelled, and its button opens the album.
        if (!SPUtils.getInstance().decodeBoolean(SHOW_UPLOAD_CONFIRM)) {
            showNoticeDialog(getHostActivity());
            SPUtils.getInstance().encode(SHOW_UPLOAD_CONFIRM, Boolean.TRUE);
        } else {
            openAlbum();
        }
    }

    private void openAlbum() {

        // Only the first returned photo is cropped; a null or empty selection does nothing.
        PhotoUtils.createAlbum(getActivity(), false, 1, "", false)
                .start(new PhotoSelectListener() {
                    @Override
                    public void onCancel() {
                    }

                    public void onFail() {
                    }

                    @Override
                    public void onPhotosSelected(ArrayList<MediaData> photoList, boolean isOriginal) {
                        if (photoList != null && !photoList.isEmpty()) {
                            selectedMedia = photoList.get(0);
                            startCrop(photoList.get(0));
                        }


                    }
                });
    }


    private void showNoticeDialog(Activity activity) {
        dialog = new DialogBuilder()
                .setHeaderDrawableRes(R.drawable.pic_notice_changefacepop)
                .setContentRes(R.string.change_face_select_photo_type_tip)
                .setCancelable(false)
                .setButton1(getString(R.string.nwdn_tip_action_got_it), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openAlbum();
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                })
                .createConfirmDialog(getActivity());
        dialog.show();
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful UCrop result starts an upload, using the path decoded from the output
        // Uri.
        if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            Uri resultUri = UCrop.getOutput(data);
            String path = Uri.decode(resultUri.getPath());
            uploadImage(path);
        } else if (resultCode == UCrop.RESULT_ERROR) {
            Throwable cropError = UCrop.getError(data);
            if (cropError != null && StringUtils.notEmpty(cropError.getMessage())) {
                showToast(cropError.getMessage());
            }
        }
    }
    private void startCrop(MediaData mediaData) {
        // The crop target is a file in the external cache named after the picked media. Any
        // existing file with that name is deleted first, so an old crop is not reused.
        File folder = new File(getHostActivity().getExternalCacheDir(), "Crop_" + mediaData.name);
        String tmpPath = folder.getAbsolutePath();
        if (folder.exists())
            FileUtils.deleteFile(tmpPath);
        UCrop.Options options=new UCrop.Options();

        Uri mDestUri = Uri.fromFile(folder);
        UCrop urCrop=UCrop.of(mediaData.uri,mDestUri);
        options.setAllowedGestures(3, 0, 3);

        urCrop.withOptions(options);
        // Starting with this fragment routes the crop result back to onActivityResult here.
        urCrop.start(getHostActivity() , this);
    }

    /**
     * Fetches the OSS config, uploads the file with it, then passes the returned string to
     * submitPhoto. The loading indicator stays up across both steps. Either failure hides it here,
     * and on success it is left for the view model flow to hide.
     */
    private void uploadImage(String bitmap) {
        showLoading(getString(R.string.nwdn_loadding));
        File file = new File(bitmap);
        AppNetworkManager.getInstance(getAsyncTag()).getOssConfig(null,
                false,
                new ResponseCallback<OssConfigResult>() {
                    @Override
                    public void onSuccess(int code, String message, @NonNull OssConfigResult data) {
                        UploadUtils.uploadFile(getAsyncTag(), data, file, new ResponseCallback<String>() {
                            @Override
                            public void onFailed(int errorCode, String error) {
                                super.onFailed(errorCode, error);
                                hideLoading();
                                // Errors containing "SSL" get a dedicated dialog; any other upload
                                // error is shown as a toast.
                                if(StringUtils.notEmpty(error) && error.contains("SSL")){
                                    new SslErrorDialog(getActivity()).showError(error, false);
                                }
                                else{
                                    showToast(error);
                                }

                            }

                            @Override
                            public void onSuccess(int code, String message, @NonNull String data) {
                                viewModel.submitPhoto(getAsyncTag() ,data);
                            }
                        });
                    }

                    @Override
                    public void onFailed(int errorCode, String error) {
                        // A config failure only hides the indicator and shows no message.
                        super.onFailed(errorCode, error);
                        hideLoading();
                    }
                }
        );
    }

    private void showDeleteDialog(FaceTemplateResponse.FaceItem faceItem) {
        dialog = new DialogBuilder()
                .setContent(getString(R.string.change_face_delete_tip))
                .setButton1(getString(R.string.dialog_sure_button_text), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The list and the parent are updated from the faceDel action, not here.
                        viewModel.taskDel(getAsyncTag(), faceItem);
                        dialog.dismiss();
                    }
                })
                .setButton2(getString(R.string.about_action_cancel), v -> dismissDialog(v))
                .createConfirmDialog(getActivity());
        dialog.show();
    }

    private void dismissDialog(View v) {
        dialog.dismiss();
    }
}
