/*
 * Lays out a list of RMMainTag items as lines of virtual tags for a TagCanvasView, within the
 * canvas width, canvas height and line limit given in its Options. createVirtualTagGroups chooses
 * either a one-line layout or one of two multi-line layouts, picked by isNewStyle. The multi-line
 * layouts take tags off the head of the caller's list one at a time and measure each against the
 * width left on the line. A tag that does not fit goes to the splitter chosen by its ruleId, whose
 * second piece is pushed back on the list for the next line; placed tags become MainVirtualTags
 * and finished lines are kept only while their stacked height fits. Whether the layout stopped
 * early is kept in isHasMore, and the listener is told the number of lines.
 */
package com.melritec.nwdn.pages.story.ui.tag.common;

import android.content.Context;
import android.graphics.Color;

import com.melritec.nwdn.pages.story.ui.tag.model.BaseSubTag;
import com.melritec.nwdn.pages.story.ui.tag.model.ImageTag;
import com.melritec.nwdn.pages.story.ui.tag.model.RichTextTag;
import com.melritec.nwdn.pages.story.ui.tag.model.SplitTag;
import com.melritec.nwdn.pages.story.ui.tag.model.TextTag;
import com.melritec.nwdn.pages.story.ui.tag.virtualtag.AbsTagAdapter;
import com.melritec.nwdn.pages.story.ui.tag.virtualtag.ImageVirtualTag;
import com.melritec.nwdn.pages.story.ui.tag.virtualtag.MainVirtualTag;
import com.melritec.nwdn.pages.story.ui.tag.virtualtag.RichTextVirtualTag;
import com.melritec.nwdn.pages.story.ui.tag.virtualtag.SplitVirtualTag;
import com.melritec.nwdn.pages.story.ui.tag.virtualtag.TagCanvasView;
import com.melritec.nwdn.pages.story.ui.tag.virtualtag.TextVirtualTag;
import com.melritec.nwdn.pages.story.ui.tag.virtualtag.VirtualTag;
import com.melritec.nwdn.pages.story.ui.tag.virtualtag.VirtualTagGroup;
import com.melritec.nwdn.pages.story.ui.tag.virtualtag.VirtualTagLine;
import com.melritec.nwdn.pages.story.ui.tag.virtualview.render.Size;
import com.melritec.nwdn.pages.story.ui.tag.virtualview.render.Style;
import com.melritec.nwdn.pages.story.ui.tag.virtualview.render.Text;
import com.jalritra.library.util.CollectionUtils;
import com.vellalio.base.utils.DensityUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Per-layout state lives in isHasMore, so its value describes only the most recent
 * createVirtualTagGroups call.
 */
public class RMTagAdapter extends AbsTagAdapter<RMMainTag> {
    /**
     * When true, the multi-line layouts open every further line of a group with a placeholder copy
     * of the group's first tag (see generatePlaceHolderMainTag).
     */
    private boolean isNeedShowFirstTagEveryLine =  false;
    /**
     * Read only by the new-style layout: once a group has used this many lines, its last line may
     * end with the "more" tag, and later tags of that group are skipped.
     */
    private static final int GROUP_MAX_LINE = 3;//分组模式下，每分组最大行数
    /**
     * Optional; when set, it receives the final line count after a layout. Null means nobody is
     * told.
     */
    private TagGroupCreateListener mTagGroupCreateListener;
    /**
     * Reset to false at the start of each createVirtualTagGroups call, and set to true when a
     * layout stops early because the line limit, the canvas height or (on one line) the width runs
     * out.
     */
    private boolean isHasMore;


    /**
     * Selects the new multi-line layout with its per-group line cap, and makes placeholder tags
     * transparent instead of copying the group tag's colors.
     */
    private boolean isNewStyle = false;

    /**
     * isNewStyle is fixed here for the adapter's lifetime; the context and the list go to
     * AbsTagAdapter, and its context field is what the measuring calls below use.
     */
    public RMTagAdapter(Context context, List<RMMainTag> mainTagList, boolean isNewStyle) {
        super(context, mainTagList);
        this.isNewStyle=isNewStyle;
    }


    /**
     * May be set at any time; it is read at the end of each layout.
     */
    public void setTagGroupCreateListener(TagGroupCreateListener tagGroupCreateListener) {
        mTagGroupCreateListener = tagGroupCreateListener;
    }

    /**
     * Entry point for a layout. An empty list or null options gives an empty result and skips the
     * listener. A maxLine of exactly 1 takes the single-line path, which leaves the list
     * unchanged. Any other value takes a multi-line path, which removes each tag it processes from
     * mainTagList, so the caller's list ends up holding only the tags that were not reached. A
     * maxLine of 0 or less makes a multi-line path stop at once, with isHasMore set and no lines.
     */
    @Override
    protected List<VirtualTagGroup> createVirtualTagGroups(List<RMMainTag> mainTagList, TagCanvasView.Options options) {
        setIsHasMore(false);
        if (CollectionUtils.isEmpty(mainTagList) || options == null) {
            return new ArrayList<>();
        }

        int maxLine = options.getMaxLine();
        if (maxLine == 1) {
            return createSingleLineVirtualTagGroup(mainTagList, options);
        }

        if (isNewStyle){
            return createMultiLineVirtualTagGroup2(mainTagList, options);
        }else{
            return createMultiLineVirtualTagGroupForOldStyle(mainTagList, options);
        }
    }


    /**
     * 旧样式的多行标签显示逻辑
     */

