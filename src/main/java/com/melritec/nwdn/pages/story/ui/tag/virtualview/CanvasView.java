/*
 * Draws adapter-built items straight onto its canvas instead of using child views. In onMeasure it
 * works out the size left after padding, refreshes the options and, when needed, asks the adapter
 * for RenderData with positions and sizes, then sizes itself to their bounding box. onDraw lazily
 * turns that data into VirtualView objects, recycling the previous ones, and renders them inside
 * the padding. On ACTION_UP, touches are hit-tested against the same data to fire item click
 * listeners. Adapter change notifications and any layout request force the data to be rebuilt, and
 * images are loaded through the Settings image loader via the canvas context.
 */
package com.melritec.nwdn.pages.story.ui.tag.virtualview;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.melritec.nwdn.pages.story.ui.tag.virtualview.render.RenderData;

import java.util.ArrayList;
import java.util.List;

public abstract class CanvasView<T extends CanvasView.CanvasOptions, A extends CanvasView.Adapter<T>> extends View {

  private T options = null;
  private A adapter;
  private Settings settings;
  /**
   * Handed to every VirtualView so it can trigger a redraw and load images through the settings.
   */
  private CanvasContext canvasViewContext = new DefaultCanvasContext();
  /**
   * One anti-aliased Paint shared by all virtual views on each draw.
   */
  private Paint singlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private List<RenderData<?>> renderDataList = new ArrayList<>();
  private List<VirtualView<?>> virtualViews = new ArrayList<>();
  /**
   * Starts true so the first measure always builds render data.
   */
  private boolean forceRebuildRenderData = true;
  /**
   * Set by onMeasure and consumed by onDraw, so virtual views are rebuilt only after new render
   * data.
   */
  private boolean needRebuildVirtualViewList = false;

  public CanvasView(Context context) {
    this(context, null);
  }

  public CanvasView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CanvasView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public A getAdapter() {
    return adapter;
  }

  /**
   * The observer moves from the old adapter to the new one, so only the current adapter's
   * notifications trigger rebuilds.
   */
  public void setAdapter(A adapter) {
    if (this.adapter != null) {
      this.adapter.unregisterObserver(dataSetObserver);
    }
    if (adapter != null) {
      adapter.registerObserver(dataSetObserver);
    }
    this.adapter = adapter;
    forceRebuildRenderData = true;
    requestLayout();
    invalidate();
  }

  public void setSettings(Settings settings) {
    this.settings = settings;
  }

  @Override
  public void setPadding(int left, int top, int right, int bottom) {
    super.setPadding(left, top, right, bottom);
    // Padding changes the available size, so the overridden requestLayout forces a rebuild.
    requestLayout();
  }

  @Override
  public void setPaddingRelative(int start, int top, int end, int bottom) {
    super.setPaddingRelative(start, top, end, bottom);
    requestLayout();
  }

  @Override
  public void requestLayout() {
    forceRebuildRenderData = true;
    super.requestLayout();
  }

  /**
   * Sets the flag to exactly the given value; with false, rebuilding depends on the mode and size
   * checks in onMeasure.
   */
  protected void requestLayout(boolean rebuildRenderData) {
    forceRebuildRenderData = rebuildRenderData;
    super.requestLayout();
  }

  /**
   * Available size from the previous measure, compared against the new one to detect a size
   * change.
   */
  private int oldWidth;
  private int oldHeight;

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    int heightMode = MeasureSpec.getMode(heightMeasureSpec);
    int widthMeasureS = MeasureSpec.getSize(widthMeasureSpec);
    int heightMeasureS = MeasureSpec.getSize(heightMeasureSpec);

