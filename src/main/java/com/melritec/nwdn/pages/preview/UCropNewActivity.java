/*
 * Runs an image crop screen built on uCrop's UCropActivity, with a row of aspect-ratio buttons and
 * a tap-triggered hint popup. startCrop configures the options and launches this activity.
 * onCreate lets the superclass build the screen, whose layout is fixed by the setContentView
 * override, then wires the hint listener and calls setupAspectRatioWidget to fill the controls
 * wrapper. A click on a ratio button updates the crop view's target ratio, its maximum output size
 * and selectedRatioIndex, which setResultUri later reads to return the chosen ratio title with the
 * crop result.
 */
package com.melritec.nwdn.pages.preview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.melritec.nwdn.R;
import com.melritec.nwdn.databinding.HintPopupBinding;
import com.vellalio.base.MVVM.application.AppContext;
import com.example.zhouwei.library.b_2;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.model.AspectRatio;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.OverlayView;
import com.yalantis.ucrop.view.UCropView;

import java.util.ArrayList;
import java.util.List;

public class UCropNewActivity extends UCropActivity {
    /**
     * Puts the hint text and icon into the options and starts at a 1:1 ratio, which matches the
     * 1:1 entry at index 2 of the default ratio list. The launched class is UCropNewActivity, so
     * the overrides below apply.
     */
    public static void startCrop(@NonNull Activity mActivity, @NonNull Uri srcImageUri, @NonNull Uri destImageUri, String tipsContent) {
        UCrop uCrop = UCrop.of(srcImageUri, destImageUri);
        UCrop.Options options = new UCrop.Options();
        options.setHint(tipsContent);
        options.setHintIcon(R.drawable.icon_crop_tips);
        options.setAllowedGestures(
                ALL,
                ALL,
                ALL);
        options.setHideBottomControls(true);
        options.setToolbarColor(Color.BLACK);
        options.setStatusBarColor(Color.BLACK);
        options.setToolbarCancelDrawable(R.drawable.icon_crop_close);
        options.setToolbarCropDrawable(R.drawable.icon_crop_done);

        uCrop.withOptions(options);

        uCrop.withAspectRatio(1f, 1f);

        uCrop.start(mActivity, UCropNewActivity.class);
    }

    /**
     * Holds one inflated button per entry of aspectRatios, in the same order, so an index into
     * this list is also an index into aspectRatios; selectedRatioIndex relies on that.
     */
    private List<ViewGroup> mAllRatioViews = new ArrayList<>();

    private GestureCropImageView mGestureCropImageView;
    /**
     * Index of the highlighted ratio in both aspectRatios and mAllRatioViews; setResultUri reads
     * it to pick the returned ratio title.
     */
    private int selectedRatioIndex;
    private ArrayList<AspectRatio> aspectRatios;