    private List<VirtualTagGroup> createMultiLineVirtualTagGroupForOldStyle(List<RMMainTag> mainTagList, TagCanvasView.Options options){
        // Reads all layout limits once; canvasHeight is then used as a running budget that shrinks
        // by the height and spacing of each kept line.
        int maxLine = options.getMaxLine();
        int tagSpace = options.getTagSpace();//默认标签的左右间隔
        int lineSpace = options.getLineSpace();//默认标签的上下间隔
        int canvasWidth = options.getCanvasWidth();
        int canvasHeight = options.getCanvasHeight();

        // line is the index of the line being filled, groupId the group of the latest tag, and
        // lineWidthLeft the width still free on the line; groupId starts at -1 so that the first
        // tag sets it.
        int line = 0, groupId = -1, lineWidthLeft = canvasWidth;
        VirtualTagGroup tagGroup = null;
        List<VirtualTagGroup> tagGroupList = new ArrayList<>();
        RMMainTag  firstMainTag = null;
        // Counts lines, not tags: it rises by one each time a new line opens on the same group and
        // resets to 1 on a new group.
        int groupItemCount = 0;//当前组已占用多少行

        // Each pass takes one tag from the head. Tags pushed back (split remainders, or the real
        // tag behind a placeholder) are handled on a later pass. The loop can also stop at the
        // height check below.
        while (mainTagList.size() > 0) {
            int nextLine = line + 1;
            if (nextLine > maxLine) {
                setIsHasMore(true);
                break;
            }
            // Removing here changes the caller's list.
            RMMainTag mainTag = mainTagList.remove(0);

            if (mainTag == null) {
                continue;
            }
            if (groupId < 0) {//组id初始赋值，仅赋值一次
                groupId = mainTag.groupId;
                firstMainTag = mainTag;
            }
            if (tagGroup == null) {//新起一行
                // A new line always starts with the full canvas width. The group comparison below
                // uses the group of the previous tag, because groupId is updated only afterwards.
                tagGroup = VirtualTagLine.obtain(line);
                if (groupId != mainTag.groupId) {//如果更新分组了 记录第一个标签的值
                    groupItemCount = 1;
                    firstMainTag = mainTag;
                } else {
                    groupItemCount++;
                }
                lineWidthLeft = canvasWidth;
            }
            RMMainTag currMainTag = mainTag;
            if (groupId == mainTag.groupId && groupItemCount > 1 && tagGroup.isEmpty() && isNeedShowFirstTagEveryLine) {//组的首标签如果不再当前行的第一位，需要去显示首标签
                currMainTag = generatePlaceHolderMainTag(firstMainTag);//当前行首标签为占位标签
                // The real tag goes back to the head, so the next pass places it after the
                // placeholder on the same line; this pass places the placeholder.
                mainTagList.add(0,mainTag);
            }
            if (groupId != mainTag.groupId) {//如果更新分组了 更新groupId
                groupId = mainTag.groupId;
            }

            // The gap is reserved only when the line already holds a tag. Example: 200 left on a
            // non-empty line with tagSpace 8 gives 192 for this tag.
            int spaceWidth = tagGroup.isEmpty() ? lineWidthLeft : lineWidthLeft - tagSpace;
            RMMainTag showMainTag = currMainTag;
            RMMainTag splitMainTag = null;
            boolean isLineEnd = false;
            // measure returns the width first; a tag that fits is shown whole and no splitter
            // runs.
            boolean isSpaceEnough = spaceWidth >= currMainTag.measure(context,spaceWidth)[0];
            boolean isSpilt = !isSpaceEnough;
            // Each splitter returns [piece shown here, piece carried to the next line]. A null
            // result, fewer than two entries, or a ruleId outside 0 to 4 leaves nothing shown and
            // nothing carried, so the tag is dropped without setting isHasMore.
            if (isSpilt) {
                RMMainTag[] splitItems= null;
                if (currMainTag.ruleId == 0) {
                    splitItems = split0(currMainTag, canvasWidth);//屏幕不够宽的情况，只显示不换行，显示单独一行不截断
                }else if (currMainTag.ruleId == 1) {
                    splitItems = split1_4(currMainTag, spaceWidth, canvasWidth,false);
                } else if (currMainTag.ruleId == 2) {
                    // Rule 2 may move part of a tag to the next line only while that line is still
                    // within maxLine.
                    boolean canUseNextLine = nextLine < maxLine;
                    splitItems = split2(currMainTag, spaceWidth,canUseNextLine,canvasWidth);//自己测量
                } else if (currMainTag.ruleId == 3) {
                    splitItems = split3(currMainTag, spaceWidth,canvasWidth);//自己测量
                } else if (currMainTag.ruleId == 4){
                    splitItems = split1_4(currMainTag,spaceWidth,canvasWidth,true);
                }
                showMainTag = null;
                // A carried piece always ends the current line, whether or not a first piece is
                // shown here; split0 returns {null, tag}, which only moves the tag down.
                if (splitItems != null && splitItems.length >= 2) {
                    showMainTag = splitItems[0];
                    if (splitItems[1] != null) {
                        splitMainTag = splitItems[1];
                        isLineEnd = true;
                    }
                }
            }

            if (splitMainTag != null) {
                // Pushed to the head so that it opens the next line before any other tag.
                mainTagList.add(0, splitMainTag);
            }

            // A head tag from a different group ends the line, so each group starts on a fresh
            // line.
            if (mainTagList.size() > 0) {
                if (mainTagList.get(0) != null && mainTagList.get(0).groupId != groupId) {//这行已经没有此分组id的分隔标签，同分组的标签分开显示了
                    isLineEnd = true;
                }
            }

            if (showMainTag != null && !CollectionUtils.isEmpty(showMainTag.baseSubTagList)) {
                MainVirtualTag mainVirtualTag = createMainVirtualTag(showMainTag, spaceWidth);
                // The first tag on a line takes no left gap; later tags carry tagSpace as their
                // left space and pay for it in lineWidthLeft.
                if (tagGroup.isEmpty()) {
                    lineWidthLeft -= mainVirtualTag.size.width;
                } else {
                    lineWidthLeft -= mainVirtualTag.size.width + tagSpace;
                    mainVirtualTag.setLeftSpace(tagSpace);
                }
                tagGroup.addMainVirtualTag(mainVirtualTag);
                if (lineWidthLeft <= 0 || currMainTag.ruleId == 3) {//左边距离不够了，换行。或则规则不可抛弃换行
                    isLineEnd = true;
                }
            }

            // A line is finished when it ends or when the list runs out; a partly filled last line
            // is kept this way.
            if (isLineEnd || mainTagList.isEmpty()) {
                // The spacing below the line comes from the last tag handled on it (its own
                // marginBottom when useSpecificMargin is set); when nothing was shown on this pass
                // it is the default.
                int tagGroupLineSpace = getLineSpace(showMainTag, lineSpace);
                int tagGroupLineHeight = measureTagGroupHeight(tagGroup);
                tagGroup.setEndSpace(tagGroupLineSpace);
                tagGroup.setHeight(tagGroupLineHeight);
                // Height this line adds: the previous kept line's end space plus this line's
                // height and start space. Example: an end space of 8, a height of 20 and a start
                // space of 0 give 28, which must not exceed the height still free.
                int groupVirtualHeight = tagGroup.getIndex() > 0 ? tagGroupList.get(tagGroup.getIndex() - 1).getEndSpace() + tagGroup.getHeight() + tagGroup.getStartSpace() : tagGroup.getHeight() + tagGroup.getStartSpace();
                // A line that does not fit is discarded together with its tags, and the loop
                // stops; tags still queued stay in mainTagList.
                if (canvasHeight < groupVirtualHeight) {
                    setIsHasMore(true);
                    break;
                }
                tagGroupList.add(tagGroup);
                canvasHeight -= groupVirtualHeight;
            }
            // Resetting tagGroup makes the next pass open a new line; without an end, the same
            // line keeps filling.
            if (isLineEnd) {//换行
                line = nextLine;
                tagGroup = null;
            }
        }

        // Outer spacing is cleared so that only spacing between lines remains; the height budget
        // above was charged with the values before this reset.
        if (!tagGroupList.isEmpty()) {
            tagGroupList.get(0).setStartSpace(0);
            tagGroupList.get(tagGroupList.size() - 1).setEndSpace(0);
        }
        // Called with 0 when no line was kept.
        if (mTagGroupCreateListener != null){
            mTagGroupCreateListener.onAllTagCreateFinished(tagGroupList.size());
        }
        return tagGroupList;
    }