    // An UNSPECIFIED dimension stays at Integer.MAX_VALUE and is treated as unbounded; for example
    // AT_MOST 300 with 10px padding on each side gives 280.
    int availableWidth = Integer.MAX_VALUE;
    int availableHeight = Integer.MAX_VALUE;
    if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.EXACTLY) {
      availableWidth = widthMeasureS - getPaddingLeft() - getPaddingRight();
    }
    if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.EXACTLY) {
      availableHeight = heightMeasureS - getPaddingTop() - getPaddingBottom();
    }
    // Created once and then mutated on every pass.
    if (options == null) {
      options = onCreateOptions();
    }
    updateOptions(options, availableWidth, availableHeight);

    if (adapter != null) {
      // Rebuild render data when forced, when wrapping content, or when the available size changed
      if (forceRebuildRenderData
          || widthMode == MeasureSpec.AT_MOST
          || heightMode == MeasureSpec.AT_MOST
          || availableWidth != oldWidth
          || availableHeight != oldHeight) {
        // A null result from the adapter leaves the list empty.
        List<RenderData<?>> renderDataList = adapter.buildRenderData(options);
        needRebuildVirtualViewList = true;
        this.renderDataList.clear();
        if (renderDataList != null) {
          this.renderDataList.addAll(renderDataList);
        }
        forceRebuildRenderData = false;
      }
    } else {
      // Without an adapter, nothing is drawn and non-EXACTLY dimensions measure to zero.
      needRebuildVirtualViewList = true;
      renderDataList.clear();
    }

    oldWidth = availableWidth;
    oldHeight = availableHeight;

    setMeasuredDimension((int) (calWidth(widthMode, widthMeasureS) + 0.5F), (int) (calHeight(heightMode, heightMeasureS) + 0.5F));
  }

  @Override
  protected void onDraw(final Canvas canvas) {
    if (needRebuildVirtualViewList) {
      needRebuildVirtualViewList = false;
      resetVirtualViewList();
      if (!renderDataList.isEmpty()) {
        virtualViews.addAll(buildVirtualViewList(renderDataList));
      }
    }
    int render = canvas.save();
    int paddingLeft = getPaddingLeft();
    int paddingRight = getPaddingRight();
    int paddingTop = getPaddingTop();
    int paddingBottom = getPaddingBottom();
    // Clipping to the padding box and moving the origin to its corner puts drawing in the same
    // coordinates as the RenderData locations.
    canvas.clipRect(
        paddingLeft, paddingTop, getWidth() - paddingRight, getHeight() - paddingBottom);
    canvas.translate(getPaddingLeft(), getPaddingTop());

    render(canvas, singlePaint);
    canvas.restoreToCount(render);
  }

  private boolean mStart;

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Shifted into content coordinates so they match the RenderData locations.
    float x = event.getX() - getPaddingLeft();
    float y = event.getY() - getPaddingTop();
    // Every event returns true so the view keeps receiving the gesture; DOWN arms the click and
    // CANCEL disarms it.
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        mStart = true;
        break;
      case MotionEvent.ACTION_CANCEL:
        mStart = false;
        setPressed(false);
        break;
      case MotionEvent.ACTION_UP:
        if (mStart) {
          Log.e("test", "x   " + x + "  y  " + y);
          // Hit-test the touch point against each item's bounds
          for (RenderData<?> renderData : renderDataList) {
            if (renderData == null || renderData.location == null || renderData.size == null) {
              continue;
            }
            // Both bounds are strict, so an item at x 10 with width 50 is hit only for 10 < x <
            // 60; the first match in list order wins.
            if (x > renderData.location.x && x - renderData.location.x < renderData.size.width) {
              if (y > renderData.location.y && y - renderData.location.y < renderData.size.height) {
                if (renderData.listener != null) {
                  renderData.listener.onTextClick();
                }
                return true;
              }
            }
          }
          mStart = false;
          break;
        }
    }
    return true;
  }

  /**
   * EXACTLY takes the spec size; otherwise the rightmost item edge plus padding is used, capped at
   * the spec size under AT_MOST. For example, edges at 120 and 200 with 8px padding each side and
   * AT_MOST 180 give min(216, 180) = 180; an empty list gives 0.
   */
  private int calWidth(int mode, int measureS) {
    int width = 0;
    if (mode != MeasureSpec.EXACTLY) {
      if (renderDataList == null || renderDataList.isEmpty()) {
        return width;
      }
      for (RenderData<?> data : renderDataList) {
        // Unlike the touch path, this loop expects every item to have a location and a size.
        if (data.location.x + data.size.width > width) {
          width = data.location.x + data.size.width;
        }
      }
      if (mode == MeasureSpec.AT_MOST) {
        width = Math.min(getPaddingLeft() + width + getPaddingRight(), measureS);
      } else {
        width = getPaddingStart() + width + getPaddingEnd();
      }
    } else {
      width = measureS;
    }
    return width;
  }

  /**
   * Same rule as calWidth, applied vertically with top and bottom padding.
   */
  private int calHeight(int mode, int measureS) {
    int height = 0;
    if (mode != MeasureSpec.EXACTLY) {
      if (renderDataList == null || renderDataList.isEmpty()) {
        return height;
      }
      for (RenderData<?> data : renderDataList) {
        if (data.location.y + data.size.height > height) {
          height = data.location.y + data.size.height;
        }
      }
      if (mode == MeasureSpec.AT_MOST) {
        height = Math.min(getPaddingTop() + height + getPaddingBottom(), measureS);
      } else {
        height = getPaddingTop() + height + getPaddingBottom();
      }
    } else {
      height = measureS;
    }
    return height;
  }

  private List<VirtualView<?>> buildVirtualViewList(List<RenderData<?>> renderDataList) {
    List<VirtualView<?>> result = new ArrayList<>();
    for (RenderData<?> renderData : renderDataList) {
      // Items for which create returns null are skipped, so this list can be shorter than the
      // render data.
      VirtualView<?> virtualView = VirtualView.create(canvasViewContext, renderData);
      if (virtualView != null) {
        result.add(virtualView);
      }
    }
    return result;
  }

  private void render(Canvas canvas, Paint paint) {
    if (virtualViews.isEmpty()) {
      return;
    }
    for (VirtualView<?> virtualView : virtualViews) {
      virtualView.render(canvas, paint, null);
    }
  }

  private void resetVirtualViewList() {
    for (VirtualView<?> virtualView : virtualViews) {
      virtualView.recycle();
    }
    virtualViews.clear();
  }

  protected abstract T onCreateOptions();

  /**
   * Subclasses copy their own fields here; the available size is already set when it runs.
   */
  @CallSuper
  protected void onUpdateOptions(T outOptions) {
  }

  private void updateOptions(T options, int availableWidth, int availableHeight) {
    options.availableWidth = availableWidth;
    options.availableHeight = availableHeight;
    onUpdateOptions(options);
  }

  /**
   * availableWidth and availableHeight are written only by CanvasView, and Integer.MAX_VALUE means
   * unbounded.
   */
  public static class CanvasOptions {
    int availableWidth;
    int availableHeight;

    public int getCanvasHeight() {
      return availableHeight;
    }

    public int getCanvasWidth() {
      return availableWidth;
    }
  }

  public static class Settings {
    private ImageLoader imageLoader;

    private Settings(Builder builder) {
      imageLoader = builder.imageLoader;
    }

    public static Builder builder() {
      return new Builder();
    }

    public static class Builder {
      ImageLoader imageLoader;

      public Builder setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
      }

      public Settings build() {
        return new Settings(this);
      }
    }
  }

  /**
   * Without settings or a loader, loadImageRes returns null and loadImage does nothing, so its
   * listener is never called.
   */
  public class DefaultCanvasContext implements CanvasContext {
    @Override
    public void invalidate() {
      CanvasView.this.invalidate();
    }

    @Override
    public Drawable loadImageRes(@DrawableRes int resId, int width, int height) {
      if (settings != null
          && settings.imageLoader != null) {
        return settings.imageLoader.loadImageRes(resId, width, height);
      }
      return null;
    }

    @Override
    public void loadImage(String url, int width, int height, ImageLoader.Listener listener) {
      if (settings != null
          && settings.imageLoader != null) {
        settings.imageLoader.loadImage(url, width, height, listener);
      }
    }
  }

  interface CanvasContext {
    void invalidate();

    Drawable loadImageRes(@DrawableRes int resId, int width, int height);

    void loadImage(String url, int width, int height, ImageLoader.Listener listener);
  }

  /**
   * Subclasses call notifyChanged to reach the view's observer; buildRenderData receives options
   * holding the available size and may return null.
   */
  public static abstract class Adapter<Options extends CanvasOptions> extends DataSetObservable {

    protected abstract List<RenderData<?>> buildRenderData(Options options);

  }

  /**
   * A data change forces render data to be rebuilt on the next measure and asks for a redraw.
   */
  private DataSetObserver dataSetObserver = new DataSetObserver() {
    @Override
    public void onChanged() {
      forceRebuildRenderData = true;
      requestLayout();
      invalidate();
    }
  };

}
