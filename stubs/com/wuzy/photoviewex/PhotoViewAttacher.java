/*
 * Stand-in for PhotoViewEx's PhotoViewAttacher (library not served): holds the image matrix of a
 * PhotoView and turns its touches into zoom, pan, fling and rotation. The apply* calls replay a
 * gesture reported by another PhotoView's listeners, so two views can move together.
 */
package com.wuzy.photoviewex;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.OverScroller;

public class PhotoViewAttacher implements View.OnTouchListener {
    private static final float ROTATE_START_DEGREES = 15f;

    private final ImageView imageView;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private final OverScroller scroller;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
    private float minScale = 1f;
    private float maxScale = 3f;
    private boolean zoomable = true;
    private boolean rotatable = true;
    private boolean toRightAngle = true;
    private boolean doubleClickToRecovery;
    private boolean checkMatrix = true;
    private boolean allowParentInterceptOnEdge = true;
    private OnOutsidePhotoTapListener outsideTapListener;

    private OnScaleChangedListener scaleListener;
    private OnViewDragListener dragListener;
    private OnSingleFlingListener flingListener;
    private OnRotateListener rotateListener;

    private float lastX, lastY, lastFocusX, lastFocusY;
    private boolean dragged;
    private float lastAngle, pendingDegrees;
    private boolean rotating;
    private int lastFlingX, lastFlingY;