    /**
     * 新样式的多行标签显示逻辑
     */
    private List<VirtualTagGroup> createMultiLineVirtualTagGroup2(List<RMMainTag> mainTagList, TagCanvasView.Options options){
        // Runs the same loop as the old-style layout, plus a cap of GROUP_MAX_LINE lines per group
        // that is enforced with a "more" tag; the state declared below carries across passes.
        int maxLine = options.getMaxLine();
        int tagSpace = options.getTagSpace();//默认标签的左右间隔
        int lineSpace = options.getLineSpace();//默认标签的上下间隔
        int canvasWidth = options.getCanvasWidth();//标签可使用最大宽度
        int canvasHeight = options.getCanvasHeight();//标签可使用最大高度

        int line = 0;//当前加了多少行
        int groupId = -1;//当前的分组id
        int leftWidth = canvasWidth;//左边剩余的可用宽度
        VirtualTagGroup tagGroup = null;
        List<VirtualTagGroup> tagGroupList = new ArrayList<>();//最终得到的标签集合
        // firstItem is the group's first tag, used for placeholders; lastItem caches the "more"
        // tag built for the current group; isAddLastTag records that the group's "more" tag has
        // been placed.
        RMMainTag firstItem  = null;
        RMMainTag lastItem  = null;
        boolean isAddLastTag = false;
        int groupItemCount = 0;//当前分组已占用行数
        while (mainTagList.size() > 0) {
            int nextLine = line + 1;
            if (nextLine > maxLine) {
                setIsHasMore(true);
                break;
            }
            RMMainTag mainTag = mainTagList.remove(0);
            if (mainTag == null) {
                continue;
            }
            if (groupId < 0) {//组id初始赋值，仅赋值一次
                groupId = mainTag.groupId;
                firstItem = mainTag;
            }

            // Skipped tags are discarded without setting isHasMore. All three conditions must
            // hold, so a group that never reached the cap is not affected.
            if (groupItemCount >= GROUP_MAX_LINE && groupId == mainTag.groupId && isAddLastTag){
                //该分组已添加"更多"标签，跳过该分组剩余标签
                continue;
            }

            if (tagGroup == null) {//新起一行
                tagGroup = VirtualTagLine.obtain(line);
                if (groupId != mainTag.groupId) {//如果更新分组了 记录第一个标签的值
                    firstItem = mainTag;
                    // isAddLastTag is cleared only when a new group opens a line, so the skip
                    // above keeps applying to the group that got the "more" tag.
                    groupItemCount=1;
                    isAddLastTag = false;
                }else{
                    groupItemCount++;
                }
                leftWidth = canvasWidth;
            }

            RMMainTag currMainTag = mainTag;
            if(groupId == mainTag.groupId && groupItemCount > 1 && tagGroup.isEmpty() && isNeedShowFirstTagEveryLine){
                //分组的首标签如果不再当前行的第一位，需要去显示首标签
                currMainTag = generatePlaceHolderMainTag(firstItem);//当前行首标签为占位标签
                mainTagList.add(0,mainTag);
            }

            if (groupId != mainTag.groupId) {//如果更新分组了 更新groupId
                groupId = mainTag.groupId;
            }

            // Same gap reservation as the old layout: the full width on an empty line, minus
            // tagSpace otherwise.
            int needSpace = tagGroup.isEmpty()? leftWidth:leftWidth-tagSpace;

            RMMainTag showMainTag = currMainTag;
            boolean isLineEnd = false;

            //当前标签折断或者不折断
            boolean isSpaceEnough = (needSpace>=currMainTag.measure(context,needSpace)[0]);
            boolean isSpilt = !isSpaceEnough;
            RMMainTag spiltItem = null;
            if (isSpilt){
                RMMainTag[] splitItems= null;
                if (currMainTag.ruleId == 0) {
                    splitItems = split0(currMainTag, canvasWidth);//屏幕不够宽的情况，只显示不换行，显示单独一行不截断
                }else if (currMainTag.ruleId == 1) {
                    splitItems = split1_4(currMainTag, needSpace, canvasWidth,false);
                } else if (currMainTag.ruleId == 2) {
                    // nextLine < maxLine tells rule 2 whether a further line is available.
                    splitItems = split2(currMainTag, needSpace,nextLine<maxLine,canvasWidth);//自己测量
                } else if (currMainTag.ruleId == 3) {
                    splitItems = split3(currMainTag, needSpace,canvasWidth);//自己测量
                } else if (currMainTag.ruleId == 4){
                    splitItems = split1_4(currMainTag,needSpace,canvasWidth,true);
                }
                showMainTag = null;
                if (splitItems != null && splitItems.length >= 2) {
                    showMainTag = splitItems[0];
                    if (splitItems[1] != null) {
                        spiltItem = splitItems[1];
                        isLineEnd = true;
                    }
                }
            }

            if (spiltItem != null ) {
                // Pushing the remainder to the head makes it the next tag considered.
                mainTagList.add(0, spiltItem);
            }

            if (mainTagList.size() > 0) {
                if (mainTagList.get(0) != null &&mainTagList.get(0).groupId != groupId) {//这行已经没有此分组id的分隔标签，同分组的标签分开显示了
                    isLineEnd = true;//新分组
                }
            }

            if (showMainTag != null && !CollectionUtils.isEmpty(showMainTag.baseSubTagList)) {
                MainVirtualTag mainVirtualTag = createMainVirtualTag(showMainTag, needSpace);
                // widthLeft is computed into a local first, so the "more" check can replace the
                // tag before leftWidth is charged.
                int widthLeft;
                if (tagGroup.isEmpty()) {
                    widthLeft = leftWidth - mainVirtualTag.size.width;
                } else {
                    widthLeft = leftWidth - (mainVirtualTag.size.width + tagSpace);
                    mainVirtualTag.setLeftSpace(tagSpace);
                }

                // This applies only on a group's last allowed line and only while more of the same
                // group is still queued. The current tag is kept if the "more" tag still fits
                // after it with a gap; otherwise the "more" tag is shown in its place and the line
                // ends. Example: with 100 left, a 60 wide tag after an 8 gap leaves 32, so the
                // "more" tag must fit in 24.
                if (groupItemCount >= GROUP_MAX_LINE && (spiltItem != null || (mainTagList.size() > 0
                        && mainTagList.get(0) != null && mainTagList.get(0).groupId == groupId))){
                    //分组达到行数上限，剩余空间放不下"更多"标签时，用"更多"标签替换当前标签
                    if (lastItem == null || lastItem.groupId != mainTag.groupId) {
                        // Reused while the group stays the same, so the "more" tag is built once
                        // per group until it is placed.
                        lastItem = generateGroupLastTag(mainTag);
                    }
                    // The width left for the "more" tag after the current tag and one more gap.
                    int spaceWidth = widthLeft - tagSpace;
                    if (widthLeft <= 0 || spaceWidth < lastItem.measure(context, spaceWidth)[0]) {
                        // The replacement is built against needSpace, the same width the current
                        // tag had, and the current tag is not shown; if the current tag was split,
                        // its carried piece stays queued.
                        mainVirtualTag = createMainVirtualTag(lastItem, needSpace);
                        if (tagGroup.isEmpty()) {
                            widthLeft = leftWidth - mainVirtualTag.size.width;
                        } else {
                            widthLeft = leftWidth - (mainVirtualTag.size.width + tagSpace);
                            mainVirtualTag.setLeftSpace(tagSpace);
                        }
                        showMainTag = lastItem;
                        // Cleared so that a later group builds its own "more" tag.
                        lastItem = null;
                        isAddLastTag = true;
                        isLineEnd = true;
                    }
                }

                tagGroup.addMainVirtualTag(mainVirtualTag);
                leftWidth = widthLeft;
                if (widthLeft <= 0 || currMainTag.ruleId == 3) {//左边距离不够了，换行。或则规则不可抛弃换行
                    isLineEnd = true;
                }
            }

            // Height handling, the final spacing reset and the listener call all match the
            // old-style layout.
            if (isLineEnd || mainTagList.isEmpty()) {
                int tagGroupLineSpace = getLineSpace(showMainTag, lineSpace);
                int tagGroupLineHeight = measureTagGroupHeight(tagGroup);
                tagGroup.setEndSpace(tagGroupLineSpace);
                tagGroup.setHeight(tagGroupLineHeight);
                int groupVirtualHeight = tagGroup.getIndex() > 0 ? tagGroupList.get(tagGroup.getIndex() - 1).getEndSpace() + tagGroup.getHeight() + tagGroup.getStartSpace() : tagGroup.getHeight() + tagGroup.getStartSpace();
                if (canvasHeight < groupVirtualHeight) {
                    setIsHasMore(true);
                    break;
                }
                tagGroupList.add(tagGroup);
                canvasHeight -= groupVirtualHeight;
            }
            if (isLineEnd) {//换行
                line = nextLine;
                tagGroup = null;
            }
        }

        if (!tagGroupList.isEmpty()) {
            tagGroupList.get(0).setStartSpace(0);
            tagGroupList.get(tagGroupList.size() - 1).setEndSpace(0);
        }
        if (mTagGroupCreateListener != null){
            mTagGroupCreateListener.onAllTagCreateFinished(tagGroupList.size());
        }
        return tagGroupList;
    }


