/*
 * Draws an image tag by loading its URI through the canvas context at the view's size and filling
 * the clip path with a shader built from the bitmap. The loader may answer inside the call or
 * later; the listener keeps a bitmap only if it matches the latest request, scales the shader to
 * the view size and asks the context to redraw. Views come from a pool, and reset() drops the
 * bitmap, shader and request before the base reset.
 */
package com.melritec.nwdn.pages.story.ui.tag.virtualview;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

import androidx.core.util.Pools;

import com.melritec.nwdn.pages.story.ui.tag.virtualview.render.Image;
import com.melritec.nwdn.pages.story.ui.tag.virtualview.render.RenderData;

import java.util.Objects;

public class VirtualImageView extends VirtualView<Image> {
    private static final Pools.Pool<VirtualImageView> cachedPool = new Pools.SynchronizedPool<>(128);

    private Bitmap image;
    private BitmapShader shader;

    /**
     * The URL of the latest load; callbacks carrying any other request are ignored.
     */
    private Object request;

    /**
     * False while loadImage runs, so a callback delivered inside that call sets the shader without
     * a redraw, and the shader check just below draws it in the same pass.
     */
    private boolean needRedrawWhenImageReady;

    @Override
    protected void renderContent(Canvas canvas, Paint paint, Image image, Path contentPath) {
        if (image.uri == null) return;
        int width = renderData.size.width;
        int height = renderData.size.height;
        // The bitmap is stored only on success, so a load is requested again on each render until
        // one succeeds.
        if (this.image == null) {
            String url = image.uri.toString();
            request = url;
            needRedrawWhenImageReady = false;
            context.loadImage(url, width, height, new ImageListener(width, height));
            needRedrawWhenImageReady = true;
        }
        // Nothing is drawn until a shader exists.
        if (shader != null) {
            paint.setAntiAlias(true);
            paint.setShader(shader);
            canvas.drawPath(contentPath, paint);
        }
    }

    @Override
    protected void reset() {
        image = null;
        shader = null;
        request = null;
        super.reset();
    }

    @Override
    protected void release() {
        cachedPool.release(this);
    }

    public static VirtualImageView obtain(CanvasView.CanvasContext canvasView, RenderData<Image> imageRenderData) {
        VirtualImageView view = cachedPool.acquire();
        if (view == null) view = new VirtualImageView();
        view.init(canvasView, imageRenderData);
        view.setIsRecycled(false);
        return view;
    }

    private class ImageListener implements ImageLoader.Listener {
        private final int width;
        private final int height;

        public ImageListener(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public void onSuccess(Bitmap bitmap, Object request) {
            if (!Objects.equals(VirtualImageView.this.request, request)) return;
            VirtualImageView.this.image = bitmap;
            if (bitmap != null) {
                VirtualImageView.this.shader = new BitmapShader(image, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                // E.g. a 200x100 bitmap in a 100x50 view gets scale 0.5, 0.5, so it fills the view
                // exactly.
                if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
                    Matrix matrix = new Matrix();
                    matrix.setScale((float) width / (float) bitmap.getWidth(), (float) height / (float) bitmap.getHeight());
                    shader.setLocalMatrix(matrix);
                }
            }
            if (needRedrawWhenImageReady) context.invalidate();
        }

        @Override
        public void onFail() {

        }
    }
}
