/*
 * Base of the pooled drawable nodes: each view is bound to a canvas context and render data, and
 * render() draws at the data's location in the fixed order background, content, border. A clip
 * path is built from the border's corner radii and, when a parent path is passed, intersected with
 * it; the fills use this path and the border strokes it. Background images load through the
 * context with a listener that ignores stale requests and asks for a redraw, and create() picks
 * the pooled subclass from the content type. reset() recycles the render data and clears every
 * cached shader, gradient and image.
 */
package com.melritec.nwdn.pages.story.ui.tag.virtualview;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.melritec.nwdn.pages.story.ui.tag.RecyclableResource;
import com.melritec.nwdn.pages.story.ui.tag.virtualview.render.Image;
import com.melritec.nwdn.pages.story.ui.tag.virtualview.render.RenderData;
import com.melritec.nwdn.pages.story.ui.tag.virtualview.render.RichText;
import com.melritec.nwdn.pages.story.ui.tag.virtualview.render.Style;
import com.melritec.nwdn.pages.story.ui.tag.virtualview.render.Text;

import java.util.List;
import java.util.Objects;

public abstract class VirtualView<T> extends RecyclableResource {
    /**
     * Background kinds chosen on each render: image when a URL or resource is set, otherwise
     * gradient, then plain colour, else nothing.
     */
    private static final int BG_TYPE_GRADIENT_COLOR = 2;
    private static final int BG_TYPE_IMAGE = 0;
    private static final int BG_TYPE_PURE_COLOR = 1;
    private static final int BG_TYPE_UNKNOWN = -1;

    /**
     * Starts as the no-op context, so calls made before init or after reset do nothing.
     */
    protected CanvasView.CanvasContext context = EMPTY;
    /**
     * Package-private so subclasses read the size while drawing; reset recycles it, so the view
     * owns it.
     */
    RenderData<T> renderData;

    private LinearGradient linearGradient;
    private Bitmap backgroundImage;
    private Drawable backgroundDrawable;
    private BitmapShader backgroundShader;
    private Object imgRequest;
    private int backgroundType = BG_TYPE_UNKNOWN;
    /**
     * False while loadImage is running, so a callback inside that call updates the shader without
     * asking for a redraw.
     */
    private boolean needRedrawWhenImageReady;

    /**
     * Reused scratch objects; getRoundRectPath resets and returns the same Path each time, so its
     * result holds only until the next call.
     */
    private RectF tempRect;
    private Path path;

    public void init(CanvasView.CanvasContext context, RenderData<T> renderData) {
        this.context = context;
        this.renderData = renderData;
    }

    public void render(Canvas canvas, Paint paint, Path clipPath) {
        RenderData<T> ttRenderData = renderData;
        if (ttRenderData == null) return;
        Style style = ttRenderData.style;
        T content = ttRenderData.content;
        Path curClipPath = null;
        if (style != null && style.border != null) {
            // The border path is inset by half the stroke width so the centred stroke stays inside
            // the view.
            curClipPath = getRoundRectPath(style.border.cornerRadius, renderData.size.width, renderData.size.height, style.border.borderWidth * 0.5F);
        }
        if (clipPath != null) {
            if (curClipPath == null) {
                curClipPath = clipPath;
            } else {
                // The own path is moved by this view's location, intersected with the passed path,
                // then moved back, so the result is again relative to this view's origin.
                curClipPath.offset(ttRenderData.location.x, ttRenderData.location.y);
                curClipPath.op(clipPath, Path.Op.INTERSECT);
                curClipPath.offset(-ttRenderData.location.x, -ttRenderData.location.y);
            }
        }

        // Restoring to this saved count undoes the translate, so the next view draws at its own
        // location.
        int measureLocation = canvas.save();
        canvas.translate(ttRenderData.location.x, ttRenderData.location.y);
        if (style != null && (style.background != null) && style.background.isValid()) {
            // Each layer resets the paint, so shaders, colours and stroke settings from the
            // previous layer do not carry over.
            paint.reset();
            renderBackground(canvas, paint, style.background, curClipPath);
        }
        if (content != null) {
            paint.reset();
            renderContent(canvas, paint, content, curClipPath);
        }
        if (style != null && (style.border != null)) {
            paint.reset();
            renderBorder(canvas, paint, style.border, curClipPath);
        }
        canvas.restoreToCount(measureLocation);
    }

