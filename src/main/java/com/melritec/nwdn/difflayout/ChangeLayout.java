/*
 * Shows a before photo and an after photo in two stacked PhotoViews. Every zoom, drag, fling and
 * rotation made on the before view is replayed on the after view, so the two stay aligned. A
 * reveal container shows a percentage from 0 to 100 and starts fully revealed but transparent.
 * Pressing the change button fades it in, and releasing fades it out. startAnim can sweep the
 * reveal back and forth. Images come either from drawable ids or from URLs loaded through
 * ImageLoader.
 */
package com.melritec.nwdn.difflayout;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.melritec.nwdn.R;
import com.melritec.nwdn.widget.AnimatableImageView;
import com.vellalio.base.utils.DensityUtils;
import com.vellalio.base.utils.ImageLoader;
import com.vellalio.base.utils.LogUtils;
import com.jem.easyreveal.RevealLayout;
import com.jem.easyreveal.layouts.EasyRevealFrameLayout;
import com.jalritra.library.view.ScrollLockManager;
import com.wuzy.photoviewex.OnRotateListener;
import com.wuzy.photoviewex.OnScaleChangedListener;
import com.wuzy.photoviewex.OnSingleFlingListener;
import com.wuzy.photoviewex.OnViewDragListener;
import com.wuzy.photoviewex.PhotoView;

public class ChangeLayout extends FrameLayout {

    private static final String TAG = "DiffLayout";
    /**
     * Query suffix added to the before and template URLs so the thumbnail views request a 180x180
     * resized fill instead of the full image.
     */
    private static final String ThumbRule = "?x-oss-process=image/resize,m_fill,h_180,w_180";
    private ImageLoader mImageLoader;
    private EasyRevealFrameLayout container;
    private AnimatableImageView loadingAfter, loadingBefore;
    private PhotoView beforePhoto;
    private PhotoView afterPhoto;

    private ImageView beforeThumb;
    private ImageView afterThumb;
    private ImageView changeBtn;
    private int beforeDrawableId;
    private int afterDrawableId;
    private TextView beforeFlag,afterFlag;
    private String beforeUrl,afterUrl,templateUrl;
    /**
     * Reveal percent per pixel of width, allPercent / width. For example, a width of 1080 gives
     * 100 / 1080 ≈ 0.0926.
     */
    private float rate;//每移动一个像素对应的diff比例
    /**
     * Upper end of the reveal scale; revealForPercentage takes values from 0 up to this.
     */
    private float allPercent=100;//最大匹配率
    private int parentWidth;
    private boolean diffZoom;

    private static final ImageView.ScaleType[] sScaleTypeArray = {
            ImageView.ScaleType.MATRIX,
            ImageView.ScaleType.FIT_XY,
            ImageView.ScaleType.FIT_START,
            ImageView.ScaleType.FIT_CENTER,
            ImageView.ScaleType.FIT_END,
            ImageView.ScaleType.CENTER,
            ImageView.ScaleType.CENTER_CROP,
            ImageView.ScaleType.CENTER_INSIDE
    };