    /**
     * 只显示一行标签
     */
    private List<VirtualTagGroup> createSingleLineVirtualTagGroup(List<RMMainTag> mainTagList, TagCanvasView.Options options) {
        // Reads the list without removing anything from it; maxLine, line space and canvas height
        // are not consulted.
        int tagSpace = options.getTagSpace();
        int canvasWidth = options.getCanvasWidth();
        List<VirtualTagGroup> tagGroupList = new ArrayList<>();
        List<RMMainTag> mainTagListTemp = new ArrayList<>();
        List<MainVirtualTag> cDefaultMainVirtualTags = new ArrayList<>();
        List<RMMainTag> hightLightMainTags = new ArrayList<>();
        List<MainVirtualTag> hightLightMainVirtualTags = new ArrayList<>();

        // Tags with priority 0 go to the default list and all others to the highlighted list,
        // keeping their order; the highlighted tags claim width first.
        for (RMMainTag main:mainTagList) {
            if (main.priority == 0) {//默认标签集合
                mainTagListTemp.add(main);
            }else{
                hightLightMainTags.add(main);
            }
        }

        // Always a single line at index 0, even when no tag fits.
        VirtualTagGroup tagGroup = VirtualTagLine.obtain(0);
        int widthLeft = canvasWidth;

        while (hightLightMainTags.size() > 0){
            RMMainTag mainTag = hightLightMainTags.remove(0);
            if (mainTag == null || CollectionUtils.isEmpty(mainTag.baseSubTagList)) {
                continue;
            }

            // Every highlighted tag reserves a gap, the first one included. Example: with canvas
            // 300 and tagSpace 8, a 60 wide tag is measured in 292 and leaves 300 - 68 = 232.
            int spaceWidth = widthLeft - tagSpace;
            boolean isSpaceEnough = spaceWidth >= mainTag.measure(context, spaceWidth)[0];
            // Stops at the first tag that does not fit; smaller tags after it are not tried.
            if (!isSpaceEnough) {
                //该标签空间不够了，停止插入标签
                setIsHasMore(true);
                break;
            }else{//高亮空间够了，开始插入标签
                MainVirtualTag mainVirtualTag = createMainVirtualTag(mainTag, spaceWidth);
                widthLeft = widthLeft - ( mainVirtualTag.size.width + tagSpace);
                hightLightMainVirtualTags.add(mainVirtualTag);

                if (widthLeft <= 0) {
                    break;
                }
            }
        }
        //高亮标签插入完毕
        if (widthLeft > 0){ //空间没有满了，开始插入默认标签
            while (mainTagListTemp.size() > 0) {
                RMMainTag mainTag = mainTagListTemp.remove(0);
                if (mainTag == null || CollectionUtils.isEmpty(mainTag.baseSubTagList)) {
                    continue;
                }
                // The first default tag gets no gap because each highlighted tag already paid one.
                // Continuing the example, a 100 wide first default tag leaves 132, and the next
                // one is measured in 124.
                int spaceWidth = cDefaultMainVirtualTags.isEmpty() ? widthLeft : widthLeft - tagSpace;
                boolean isSpaceEnough = spaceWidth >= mainTag.measure(context, spaceWidth)[0];
                if (!isSpaceEnough) {
                    //该标签空间不够了，停止插入标签
                    setIsHasMore(true);
                    break;
                }else{
                    MainVirtualTag mainVirtualTag = createMainVirtualTag(mainTag, spaceWidth);
                    widthLeft = widthLeft - ((cDefaultMainVirtualTags.isEmpty() ? mainVirtualTag.size.width : mainVirtualTag.size.width + tagSpace));
                    cDefaultMainVirtualTags.add(mainVirtualTag);

                    if (widthLeft <= 0) {
                        break;
                    }
                }
            }
        }

        // Default tags are placed before highlighted ones, so highlighted tags end up at the right
        // end of the line even though they were measured first. The gaps set here match the ones
        // reserved above when at least one default tag is present.
        for (MainVirtualTag mainTag : cDefaultMainVirtualTags) {//默认标签添加间距
            if (!tagGroup.isEmpty()) {
                mainTag.setLeftSpace(tagSpace);
            }
            tagGroup.addMainVirtualTag(mainTag);
        }
        for (MainVirtualTag mainTag : hightLightMainVirtualTags) {//高亮标签添加间距
            if (!tagGroup.isEmpty()) {
                mainTag.setLeftSpace(tagSpace);
            }
            tagGroup.addMainVirtualTag(mainTag);
        }

        // Outer spacing is zero because this is the only line.
        int tagGroupHeight = measureTagGroupHeight(tagGroup);
        tagGroup.setEndSpace(0);
        tagGroup.setHeight(tagGroupHeight);
        tagGroup.setStartSpace(0);
        tagGroupList.add(tagGroup);
        if (mTagGroupCreateListener != null){
            mTagGroupCreateListener.onAllTagCreateFinished(tagGroupList.size());
        }
        return tagGroupList;
    }

