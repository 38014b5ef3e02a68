/*
 * Abstract FrameLayout base for profile-picture views, holding the frame size, the bounds looked
 * up by type id, the initial head and template names, a thin stroke paint and the save listener.
 * Subclasses implement background, outline, zoom and output generation, and call initParam before
 * drawing so the size fields are filled. makeProfile reports its outcome through
 * ProfileSaveListener.
 */
package com.melritec.nwdn.pages.photo.result.profilepicture;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melritec.nwdn.R;
import com.vellalio.base.MVVM.application.AppContext;
import com.jalritra.library.BaseActivity;

import java.util.List;

public abstract class ProfileListener  extends FrameLayout {
    protected int mCurrentHeightPx;
    protected int mCurrentWidthPx;
    protected int mCurrentLeft;
    protected int mCurrentRight;
    protected int mCurrentTop;
    protected int mCurrentBottom;
    protected float mTemplateScale;
    protected String mTypeId;
    protected String mTypeName;
    protected BaseActivity mActivity;
    /**
     * Public content size fields are not set anywhere in this class; subclasses or callers fill
     * them.
     */
    public int contentWidth;
    public int contentHeight;

    /**
     * -1 marks that the preview layout has not been computed yet; subclasses compare it against
     * zero before sizing child views.
     */
    protected int preWidth = -1;

    protected String mInitHead;
    protected String mInitProfileOrignal;
    protected Paint mStrokPaint;
    public ProfileListener(@NonNull Context context) {
        super(context);
    }

    public static final String PROFILE_SAVED_PATH_KEY ="profile_path";
    public static final String PROFILE_SAVED_URI_KEY ="profile_uri";

    public abstract void setMaskBg(String color);
    public abstract void setMaskOuline(String outlineUrl, boolean vip);
    public abstract void zoomProfile(Matrix mMatrix);
    public abstract void makeProfile(boolean vip, boolean saveLocal, boolean needSystemShow, boolean showloading);

    /**
     * Must be called before any drawing, since subclasses derive their layout from the pixel size
     * stored here.
     */
    public void initParam(String typeId, String name, int widthPx, int heightPx, String template, String headName){
        this.mTypeId=typeId;
        this.mTypeName=name;
        mCurrentWidthPx=widthPx;
        mCurrentHeightPx=heightPx;
        mTemplateScale=0.7152932f;
        // The list is read as left, top, right, bottom at indices 0 to 3. When the type id has no
        // entry, the four bounds keep their previous values, which are 0 on a fresh instance.
        List<Integer> pos=ProfileFramePositions.positions.get(typeId);
        if (pos!=null) {
            mCurrentLeft = pos.get(0);
            mCurrentTop = pos.get(1);
            mCurrentRight = pos.get(2);
            mCurrentBottom = pos.get(3);
        }
        mInitHead=headName;
        mInitProfileOrignal =template;

        // A new 1-pixel stroke-only paint is built on each call, so calling initParam again
        // replaces the outline paint.
        mStrokPaint = new Paint();
        mStrokPaint.setStyle(Paint.Style.STROKE);
        mStrokPaint.setStrokeWidth(1.0f);
        mStrokPaint.setColor(AppContext.getColor(R.color.c_ACACB3));
    }

    /**
     * Joins the type name, the given suffix, an underscore and the current time in milliseconds,
     * for example name "a" and type "b" give "ab_" followed by the timestamp, so repeated saves
     * get distinct names.
     */
    protected String makeProfileFileName(String type) {
        return "" +
                mTypeName + type + "_" + System.currentTimeMillis();
    }

    public void setProfileSaveListener(ProfileSaveListener listener){
        mProfileSaveListener=listener;
    }

    protected ProfileSaveListener mProfileSaveListener;

    /**
     * Both callbacks echo the vip and saveLocal flags passed to makeProfile so the listener can
     * tell which request finished.
     */
    public interface ProfileSaveListener {
        void onSaveFailed(boolean vip, boolean saveLocal);
        void onSaveSuccess(boolean vip, boolean saveLocal, String absolutPath, String urlString);
    }

    public static final int BIG_IMAGE_HEIGHT=2694;
    public static final int BIG_IMAGE_WIDTH=1927;
    /**
     * Passed as the dpi when a generated bitmap is written to a file.
     */
    public static final int PROFILE_PRINT_DPI=300;


    public interface ImageViewCallback{
        void apply(ImageView imageView);
    }

    public ProfileListener(@NonNull Context context,  @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfileListener(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ProfileListener(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
