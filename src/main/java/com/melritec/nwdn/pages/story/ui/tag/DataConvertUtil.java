/*
 * Turns a list of story tag items into pooled RMMainTag objects for the tag views. For each item
 * with non-empty content, generateGroupTag obtains a main tag from its pool. It gives the tag a
 * rounded background and a single TextTag sub-tag holding the content. It also wires a click
 * callback that reports that content to the caller's listener. Each main tag owns its text tag, so
 * recycling the main tag also recycles the text tag.
 */
package com.melritec.nwdn.pages.story.ui.tag;

import android.content.Context;
import android.text.TextUtils;

import com.melritec.nwdn.R;
import com.melritec.nwdn.pages.story.tags.StoryTagAndHotItem;
import com.melritec.nwdn.pages.story.ui.tag.common.OnTagClickListener;
import com.melritec.nwdn.pages.story.ui.tag.common.RMMainTag;
import com.melritec.nwdn.pages.story.ui.tag.model.BaseSubTag;
import com.melritec.nwdn.pages.story.ui.tag.model.TextTag;
import com.melritec.nwdn.pages.story.ui.tag.virtualtag.OnTextClickListener;
import com.melritec.nwdn.pages.story.ui.tag.virtualview.render.Style;
import com.melritec.nwdn.pages.story.ui.tag.virtualview.render.Text;
import com.jalritra.library.util.CollectionUtils;
import com.melritec.nwdn.widget.indicator.ColorUtils;
import com.vellalio.base.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class DataConvertUtil {


    /**
     * Returns null, not an empty list, when the input list is empty or the context is null;
     * otherwise it returns a list that may still be empty if every item is skipped.
     */
    public static List<RMMainTag> convertStringToTag(Context context, List<StoryTagAndHotItem> tagList, final OnTagClickListener listener) {
        if (CollectionUtils.isEmpty(tagList) || context == null) {
            return null;
        }
        List<RMMainTag> list = new ArrayList<>();
        for (int i = 0; i < tagList.size(); i++) {
            StoryTagAndHotItem item = tagList.get(i);
            // Null items and items with empty content produce no tag, so the result can be shorter
            // than the input.
            if (item == null || TextUtils.isEmpty(item.content)) {
                continue;
            }
            // 创建主tag
            generateGroupTag(context, list, item, 0, listener);
        }
        return list;
    }

    private static void generateGroupTag(Context context, List<RMMainTag> list, StoryTagAndHotItem item, int groupId, final OnTagClickListener listener) {

        RMMainTag mainTag = RMMainTag.obtain();
        // Every tag built here gets the group id passed in (always 0 from convertStringToTag) and
        // rule id 1, and is not marked as first in its group.
        mainTag.isGroupFirst = false;
        mainTag.groupId = groupId;
        mainTag.ruleId = 1;
        // The callback captures the item, so a click reports that item's content; with a null
        // listener a click does nothing.
        mainTag.listener = new OnTextClickListener() {
            @Override
            public void onTextClick() {
                if (listener != null) {
                    listener.onTagClick(item.content);
                }
            }
        };
        // 设置背景
        Style.Background background = Style.Background.obtain();
        // The same color value is reused for the text tag's background, so both layers match.
        int color = ColorUtils.parseColor("", context.getResources().getColor(R.color.c_F2F3F7));
        background.backgroundColor = color;

        Style.Border border = Style.Border.obtain();
        border.borderColor = ColorUtils.parseColor("", 0x00000000);
        border.borderWidth = 0;

        // One pixel value from dp2px(10f) serves as each of the four corner radii and as the
        // text's horizontal padding; if it is 30, the text tag measures its text width plus 60.
        int dip2px = DensityUtils.dp2px(10f);

        float dpRadius = dip2px;
        border.cornerRadius = new float[]{dpRadius, dpRadius, dpRadius, dpRadius};
        mainTag.style = Style.obtain(background, border, 0);

        mainTag.baseSubTagList = new ArrayList<>();
        Text rmText = Text.obtain();
        rmText.bold = false;
        rmText.content = item.content;
        rmText.fontSize = DensityUtils.dp2px(14f);
        rmText.horizontalPadding = dip2px;
        rmText.textColor = ColorUtils.parseColor("", context.getResources().getColor(R.color.c_font_b));

        // The text tag takes over the Text object, and TextTag.reset recycles it.
        TextTag textTag = TextTag.obtain(rmText);
        textTag.type = BaseSubTag.TYPE_TEXT;

        Style.Background rmBackground = Style.Background.obtain();
        rmBackground.backgroundColor = color;
        rmBackground.checkValid();
        // The text tag gets its own fresh style objects rather than sharing the main tag's, since
        // each tag recycles its own style on reset.
        textTag.style = Style.obtain(rmBackground, Style.Border.obtain(), 0);
        // The main tag now owns this sub-tag; RMMainTag.reset recycles it.
        mainTag.baseSubTagList.add(textTag);

        list.add(mainTag);


    }
}