    /**
     * Builds a copy of a group's first tag, holding a single text sub tag, to open a continuation
     * line. It always reads the first sub tag, which must be a TextTag or the cast throws
     * ClassCastException; outside new style it also reads the tag's style background and border.
     * In new style every color is transparent, so the copy takes up the same text width but cannot
     * be seen.
     */
    private RMMainTag generatePlaceHolderMainTag(RMMainTag mainTag) {
        RMMainTag placeholderMainTag = RMMainTag.obtain();
        placeholderMainTag.ruleId = mainTag.ruleId;
        placeholderMainTag.groupId = mainTag.groupId;
        placeholderMainTag.isGroupFirst = false;
        placeholderMainTag.priority = mainTag.priority;
        Style.Background background = Style.Background.obtain();
        background.backgroundColor = isNewStyle?Color.TRANSPARENT: mainTag.style.background.backgroundColor;
        Style.Border border = Style.Border.obtain();
        border.borderColor = isNewStyle? Color.TRANSPARENT:mainTag.style.border.borderColor;
        border.borderWidth = 1;
        int backPadding = 4;
        // Corner radius and text padding both use the same 4 dp value; the font is 11 dp.
        border.cornerRadius = new float[]{DensityUtils.dp2px(backPadding), DensityUtils.dp2px(backPadding), DensityUtils.dp2px(backPadding), DensityUtils.dp2px(backPadding)};
        Style style = Style.obtain(background, border, 0);
        placeholderMainTag.style = style;
        placeholderMainTag.baseSubTagList = new ArrayList<>();
        Text text = Text.obtain();
        text.bold = false;
        text.content = ((TextTag) mainTag.baseSubTagList.get(0)).text.content;
        text.fontSize = DensityUtils.dp2px(11);
        text.horizontalPadding = DensityUtils.dp2px(backPadding);
        text.textColor = isNewStyle ? Color.TRANSPARENT : ((TextTag) mainTag.baseSubTagList.get(0)).text.textColor;
        TextTag textTag = TextTag.obtain(text);
        textTag.type = 0;
        textTag.categoryId = ((TextTag) mainTag.baseSubTagList.get(0)).categoryId;
        Style.Background subBackground = Style.Background.obtain();
        if (!isNewStyle){
            subBackground.backgroundColor = mainTag.baseSubTagList.get(0).style.background.backgroundColor;
        }

        subBackground.checkValid();
        Style.Border subBorder = Style.Border.obtain();
        textTag.style = Style.obtain(subBackground, subBorder, 0);
        placeholderMainTag.baseSubTagList.add(textTag);
        return placeholderMainTag;
    }

    /**
     * Builds the "more" tag that closes a capped group. It keeps the group's rule, group and
     * priority, so the layout treats it as part of that group. It copies the outer colors when
     * present and otherwise falls back to a white background and a black border. It uses fixed
     * label text and categoryId -1.
     */
    private RMMainTag generateGroupLastTag(RMMainTag mainTag) {
        RMMainTag placeholderMainTag = RMMainTag.obtain();
        placeholderMainTag.ruleId = mainTag.ruleId;
        placeholderMainTag.groupId = mainTag.groupId;
        placeholderMainTag.isGroupFirst = false;
        placeholderMainTag.priority = mainTag.priority;
        Style.Background background = Style.Background.obtain();
        if (mainTag.style != null && mainTag.style.background != null) {
            background.backgroundColor = mainTag.style.background.backgroundColor;
        } else {
            background.backgroundColor = Color.WHITE;
        }
        Style.Border border = Style.Border.obtain();
        if (mainTag.style != null && mainTag.style.border != null) {
            border.borderColor = mainTag.style.border.borderColor;
        } else {
            border.borderColor = Color.BLACK;
        }
        border.borderWidth = 1;
        int backPadding = 4;
        border.cornerRadius = new float[]{DensityUtils.dp2px(backPadding), DensityUtils.dp2px(backPadding), DensityUtils.dp2px(backPadding), DensityUtils.dp2px(backPadding)};
        Style style = Style.obtain(background, border, 0);
        placeholderMainTag.style = style;
        placeholderMainTag.baseSubTagList = new ArrayList<>();
        Text text = Text.obtain();
        text.bold = false;
        text.content = "更多优惠...";
        text.fontSize = DensityUtils.dp2px(11);
        text.horizontalPadding = DensityUtils.dp2px(backPadding);
        text.textColor = 0xff858687;
        TextTag textTag = TextTag.obtain(text);
        textTag.type = 0;
        textTag.categoryId = -1;
        Style.Background subBackground = Style.Background.obtain();

        subBackground.checkValid();
        Style.Border subBorder = Style.Border.obtain();
        textTag.style = Style.obtain(subBackground, subBorder, 0);
        placeholderMainTag.baseSubTagList.add(textTag);
        return placeholderMainTag;
    }


    /**
     * Spacing below a line: the tag's marginBottom only when useSpecificMargin is set, otherwise
     * the default; null (nothing shown) also gives the default.
     */
    private int getLineSpace(RMMainTag mainTag, int defaultLineSpace) {
        if (mainTag == null) {
            return defaultLineSpace;
        }
        return mainTag.useSpecificMargin ? mainTag.marginBottom : defaultLineSpace;
    }

    /**
     * Line height is the height of the tallest placed tag; an empty line has height 0, so it adds
     * only spacing to the stacked height.
     */
    private int measureTagGroupHeight(VirtualTagGroup tagGroup) {
        if (tagGroup.getMainVirtualTags().isEmpty()) {
            return 0;
        }
        int maxHeight = 0;
        for (MainVirtualTag tag : tagGroup.getMainVirtualTags()) {
            if (tag.size.height > maxHeight) {
                maxHeight = tag.size.height;
            }
        }
        return maxHeight;
    }

    /**
     * 不截断规则，要么独立一行，要么独立一个分组
     */
    private RMMainTag[] split0(RMMainTag originTag, int maxCanvasWidth) {
        // Rule 0 never cuts. A tag wider than the whole canvas gives two nulls and is dropped;
        // otherwise {null, tag} moves it whole to the next line, where it starts with the full
        // width.
        int[] size = originTag.measure(context, maxCanvasWidth);
        if (maxCanvasWidth < size[0]) {
            return new RMMainTag[2];
        }
        return new RMMainTag[]{null, originTag};
    }

