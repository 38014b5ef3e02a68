/*
 * Base for pooled objects: recycle clears an instance and hands it back to its pool. The
 * isRecycled flag makes a second recycle do nothing until obtain re-arms it with
 * setIsRecycled(false).
 */
package com.melritec.nwdn.pages.story.ui.tag;

public abstract class RecyclableResource {

    protected static final int POOL_SIZE_RENDER_DATA = 128;
    protected static final int POOL_SIZE_RENDER_DATA_TREE = 64;
    protected static final int POOL_SIZE_RENDER_CONTENT = 128;
    protected static final int POOL_SIZE_VIRTUAL_VIEW = 128;
    protected static final int POOL_SIZE_VIRTUAL_VIEW_GROUP = 64;
    protected static final int POOL_SIZE_SUB_VIRTUAL_TAG = 128;
    protected static final int POOL_SIZE_MAIN_VIRTUAL_TAG = 64;
    protected static final int POOL_SIZE_SUB_TAG = 128;
    protected static final int POOL_SIZE_MAIN_TAG = 64;
    protected static final int POOL_SIZE_VIRTUAL_TAG_LINE = 32;


    private boolean isRecycled;
    public void setIsRecycled(boolean isRecycled) {
        this.isRecycled = isRecycled;
    }

    /**
     * reset runs before release, so an object is already cleared when it enters the pool.
     */
    public final void recycle() {
        if (isRecycled) {
            return;
        }
        isRecycled = true;
        reset();

        // A failing release is swallowed; the object stays reset and marked recycled but is not
        // pooled.
        try {
            release();
        } catch (Exception ignore) {
        }
    }

    protected abstract void reset();
    protected abstract void release();
}