    protected abstract void renderContent(Canvas canvas, Paint paint, T content, Path contentPath);

    private void renderBackground(Canvas canvas, Paint paint, Style.Background background, Path contentPath) {
        // E.g. no URL and no resource with a valid gradient gives the gradient type; without a
        // gradient but with a colour, the colour type; with neither, nothing is drawn.
        if (TextUtils.isEmpty(background.backgroundUrl) && background.background == null) {
            if (background.isGradientValid()) {
                backgroundType = BG_TYPE_GRADIENT_COLOR;
            } else if (background.backgroundColor != null) {
                backgroundType = BG_TYPE_PURE_COLOR;
            } else {
                backgroundType = BG_TYPE_UNKNOWN;
            }
        } else {
            backgroundType = BG_TYPE_IMAGE;
            int ww = (int) (renderData.size.width + 0.5F);
            int hh = (int) (renderData.size.height + 0.5F);
            // Only the URL listener sets backgroundImage, so a URL load is sent on each render
            // until a bitmap arrives, and a resource drawable is fetched on every render.
            if (backgroundImage == null) {
                if (!TextUtils.isEmpty(background.backgroundUrl)) {
                    imgRequest = background.backgroundUrl;
                    needRedrawWhenImageReady = false;
                    context.loadImage(background.backgroundUrl, ww, hh, imageLoadListener);
                    needRedrawWhenImageReady = true;
                } else {
                    backgroundDrawable = context.loadImageRes(background.background, ww, hh);
                }
            }
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        // Without a border or passed clip, a plain rectangle over the whole view is filled.
        if (contentPath == null) {
            contentPath = getRoundRectPath(null, renderData.size.width, renderData.size.height, 0F);
        }

        if (backgroundType == BG_TYPE_IMAGE) {
            // A loaded URL bitmap takes precedence over a resource drawable; the drawable is
            // bounded to the view but not clipped to the path.
            if (backgroundShader != null) {
                paint.setShader(backgroundShader);
                canvas.drawPath(contentPath, paint);
            } else if (backgroundDrawable != null) {
                backgroundDrawable.setBounds(0, 0, renderData.size.width, renderData.size.height);
                backgroundDrawable.draw(canvas);
            }
        } else if (backgroundType == BG_TYPE_GRADIENT_COLOR) {
            LinearGradient linearGradient = getLinearGradient(background);
            paint.setShader(linearGradient);
            canvas.drawPath(contentPath, paint);
        } else if (backgroundType == BG_TYPE_PURE_COLOR) {
            paint.setColor(background.backgroundColor);
            canvas.drawPath(contentPath, paint);
        }
    }

    /**
     * Built once and kept until reset, so later renders reuse the first gradient; a direction
     * other than 0 or 1 leaves it null.
     */
    private LinearGradient getLinearGradient(Style.Background background) {
        if (linearGradient == null) {
            // 0: 水平渐变, 1: 垂直渐变
            if (background.gradientColorDirection == 0) {
                linearGradient = new LinearGradient(0, 0, renderData.size.width, 0, background.gradientColorStart, background.gradientColorEnd, Shader.TileMode.CLAMP);
            } else if (background.gradientColorDirection == 1) {
                linearGradient = new LinearGradient(0, 0, 0, renderData.size.height, background.gradientColorStart, background.gradientColorEnd, Shader.TileMode.CLAMP);
            }
        }
        return linearGradient;
    }

    private RectF getRect(float left, float top, float right, float bottom) {
        if (tempRect == null) tempRect = new RectF();
        tempRect.set(left, top, right, bottom);
        return tempRect;
    }

    /**
     * E.g. a 100x40 view with a 2-pixel border gives inset 1, rect (1, 1, 99, 39), and a corner
     * radius of 8 becomes 7; each radius is used for both x and y, and fewer than four radii give
     * a plain rectangle.
     */
    private Path getRoundRectPath(float[] radius, int width, int height, float border) {
        if (path == null) path = new Path();
        path.reset();
        if (radius != null && radius.length >= 4) {
            // 上左 — 上右 — 下右 — 下左
            path.addRoundRect(getRect(border, border, width - border, height - border), new float[]{radius[0] - border, radius[0] - border, radius[1] - border, radius[1] - border, radius[2] - border, radius[2] - border, radius[3] - border, radius[3] - border}, Path.Direction.CW);
        } else {
            path.addRect(border, border, width - border, height - border, Path.Direction.CW);
        }
        return path;
    }

    private void renderBorder(Canvas canvas, Paint paint, Style.Border border, Path duplexPath) {
        // No stroke is drawn without a border colour; the stroke follows the clip path, so it
        // lines up with the edge of the fill.
        if (border.borderColor == null) return;
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(border.borderWidth);
        paint.setColor(border.borderColor);

        canvas.drawPath(duplexPath, paint);
    }

    /**
     * No-op context: loads never call back and loadImageRes returns null, so an unbound view draws
     * no images.
     */
    private static final CanvasView.CanvasContext EMPTY = new CanvasView.CanvasContext() {

        @Override
        public void loadImage(String url, int ww, int hh, ImageLoader.Listener listener) {

        }

        @Override
        public Drawable loadImageRes(int resId, int ww, int hh) {
            return null;
        }

        @Override
        public void invalidate() {

        }
    };

    @SuppressWarnings("unchecked")
    static VirtualView<?> create(CanvasView.CanvasContext context, RenderData<?> renderData) {
        Object content = renderData.content;
        if (content instanceof Image) {
            return VirtualImageView.obtain(context, (RenderData<Image>) renderData);
        } else if (content instanceof Text) {
            return VirtualTextView.obtain(context, (RenderData<Text>) renderData);
        } else if (content instanceof RichText) {
            return VirtualRichTextView.obtain(context, (RenderData<RichText>) renderData);
        } else if (content instanceof List) {
            List list = (List) content;
            if (list.isEmpty()) return VirtualViewGroup.obtain(context, (RenderData) renderData);
            if (list.get(0) instanceof RenderData) {
                return VirtualViewGroup.obtain(context, (RenderData) renderData);
            }
            return null;
        } else {
            return EmptyVirtualView.obtain(context, (RenderData<Object>) renderData);
        }
    }

    /**
     * One listener per view; a callback is used only if its request equals the current imgRequest,
     * which reset clears, so loads started before pool reuse are dropped.
     */
    private ImageLoader.Listener imageLoadListener = new ImageLoader.Listener() {
        @Override
        public void onSuccess(Bitmap bitmap, Object request) {
            if (!Objects.equals(request, imgRequest)) return;
            backgroundImage = bitmap;
            if (bitmap != null) {
                backgroundShader = new BitmapShader(backgroundImage, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                int ww = renderData.size.width;
                int hh = renderData.size.height;
                // When sizes differ the shader stretches the bitmap over the view, e.g. 50x50 into
                // 100x40 gives scale 2, 0.8.
                if (ww != bitmap.getWidth() || hh != bitmap.getHeight()) {
                    Matrix matrix = new Matrix();
                    matrix.setScale((float) ww / (float) bitmap.getWidth(), (float) hh / (float) bitmap.getHeight());
                    backgroundShader.setLocalMatrix(matrix);
                }
            }
            if (needRedrawWhenImageReady) context.invalidate();
        }

        @Override
        public void onFail() {

        }
    };

    @Override
    protected void reset() {
        // Clearing every cached background means a view taken from the pool does not draw the
        // previous one; the path and rect objects are kept but emptied.
        context = EMPTY;
        if (renderData != null) {
            renderData.recycle();
            renderData = null;
        }

        linearGradient = null;
        backgroundImage = null;
        backgroundShader = null;
        backgroundDrawable = null;
        imgRequest = null;
        backgroundType = BG_TYPE_UNKNOWN;

        if (path != null) {
            path.reset();
        }
        if (tempRect != null) {
            tempRect.setEmpty();
        }
    }
}