    /**
     * 把标签按subTag维度进行拆分
     * @return RMMainTag[] 0--未换行前标签 1--换行后标签
     */
    private RMMainTag[] split1_4(RMMainTag originTag, int availableWidth, int maxCanvasWidth, boolean dropRemainingSubTag) {
        // Cuts between sub tags: those that fit, with margins, stay here and the rest moves on, or
        // is discarded with dropRemainingSubTag (rule 4). Separators (type 2) before the first
        // other sub tag are removed, and separators at the cut are trimmed on both sides. Null is
        // returned, and the caller then shows none of the tag, when a sub tag or the whole tag is
        // wider than the canvas. If every sub tag fits, the whole tag moves to the next line.
        if (originTag == null || originTag.baseSubTagList == null || originTag.baseSubTagList.isEmpty()) {
            return null;
        }
        // Working copy, so removing leading separators and placed sub tags leaves originTag's list
        // as it is; the pieces share the sub tag objects.
        List<BaseSubTag> baseSubTagList1 = new ArrayList<>(originTag.baseSubTagList);
        List<BaseSubTag> splitItems1 = null;
        RMMainTag splitItem1 = null;
        RMMainTag splitItem2 = null;
        // Becomes true at the first sub tag that is not a separator; separators before that point
        // are dropped.
        boolean spHasColumndivide = false;
        for (BaseSubTag view : originTag.baseSubTagList) {
            if (view == null) {
                continue;
            }
            if (view.type == 2) {//分隔符，开头的分隔符直接去掉
                if (!spHasColumndivide) {
                    baseSubTagList1.remove(view);
                    continue;
                }
            } else {
                spHasColumndivide = true;
            }
            // Measured against the width still free, which shrinks as sub tags are accepted.
            int width = measureSubTagWidth(view, availableWidth);
            if (width > maxCanvasWidth) {
                return null;
            }
            if (splitItems1 == null) {
                splitItems1 = new ArrayList<>();
            }
            //标签无法放在当前行,标签拆分-拆成一行的维度
            if ((view.leftSpacePx + width + view.rightSpacePx) > availableWidth) {
                if (!splitItems1.isEmpty()) {
                    BaseSubTag tail = splitItems1.get(splitItems1.size() - 1);
                    if (tail != null && tail.type == 2) {
                        splitItems1.remove(tail);
                    }
                    // If the first counted sub tag already misses, splitItems1 is empty and the
                    // shown piece stays null, so nothing is shown on this line.
                    splitItem1 = createMainTag(originTag, splitItems1);
                }
                if (!dropRemainingSubTag) {
                    //拆成一行后剩下的标签
                    baseSubTagList1.removeAll(splitItems1);
                    if (!baseSubTagList1.isEmpty()) {
                        BaseSubTag head = baseSubTagList1.get(0);
                        if (head != null && head.type == 2) {
                            baseSubTagList1.remove(head);
                        }
                        splitItem2 = createMainTag(originTag, baseSubTagList1);
                    }
                }
                return new RMMainTag[]{splitItem1, splitItem2};
            } else {
                //标签能放在当前行
                availableWidth -= (view.leftSpacePx + width + view.rightSpacePx);
                splitItems1.add(view);
            }
        }
        if (originTag.measure(context, maxCanvasWidth)[0] > maxCanvasWidth) {
            return null;
        }
        return new RMMainTag[]{null, originTag};
    }

    /**
     * Wraps a sub tag list in a new RMMainTag that shares the origin's rule, click URL, style and
     * listener; the list is used as given, not copied. A null or empty list gives null, which the
     * layouts read as no piece.
     */
    private RMMainTag createMainTag(RMMainTag originTag, List<BaseSubTag> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        RMMainTag mainTag = new RMMainTag();
        mainTag.ruleId = originTag.ruleId;
        mainTag.baseSubTagList = list;
        mainTag.clickUrl = originTag.clickUrl;
        mainTag.style = originTag.style;
        mainTag.listener = originTag.listener;
        return mainTag;
    }

