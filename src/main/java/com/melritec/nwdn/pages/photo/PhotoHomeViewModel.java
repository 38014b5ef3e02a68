package com.melritec.nwdn.pages.photo;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.jalritra.library.network.ResponseCallback;
import com.melritec.nwdn.R;
import com.melritec.nwdn.network.AppNetworkManager;
import com.melritec.nwdn.pages.home.newhome.HomeBannerResp;
import com.melritec.nwdn.pages.home.newhome.MainActionItem;
import com.melritec.nwdn.pages.photo.model.AiPhotoTemplate;
import com.melritec.nwdn.pages.photo.model.PhotoHomeResponse;
import com.melritec.nwdn.pages.task.TaskJumpUtil;
import com.vellalio.base.utils.ImageLoader;

import java.util.List;

/**
 * Loads the ID-photo tab: its banner, its action with the photo sizes, and the AI templates.
 * bindTemplates shows the templates in a grid; a tap starts the tab's action with that template.
 */
public class PhotoHomeViewModel extends ViewModel {
    private static final int TEMPLATE_COLUMNS = 3;

    public final MutableLiveData<HomeBannerResp> bannerData = new MutableLiveData<>();
    public final MutableLiveData<List<AiPhotoTemplate>> templateData = new MutableLiveData<>();
    private final MutableLiveData<Resource> homeResult = new MutableLiveData<>();
    private String homeType;

    /**
     * A home reply: data is the PhotoHomeResponse (null on failure), message the server's text.
     */
    public static class Resource {
        public final Object data;
        public final String message;

        public Resource(Object data, String message) {
            this.data = data;
            this.message = message;
        }
    }

    public LiveData<Resource> getHomeResult() {
        return homeResult;
    }

    /**
     * Requests the banner and the photo sizes of the tab named by homeType (e.g. "idPhoto").
     */
    public void loadHome(String tag, String homeType) {
        this.homeType = homeType;
        AppNetworkManager.getInstance(tag).getHomeBanner(homeType, new ResponseCallback<HomeBannerResp>() {
            @Override
            public void onSuccess(int code, String msg, HomeBannerResp data) {
                if (code == 0 && data != null && data.list != null && !data.list.isEmpty()) {
                    bannerData.postValue(data);
                }
            }
        });
        requestHome(tag);
    }

    /**
     * Requests the photo sizes again (their recent marks change after a task); nothing before
     * loadHome.
     */
    public void refresh(String tag) {
        if (homeType != null) {
            requestHome(tag);
        }
    }

    private void requestHome(String tag) {
        AppNetworkManager.getInstance(tag).getPhotoHome(homeType, new ResponseCallback<PhotoHomeResponse>() {
            @Override
            public void onSuccess(int code, String msg, PhotoHomeResponse data) {
                homeResult.postValue(new Resource(code == 0 ? data : null, msg));
            }

            @Override
            public void onFailed(int code, String message) {
                homeResult.postValue(new Resource(null, message));
            }
        });
    }

    /**
     * Requests at most row AI templates.
     */
    public void loadTemplates(String tag, int row) {
        AppNetworkManager.getInstance(tag).getAiTemplates(row, new ResponseCallback<List<AiPhotoTemplate>>() {
            @Override
            public void onSuccess(int code, String msg, List<AiPhotoTemplate> data) {
                if (code == 0 && data != null) {
                    templateData.postValue(data);
                }
            }
        });
    }

    /**
     * Shows the templates' thumbnails in a grid on list. A tap opens the album for the tab's action
     * carrying the template (a copy, so the shared action keeps no template); before a home reply
     * a tap does nothing.
     */
    public void bindTemplates(Context context, List<AiPhotoTemplate> templates, RecyclerView list) {
        ImageLoader imageLoader = new ImageLoader((Activity) context);
        BaseQuickAdapter<AiPhotoTemplate, BaseViewHolder> adapter =
                new BaseQuickAdapter<AiPhotoTemplate, BaseViewHolder>(R.layout.item_photo_template) {
                    @Override
                    protected void convert(@NonNull BaseViewHolder holder, AiPhotoTemplate item) {
                        imageLoader.loadImage(item.image_thumb, 0, (ImageView) holder.getView(R.id.templateImage));
                    }
                };
        adapter.setOnItemClickListener((a, view, position) -> openTemplate(context, (AiPhotoTemplate) a.getItem(position)));
        adapter.setList(templates);
        list.setLayoutManager(new GridLayoutManager(context, TEMPLATE_COLUMNS));
        list.setAdapter(adapter);
    }

    private void openTemplate(Context context, AiPhotoTemplate template) {
        Resource resource = homeResult.getValue();
        PhotoHomeResponse home = resource == null ? null : (PhotoHomeResponse) resource.data;
        if (home == null || home.index == null) {
            return;
        }
        Gson gson = new Gson();
        MainActionItem actionItem = gson.fromJson(gson.toJson(home.index), MainActionItem.class);
        actionItem.idPhotoTemplate = template;
        TaskJumpUtil.goAlbum(context, actionItem, true);
    }
}
