/*
 * Turns a list of data items into positioned render data for a TagCanvasView. On each build the
 * subclass groups a copy of the data into VirtualTagGroups, the groups from the previous build are
 * recycled and replaced, and the new groups are laid out. Groups stack top to bottom, main tags
 * run left to right within a group, and each main tag becomes a RenderDataTree whose children are
 * placed relative to it. setData replaces the data list and recycles items dropped from it.
 */
package com.melritec.nwdn.pages.story.ui.tag.virtualtag;

import android.content.Context;

import com.melritec.nwdn.pages.story.ui.tag.RecyclableResource;
import com.melritec.nwdn.pages.story.ui.tag.virtualview.CanvasView;
import com.melritec.nwdn.pages.story.ui.tag.virtualview.render.Location;
import com.melritec.nwdn.pages.story.ui.tag.virtualview.render.RenderData;
import com.melritec.nwdn.pages.story.ui.tag.virtualview.render.RenderDataTree;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public abstract class AbsTagAdapter<T> extends CanvasView.Adapter<TagCanvasView.Options>
{

    protected Context context;
    private List<T> dataList;
    // 缓存 VirtualTagGroup 列表， 内容均为同一份引用
    private List<VirtualTagGroup> tagGroups;

    public AbsTagAdapter(Context context, List<T> data) {
        this.context = context;
        setData(data);
    }

    @Override
    protected List<RenderData<?>> buildRenderData(TagCanvasView.Options options) {
        // The subclass gets a fresh copy, so changes it makes to the list don't reach dataList.
        List<VirtualTagGroup> virtualTagGroups = createVirtualTagGroups(new ArrayList<>(dataList), options);
        if (tagGroups == null) {
            tagGroups = new ArrayList<>();
        } else {
            // Groups from the last build are recycled before the new ones are cached, so callers
            // must not hold on to groups across builds.
            for (VirtualTagGroup vtGroup : tagGroups) {
                vtGroup.recycle();
            }
            tagGroups.clear();
        }
        if (virtualTagGroups != null && !virtualTagGroups.isEmpty()) {
            tagGroups.addAll(virtualTagGroups);
        }
        // Called even when the subclass returned null or an empty list, so overrides must handle
        // both.
        onVirtualTagGroupCreated(virtualTagGroups);
        return createRenderDataList(virtualTagGroups);
    }

    private List<RenderData<?>> createRenderDataList(List<VirtualTagGroup> virtualTagGroups) {
        List<RenderData<?>> renderDataList;
        if (virtualTagGroups == null || virtualTagGroups.isEmpty()) {
            renderDataList = Collections.emptyList();
        } else {
            renderDataList = new ArrayList<>();
            // y
            int lastGroupY = 0;
            for (VirtualTagGroup virtualTagGroup : virtualTagGroups) {
                int topSpace = virtualTagGroup.getStartSpace();
                int bottomSpace = virtualTagGroup.getEndSpace();
                // 该组 开始 y
                int groupStartY = lastGroupY + topSpace;
                // x
                int lastTagEndX = 0;
                // MainTag 组主tag
                List<MainVirtualTag> mainVtList = virtualTagGroup.getMainVirtualTags();
                for (MainVirtualTag mainTag : mainVtList) {
                    // 每一个主VirtualTag的开始 x
                    int startX = mainTag.leftSpace + lastTagEndX;
                    // Centers the tag vertically in its group: with group height 40, tag height 20
                    // and groupStartY 10, startY is (40 - 20) / 2 + 10 = 20.
                    int startY = (virtualTagGroup.getHeight() - mainTag.size.height) / 2 + groupStartY;
                    renderDataList.add(createRenderData(mainTag, startX, startY));
                    // Moves x past this tag's width and right space; x restarts at 0 in every
                    // group, so each group is laid out as a single row.
                    lastTagEndX = startX + mainTag.size.width + mainTag.rightSpace;
                }
                // The next group starts below this group's height plus its end space; for example,
                // groupStartY 10, height 40 and endSpace 8 give 58.
                lastGroupY = groupStartY + virtualTagGroup.getHeight() + bottomSpace;
            }
        }
        return renderDataList;
    }

    /**
     * Converts one tag into render data at the given location and returns null for a null tag.
     * Size and style are copied, so the render data shares nothing with the tag, which can be
     * recycled.
     */
    private RenderData<?> createRenderData(VirtualTag<?> virtualTag, int tagStartX, int tagStartY) {
        RenderData<?> renderData;
        if (virtualTag == null) {
            renderData = null;
        } else {
            if (virtualTag instanceof MainVirtualTag) {
                MainVirtualTag mainVirtualTag = (MainVirtualTag) virtualTag;
                List<RenderData<?>> renderDataList;
                List<VirtualTag<?>> subVtList = mainVirtualTag.content;
                if (subVtList == null || subVtList.isEmpty()) {
                    renderDataList = Collections.emptyList();
                } else {
                    renderDataList = new ArrayList<>();
                    // Child x starts at 0 because child locations are relative to the main tag,
                    // not to the canvas.
                    int lastTagEndX = 0;
                    for (VirtualTag<?> subVt : subVtList) {
                        if (subVt == null) {
                            continue;
                        }
                        int startX = subVt.leftSpace + lastTagEndX;
                        int startY;
                        // 1: top, 2: bottom, otherwise centered vertically
                        switch (subVt.style.alignment) {
                            case 1:
                                startY = 0;
                                break;
                            case 2:
                                startY = virtualTag.size.height - subVt.size.height;
                                break;
                            default:
                                // With main height 30 and child height 20, a centered child sits
                                // at y 5; odd differences are truncated toward zero.
                                startY = (int) (0.5f * (virtualTag.size.height - subVt.size.height));
                                break;
                        }
                        // Children are converted recursively, so a MainVirtualTag nested as a
                        // child becomes a nested tree.
                        renderDataList.add(createRenderData(subVt, startX, startY));
                        lastTagEndX = startX + subVt.size.width + subVt.rightSpace;
                    }
                }
                renderData = RenderDataTree.obtain(Location.obtain(tagStartX, tagStartY), virtualTag.size.copy(),
                        virtualTag.style.copy(), renderDataList, virtualTag.listener);
            } else {
                // Image, text and rich-text content is copied into the render data; any other tag
                // type, such as a split tag, carries no resource.
                RecyclableResource recyclableResource;
                if (virtualTag instanceof ImageVirtualTag) {
                    ImageVirtualTag imageVt = (ImageVirtualTag) virtualTag;
                    recyclableResource = imageVt.content == null ? null : imageVt.content.copy();
                } else if (virtualTag instanceof TextVirtualTag) {
                    TextVirtualTag textVt = (TextVirtualTag) virtualTag;
                    recyclableResource = textVt.content == null ? null : textVt.content.copy();
                } else if (virtualTag instanceof RichTextVirtualTag) {
                    RichTextVirtualTag richTextVirtualTag = (RichTextVirtualTag) virtualTag;
                    recyclableResource = richTextVirtualTag.content == null ? null : richTextVirtualTag.content.copy();
                } else {
                    recyclableResource = null;
                }
                renderData = RenderData.obtain(Location.obtain(tagStartX, tagStartY), virtualTag.size.copy(),
                        virtualTag.style.copy(), recyclableResource, virtualTag.listener);
            }
        }
        return renderData;
    }

    protected abstract List<VirtualTagGroup> createVirtualTagGroups(List<T> dataList, TagCanvasView.Options options);

    /**
     * Runs after each build with the new groups and before layout; the default does nothing.
     */
    protected void onVirtualTagGroupCreated(List<VirtualTagGroup> virtualTagGroups) {
    }


    public List<VirtualTagGroup> getVirtualTagGroup() {
        // Returns a read-only view backed by the cache, so it reflects later builds and setData
        // calls.
        return tagGroups == null ? Collections.emptyList() : Collections.unmodifiableList(tagGroups);
    }

    public void setData(List<T> data) {
        if (dataList == null) {
            dataList = new ArrayList<>();
        } else {
            // Old items that are RecyclableResource and are absent from the new list, compared by
            // equals, are recycled; kept items are not. A null data list recycles all of them.
            for (T item : dataList) {
                if (data == null || !data.contains(item)) {
                    if (item instanceof RecyclableResource) {
                        ((RecyclableResource) item).recycle();
                    }
                }
            }
            dataList.clear();
        }
        if (data != null) {
            dataList.addAll(data);
        }
        // Cached groups are dropped, so getVirtualTagGroup is empty until the next build.
        if (tagGroups != null) {
            tagGroups.clear();
        }
    }

    public List<T> getData() {
        // Read-only view backed by dataList, so it changes with later setData calls.
        return Collections.unmodifiableList(dataList);
    }

    public abstract boolean isHasMore();

}