    /**
     * Rule 2 works on segments: each text sub tag (type 0) together with the non-text sub tags
     * just before it. It returns [piece shown here, piece for the next line], built from copies,
     * with separators trimmed from the end of the first piece and the start of the second; either
     * piece may be null. When the tag does not fit and some single sub tag is wider than the
     * canvas, both pieces are null.
     */
    private RMMainTag[] split2(RMMainTag originTag, int availableWidth, boolean useNextLine, int maxCanvasWidth) {
        if (originTag == null || originTag.baseSubTagList == null || originTag.baseSubTagList.isEmpty()) {
            return null;
        }
        List<BaseSubTag> baseSubTagList1 = new ArrayList<>(originTag.baseSubTagList);
        List<BaseSubTag> splitItems1 = new ArrayList<>();
        List<BaseSubTag> splitItems2 = new ArrayList<>();
        int textTagCount = 0;
        RMMainTag splitItem1 = null;
        RMMainTag splitItem2 = null;
        boolean isChangeRule = false;//换行后的标签是否改用规则1
        // Only text sub tags are counted; separators and images do not start segments.
        textTagCount = getCountWithType(baseSubTagList1, 0);
        if (textTagCount <= 2) {//文本标签不超过两个
            // With reserved set to true, the last segment's width is set aside first, so the count
            // covers only the earlier segments.
            int maxCount = getMaxTagCountWithType(context, availableWidth, baseSubTagList1, 0, true);
            if (maxCount == textTagCount) {//空间足够
                splitItems1 = baseSubTagList1;
                splitItems2.clear();
            } else if (isExistSubTagOverflow(baseSubTagList1, maxCanvasWidth)) {
                //不可抛弃
                splitItems1.clear();
                splitItems2.clear();
            } else {
                // Recounted without the reservation; zero means not even the first segment fits,
                // so everything moves to the next line.
                maxCount = getMaxTagCountWithType(context, availableWidth, baseSubTagList1, 0, false);
                if (maxCount == 0) {//放不下&&无法在当前行折断，全部放到下一段
                    splitItems1.clear();
                    splitItems2 = baseSubTagList1;
                } else {//满足可抛弃条件：放不下&可以在当前行折断，截断
                    // The leading segments that fit stay here and the rest is discarded, since
                    // splitItems2 stays empty.
                    splitItems1.addAll(getSubListWithType(baseSubTagList1, 0, maxCount, 0));
                    splitItems2.clear();
                }
            }
        } else {
            {//标签有两个以上，完全重组
                // With three or more text segments, the whole tag is shown if every sub tag fits
                // in turn.
                if (isSpaceEnough(context, availableWidth, baseSubTagList1)) {
                    splitItems1 = baseSubTagList1;
                    splitItems2.clear();
                } else if (isExistSubTagOverflow(baseSubTagList1, maxCanvasWidth)) {
                    splitItems1.clear();
                    splitItems2.clear();
                } else {
                    int maxPreLineCount = getMaxTagCountWithType(context, availableWidth, baseSubTagList1, 0, true);//上一行标签不含最后一个标签
                    // Example: with 100 free and segments 40, 30, 30 and a last one of 20,
                    // reserving 20 leaves 80; 40 and 30 fit and the next 30 does not, so the count
                    // is 2.
                    if (maxPreLineCount >= 2) {
                        // With a next line, the first count segments stay here and the rest, the
                        // last one included, move down. Without a next line, the last segment is
                        // kept here after them and only the middle segments are carried.
                        if (useNextLine) {
                            splitItems1.addAll(getSubListWithType(baseSubTagList1, 0, maxPreLineCount, 0));
                            splitItems2.addAll(getSubListWithType(baseSubTagList1, maxPreLineCount, textTagCount, 0));
                        } else {
                            splitItems1.addAll(getSubListWithType(baseSubTagList1, 0, maxPreLineCount, 0));
                            splitItems1.addAll(getSubListWithType(baseSubTagList1, textTagCount - 1, textTagCount, 0));
                            splitItems2.addAll(getSubListWithType(baseSubTagList1, maxPreLineCount, textTagCount - 1, 0));
                        }
                    } else {//保留最后一个标签时可放置在上一行的标签数不足两个
                        // Counted without reserving the last segment; unless every segment fits,
                        // the last segment ends up in neither piece.
                        int maxByPreOrNexLine = getMaxTagCountWithType(context, availableWidth, baseSubTagList1, 0, false);//所有标签计算
                        if (maxByPreOrNexLine == 0) {
                            splitItems1.clear();
                            splitItems2 = baseSubTagList1;
                        } else {
                            splitItems1.addAll(getSubListWithType(baseSubTagList1, 0, maxByPreOrNexLine, 0));
                            splitItems2.addAll(getSubListWithType(baseSubTagList1, maxByPreOrNexLine, textTagCount - 1, 0));
                            if (useNextLine) {
                                // The carried piece is switched to rule 1, so the next line cuts
                                // it between sub tags instead of by segments.
                                isChangeRule = true;
                            }
                        }
                    }
                }
            }
        }
        // Trims separators left at the cut: from the tail of the shown piece and from the head of
        // the carried one.
        removeSplitSubTag(splitItems1, false);
        removeSplitSubTag(splitItems2, true);
        splitItem1 = createMainTag(originTag, splitItems1);
        splitItem2 = createMainTag(originTag, splitItems2);
        if (splitItem2 != null && isChangeRule) {
            splitItem2.ruleId = 1;
        }
        return new RMMainTag[]{splitItem1, splitItem2};
    }

    /**
     * 标签是否能够全部放入屏幕
     */
    private boolean isSpaceEnough(Context context, int availableWidth, List<BaseSubTag> subTagList) {
        // Greedy fit check: subtracts each sub tag's width plus margins from the free width and
        // fails at the first one that does not fit. Example: with 100 free, widths 50, 40 and 20
        // leave 50, then 10, then fail.
        for (BaseSubTag tag : subTagList) {
            if (tag == null) {
                continue;
            }
            int width = measureSubTagWidth(tag, availableWidth);
            int itemWidthWithMargin = tag.leftSpacePx + width + tag.rightSpacePx;

            if (availableWidth < itemWidthWithMargin) {
                return false;
            } else {
                availableWidth -= itemWidthWithMargin;
            }
        }
        return true;
    }

