/*
 * One page of user search results, deserialized by Gson from the page and list fields.
 */
package com.melritec.nwdn.pages.story.search.result.user;

import com.melritec.nwdn.AccountManager;
import com.vellalio.base.utils.StringUtils;
import com.google.gson.annotations.SerializedName;
import com.jalritra.library.mvp.CDataBean;

import java.util.ArrayList;

public class StoryUserResp extends CDataBean {

    @SerializedName("page")
    public int page;

    @SerializedName("list")
    public ArrayList<UserInfo> list;

    public static class UserInfo extends CDataBean {
        @SerializedName("user_id")
        public String userId;

        @SerializedName("nickname")
        public String nickName;

        @SerializedName("chathead")
        public String chatHead;

        /**
         * Uses the server-supplied chathead when it is non-empty. Otherwise it falls back to the
         * locally stored avatar if userId is the logged-in user's own ID, and returns an empty
         * string for anyone else.
         */
        public String getHead(){
           if (StringUtils.notEmpty(chatHead)){
               return chatHead;
           }
           if (AccountManager.getInstance().isMineID(userId)){
               return AccountManager.getInstance().getUserAvatar();
           }
           return "";
        }
    }
}
