/*
 * Shows a single face-change result and turns it into image files for sharing or saving. onCreate
 * reads the serialized task response and its tab list, and onCreateView binds the first item to
 * the banner, so currentItem and the listener getters that read it are filled only once the view
 * exists. Sharing and saving both go through captureToFile, which switches the banner to capture
 * mode and shows the watermark, draws the container onto a white bitmap, writes it to a cache JPEG
 * and then restores the normal view. onSave then copies that cache file into the public pictures
 * directory on a background task and hands the resulting Uri to the host's save callback.
 */
package com.melritec.nwdn.pages.fruit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.melritec.nwdn.databinding.FragmentFaceChangeTaskBinding;
import com.melritec.nwdn.log.StatisticsUtils;
import com.melritec.nwdn.pages.task.TaskJumpUtil;
import com.melritec.nwdn.util.MediaRUtils;
import com.jalritra.library.BaseActivity;
import com.jalritra.library.BaseFragment;
import com.jalritra.library.ad.BottomAdBean;
import com.jalritra.library.ad.BottomAdHolder;
import com.jalritra.library.task.TasksManager;
import com.jalritra.library.util.FileUtils;
import com.jalritra.library.util.ViewUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FaceChangeTaskFragment extends BaseFragment implements FruitTaskListener {
    private FragmentFaceChangeTaskBinding binding;
    private FruitTaskResponse taskResponse;
    /**
     * Starts as an empty list; onCreate replaces it with the response's tab list or, when no
     * response was passed, with the "list" argument.
     */
    private List<? extends FruitTaskItem> tabList = new ArrayList<>();
    private int tabIndex = 0;
    private int index;
    private String title;
    private BottomAdHolder adController;
    /**
     * Set only in initView to the first tab; every getter below returns null or false until then.
     */
    private FruitTaskItem currentItem;
    private boolean live = false;
    private boolean hasEvents = false;
    private List<? extends BottomAdBean> events;
    private String taskId;
    private FruitsActivityListener host;

    private void initView() {
        // Only the first tab is displayed. A null first entry returns before the click listeners
        // are attached, so play-again and share then do nothing.
        if (tabList.size() > 0) {
            currentItem = tabList.get(0);
            if (currentItem == null) {
                return;
            }
            binding.faceChangeBanner.setUrlSource(currentItem.input_url, currentItem.output_url, currentItem.template_url);
        }

        binding.playAgain.setOnClickListener(v -> {
            // Opens the change page through the router with the current title, which stays null
            // unless setLiveTask ran first.
            new com.sankuai.waimai.router.common.DefaultUriRequest(getHostActivity(), "/ai/change/page")
                    .putExtra("title", title)
                    .start();

        });
        binding.share.setOnClickListener(v -> {
            // Each click captures a fresh file; nothing is shared when the write failed or no host
            // is attached.
            File file = captureToFile();
            if(host != null && file != null){
                host.share(file);
            }
        });
    }

    /**
     * Hides the bottom banner when there are no tabs or no events. Otherwise it creates the
     * holder, shows the pager at a fixed aspect ratio and binds the events with a click handler.
     */
    private void showAds() {
        if (tabList == null || tabList.isEmpty()) {
            binding.cvpBottomAd.setVisibility(View.GONE);
            return;
        }
        List<FruitTaskEvent> events = taskResponse.events;
        if (events == null || events.isEmpty()) {
            binding.cvpBottomAd.setVisibility(View.GONE);
        } else {
            hasEvents = true;
            adController = new BottomAdHolder((BaseActivity) getActivity());
            binding.cvpBottomAd.setVisibility(View.VISIBLE);
            this.events = events;
            ViewUtils.setAspectRatio(binding.cvpBottomAd, 5.357143f);
            adController.bindViewPager(binding.cvpBottomAd, events, bean -> onAdClicked(events, bean));
        }
    }

    private void onAdClicked(List<? extends BottomAdBean> events, BottomAdBean bean) {
        StatisticsUtils.clickBanner(bean.id);
        // The router params and alert always come from the first event in the list, whichever
        // banner was tapped; the tapped bean supplies only the id and jump target.
        TaskJumpUtil.jumpBase(getActivity(), bean, ((FruitTaskEvent) events.get(0)).webNativeRouterParams,
                ((FruitTaskEvent) events.get(0)).alert);
    }

    /**
     * onCreate reads the response back under the same "fruit_task" key, so the two keys must stay
     * in step.
     */
    public static FaceChangeTaskFragment newInstance(FruitTaskResponse task) {
        FaceChangeTaskFragment fragment = new FaceChangeTaskFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("fruit_task", task);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // host stays null unless the activity implements FruitsActivityListener. Captured files and album
        // results are then dropped.
        if(context instanceof FruitsActivityListener){
            host = (FruitsActivityListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            taskResponse = (FruitTaskResponse) getArguments().getSerializable("fruit_task");
            if (taskResponse != null) {
                tabList = taskResponse.getTabList();
            } else {
                tabList = (List<FruitTaskItem>) getArguments().getSerializable("list");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentFaceChangeTaskBinding.inflate(inflater, container, false);
        initView();

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // adController exists only after showAds found events; without events, onResume and onStop
        // do nothing.
        if (adController != null) {
            adController.startPlay();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        if (adController != null) {
            adController.stopPlay();
        }
    }

    @Override
    public String getThumbUrl() {
        if(currentItem != null){
            return currentItem.thumb;
        }
        return null;
    }

    @Override
    public void onProgress(String itemUrl, String itemSaveTaskId, int progress) {

    }

    @Override
    public boolean isShowItem() {
        if(currentItem != null){
            return currentItem.showScore;
        }
        return false;
    }

    public String getInputUrlOfTab() {
        return null;
    }

    @Override
    public String getSelectedUrl() {
        if(currentItem != null){
            return currentItem.output_url;
        }
        return null;
    }

    // Renders the preview into a JPEG file in the cache directory
    public File captureToFile(){
        // Capture mode and the visible watermark apply only to the draw below. Both are reverted
        // before returning, including when the write fails.
        binding.faceChangeBanner.setCatpureMode();
        binding.waterMark.setVisibility(View.VISIBLE);
        View view = binding.waterMarkContainer;
        Bitmap bitmap = captureView(view);
        // The name is fixed, so each capture replaces the previous one; the old file is deleted
        // first.
        File file = FileUtils.getDiskCacheDir(getHostActivity(), "face_change_image.jpg");
        String filePath = file.getAbsolutePath();
        if(file.exists()){
            FileUtils.deleteFile(filePath);
        }
        try {
            MediaRUtils.bitmapToFile(filePath, bitmap, 99);
        } catch (IOException e) {
            e.printStackTrace();
            // A failed write returns null, which share skips and onSave reports as false.
            file = null;
        }
        binding.faceChangeBanner.setNormalMode();
        binding.waterMark.setVisibility(View.INVISIBLE);
        return file;
    }

    @Override
    public boolean onSave() {
        // Returns true as soon as the background task is queued, not when the copy finishes. It
        // returns false only when the capture could not be written.
        File file = captureToFile();
        if(file == null){
            return false;
        }
        TasksManager.getInst().runTask(getAsyncTag(),
                new Runnable() {
            @Override
            public void run() {
                try {
                    FileInputStream inputStream = new FileInputStream( file);
                    // The public file is named after title, which is set only through
                    // setLiveTask.
                    File publicFile = MediaStoreHelper.createFile(Environment.DIRECTORY_PICTURES, title);
                    Uri uri = MediaStoreHelper.saveBitmapToPublicDirectory(getHostActivity(), publicFile, publicFile.getName(), "image/*", inputStream);

                    // The Uri reaches the host only on success. An IOException is just printed,
                    // after onSave has already returned true.
                    if(host != null){
                        host.getSaveImageCallback().onSuccess(uri);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        },
        new Runnable() {
            @Override
            public void run() {

            }
        }
        );
        return true;
    }
    public Bitmap captureView(View view) {

        // The bitmap takes the view's current size, so the view must already be laid out; a zero
        // width or height makes createBitmap throw. At 4 bytes per pixel, 1080 × 1440 takes about
        // 6.2 MB.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);

        // Opaque white is filled first, so areas the view leaves transparent come out white in the
        // JPEG, which has no alpha channel.
        canvas.drawColor(0xFFFFFFFF);

        view.draw(canvas);

        return bitmap;
    }

    @Override
    public String getCurrentID() {
        return this.taskId;
    }

    public String getType() {
        if(currentItem != null){
            return currentItem.type;
        }
        return null;
    }

    @Override
    public boolean isFaceResult() {
        return false;
    }

    @Override
    public boolean isOilPaintImageResult() {
        return false;
    }

    @Override
    public boolean isOilPaintResult() {
        return false;
    }

    @Override
    public boolean isBlinkResult() {
        return false;
    }

    @Override
    public boolean isAIChangeResult() {
        // The only result-type flag this fragment reports as true.
        return true;
    }

    /**
     * The title stored here feeds the play-again request and the public file name in onSave.
     */
    @Override
    public void setLiveTask(boolean live, String title) {
        this.live = live;
        this.title = title;
    }

    @Override
    public boolean needWatermark() {
        return false;
    }

    public String getResultUrlOfTab() {
        return null;
    }

    @Override
    public String getTotalUrl() {
        if(currentItem != null){
            return currentItem.output_url;
        }
        return null;
    }

    @Override
    public String getSelectedInputUrl() {
        if(currentItem != null){
            return currentItem.input_url;
        }
        return null;
    }
}