    public ChangeLayout(@NonNull Context context) {
        this(context, null);
    }
    public ChangeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChangeLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ChangeLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }
    private boolean autoDiffAnimate;
    /**
     * Requires an Activity context, because the ImageLoader constructor casts getContext() to
     * Activity and throws ClassCastException otherwise. The views must be found after the inflate
     * call, since they only exist once the layout has been added to this frame.
     */
    private void init(AttributeSet attrs){
        LayoutInflater.from(getContext()).inflate(R.layout.layout_change_photo, this);
        mImageLoader=new ImageLoader((Activity) getContext());
        container = findViewById(R.id.diff_container);
        beforePhoto= findViewById(R.id.view_before);
        afterPhoto =  findViewById(R.id.view_after);
        beforeThumb= findViewById(R.id.thumb_pre);
        afterThumb= findViewById(R.id.thumb_after);
        beforeFlag= findViewById(R.id.diff_flag_before);
        afterFlag=findViewById(R.id.diff_flag_after);
        loadingAfter= findViewById(R.id.lt_progress_bar_after);
        loadingBefore= findViewById(R.id.lt_progress_bar);
        changeBtn= findViewById(R.id.change_btn);
        TypedArray ta =getContext().obtainStyledAttributes(attrs, R.styleable.DiffLayout);
        // The default -1 is opaque white as an ARGB int, applied when the attribute is absent.
        int containerColor=ta.getColor(R.styleable.DiffLayout_diffBackground,-1);
        container.setBackgroundColor(containerColor);
        int afterColor=ta.getColor(R.styleable.DiffLayout_diffAfterBackground,-1);
        afterPhoto.setBackgroundColor(afterColor);
        String beforeFlagText=ta.getString(R.styleable.DiffLayout_diffBeforeText);
        String afterFlagText=ta.getString(R.styleable.DiffLayout_diffAfterText);
        beforeFlag.setText(beforeFlagText);
        afterFlag.setText(afterFlagText);
        // Zooming is on unless the XML attribute turns it off.
        diffZoom=ta.getBoolean(R.styleable.DiffLayout_diffZoom,true);
        //缩放
        beforePhoto.setZoomable(diffZoom);
        // Integer.MAX_VALUE effectively removes the upper zoom limit on both views.
        beforePhoto.setMaximumScale(Integer.MAX_VALUE);
        afterPhoto.setZoomable(diffZoom);
        afterPhoto.setMaximumScale(Integer.MAX_VALUE);
        // Mirroring runs one way only: gestures on beforePhoto drive afterPhoto's attacher, and
        // nothing forwards afterPhoto's own gestures back.
        beforePhoto.setOnScaleChangeListener(new OnScaleChangedListener() {
            @Override
            public void onScaleChange(float scaleFactor, float focusX, float focusY, float scale, float deg) {
                afterPhoto.getAttacher().applyScale(scaleFactor,focusX,focusY,scale,deg);
            }

            @Override
            public void onScaleEnd() {

            }
        });
        beforePhoto.setOnViewDragListener(new OnViewDragListener() {
            @Override
            public void onDrag(float dx, float dy) {
                afterPhoto.getAttacher().applyDrag(dx,dy);
            }

            @Override
            public void onDragEnd() {

            }
        });
        beforePhoto.setOnSingleFlingListener(new OnSingleFlingListener() {
            @Override
            public void onFlingEnd() {
                afterPhoto.getAttacher().applyFlingEnd();
            }

            @Override
            public boolean onFling(MotionEvent e1,MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }

            // Passes the fling velocity on to afterPhoto before returning false.
            @Override
            public boolean onFlingVelocity(float x, float y) {
                afterPhoto.getAttacher().applyFling(x,y);
                return false;
            }
        });
        beforePhoto.setOnRotateListener(new OnRotateListener() {
            @Override
            public void onRotateEnd(int degrees, int rotation) {
                afterPhoto.getAttacher().applyRotateEnd(degrees,rotation);
            }

            @Override
            public void onRotate(float degrees, float px, float py) {
                // Rotation is applied through the view's setRotationBy, while the end of a
                // rotation goes through the attacher.
                afterPhoto.setRotationBy(degrees,px,py);
            }
        });
        //处理变化动画带来的容器变化
        container.setOnUpdateListener(new RevealLayout.OnUpdateListener() {
            @Override
            public void onUpdate(float x) {
                LogUtils.d(TAG,String.valueOf(x));
            }
        });
        //处理changeBtn手势
        changeBtn.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onChangeTouch(event);
            }
        });
        // A first estimate from the screen width, so rate has a value before onMeasure runs and
        // replaces it with the measured width.
        parentWidth= DensityUtils.getScreenWidth();
        rate=allPercent/parentWidth;
        autoDiffAnimate=ta.getBoolean(R.styleable.DiffLayout_diffAutoAnimate,false);
        //初始化时，回到最大位置，这样beforeImage全部显示，然后动画开始后会减少
        container.postDelayed(new Runnable() {
            @Override
            public void run() {
                container.revealForPercentage(allPercent,false);
            }
        },50);
        // The container starts invisible. Only showPreImage, on a press of the change button,
        // makes it visible.
        container.setAlpha(0);
        // Must stay after the last attribute read (diffAutoAnimate just above), since a recycled
        // TypedArray must not be read.
        ta.recycle();
    }

    private void showPreImage(){
        // Fades the container in over 500 ms, starting from whatever alpha it has now, so a quick
        // release reverses a fade that is still running.
        container.animate().alpha(1.0f).setDuration(500);
        afterFlag.setVisibility(INVISIBLE);
    }
    private void showTemplateImage(){
        container.animate().alpha(0).setDuration(500);
        afterFlag.setVisibility(VISIBLE);
    }

    /**
     * Only stores the flag; it takes effect the next time startAnim is called.
     */
    public void autoDiffAnimate(boolean autoDiffAnimate){
        this.autoDiffAnimate=autoDiffAnimate;
    }

    /**
     * Returns true for every action so the button keeps receiving the gesture through UP or
     * CANCEL. getAction() is not masked, so multi-touch pointer actions match no case and change
     * nothing.
     */
    public boolean onChangeTouch(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                showPreImage();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                showTemplateImage();
                break;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Recomputed on each measure pass. A measured width of 0 makes the float division yield
        // Infinity.
        parentWidth=getMeasuredWidth();
        LogUtils.d(TAG,"布局宽度:"+parentWidth);
        rate=allPercent/parentWidth;
        LogUtils.d(TAG,"diff比例:"+rate);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Notifies ScrollLockManager on each new touch, then falls through to FrameLayout's
        // default handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ScrollLockManager.setDiffDeal();
        }
        return super.onTouchEvent(event);
    }
    /**
     * 设置拍摄模式下UI
     */
    public void setCatpureMode(){
        afterFlag.setVisibility(GONE);
        beforeFlag.setVisibility(GONE);
        changeBtn.setVisibility(GONE);
    }

    public void setDiffText(String before,String after){
        beforeFlag.setText(before);
        afterFlag.setText(after);
    }
    public void setDrawableIdSource(int beforePre,int afterTemplate){
        this.beforeDrawableId=beforePre;
        this.afterDrawableId=afterTemplate;
        beforePhoto.setImageResource(beforeDrawableId);
        afterPhoto.setImageResource(afterDrawableId);
    }

    /**
     * Undoes setCatpureMode by making both labels and the change button visible again.
     */
    public void setNormalMode(){
        beforeFlag.setVisibility(VISIBLE);
        afterFlag.setVisibility(VISIBLE);
        changeBtn.setVisibility(VISIBLE);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        beforePhoto.setOnClickListener(l);
    }

    /**
     * Issues four loads. The after thumbnail is built from the template URL, not from
     * afterTemplate, while both thumbnails get the ThumbRule suffix.
     */
    public void setUrlSource(String beforePre, String afterTemplate, String template) {
        this.beforeUrl=beforePre;
        this.afterUrl=afterTemplate;
        this.templateUrl=template;
        mImageLoader.getManager()
                .load(beforeUrl)
                .into(beforePhoto);
        mImageLoader.getManager()
                .load(afterUrl)
                .into(afterPhoto);
        mImageLoader.getManager()
                .load(beforeUrl+ThumbRule)
                .into(beforeThumb);
        mImageLoader.getManager()
                .load(templateUrl+ThumbRule)
                .into(afterThumb);
    }

    /**
     * Does nothing unless autoDiffAnimate is set. Otherwise it plays three eased steps one after
     * another, 50→25 (500 ms), 25→75 (800 ms) and 75→50 (500 ms), 1800 ms in total. Each frame is
     * pushed into revealForPercentage, so the reveal ends at the midpoint.
     */
    public void startAnim() {
        if(!autoDiffAnimate){
            return;
        }
        ValueAnimator valueAnimator1 = new ValueAnimator();
        valueAnimator1.setFloatValues(50f,25f);
        valueAnimator1.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator1.setDuration(500);
        valueAnimator1.addUpdateListener(valueAnimator -> container.revealForPercentage((float) valueAnimator.getAnimatedValue(),false));
        ValueAnimator valueAnimator2 = new ValueAnimator();
        valueAnimator2.setFloatValues(25f,75f);
        valueAnimator2.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator2.setDuration(800);
        valueAnimator2.addUpdateListener(valueAnimator -> container.revealForPercentage((float) valueAnimator.getAnimatedValue(),false));
        ValueAnimator valueAnimator3 = new ValueAnimator();
        valueAnimator3.setFloatValues(75f,50f);
        valueAnimator3.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator3.setDuration(500);
        valueAnimator3.addUpdateListener(valueAnimator -> container.revealForPercentage((float) valueAnimator.getAnimatedValue(),false));
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(valueAnimator1,valueAnimator2,valueAnimator3);
        animatorSet.start();
    }

}
