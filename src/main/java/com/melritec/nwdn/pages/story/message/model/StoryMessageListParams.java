/*
 * Request parameters for one page of the story message list, stored in the inherited page field.
 */
package com.melritec.nwdn.pages.story.message.model;

import com.melritec.nwdn.network.BaseListRequestParams;

public class StoryMessageListParams extends BaseListRequestParams {
    public StoryMessageListParams(int page) {
        this.page = page;
    }
}
