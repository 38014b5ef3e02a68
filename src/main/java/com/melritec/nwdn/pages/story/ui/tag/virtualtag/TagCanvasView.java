/*
 * Lays out and draws tags as virtual items, using a spacing and line setup that comes from XML
 * attributes or setters. Each measure pass copies that setup into an Options object, which the
 * AbsTagAdapter reads when it builds render data. Images are loaded through a built-in loader:
 * drawable resources come from the current theme, and URLs are fetched as bitmaps through the
 * Glide-backed base ImageLoader. An optional Callback is notified after every measure.
 */
package com.melritec.nwdn.pages.story.ui.tag.virtualtag;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.melritec.nwdn.R;
import com.melritec.nwdn.pages.story.ui.tag.virtualview.CanvasView;
import com.melritec.nwdn.pages.story.ui.tag.virtualview.ImageLoader;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.vellalio.base.utils.DensityUtils;

public class TagCanvasView extends CanvasView<TagCanvasView.Options, AbsTagAdapter<?>> {
  private int maxLines;
  private int lineSpace;
  private int tagSpace;
  private boolean withEllipsize;

  private Callback callback;

  public TagCanvasView(Context context) {
    this(context, null);
  }

  public TagCanvasView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }


  public TagCanvasView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initAttr(context, attrs, defStyleAttr);
    initSettings();
  }

  private void initAttr(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    TypedArray array =
        context.obtainStyledAttributes(attrs, R.styleable.TagCanvasView, defStyleAttr, 0);
    // A missing maxLines defaults to Integer.MAX_VALUE, which leaves line count unbounded.
    maxLines = array.getInteger(R.styleable.TagCanvasView_maxLines, Integer.MAX_VALUE);
    // Used when the attribute is absent: 5dp converted to pixels for the device density, and the
    // same default applies to tagSpace.
    lineSpace = array.getDimensionPixelSize(R.styleable.TagCanvasView_lineSpace, DensityUtils.dp2px(5.0F));
    tagSpace = array.getDimensionPixelSize(R.styleable.TagCanvasView_tagSpace, DensityUtils.dp2px(5.0F));
    withEllipsize = array.getBoolean(R.styleable.TagCanvasView_withEllipsize, true);
    // The TypedArray must be recycled once every attribute has been read; the values live on in
    // the fields.
    array.recycle();
  }

  private void initSettings() {
    ImageLoader imageLoader = new ImageLoader() {
      @Override
      public Drawable loadImageRes(int resId, int width, int height) {
        try {
          // The requested width and height are ignored, and an unknown resource id gives null
          // rather than an exception.
          return getResources().getDrawable(resId, getContext().getTheme());
        } catch (Resources.NotFoundException exception) {
          return null;
        }
      }

      @SuppressLint("CheckResult")
      @Override
      public void loadImage(final String url, int width, int height, final ImageLoader.Listener listener) {
        // The cast requires that the view was inflated with an Activity context; any other context
        // throws ClassCastException here.
        new com.vellalio.base.utils.ImageLoader((Activity) getContext())
            .getManager().asBitmap().load(url).listener(new RequestListener<Bitmap>() {
          @Override
          public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
            if (listener != null) listener.onFail();
            // Returning false lets Glide go on with its own failure handling after the listener
            // has been told.
            return false;
          }

          @Override
          public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
            // A null bitmap is reported as a failure, so onSuccess only ever receives a real
            // bitmap.
            if (resource != null) {
              if (listener != null) listener.onSuccess(resource, url);
            } else {
              if (listener != null) listener.onFail();
            }
            return false;
          }

        }).submit(width, height);
      }
    };
    // The settings carry only this image loader, which CanvasView reaches through its canvas
    // context.
    setSettings(Settings.builder()
        .setImageLoader(imageLoader)
        .build());
  }

  public int getMaxLines() {
    return maxLines;
  }

  public void setMaxLines(int maxLines) {
    // A forced rebuild of render data is requested only when the value differs; an unchanged value
    // still triggers a layout pass.
    boolean needLayoutRequest = this.maxLines != maxLines;
    this.maxLines = maxLines;
    requestLayout(needLayoutRequest);
  }

  public int getLineSpace() {
    return lineSpace;
  }

  public void setLineSpace(int lineSpace) {
    boolean needLayoutRequest = this.lineSpace != lineSpace;
    this.lineSpace = lineSpace;
    requestLayout(needLayoutRequest);
  }

  public int getTagSpace() {
    return tagSpace;
  }

  public void setTagSpace(int tagSpace) {
    boolean needLayoutRequest = this.tagSpace != tagSpace;
    this.tagSpace = tagSpace;
    requestLayout(needLayoutRequest);
  }

  public boolean isWithEllipsize() {
    return withEllipsize;
  }

  @Override
  protected Options onCreateOptions() {
    return new Options();
  }

  @Override
  protected void onUpdateOptions(Options outOptions) {
    super.onUpdateOptions(outOptions);
    // Runs inside CanvasView's measure after the available size is set, so the adapter sees the
    // current fields on every rebuild.
    outOptions.maxLines = maxLines;
    outOptions.lineSpace = lineSpace;
    outOptions.tagSpace = tagSpace;
    outOptions.withEllipsize = withEllipsize;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Fires after each measure pass, and Android may measure more than once per layout, so
    // complete() can be called repeatedly.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    if (callback != null) {
      callback.complete();
    }
  }

  public void setCallback(Callback callback) {
    this.callback = callback;
  }

  /**
   * Snapshot of the tag layout fields plus the inherited available size, refreshed before each
   * adapter build.
   */
  public static class Options extends CanvasOptions {
    private int maxLines;
    private int lineSpace;
    private int tagSpace;
    private boolean withEllipsize;

    public int getMaxLine() {
      return maxLines;
    }

    public int getLineSpace() {
      return lineSpace;
    }

    public int getTagSpace() {
      return tagSpace;
    }

    public boolean isWithEllipsize() {
      return withEllipsize;
    }
  }

  public interface Callback {
    void complete();
  }
}
