package com.melritec.nwdn.difflayout.dragline;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

/**
 * The compare line of a DiffLayout. It is dragged through its touch helper view and stands with its
 * centre on x, in its parent's coordinates; the listener hears each move and the start and end of a
 * drag. codeDrag moves it from code without telling the listener of a move.
 */
public class DiffDragView extends FrameLayout {
    private DiffDragListener moveLeftListener;
    private View touchHelperView;
    private boolean draging;
    private float lineX = -1;

    public DiffDragView(Context context) {
        super(context);
    }

    public DiffDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DiffDragView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isDraging() {
        return draging;
    }

    public void setMoveLeftListener(DiffDragListener listener) {
        this.moveLeftListener = listener;
    }

    /**
     * Puts the line's centre on x without a drag.
     */
    public void codeDrag(int x) {
        moveTo(x);
    }

    /**
     * Touches on helper drag the line; the helper moves along with it.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void setTouchHelperView(View helper) {
        this.touchHelperView = helper;
        helper.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                View parent = (View) getParent();
                int[] parentLocation = new int[2];
                parent.getLocationOnScreen(parentLocation);
                float x = Math.max(0, Math.min(parent.getWidth(), event.getRawX() - parentLocation[0]));
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        ViewParent scroller = parent.getParent();
                        if (scroller != null) {
                            // The drag belongs to the line, not to a pager or list around it.
                            scroller.requestDisallowInterceptTouchEvent(true);
                        }
                        setDraging(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        moveTo(x);
                        if (moveLeftListener != null) {
                            moveLeftListener.onMoveLeft(x);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        setDraging(false);
                        break;
                }
                return true;
            }
        });
        if (lineX >= 0) {
            moveTo(lineX);
        }
    }

    private void setDraging(boolean draging) {
        this.draging = draging;
        if (moveLeftListener != null) {
            moveLeftListener.onDraging(draging);
        }
    }

    private void moveTo(float x) {
        lineX = x;
        setTranslationX(x - getLeft() - getWidth() / 2f);
        if (touchHelperView != null) {
            touchHelperView.setTranslationX(x - touchHelperView.getLeft() - touchHelperView.getWidth() / 2f);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (lineX >= 0) {
            // Sizes are known only now, so a position set before the first layout is put in place here.
            post(() -> moveTo(lineX));
        }
    }
}