    /**
     * Unlike PhotoView's attacher, which also registers itself as a layout-change listener and
     * refits the image whenever the view's size changes, this stub registers only for touches, so
     * the image is refitted only when update is called.
     */
    PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setOnTouchListener(this);
        scroller = new OverScroller(imageView.getContext());
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                lastFocusX = detector.getFocusX();
                lastFocusY = detector.getFocusY();
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float focusX = detector.getFocusX();
                float focusY = detector.getFocusY();
                float dx = focusX - lastFocusX;
                float dy = focusY - lastFocusY;
                lastFocusX = focusX;
                lastFocusY = focusY;
                float scale = getScale();
                float target = Math.max(minScale, Math.min(maxScale, scale * detector.getScaleFactor()));
                float factor = target / scale;
                applyScale(factor, focusX, focusY, dx, dy);
                if (scaleListener != null) {
                    scaleListener.onScaleChange(factor, focusX, focusY, dx, dy);
                }
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                if (scaleListener != null) {
                    scaleListener.onScaleEnd();
                }
            }
        });
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                RectF rect = getDisplayRect();
                if (outsideTapListener != null && rect != null && !rect.contains(e.getX(), e.getY())) {
                    outsideTapListener.onOutsidePhotoTap(imageView);
                    return true;
                }
                return imageView.performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // With recovery off, this stub ignores a double tap; PhotoView's attacher instead
                // zooms the image through its scale levels around the tap point.
                if (!doubleClickToRecovery) {
                    return false;
                }
                // back to the image as it was first fitted
                suppMatrix.reset();
                checkBoundsAndApply();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (flingListener != null && flingListener.onFling(e1, e2, velocityX, velocityY)) {
                    return true;
                }
                if (scaleDetector.isInProgress() || rotating) {
                    return false;
                }
                applyFling(velocityX, velocityY);
                if (flingListener != null) {
                    flingListener.onFlingVelocity(velocityX, velocityY);
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!zoomable || imageView.getDrawable() == null) {
            return false;
        }
        boolean consumed = scaleDetector.onTouchEvent(event);
        consumed |= gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastX = event.getX();
                lastY = event.getY();
                dragged = false;
                ViewParent parent = imageView.getParent();
                if (parent != null && (getScale() > minScale || !allowParentInterceptOnEdge)) {
                    // Zoomed in, the pan belongs to the image rather than to a scrolling parent.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    lastAngle = angle(event);
                    pendingDegrees = 0;
                    rotating = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    rotateStep(event);
                } else if (!scaleDetector.isInProgress()) {
                    float dx = event.getX() - lastX;
                    float dy = event.getY() - lastY;
                    PointOffset moved = translate(dx, dy);
                    if (moved.dx != 0 || moved.dy != 0) {
                        dragged = true;
                        if (dragListener != null) {
                            dragListener.onDrag(moved.dx, moved.dy);
                        }
                    }
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (event.getPointerCount() == 2) {
                    endRotate(event);
                    // The finger left down carries on the pan from its own position.
                    int remaining = event.getActionIndex() == 0 ? 1 : 0;
                    lastX = event.getX(remaining);
                    lastY = event.getY(remaining);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragged && dragListener != null) {
                    dragListener.onDragEnd();
                }
                dragged = false;
                break;
        }
        return true;
    }

    private void rotateStep(MotionEvent event) {
        if (!rotatable) {
            return;
        }
        float angle = angle(event);
        float delta = angle - lastAngle;
        if (delta > 180) delta -= 360;
        if (delta < -180) delta += 360;
        lastAngle = angle;
        if (!rotating) {
            pendingDegrees += delta;
            if (Math.abs(pendingDegrees) < ROTATE_START_DEGREES) {
                return;
            }
            rotating = true;
            delta = pendingDegrees;
        }
        float px = (event.getX(0) + event.getX(1)) / 2;
        float py = (event.getY(0) + event.getY(1)) / 2;
        setRotationBy(delta, px, py);
        if (rotateListener != null) {
            rotateListener.onRotate(delta, px, py);
        }
    }

    private void endRotate(MotionEvent event) {
        if (!rotating) {
            return;
        }
        rotating = false;
        int px = (int) ((event.getX(0) + event.getX(1)) / 2);
        int py = (int) ((event.getY(0) + event.getY(1)) / 2);
        if (toRightAngle) {
            applyRotateEnd(px, py);
        }
        if (rotateListener != null) {
            rotateListener.onRotateEnd(px, py);
        }
    }

    private static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }

    /**
     * Scales by factor around the focus, then moves by the focus movement.
     */
    public void applyScale(float scaleFactor, float focusX, float focusY, float dx, float dy) {
        suppMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
        suppMatrix.postTranslate(dx, dy);
        checkBoundsAndApply();
    }

    public void applyDrag(float dx, float dy) {
        translate(dx, dy);
    }

    public void applyFling(float velocityX, float velocityY) {
        RectF rect = getDisplayRect();
        int width = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int height = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        if (rect == null || (rect.width() <= width && rect.height() <= height)) {
            return;
        }
        int startX = Math.round(-rect.left);
        int startY = Math.round(-rect.top);
        int maxX = Math.max(0, Math.round(rect.width() - width));
        int maxY = Math.max(0, Math.round(rect.height() - height));
        lastFlingX = startX;
        lastFlingY = startY;
        scroller.fling(startX, startY, Math.round(-velocityX), Math.round(-velocityY), 0, maxX, 0, maxY);
        imageView.postOnAnimation(flingStep);
    }

    /**
     * Stops a running fling where it is.
     */
    public void applyFlingEnd() {
        scroller.forceFinished(true);
    }

    /**
     * Turns the image to the nearest quarter turn around the pivot, as at the end of a rotation.
     */
    public void applyRotateEnd(int pivotX, int pivotY) {
        float degrees = getRotation();
        float snapped = Math.round(degrees / 90f) * 90f;
        suppMatrix.postRotate(snapped - degrees, pivotX, pivotY);
        checkBoundsAndApply();
    }

    private final Runnable flingStep = new Runnable() {
        @Override
        public void run() {
            if (scroller.isFinished()) {
                return;
            }
            if (scroller.computeScrollOffset()) {
                int x = scroller.getCurrX();
                int y = scroller.getCurrY();
                translate(lastFlingX - x, lastFlingY - y);
                lastFlingX = x;
                lastFlingY = y;
            }
            if (scroller.isFinished()) {
                if (flingListener != null) {
                    flingListener.onFlingEnd();
                }
            } else {
                imageView.postOnAnimation(this);
            }
        }
    };

    void setRotationBy(float degrees, float px, float py) {
        suppMatrix.postRotate(degrees, px, py);
        checkBoundsAndApply();
    }

    private float getRotation() {
        suppMatrix.getValues(values);
        return (float) Math.toDegrees(Math.atan2(values[Matrix.MSKEW_Y], values[Matrix.MSCALE_X]));
    }

    float getScale() {
        suppMatrix.getValues(values);
        return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
    }

    void setMaximumScale(float maximumScale) {
        maxScale = maximumScale;
    }

    void setMinimumScale(float minimumScale) {
        minScale = minimumScale;
    }

    void setRotatable(boolean rotatable) {
        this.rotatable = rotatable;
    }

    void setToRightAngle(boolean toRightAngle) {
        this.toRightAngle = toRightAngle;
    }

    void setDoubleClickToRecovery(boolean recovery) {
        doubleClickToRecovery = recovery;
    }

    void setCheckMatrix(boolean checkMatrix) {
        this.checkMatrix = checkMatrix;
    }

    void setAllowParentInterceptOnEdge(boolean allow) {
        allowParentInterceptOnEdge = allow;
    }

    void setOnOutsidePhotoTapListener(OnOutsidePhotoTapListener listener) {
        outsideTapListener = listener;
    }

    void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
        if (!zoomable) {
            suppMatrix.reset();
        }
        update();
    }

    void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
        update();
    }

    ImageView.ScaleType getScaleType() {
        return scaleType;
    }

    void getSuppMatrix(Matrix matrix) {
        matrix.set(suppMatrix);
    }

    void setSuppMatrix(Matrix matrix) {
        suppMatrix.set(matrix);
        checkBoundsAndApply();
    }

    void setOnScaleChangeListener(OnScaleChangedListener listener) {
        scaleListener = listener;
    }

    void setOnViewDragListener(OnViewDragListener listener) {
        dragListener = listener;
    }

    void setOnSingleFlingListener(OnSingleFlingListener listener) {
        flingListener = listener;
    }

    void setOnRotateListener(OnRotateListener listener) {
        rotateListener = listener;
    }

    /**
     * Fits a new image or a new view size by the scale type; the user's zoom starts over.
     */
    void update() {
        Drawable drawable = imageView.getDrawable();
        int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        baseMatrix.reset();
        suppMatrix.reset();
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            float dw = drawable.getIntrinsicWidth();
            float dh = drawable.getIntrinsicHeight();
            RectF src = new RectF(0, 0, dw, dh);
            RectF dst = new RectF(0, 0, viewWidth, viewHeight);
            switch (scaleType) {
                case MATRIX:
                    break;
                case CENTER:
                    baseMatrix.postTranslate((viewWidth - dw) / 2f, (viewHeight - dh) / 2f);
                    break;
                case CENTER_CROP: {
                    float scale = Math.max(viewWidth / dw, viewHeight / dh);
                    baseMatrix.postScale(scale, scale);
                    baseMatrix.postTranslate((viewWidth - dw * scale) / 2f, (viewHeight - dh * scale) / 2f);
                    break;
                }
                case CENTER_INSIDE: {
                    float scale = Math.min(1f, Math.min(viewWidth / dw, viewHeight / dh));
                    baseMatrix.postScale(scale, scale);
                    baseMatrix.postTranslate((viewWidth - dw * scale) / 2f, (viewHeight - dh * scale) / 2f);
                    break;
                }
                case FIT_XY:
                    baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.FILL);
                    break;
                case FIT_START:
                    baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.START);
                    break;
                case FIT_END:
                    baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.END);
                    break;
                default:
                    baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
                    break;
            }
        }
        applyMatrix();
    }

    private PointOffset translate(float dx, float dy) {
        RectF before = getDisplayRect();
        suppMatrix.postTranslate(dx, dy);
        checkBoundsAndApply();
        RectF after = getDisplayRect();
        if (before == null || after == null) {
            return new PointOffset(0, 0);
        }
        return new PointOffset(after.left - before.left, after.top - before.top);
    }

    /**
     * Keeps the image over the view: a side larger than the view leaves no gap at its edges, a
     * smaller side is centred (unless the check is turned off: the image goes where moved).
     */
    private void checkBoundsAndApply() {
        RectF rect = getDisplayRect();
        if (rect != null && checkMatrix) {
            int width = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
            int height = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
            suppMatrix.postTranslate(boundDelta(rect.left, rect.right, width), boundDelta(rect.top, rect.bottom, height));
        }
        applyMatrix();
    }

    private static float boundDelta(float start, float end, int size) {
        float length = end - start;
        if (length <= size) {
            return (size - length) / 2f - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0;
    }

    private RectF getDisplayRect() {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getDrawMatrix().mapRect(rect);
        return rect;
    }

    private Matrix getDrawMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    private void applyMatrix() {
        imageView.setImageMatrix(getDrawMatrix());
    }

    private static class PointOffset {
        final float dx, dy;

        PointOffset(float dx, float dy) {
            this.dx = dx;
            this.dy = dy;
        }
    }
}