    /**
     * Reads the ratio list and default index from the intent, falling back to five built-in
     * ratios. It inflates one weighted button per ratio into a horizontal row, then adds the row
     * and a three-label indicator view to controls_wrapper. mGestureCropImageView must already be
     * set, so onCreate assigns it first.
     */
    private void setupAspectRatioWidget(@NonNull Intent intent) {
        // Defaults to 0 when the extra is absent. The value must be a valid index into the list,
        // otherwise the get at the selection step throws.
        selectedRatioIndex = intent.getIntExtra(
                "com.melritec.nwdn.AspectRatioSelectedByDefault",
                0);

        aspectRatios = intent.getParcelableArrayListExtra("com.melritec.nwdn.AspectRatioOptions");

        intent.getIntExtra("com.melritec.nwdn.UcropColorControlsWidgetActive",
                ContextCompat.getColor(this, R.color.ucrop_color_active_controls_color));

        // Without a usable list the defaults are used, and the selection is forced to index 2, the
        // 1:1 entry, overriding any index from the intent. The X and Y values double as pixel
        // sizes, e.g. 960 by 540 for 16:9.
        if (aspectRatios == null || aspectRatios.isEmpty()) {
            selectedRatioIndex = 2;
            aspectRatios = new ArrayList<>();
            aspectRatios.add(new AspectRatio("9:16", 540, 960));
            aspectRatios.add(new AspectRatio("3:4", 600, 800));
            aspectRatios.add(new AspectRatio("1:1", 768, 768));
            aspectRatios.add(new AspectRatio("4:3", 800, 600));
            aspectRatios.add(new AspectRatio("16:9", 960, 540));
        }
        LayoutInflater inflater = getLayoutInflater();
        View crop_aspect_ratio_text_view = inflater.inflate(R.layout.ucrop_aspect_ratio_text_view, null);
        LinearLayout llRatioContainer = new LinearLayout(this);

        // Width 0 with weight 1 gives every button an equal share of the row; the single params
        // object is shared by all buttons.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        params.weight = 1;

        for (AspectRatio ratio : this.aspectRatios) {
            ViewGroup ratioView = (ViewGroup) getLayoutInflater().inflate(R.layout.ucrop_aspect_ratio_view, null);
            ratioView.setLayoutParams(params);
            // The tag carries the ratio to the click listener, which reads it back instead of
            // looking it up by index.
            ratioView.setTag(ratio);

            TextView tvRatio = ratioView.findViewById(R.id.tvRatioText);
            tvRatio.setText(ratio.getAspectRatioTitle());
            View viewPre = ratioView.findViewById(R.id.viewPre);
            ViewGroup.LayoutParams lpViewPre = viewPre.getLayoutParams();
            lpViewPre.height = AppContext.getDimenPx(R.dimen.dp_17);
            // The preview box keeps the ratio's shape at a fixed height, with width = height / Y *
            // X. If dp_17 resolves to 34 px, 9:16 gives 34 / 960 * 540 = 19.125, truncated to 19,
            // and 16:9 gives 34 / 540 * 960 ≈ 60.4, truncated to 60.
            lpViewPre.width = (int) (AppContext.getDimenPx(R.dimen.dp_17) / ratio.getAspectRatioY() * ratio.getAspectRatioX());

            // Icons are added only when both resource ids are positive. The state list shows the
            // selected drawable while the button is selected and the plain one otherwise, so
            // setSelected alone switches them.
            if (ratio.iconResId > 0 && ratio.iconSelectedResId > 0) {
                ImageView actionIcon = (ImageView) ratioView.findViewById(R.id.actionIcon);
                StateListDrawable stateListDrawable = new StateListDrawable();
                Drawable r1 = getResources().getDrawable(ratio.iconResId);
                Drawable r2 = getResources().getDrawable(ratio.iconSelectedResId);
                stateListDrawable.addState(new int[]{android.R.attr.state_selected}, r2);
                stateListDrawable.addState(new int[]{}, r1);
                actionIcon.setBackground(stateListDrawable);
                actionIcon.setVisibility(View.VISIBLE);
            }

            llRatioContainer.addView(ratioView);
            mAllRatioViews.add(ratioView);
        }

        mAllRatioViews.get(selectedRatioIndex).setSelected(true);
        crop_aspect_ratio_text_view.findViewById(R.id.text1).setSelected(true);
        // The maximum result size follows the selected ratio's X and Y, e.g. 768 by 768 for the
        // default 1:1 entry.
        mGestureCropImageView.setMaxResultImageSizeX((int) this.aspectRatios.get(selectedRatioIndex).getAspectRatioX());
        mGestureCropImageView.setMaxResultImageSizeY((int) this.aspectRatios.get(selectedRatioIndex).getAspectRatioY());

        for (ViewGroup ratioViewItem : mAllRatioViews) {
            ratioViewItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AspectRatio aspectRatio = (AspectRatio) view.getTag();

                    // The target ratio is X divided by Y, e.g. 800 / 600 ≈ 1.333 for 4:3; the
                    // image is then re-fitted to the new crop bounds.
                    mGestureCropImageView.setTargetAspectRatio(aspectRatio.getAspectRatioX() / aspectRatio.getAspectRatioY());
                    mGestureCropImageView.setImageToWrapCropBounds();

                    mGestureCropImageView.setMaxResultImageSizeX((int) aspectRatio.getAspectRatioX());
                    mGestureCropImageView.setMaxResultImageSizeY((int) aspectRatio.getAspectRatioY());

                    // The selection moves only when the tapped button is not already selected, and
                    // it leaves exactly that button selected.
                    if (!view.isSelected()) {
                        for (ViewGroup otherRatio : mAllRatioViews) {
                            otherRatio.setSelected(otherRatio == view);
                        }
                    }
                    // indexOf finds the right position because each button occurs once in the
                    // list. Indices below 2 select the text label, index 2 selects text1 and
                    // higher indices select text2. With the default list that means 9:16 and 3:4,
                    // then 1:1, then 4:3 and 16:9.
                    selectedRatioIndex = mAllRatioViews.indexOf(view);
                    if (selectedRatioIndex < 2) {
                        crop_aspect_ratio_text_view.findViewById(R.id.text).setSelected(true);
                        crop_aspect_ratio_text_view.findViewById(R.id.text1).setSelected(false);
                        crop_aspect_ratio_text_view.findViewById(R.id.text2).setSelected(false);
                    } else if (selectedRatioIndex == 2) {
                        crop_aspect_ratio_text_view.findViewById(R.id.text).setSelected(false);
                        crop_aspect_ratio_text_view.findViewById(R.id.text1).setSelected(true);
                        crop_aspect_ratio_text_view.findViewById(R.id.text2).setSelected(false);
                    } else {
                        crop_aspect_ratio_text_view.findViewById(R.id.text).setSelected(false);
                        crop_aspect_ratio_text_view.findViewById(R.id.text1).setSelected(false);
                        crop_aspect_ratio_text_view.findViewById(R.id.text2).setSelected(true);
                    }
                }
            });
        }

        // controls_wrapper comes from the layout forced in setContentView, which must declare it.
        LinearLayout wrapper = findViewById(R.id.controls_wrapper);
        wrapper.addView(llRatioContainer);
        wrapper.setVisibility(View.VISIBLE);
        wrapper.addView(crop_aspect_ratio_text_view);
    }

    private b_2 tipsPopup;
    /**
     * Taps arriving within this many milliseconds after the popup was last dismissed are ignored.
     */
    private int hintDebounceMs = 200;
    private long lastHintTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // super.onCreate has already set the content view through the override below, so
        // R.id.ucrop exists here.
        mGestureCropImageView = ((UCropView) findViewById(R.id.ucrop)).getCropImageView();
        ((UCropView) findViewById(R.id.ucrop)).getOverlayView().setOverlayViewListener(new OverlayView.OverlayViewListener() {

            @Override
            public void onClickHint(float eventX, float eventY) {
                // lastHintTime is written by the dismiss listener, so a tap within 200 ms of a
                // dismissal does nothing. For example, a dismissal at 1000 ms means a tap at 1150
                // ms is ignored.
                if (lastHintTime + hintDebounceMs > System.currentTimeMillis()) return;
                // The popup is built on the first tap and reused for every later one.
                if (tipsPopup == null) {
                    HintPopupBinding popupBinding = HintPopupBinding.inflate(getLayoutInflater());
                    tipsPopup = new b_2.c_2(getBaseContext()).p(popupBinding.getRoot()).b(false).e(1f).g(false).a();
                }
                tipsPopup.z().setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        lastHintTime = System.currentTimeMillis();
                    }
                });
                // A tap while the popup is open does not show it again.
                if (tipsPopup.z().isShowing()) return;
                // The vertical offset follows the tap: with eventY 400 and dp_29 resolving to 58
                // px, the value passed is 342.
                tipsPopup.E(((UCropView) findViewById(R.id.ucrop)).getOverlayView(), Gravity.TOP | Gravity.RIGHT, AppContext.getDimenPx(R.dimen.dp_85), (int) eventY - AppContext.getDimenPx(R.dimen.dp_29));
            }
        });
        // Runs after mGestureCropImageView is assigned, which setupAspectRatioWidget needs.
        setupAspectRatioWidget(getIntent());
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(R.layout.ucrop_new_activity_photobox);
    }

    @Override
    protected void setResultUri(Uri uri, float resultAspectRatio, int offsetX, int offsetY, int imageWidth, int imageHeight, float[] mCropRectFArray) {
        setResult(RESULT_OK, new Intent()
                .putExtra("com.melritec.nwdn.OutputUri", uri)
                .putExtra("com.melritec.nwdn.CropAspectRatio", resultAspectRatio)
                .putExtra("com.melritec.nwdn.CropAspectRatioText", aspectRatios.get(selectedRatioIndex).getAspectRatioTitle())
                .putExtra("com.melritec.nwdn.ImageWidth", imageWidth)
                .putExtra("com.melritec.nwdn.ImageHeight", imageHeight)
                .putExtra("com.melritec.nwdn.OffsetX", offsetX)
                .putExtra("com.melritec.nwdn.OffsetY", offsetY)
                .putExtra("com.melritec.nwdn.cropRect", mCropRectFArray));
    }
}
