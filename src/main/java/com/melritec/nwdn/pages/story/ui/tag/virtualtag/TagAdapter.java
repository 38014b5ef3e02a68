/*
 * Lays out a list of main tags into lines on a canvas of fixed width and height, producing one
 * VirtualTagGroup per line. createVirtualTagGroups consumes the input list front to back. It
 * places whole tags while they fit; otherwise it asks split to cut a tag, according to its ruleId,
 * into a part for the current line and a remainder pushed back to the front of the list. Sizes
 * come from the measure calls of tags and sub tags, and rules 1, 2 and 4 strip type 2 sub tags
 * from the cut edges. Layout stops at the line limit or when the canvas height runs out, which
 * sets the hasMore flag, and the two getters flatten the resulting groups into cached lists.
 */
package com.melritec.nwdn.pages.story.ui.tag.virtualtag;

import android.content.Context;

import com.melritec.nwdn.pages.story.ui.tag.model.BaseSubTag;
import com.melritec.nwdn.pages.story.ui.tag.model.BaseTag;
import com.melritec.nwdn.pages.story.ui.tag.model.ImageTag;
import com.melritec.nwdn.pages.story.ui.tag.model.MainTag;
import com.melritec.nwdn.pages.story.ui.tag.model.RichTextTag;
import com.melritec.nwdn.pages.story.ui.tag.model.SplitTag;
import com.melritec.nwdn.pages.story.ui.tag.model.TextTag;
import com.melritec.nwdn.pages.story.ui.tag.virtualview.render.Size;
import com.melritec.nwdn.pages.story.ui.tag.virtualview.render.Style;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class TagAdapter extends AbsTagAdapter<MainTag> {
    /**
     * Set when the last layout left tags out because of the line limit or the canvas height; it is
     * reset at the start of each layout.
     */
    private boolean isHasMore = false;

    public TagAdapter(Context context, List<MainTag> mainTagList) {
        super(context, mainTagList);
    }

    /**
     * mainTagList is consumed in place: placed tags are removed and split remainders are
     * reinserted at index 0. Example with width 100 and tagSpace 5: tags of width 60 and 30 leave
     * 40 and then 40 - 5 - 30 = 5, so a third tag of width 20 fails the 5 - 5 >= 20 test and goes
     * to split.
     */
    @Override
    protected List<VirtualTagGroup> createVirtualTagGroups(List<MainTag> mainTagList, TagCanvasView.Options options) {
        setIsHasMore(false);
        VirtualTagGroup rawTagGroup;
        MainTag rawTag;
        MainVirtualTag tmpTagVO;
        int tmpLineSpace;
        int tmpGroupHeight;
        int tmpSumH;
        List<VirtualTagGroup> lineTagGroupList;
        int tmpLeftW;
        boolean stop;
        int rawIndex;
        int lineSpace = options.getLineSpace();
        int tagSpace = options.getTagSpace();
        int maxLine = options.getMaxLine();
        int width = options.getCanvasWidth();
        int height = options.getCanvasHeight();
        // Groups are appended in line order, so position i holds the group with index i, which the
        // previous-line lookup below depends on.
        List<VirtualTagGroup> newLineGroupList = new ArrayList<>();
        tmpLeftW = width;
        tmpSumH = 0;
        rawTagGroup = null;
        rawIndex = 0;
        while (mainTagList.size() > 0) {
            int nextIndex = rawIndex + 1;
            if (nextIndex > maxLine) {
                setIsHasMore(true);
                break;
            }
            // A new line starts with the full canvas width available.
            if (rawTagGroup == null) {
                rawTagGroup = VirtualTagLine.obtain(rawIndex);
                tmpLeftW = width;
            }
            rawTag = mainTagList.remove(0);
            // Null entries are skipped without affecting the current line.
            if (rawTag == null) {
                continue;
            }
            MainTag leftRawTag = null;
            MainTag rightRawTag = null;
            // The first tag on a line gets no leading tagSpace.
            int realItemSpace = rawTagGroup.isEmpty() ? 0 : tagSpace;
            stop = false;
            if (tmpLeftW - realItemSpace >= rawTag.measure(context, tmpLeftW - realItemSpace)[0]) {
                //能放下
                leftRawTag = rawTag;
            } else {
                //放不下
                MainTag[] rawTags = split(rawTag, tmpLeftW - realItemSpace, width, nextIndex < maxLine);
                // A null result, or the two-null array from split0, leaves both parts null, so the
                // tag is dropped and the line continues; a non-null right part is the remainder
                // and forces the line to close.
                if (rawTags != null && rawTags.length >= 2) {
                    if (rawTags[0] != null) {
                        leftRawTag = rawTags[0];
                    }
                    if (rawTags[1] != null) {
                        rightRawTag = rawTags[1];
                        stop = true;
                    }
                }
            }
            if (leftRawTag != null) {
                // The virtual tag is measured against the same available width used for the fit
                // test, and its width is charged to the line.
                tmpTagVO = createMainVirtualTag(leftRawTag, tmpLeftW - realItemSpace);
                if (rawTagGroup.isEmpty()) {
                    tmpLeftW -= tmpTagVO.size.width;
                } else {
                    //非首个标签要保留标签间距
                    tmpLeftW -= (realItemSpace + tmpTagVO.size.width);
                    tmpTagVO.setLeftSpace(tagSpace);
                }
                rawTagGroup.addMainVirtualTag(tmpTagVO);
                //放不下就开新行
                if (tmpLeftW <= 0 || rawTag.ruleId == 3) {
                    // The line also closes after any tag whose original ruleId is 3, so nothing
                    // follows a rule 3 tag on its line.
                    stop = true;
                }
            }
            if (rightRawTag != null) {
                // The remainder is retried first, on the next line because stop is set.
                mainTagList.add(0, rightRawTag);
            }
            // A group is finished when its line closes or the input runs out. Its cost in height
            // is the previous line's end space plus its own height plus its start space; if that
            // exceeds what is left of the canvas, the group is discarded and hasMore is set.
            if (stop || mainTagList.isEmpty()) {
                //设置TagGroup的高度，行间距和顶底边间距
                tmpLineSpace = getLineSpace(leftRawTag, lineSpace);
                tmpGroupHeight = measureTagGroupHeight(rawTagGroup);
                // The end space comes from the last placed tag's bottom margin when it asks for
                // one, and is charged to the next line's height, not to this one's.
                rawTagGroup.setEndSpace(tmpLineSpace);
                rawTagGroup.setHeight(tmpGroupHeight);
                tmpSumH = (rawTagGroup.getIndex() > 0 ? newLineGroupList.get(rawTagGroup.getIndex() - 1).getEndSpace() + rawTagGroup.getHeight() : rawTagGroup.getHeight()) + rawTagGroup.getStartSpace();
                if (height < tmpSumH) {
                    setIsHasMore(true);
                    break;
                }
                newLineGroupList.add(rawTagGroup);
                height -= tmpSumH;
            }
            if (stop) {
                // Only a closed line advances the line index; a group finished because the input
                // ran out ends the loop anyway.
                rawIndex = nextIndex;
                rawTagGroup = null;
            }
        }
        lineTagGroupList = newLineGroupList;
        // Outer edges carry no spacing; the zeroing happens only after the height checks above
        // have run.
        if (!lineTagGroupList.isEmpty()) {
            lineTagGroupList.get(0).setStartSpace(0);
            lineTagGroupList.get(lineTagGroupList.size() - 1).setEndSpace(0);
        }
        return lineTagGroupList;
    }

    /**
     * Bottom spacing after a line: the tag's own marginBottom when useSpecificMargin is set, else
     * the default; a null tag, meaning nothing was placed, also gets the default.
     */
    private int getLineSpace(MainTag tag, int lineSpace) {
        if (tag == null) {
            return lineSpace;
        }
        return (tag.useSpecificMargin) ? tag.marginBottom : lineSpace;
    }

    /**
     * A line is as tall as its tallest main virtual tag, and an empty group is 0 high.
     */
    private int measureTagGroupHeight(VirtualTagGroup group) {
        if (group.getMainVirtualTags().isEmpty()) {
            return 0;
        }
        int height = 0;
        for (MainVirtualTag tag : group.getMainVirtualTags()) {
            if (tag.size.height > height) {
                height = tag.size.height;
            }
        }
        return height;
    }

    /**
     * A new layout makes both flattened lists stale; clearing the flags makes the next getter call
     * rebuild them from getVirtualTagGroup.
     */
    @Override
    protected void onVirtualTagGroupCreated(List<VirtualTagGroup> lineTagList) {
        isMainTagCacheValid = false;
        isSubTagCacheValid = false;
    }

    /**
     * Lazily built flattened lists of the current groups; once created, they are cleared and
     * refilled on rebuild rather than replaced.
     */
    private boolean isMainTagCacheValid = false;
    private boolean isSubTagCacheValid = false;
    private List<MainVirtualTag> mainVirtualTagListCache;
    private List<VirtualTag<?>> subVirtualTagListCache;

    /**
     * Returns every main virtual tag in line order, skipping null or empty groups. The result is
     * an unmodifiable view of the cache, so a list obtained earlier changes when the cache is
     * rebuilt.
     */
    public List<MainVirtualTag> getAllMainVirtualTags() {
        if (isMainTagCacheValid) {
            return mainVirtualTagListCache == null ? Collections.emptyList() : Collections.unmodifiableList(mainVirtualTagListCache);
        }
        // The flag is set before building, so an empty layout also counts as a valid cached
        // result.
        isMainTagCacheValid = true;
        List<VirtualTagGroup> lineTagList = getVirtualTagGroup();
        if (lineTagList.isEmpty()) {
            if (mainVirtualTagListCache != null) {
                mainVirtualTagListCache.clear();
            }
            return Collections.emptyList();
        }
        if (mainVirtualTagListCache == null) {
            mainVirtualTagListCache = new ArrayList<>();
        } else {
            mainVirtualTagListCache.clear();
        }
        for (VirtualTagGroup group : lineTagList) {
            if (group != null && !group.isEmpty()) {
                mainVirtualTagListCache.addAll(group.getMainVirtualTags());
            }
        }

        return mainVirtualTagListCache == null ? Collections.emptyList() : Collections.unmodifiableList(mainVirtualTagListCache);
    }

    /**
     * Flattens the sub virtual tags of every main tag in order, going through
     * getAllMainVirtualTags, which first rebuilds that cache if it is stale; the returned view
     * behaves like the main list.
     */
    public List<VirtualTag<?>> getAllSubVirtualTags() {
        if (isSubTagCacheValid) {
            return subVirtualTagListCache == null ? Collections.emptyList() : Collections.unmodifiableList(subVirtualTagListCache);
        }
        isSubTagCacheValid = true;
        if (subVirtualTagListCache == null) {
            subVirtualTagListCache = new ArrayList<>();
        } else {
            subVirtualTagListCache.clear();
        }

        List<MainVirtualTag> mainVirtualTagList = getAllMainVirtualTags();
        for (MainVirtualTag tag : mainVirtualTagList) {
            if (tag != null && !tag.getSubTagList().isEmpty()) {
                subVirtualTagListCache.addAll(tag.getSubTagList());
            }
        }
        return subVirtualTagListCache == null ? Collections.emptyList() : Collections.unmodifiableList(subVirtualTagListCache);
    }

    /**
     * emptyW is the width left on the current line after tag spacing, maxW the full canvas width,
     * and hasNextLine whether another line is allowed after this one. Any other ruleId yields
     * null, which makes the caller drop the tag.
     */
    private MainTag[] split(MainTag rawTag, int emptyW, int maxW, boolean hasNextLine) {
        if (rawTag.ruleId == 0) {
            return split0(rawTag, maxW);
        } else if (rawTag.ruleId == 1) {
            return split1_4(rawTag, emptyW, maxW, false);
        } else if (rawTag.ruleId == 2) {
            return split2(rawTag, emptyW, hasNextLine, maxW);
        } else if (rawTag.ruleId == 3) {
            return split3(rawTag, emptyW, maxW);
        } else if (rawTag.ruleId == 4) {
            return split1_4(rawTag, emptyW, maxW, true);
        }
        return null;
    }

    /**
     * Rule 0 never cuts: a tag wider than a full line yields two nulls and is dropped; otherwise
     * it is returned as the right part, so it moves whole to the next line.
     */
    private MainTag[] split0(MainTag rawTag, int maxW) {
        int[] size = rawTag.measure(context, maxW);
        if (maxW < size[0]) {
            return new MainTag[2];
        } else {
            return new MainTag[]{null, rawTag};
        }
    }

    /**
     * Rules 1 and 4 fill the line with the leading sub tags that fit, each charged its width plus
     * its left and right spacing. Null is returned if any sub tag is wider than maxW or the loop
     * ends without a miss.
     */
    private MainTag[] split1_4(MainTag rawTag, int emptyW, int maxW, boolean ruleFour) {
        if (rawTag == null || rawTag.baseSubTagList == null || rawTag.baseSubTagList.isEmpty()) {
            return null;
        }
        List<BaseSubTag> tag1SubTagList = null;
        List<BaseSubTag> tag2SubTagList = new ArrayList<>(rawTag.baseSubTagList);
        int tmpLeftW = emptyW;

        //开头的分隔标签（type为2）都移除
        boolean escape = false;
        for (BaseSubTag subTag : rawTag.baseSubTagList) {
            if (subTag == null) {
                continue;
            }
            // Separators before the first non-separator are removed from the remainder list and
            // skipped; later ones are measured and placed like any other sub tag.
            if (subTag.type == 2) {
                if (!escape) {
                    tag2SubTagList.remove(subTag);
                    continue;
                }
            } else {
                escape = true;
            }
            //单个标签的宽度就已经超过父标签的了，不需要继续计算了
            int subTagW = measureSubTagWidth(subTag, tmpLeftW);
            if (subTagW > maxW) {
                return null;
            }
            if (tag1SubTagList == null) {
                tag1SubTagList = new ArrayList<>();
            }
            //没超出，就放前面
            if (subTagW + subTag.leftSpacePx + subTag.rightSpacePx <= tmpLeftW) {
                tag1SubTagList.add(subTag);
                tmpLeftW -= subTagW + subTag.leftSpacePx + subTag.rightSpacePx;
            } else {
                // If the first placeable sub tag already misses, the left part is null: rule 1
                // then moves the whole tag to the next line and rule 4 drops it.
                MainTag tag1 = null;
                if (!tag1SubTagList.isEmpty()) {
                    BaseSubTag lastSubTag = tag1SubTagList.get(tag1SubTagList.size() - 1);
                    if (lastSubTag != null && lastSubTag.type == 2) {
                        tag1SubTagList.remove(lastSubTag);
                    }
                    tag1 = createMainTag(rawTag, tag1SubTagList);
                }
                MainTag tag2 = null;
                if (!ruleFour) {
                    //放排除前面标签后剩下的部分
                    tag2SubTagList.removeAll(tag1SubTagList);
                    // After removeAll, a separator trimmed from the end of the left part is at the
                    // head of the remainder, and the next step drops it.
                    if (!tag2SubTagList.isEmpty()) {
                        BaseSubTag subTag2 = tag2SubTagList.get(0);
                        if (subTag2 != null && subTag2.type == 2) {
                            tag2SubTagList.remove(subTag2);
                        }
                        tag2 = createMainTag(rawTag, tag2SubTagList);
                    }
                }

                return new MainTag[]{tag1, tag2};
            }
        }
        return null;
    }

    /**
     * The piece shares rawTag's ruleId, clickUrl and style but holds only subTagList, which is not
     * copied; useSpecificMargin and marginBottom are not carried over. An empty list gives null,
     * which callers treat as no part.
     */
    private MainTag createMainTag(MainTag rawTag, List<BaseSubTag> subTagList) {
        if (subTagList == null || subTagList.isEmpty()) {
            return null;
        }
        MainTag mainTag = new MainTag();
        mainTag.ruleId = rawTag.ruleId;
        mainTag.baseSubTagList = subTagList;
        mainTag.clickUrl = rawTag.clickUrl;
        mainTag.style = rawTag.style;
        return mainTag;
    }

    /**
     * Rule 2 counts type 0 sub tags, and a range of them taken through getSubListWithType also
     * includes the sub tags that precede each one. Before both parts are built, the left part
     * loses its trailing separators and the right part its leading ones.
     */
    private MainTag[] split2(MainTag rawTag, int emptyW, boolean hasNextLine, int maxW) {
        if (rawTag == null || rawTag.baseSubTagList == null || rawTag.baseSubTagList.isEmpty()) {
            return null;
        }

        List<BaseSubTag> tag1SubTagList = new ArrayList<>(rawTag.baseSubTagList);
        List<BaseSubTag> tag2SubTagList = new ArrayList<>();
        List<BaseSubTag> allowShowTagList = new ArrayList<>();
        //剩余部分是否改按规则1拆分
        boolean switchToRule1 = false;

        int neededTagCount = getCountWithType(tag1SubTagList, 0);
        if (neededTagCount <= 2) {
            //2个以内特殊处理
            int maxCount = getMaxTagCountWithType(context, emptyW, tag1SubTagList, 0, true);
            // With addEllipsis the count is at most neededTagCount - 1 and is 0 below two tags, so
            // this equality holds only when there are no type 0 sub tags; the whole tag then stays
            // on this line.
            if (maxCount == neededTagCount) {
                tag2SubTagList.clear();
            } else {
                if (!isExistSubTagOverflow(tag1SubTagList, maxW)) {
                    int maxCountWithoutEllipsis = getMaxTagCountWithType(context, emptyW, tag1SubTagList, 0, false);
                    // Nothing fits, so the whole tag becomes the remainder for the next line.
                    if (maxCountWithoutEllipsis == 0) {
                        allowShowTagList.clear();
                        tag2SubTagList = tag1SubTagList;

                    } else {
                        //放能显示出来的部分（不加省略）
                        allowShowTagList.addAll(getSubListWithType(tag1SubTagList, 0, maxCountWithoutEllipsis, 0));
                        // The type 0 tags after the ones that fit are discarded, not carried over.
                        tag2SubTagList.clear();
                    }
                } else {
                    // A sub tag is wider than a full line: both parts are empty, so the tag is
                    // dropped.
                    allowShowTagList.clear();
                    tag2SubTagList.clear();
                }
                tag1SubTagList = allowShowTagList;
            }
        } else {
            // 大于2
            if (isSpaceEnough(context, emptyW, tag1SubTagList)) {
                //放能完整显示的部分（不加省略）
                tag2SubTagList.clear();
            } else if (!isExistSubTagOverflow(tag1SubTagList, maxW)) {
                // Counts how many leading type 0 tags fit after reserving room for the last one.
                // For example, with emptyW 100, three type 0 tags of 30 and separators of 4, it
                // reserves 34 for the last separator and tag, then fits 30 and 34, for a count of
                // 2.
                int maxCount = getMaxTagCountWithType(context, emptyW, tag1SubTagList, 0, true);
                if (maxCount >= 2) {//需要多个
                    // With a following line, the rest goes to the next line. On the last allowed
                    // line, the last type 0 tag is appended after the fitted ones, and the right
                    // part covers only the tags in between.
                    if (hasNextLine) {
                        //放能完整显示的部分
                        allowShowTagList.addAll(getSubListWithType(tag1SubTagList, 0, maxCount, 0));
                        //剩余部分
                        tag2SubTagList.addAll(getSubListWithType(tag1SubTagList, maxCount, neededTagCount, 0));
                    } else {
                        //放能完整显示的部分（加省略）
                        allowShowTagList.addAll(getSubListWithType(tag1SubTagList, 0, maxCount, 0));
                        //排除最后一个，用于插入特殊加省略标签
                        List<BaseSubTag> specialtTag = getSubListWithType(tag1SubTagList, neededTagCount - 1, neededTagCount, 0);
                        allowShowTagList.addAll(specialtTag);
                        //剩余部分
                        tag2SubTagList.addAll(getSubListWithType(tag1SubTagList, maxCount, neededTagCount - 1, 0));
                    }
                    tag1SubTagList = allowShowTagList;
                } else {
                    //<2
                    int maxCountWithoutEllipsis = getMaxTagCountWithType(context, emptyW, tag1SubTagList, 0, false);
                    // Nothing fits even without the reserve, so the whole tag moves to the next
                    // line.
                    if (maxCountWithoutEllipsis == 0) {
                        tag2SubTagList = tag1SubTagList;
                        tag1SubTagList = allowShowTagList;
                    } else {
                        // Either way, the right part stops before the last type 0 tag; only with a
                        // following line is it switched to rule 1.
                        if (hasNextLine) {
                            //放能显示出来的部分（不加省略）
                            allowShowTagList.addAll(getSubListWithType(tag1SubTagList, 0, maxCountWithoutEllipsis, 0));
                            //剩余部分
                            tag2SubTagList.addAll(getSubListWithType(tag1SubTagList, maxCountWithoutEllipsis, neededTagCount - 1, 0));
                            tag1SubTagList = allowShowTagList;
                            switchToRule1 = true;
                        } else {
                            //放能显示出来的部分（不加省略）
                            allowShowTagList.addAll(getSubListWithType(tag1SubTagList, 0, maxCountWithoutEllipsis, 0)); //不需要省略号
                            //剩余部分
                            tag2SubTagList.addAll(getSubListWithType(tag1SubTagList, maxCountWithoutEllipsis, neededTagCount - 1, 0));
                            tag1SubTagList = allowShowTagList;
                        }
                    }
                }
            } else {
                // A sub tag is wider than a full line, so the tag is dropped.
                allowShowTagList.clear();
                tag2SubTagList.clear();
                tag1SubTagList = allowShowTagList;
            }
        }
        // Separators must not end the left part or start the right part.
        removeSplitSubTag(tag1SubTagList, false);
        removeSplitSubTag(tag2SubTagList, true);
        MainTag tag1 = createMainTag(rawTag, tag1SubTagList);
        MainTag tag2 = createMainTag(rawTag, tag2SubTagList);
        // The remainder is laid out by rule 1 on later lines.
        if (tag2 != null && switchToRule1) {
            tag2.ruleId = 1;
        }
        return new MainTag[]{tag1, tag2};
    }

    /**
     * 存不存在标签能完整分布。
     */
    private boolean isSpaceEnough(Context context, int emptyW, List<BaseSubTag> tagList) {
        // Charges each sub tag, measured against the width still left, plus its spacing. It
        // returns false at the first one that does not fit, and true for an empty or all-null
        // list.
        int tmpW = emptyW;
        int tmpTagW;
        for (BaseSubTag subTag : tagList) {
            if (subTag == null) {
                continue;
            }
            tmpTagW = measureSubTagWidth(subTag, tmpW) + subTag.leftSpacePx + subTag.rightSpacePx;
            if (tmpW < tmpTagW) {
                return false;
            } else {
                tmpW -= tmpTagW;
            }
        }
        return true;
    }

    /**
     * 是否存在单个标签超出最大宽度的
     */
    private boolean isExistSubTagOverflow(List<BaseSubTag> tagList, int maxW) {
        // Each sub tag is measured against the full line width; the result is true if any would
        // still be wider.
        if (tagList != null) {
            for (BaseSubTag subTag : tagList) {
                if (subTag == null) {
                    continue;
                }
                if (measureSubTagWidth(subTag, maxW) > maxW) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * 计算最多的可显示TAG数目
     */
    private int getMaxTagCountWithType(Context context, int emptyW, List<BaseSubTag> tagList, int type, boolean addEllipsis) {
        // With addEllipsis, the last type 0 tag's range is charged first and excluded from
        // counting, so the result is at most the count minus one. Fewer than two type 0 tags
        // always give 0. Counting stops at the first range that does not fit, so later smaller
        // ranges are never considered.
        int tmpW = emptyW;
        int tmpTagW;
        int maxCount = 0;
        List<BaseSubTag> subList;
        int totalTagCount = getCountWithType(tagList, type);
        if (totalTagCount < 2) {
            return maxCount;
        }
        if (addEllipsis) {
            //需要加省略，留出最后一个标签的宽度
            subList = getSubListWithType(tagList, totalTagCount - 1, totalTagCount, type);
            if (subList != null) {
                tmpTagW = measureSubTagListWithMargin(subList, tmpW);
                //剔除伪末尾元素
                totalTagCount = totalTagCount - 1;
                tmpW -= tmpTagW;
            }
        }
        for (int i = 0; i < totalTagCount; i++) {
            subList = getSubListWithType(tagList, i, i + 1, type);
            if (subList != null) {
                tmpTagW = measureSubTagListWithMargin(subList, tmpW);
                if (tmpW < tmpTagW) {
                    //不再计算累进宽度
                    return maxCount;
                }
                tmpW -= tmpTagW;
                maxCount++;
            }
        }
        return maxCount;
    }

    /**
     * 计算相应标签的数量
     */
    private int getCountWithType(List<BaseSubTag> tagList, int type) {
        int count = 0;
        if (tagList == null || tagList.isEmpty()) {
            return count;
        }
        for (BaseSubTag subTag : tagList) {
            if (subTag == null) {
                continue;
            }
            if (subTag.type == type) {
                count++;
            }
        }
        return count;
    }
    
    /**
     * Locates the index-th sub tag of the given type, counting from 0, and returns {start, end}.
     * end is its position plus one, and start is just after the previous match, or 0 for the
     * first, so [start, end) also takes the sub tags in between. For [A0, S2, B0] and index 1 it
     * returns {1, 3}, covering S and B. With fewer matches, end is the list size.
     */
    private int[] getRealIndexFromIndexWithType(List<BaseSubTag> tagList, int index, int type) {
        int tmp = 0;
        int realStart = 0;
        int count = 0;

        for (BaseSubTag subTag : tagList) {
            tmp++;
            if (subTag == null) {
                continue;
            }
            if (subTag.type == type) {
                if (count == index) {
                    break;
                }
                count++;
                realStart = tmp;
            }
        }
        return new int[]{realStart, tmp};
    }

    /**
     * index是从0开始计算的，要按实际去过滤下标
     */
    private List<BaseSubTag> getSubListWithType(List<BaseSubTag> tagList, int from, int to, int type) {
        // from and to count matching sub tags, with to exclusive, and the start is located with
        // type 0 whatever type is passed. The result is a subList view backed by tagList, not a
        // copy. For [A0, S2, B0, S2, C0], from 1 to 3 gives [S2, B0, S2, C0]. An empty or inverted
        // range gives a new empty list.
        if (from >= 0 && from < to) {
            int[] startRange = getRealIndexFromIndexWithType(tagList, from, 0);
            int[] endRange = getRealIndexFromIndexWithType(tagList, to - 1, type);
            return tagList.subList(startRange[0], endRange[1]);
        } else {
            return new ArrayList<>();
        }
    }


    /**
     * Rule 3 keeps only the leading sub tags that fit in emptyW together with their spacing and
     * discards the rest, so there is never a right part. Null, which makes the caller drop the
     * tag, is returned when the very first entry misses or all of them fit.
     */
    private MainTag[] split3(MainTag rawTag, int emptyW, int maxW) {
        if (rawTag == null || rawTag.baseSubTagList == null || rawTag.baseSubTagList.isEmpty()) {
            return null;
        }
        List<BaseSubTag> subTagList = new ArrayList<>(rawTag.baseSubTagList);
        int i = 0;
        for (; i < subTagList.size(); i++) {
            BaseSubTag subTag = subTagList.get(i);
            if (subTag == null) {
                continue;
            }
            //遇到第一个放不下的就退出
            int subTagW = measureSubTagWidth(subTag, emptyW);
            if (subTagW + subTag.leftSpacePx + subTag.rightSpacePx > emptyW) {
                break;
            }
            emptyW -= subTagW + subTag.leftSpacePx + subTag.rightSpacePx;
        }

        //第一个就放不下或全部都能放下时，不拆分
        if (i == 0 || i >= subTagList.size()) {
            return null;
        }
        subTagList.removeAll(subTagList.subList(i, subTagList.size()));

        MainTag tag1 = createMainTag(rawTag, subTagList);
        return new MainTag[]{tag1, null};
    }

    /**
     * The content gets the width left after the sub tag's own left and right spacing, and the
     * returned width excludes that spacing. A null sub tag, or a measure result shorter than two
     * values, counts as 0.
     */
    private int measureSubTagWidth(BaseSubTag subTag, int emptyW) {
        int width = 0;
        if (subTag != null) {
            int[] size = subTag.measure(context, emptyW - subTag.leftSpacePx - subTag.rightSpacePx);
            if (size.length >= 2) {
                width = size[0];
            }
        }
        return width;
    }

    /**
     * 计算标签列表的总宽度（包括左右间距）
     */
    private int measureSubTagListWithMargin(List<BaseSubTag> tagList, int emptyW) {
        // Every sub tag is measured against the same emptyW rather than a shrinking one.
        int totalW = 0;
        if (tagList != null) {
            for (BaseSubTag subTag : tagList) {
                if (subTag != null) {
                    totalW += measureSubTagWidth(subTag, emptyW) + subTag.leftSpacePx + subTag.rightSpacePx;
                }
            }
        }
        return totalW;
    }

    /**
     * 去除拆开部分首或尾的类型为split的Tag
     */
    private void removeSplitSubTag(List<BaseSubTag> subTagList, boolean isRemoveFromStart) {
        if (isRemoveFromStart) {
            removeSplitSubTagFromHead(subTagList);
        } else {
            removeSplitSubTagFromTail(subTagList);
        }
    }

    /**
     * 从头部去除类型为split的Tag
     */
    private void removeSplitSubTagFromHead(List<BaseSubTag> subTagList) {
        // Null entries at the head are removed too; removal stops at the first non-separator.
        if (subTagList == null || subTagList.isEmpty()) {
            return;
        }

        Iterator<BaseSubTag> iterator = subTagList.iterator();
        while (iterator.hasNext()) {
            BaseSubTag subTag = iterator.next();
            if (subTag == null) {
                iterator.remove();
                continue;
            }
            if (subTag.type != 2) {
                break;
            } else {
                iterator.remove();

            }
        }
    }

    /**
     * 从尾部去除类型为split的Tag
     */
    private void removeSplitSubTagFromTail(List<BaseSubTag> subTagList) {
        if (subTagList == null || subTagList.isEmpty()) {
            return;
        }

        // Walks backwards, so removing index i does not shift entries still to be visited.
        int lastIndex = subTagList.size() - 1;
        for (int i = lastIndex; i >= 0; i--) {
            BaseSubTag subTag = subTagList.get(i);
            if (subTag == null) {
                subTagList.remove(i);
                continue;
            }
            if (subTag.type != 2) {
                break;
            } else {
                subTagList.remove(i);
            }
        }
    }

    /**
     * The main tag's size comes from measuring it against the available width, while each sub
     * virtual tag takes its sub tag's own size(); a sub tag of an unhandled class adds a null
     * entry.
     */
    private MainVirtualTag createMainVirtualTag(MainTag rawTag, int emptyW) {
        List<VirtualTag<?>> list = new ArrayList<>();
        int[] size = rawTag.measure(context, emptyW);
        for (BaseSubTag subTag : rawTag.baseSubTagList) {
            list.add(createSubVirtualTags(subTag));
        }
        return MainVirtualTag.obtain(Size.create(size[0], size[1]), parseStyle(rawTag), list);
    }

    /**
     * Maps each known sub tag class to its virtual tag through that class's obtain and copies the
     * left and right spacing; any other class gives null.
     */
    private VirtualTag<?> createSubVirtualTags(BaseSubTag rawTag) {
        int[] realSize = rawTag.size();
        Style style = parseStyle(rawTag);
        VirtualTag<?> virtualTag = null;
        if (rawTag instanceof TextTag) {
            virtualTag = TextVirtualTag.obtain(Size.create(realSize), style, ((TextTag) rawTag).text);
        } else if (rawTag instanceof ImageTag) {
            virtualTag = ImageVirtualTag.obtain(Size.create(realSize), style, ((ImageTag) rawTag).image);
        } else if (rawTag instanceof SplitTag) {
            virtualTag = SplitVirtualTag.obtain(Size.create(realSize), style);
        } else if (rawTag instanceof RichTextTag) {
            virtualTag = RichTextVirtualTag.obtain(Size.create(realSize), style, ((RichTextTag) rawTag).richText);
        }

        if (virtualTag != null) {
            virtualTag.setLeftSpace(rawTag.leftSpacePx);
            virtualTag.setRightSpace(rawTag.rightSpacePx);
        }
        return virtualTag;
    }

    /**
     * Returns the tag's own style object, not a copy.
     */
    private Style parseStyle(BaseTag baseTag) {
        return baseTag.style;
    }

    @Override
    public boolean isHasMore() {
        return isHasMore;
    }

    private void setIsHasMore(boolean isHasMore) {
        this.isHasMore = isHasMore;
    }
}