    /**
     * 标签中是否存在一个超出屏幕的宽度
     */
    private boolean isExistSubTagOverflow(List<BaseSubTag> originSubTagList, int maxWidth) {
        // True when any single sub tag, measured without its margins, is wider than maxWidth; a
        // null list or null entries count as no overflow.
        int width = 0;
        if (originSubTagList != null) {
            for (BaseSubTag tag : originSubTagList) {
                if (tag == null) {
                    continue;
                }
                width = measureSubTagWidth(tag, maxWidth);
                if (width > maxWidth) {//标签无法放在当前行
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 标签最多能放几个（从前往后加）
     *
     * @param reserved         是否先预留最后一个标签的宽度
     */
    private int getMaxTagCountWithType(Context context, int availableWidth, List<BaseSubTag> originSubTagList, int type, boolean reserved) {
        // Segments are counted by text sub tags (type 0); fewer than two always gives 0, so a tag
        // with a single segment is never counted as fitting here.
        int availableCount = 0;
        int typeCountAll = getCountWithType(originSubTagList, 0);
        if (typeCountAll < 2) {
            return availableCount;
        }
        int cutIndex = typeCountAll;
        if (reserved) {
            // Sets aside the width of the last segment before the others are counted.
            List<BaseSubTag> tagList = getSubListWithType(originSubTagList, cutIndex - 1, cutIndex, 0);
            if (tagList != null) {
                int widthSum = measureSubTagListWithMargin(tagList, availableWidth);
                cutIndex--;
                availableWidth -= widthSum;
            }
        }
        // Counts leading segments while they fit in turn and stops at the first one that does not.
        for (int i = 0; i < cutIndex; i++) {
            List<BaseSubTag> subList = getSubListWithType(originSubTagList, i, i + 1, 0);
            if (subList != null) {
                int widthSum = measureSubTagListWithMargin(subList, availableWidth);

                if (availableWidth < widthSum) {
                    break;
                } else {
                    availableWidth -= widthSum;
                }
            }
            availableCount++;
        }
        return availableCount;
    }

    /**
     * Null entries are skipped; a null or empty list gives 0.
     */
    private int getCountWithType(List<BaseSubTag> originList, int type) {
        int typeCount = 0;
        if (originList == null || originList.isEmpty()) {
            return typeCount;
        }
        for (BaseSubTag tag : originList) {
            if (tag == null) {
                continue;
            }
            if (tag.type == type) {
                typeCount++;
            }
        }
        return typeCount;
    }

    /**
     * 按照指定类型标签的下标，获取其所在分段在List中的真实下标
     *
     * @param index    指定类型标签的下标
     * @param type     标签类型
     * @return [分段起始下标, 分段结束下标(不包含)]
     */
    private int[] getRealIndexFromIndexWithType(List<BaseSubTag> originList, int index, int type) {
        // Walks the list counting only tags of the given type. When the index-th such tag is
        // reached, it returns the position just after the previous such tag and the position just
        // after this one. Example: for [text, separator, text], index 1 gives [1, 3], the
        // separator and the second text. An index past the last such tag gives the tail after the
        // last one.
        int realIndex = 0;
        int typeIndex = 0;
        int resultStart = 0;
        for (BaseSubTag tag : originList) {
            realIndex++;
            if (tag == null || tag.type != type) {
                continue;
            }
            if (typeIndex == index) {
                break;
            }
            typeIndex++;
            resultStart = realIndex;
        }
        return new int[]{resultStart, realIndex};
    }

    /**
     * 按照下标截取和分隔符下标获取分段标签列表
     *
     * @param end        不包含
     */
    private List<BaseSubTag> getSubListWithType(List<BaseSubTag> originList, int start, int end, int type) {
        // Returns a subList view, backed by originList and not a copy, running from the start of
        // segment start to the end of segment end-1; an empty or negative range gives a new empty
        // list.
        List<BaseSubTag> list = null;
        if (start >= 0 && start < end) {
            int[] startToEnd = getRealIndexFromIndexWithType(originList, start, 0);
            int[] insideStartToEnd = getRealIndexFromIndexWithType(originList, end - 1, type);
            list = originList.subList(startToEnd[0], insideStartToEnd[1]);
        } else {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * Rule 3 keeps the sub tags before the first one that is wider than what earlier ones leave of
     * availableWidth and drops the rest; nothing is carried. Index 0, from a too-wide first sub tag
     * or from all fitting, returns null and the tag is not shown.
     */
    private RMMainTag[] split3(RMMainTag originTag, int availableWidth,int maxWidth) {
        if (originTag == null || originTag.baseSubTagList == null || originTag.baseSubTagList.isEmpty()) {
            return null;
        }

        List<BaseSubTag> baseSubTagList1 = new ArrayList<>(originTag.baseSubTagList);
        int index = 0;
        for (int i = 0; i < baseSubTagList1.size(); i++) {
            BaseSubTag tag = baseSubTagList1.get(i);
            if (tag == null) {
                continue;
            }
            int width = measureSubTagWidth(tag, availableWidth);
            int itemWidthWithMargin = tag.leftSpacePx + width + tag.rightSpacePx;
            if (itemWidthWithMargin > availableWidth) {//标签无法放在当前行
                index = i;
                break;
            }
            availableWidth -= itemWidthWithMargin;
        }
        if (index == 0) {
            return null;
        }
        // The tail from index onward is discarded. No piece is carried to the next line, and the
        // caller still ends the line because of ruleId 3.
        List<BaseSubTag> splitItems1 = baseSubTagList1.subList(index, baseSubTagList1.size());
        baseSubTagList1.removeAll(splitItems1);
        return new RMMainTag[]{createMainTag(originTag, baseSubTagList1), null};
    }

    /**
     * Measures the sub tag in the free width less its own margins and returns only the width; a
     * null tag, or a result with fewer than two values, gives 0.
     */
    private int measureSubTagWidth(BaseSubTag tag, int availableWidth) {
        int[] size = new int[0];
        if (tag != null) {
            size = tag.measure(context, availableWidth - tag.leftSpacePx - tag.rightSpacePx);
        }
        if (size.length >= 2) {
            return size[0];
        }
        return 0;
    }

    /**
     * Sums width plus margins over the list; each tag is measured against the same full
     * availableWidth, not against what the earlier tags leave.
     */
    private int measureSubTagListWithMargin(List<BaseSubTag> list, int availableWidth) {
        int sum = 0;
        if (list != null) {
            for (BaseSubTag tag : list) {
                if (tag == null) {
                    continue;
                }
                int width = measureSubTagWidth(tag, availableWidth);
                int itemWidth = tag.leftSpacePx + width + tag.rightSpacePx;
                sum += itemWidth;
            }
        }
        return sum;
    }


    /**
     * 删除分隔符
     *
     * @param fromHead ture-删除头部
     */
    private void removeSplitSubTag(List<BaseSubTag> list, boolean fromHead) {
        if (fromHead) {
            removeSplitSubTagFromHead(list);
        } else {
            removeSplitSubTagFromTail(list);
        }
    }

    /**
     * Drops separators (type 2) and null entries from the front, up to the first other sub tag.
     */
    private void removeSplitSubTagFromHead(List<BaseSubTag> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        Iterator<BaseSubTag> iterator = list.iterator();
        while (iterator.hasNext()) {
            BaseSubTag head = iterator.next();
            if (head != null && head.type != 2) {
                break;
            } else {
                iterator.remove();
            }
        }
    }

    /**
     * Does the same from the back, walking down from the last index so that removals never shift
     * entries not yet visited.
     */
    private void removeSplitSubTagFromTail(List<BaseSubTag> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        for (int i = list.size() - 1; i >= 0; i--) {
            BaseSubTag head = list.get(i);
            if (head != null && head.type != 2) {
                break;
            } else {
                list.remove(i);
            }
        }
    }

    /**
     * Measures the main tag as a whole to get the virtual tag's size, then converts each sub tag
     * in order; a sub tag of an unhandled type adds a null entry. baseSubTagList must not be null.
     */
    private MainVirtualTag createMainVirtualTag(RMMainTag mainTag, int availableWidth) {
        List<VirtualTag<?>> subVirtualTags = new ArrayList<>();
        int[] size = mainTag.measure(context, availableWidth);
        VirtualTag<?> virtualTag = null;
        for (BaseSubTag subTag : mainTag.baseSubTagList) {
            virtualTag = createSubVirtualTags(subTag);
            subVirtualTags.add(virtualTag);
        }
        return MainVirtualTag.obtain(Size.create(size[0], size[1]), mainTag.style, subVirtualTags, mainTag.listener);
    }

    /**
     * Picks the virtual tag type from the sub tag's class and copies its margins as left and right
     * space; any other class gives null. Sizes come from subTag.size() rather than from a new
     * measure.
     */
    private VirtualTag<?> createSubVirtualTags(BaseSubTag subTag) {
        VirtualTag<?> tag = null;
        int[] size = subTag.size();
        Style style = subTag.style;
        if (subTag instanceof TextTag) {
            tag = TextVirtualTag.obtain(Size.create(size), style, ((TextTag) subTag).text);
        } else if (subTag instanceof ImageTag) {
            tag = ImageVirtualTag.obtain(Size.create(size), style, ((ImageTag) subTag).image);
        } else if (subTag instanceof SplitTag) {
            tag = SplitVirtualTag.obtain(Size.create(size), style);
        } else if (subTag instanceof RichTextTag) {
            tag = RichTextVirtualTag.obtain(Size.create(size), style, ((RichTextTag) subTag).richText);
        }
        if (tag != null) {
            tag.setLeftSpace(subTag.leftSpacePx);
            tag.setRightSpace(subTag.rightSpacePx);
        }
        return tag;
    }

    /**
     * Describes only the latest layout call.
     */
    @Override
    public boolean isHasMore() {
        return isHasMore;
    }

    private void setIsHasMore(boolean isHasMore) {
        this.isHasMore = isHasMore;
    }

    /**
     * Notified once per layout that gets past the early empty check, with the number of lines
     * kept; the single-line layout always reports 1.
     */
    public interface TagGroupCreateListener {
        void onAllTagCreateFinished(int size);
    }
}
