/*
 * Request body for a story list query, sending type, tag, user, token and content alongside the
 * page fields it inherits.
 */
package com.melritec.nwdn.pages.story.ui;

import com.melritec.nwdn.network.BaseListRequestParams;
import com.google.gson.annotations.SerializedName;

public class StoryListParams extends BaseListRequestParams {
    public static final int TYPE_SEARCH_TAG = 4;
    public static final int TYPE_SEARCH_POST = 5;
    /** The posts the user liked (my_post, see StoryViewModel.setLikeMode). */
    public static final int TYPE_LIKED = 6;

    @SerializedName("type")
    public int type;

    @SerializedName("tag")
    public String tag;

    @SerializedName("user_id")
    public String userId;

    @SerializedName("token")
    public String token;

    @SerializedName("content")
    public String content;

    /**
     * Sets the inherited page and pageSize along with this class's own fields.
     */
    public StoryListParams(String tag, int type, int page, String userid, int page_size, String token) {
        this.tag = tag;
        this.type = type;
        this.page = page;
        this.userId = userid;
        this.pageSize = page_size;
        this.token = token;
    }

    /**
     * Sets only type; tag, user, token and content stay null, and the paging fields are left
     * untouched.
     */
    public StoryListParams(int type) {
        this.type = type;
    }
}
