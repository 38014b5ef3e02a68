/*
 * Lets the user send an email, a text description and up to five photos through FeedbackPresenter,
 * then closes the screen once the presenter reports success. The FORM_TAG intent extra picks the
 * variant. The FAQ value gives a "pay" presenter and extra sample-image handling, and any other
 * value, including a missing one, gives a presenter with an empty tag and a tip that shows the
 * photo limit. The photo picker fills selectedMedia, and refreshImageViews rebuilds the thumbnail
 * row from that list. Delete taps change both the row and the list. The same list is passed to
 * submit.
 */
package com.melritec.nwdn.pages.home.me.feedback;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.melritec.nwdn.AppBaseActivity;
import com.melritec.nwdn.R;
import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.banner.ImageAdapter;
import com.melritec.nwdn.banner.DataBean;
import com.melritec.nwdn.databinding.ActivityFeedbackPayBinding;
import com.melritec.nwdn.log.StatisticsUtils;
import com.melritec.nwdn.widget.FeedbackImageView;
import com.melritec.nwdn.widget.FeedbackSampleImageView;
import com.melritec.nwdn.widget.photoalbum.PhotoUtils;
import com.melritec.nwdn.widget.photoalbum.listener.PhotoSelectListener;
import com.melritec.nwdn.widget.photoalbum.album.entity.MediaData;
import com.vellalio.base.utils.DensityUtils;
import com.vellalio.base.utils.RegexUtils;
import com.vellalio.base.utils.StringUtils;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.youth.banner.indicator.RectangleIndicator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RouterUri(path = "/feedback/pay")
public class FeedBackPayActivity extends AppBaseActivity implements FeedbackContract.View {

    private ActivityFeedbackPayBinding binding;
    private FeedbackPresenter submitter;
    private ImageView addImageView;
    /**
     * Holds the picked photos. It is sent back to the picker as the current selection and handed
     * to submit as it stands.
     */
    private ArrayList<MediaData> selectedMedia = new ArrayList<>();
    private final int maxImages = 5;
    private int imageSize;
    private LinearLayout.LayoutParams imageParams;
    public final static String FORM_TAG_KEY = "FORM_TAG";
    public final static String FORM_TAG_FAQ_VALUE = "FORM_TAG_FAQ";
    public final static String FORM_TAG_OTHER_VALUE = "FORM_TAG_OTHER";

    /**
     * Read from the intent extra before init runs. It may be null, and a null tag fails every
     * equalsIgnoreCase check, so it takes the non-FAQ branches.
     */
    private String formTag;

    /**
     * Creates the add-photo button once and reuses that one instance, so callers must detach it
     * from any old parent before adding it again.
     */
    private ImageView getAddImageView() {
        if (addImageView == null) {
            addImageView = new ImageView(this);
            addImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            addImageView.setImageResource(R.drawable.feedback_add);
            addImageView.setOnClickListener(this::onAddImageClick);
        }
        return addImageView;
    }

    private void initBanner() {
        List<DataBean> bannerItemList = new ArrayList<>();
        DataBean bannerItem = new DataBean(R.drawable.pic_bill_sub, null, 1);
        DataBean bannerItemTwo = new DataBean(R.drawable.pic_billtwo_sub, null, 1);
        bannerItemList.add(bannerItem);
        bannerItemList.add(bannerItemTwo);
        ImageAdapter bannerAdapter = new ImageAdapter(bannerItemList);
        binding.ivBigImg.setAdapter(bannerAdapter);
        binding.ivBigImg.setIndicator(new RectangleIndicator(this));
        binding.ivBigImg.setScrollTime(Integer.MAX_VALUE);
    }

    private void onAddImageClick(View v) {
        openPhotoPicker();
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * The statistics event is logged before validation, so a tap counts even when the form is then
     * rejected. The email must be non-empty and pass RegexUtils.isEmail, and the content must be
     * non-empty; only then does the presenter receive the values.
     */
    private void onSubmitClick(View v) {
        if (FORM_TAG_FAQ_VALUE.equalsIgnoreCase(formTag)) {
            StatisticsUtils.feedback("payment");
        } else {
            StatisticsUtils.feedback("others");
        }
        String email = binding.etEmail.getText().toString();
        String content = binding.etContent.getText().toString();
        if (StringUtils.isEmpty(email) || !RegexUtils.isEmail(email)) {
            showToast(getString(R.string.please_enter_your_email));
            return;
        }
        if (StringUtils.isEmpty(content)) {
            showToast(getString(R.string.describe_your_problem));
            return;
        }
        submitter.submit(email, content, selectedMedia);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFeedbackPayBinding.inflate(getLayoutInflater());
        formTag = getIntent().getStringExtra(FORM_TAG_KEY);
        setContentView(binding.getRoot());

        init();
    }

    private void hideSamplePreview(View v) {
        binding.rlSample.setVisibility(View.GONE);
    }

    private void showSamplePreview(View v) {
        binding.rlSample.setVisibility(View.VISIBLE);
    }

    /**
     * Clears the row and adds one tile per selected photo, stopping at maxImages. For example,
     * three photos give three thumbnails plus the add button, which makes four children. Five
     * photos fill the row, so no add button is appended.
     */
    private void refreshImageViews() {
        binding.llContainer.removeAllViews();
        for (int i = 0; i < selectedMedia.size(); i++) {
            if(i>= maxImages)
            {
                break;
            }
            View imageView;
            MediaData media = selectedMedia.get(i);
            // A null entry is shown as the add button at imageSize by imageSize instead of as a
            // thumbnail.
            if (media == null) {
                imageParams = new LinearLayout.LayoutParams(imageSize, imageSize);
                imageView = getAddImageView();
            } else {
                imageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                FeedbackImageView feedbackImageView = new FeedbackImageView(FeedBackPayActivity.this);
                File file = new File(media.path);
                // Loads the file as a bitmap, scaled and center-cropped to an imageSize square,
                // into the tile's inner image view.
                getImageLoader().getManager().asBitmap().load(file).override(imageSize, imageSize).centerCrop().into(feedbackImageView.getIvImg());
                feedbackImageView.setIvDelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeImageView(v);
                        // Also drops this entry from selectedMedia, so later submits and picker
                        // launches no longer include it.
                        selectedMedia.remove(media);
                    }
                });
                imageView = feedbackImageView;
            }

            // Only the first tile sits flush left, and each later tile gets a 5dp gap.
            if (i != 0) {
                imageParams.leftMargin = DensityUtils.dp2px(5);
            } else {
                imageParams.leftMargin = 0;
            }

            // Only the fifth slot, index 4, gets the 15dp right margin.
            if (i == (maxImages - 1)) {
                imageParams.rightMargin = DensityUtils.dp2px(15);
            }
            binding.llContainer.addView(imageView, imageParams);
        }
        // The add button is appended only while fewer than five children exist. It keeps whatever
        // layout params it already carries, and gets square params only on its first placement.
        if (binding.llContainer.getChildCount() < maxImages) {

            ImageView addIv = getAddImageView();
            detachFromParent(addIv);
            imageParams = (LinearLayout.LayoutParams) addIv.getLayoutParams();

            if (imageParams == null) {
                imageParams = new LinearLayout.LayoutParams(imageSize, imageSize);
            }

            imageParams.topMargin = DensityUtils.dp2px(5);
            imageParams.rightMargin = DensityUtils.dp2px(15);
            binding.llContainer.addView(addIv, imageParams);
        }
    }

    private void removeImageView(View v) {
        binding.llContainer.removeView(v);
        // the FAQ form allows one more child for its sample view
        int threshold = maxImages;
        // An FAQ form allows one more child here before the add button stops being restored.
        if (FORM_TAG_FAQ_VALUE.equalsIgnoreCase(formTag)) {
            threshold = maxImages + 1;
        }
        if (binding.llContainer.getChildCount() < threshold) {
            ImageView addIv = getAddImageView();
            detachFromParent(addIv);
            binding.llContainer.addView(addIv);
        }
        // Once an FAQ container is down to a single child, a sample tile is inserted at index 0.
        // Tapping it shows the sample preview overlay.
        if (FORM_TAG_FAQ_VALUE.equalsIgnoreCase(formTag) && binding.llContainer.getChildCount() == 1) {
            FeedbackSampleImageView feedbackSampleImageView = new FeedbackSampleImageView(FeedBackPayActivity.this);
            imageParams = new LinearLayout.LayoutParams(imageSize, imageSize);
            imageParams.topMargin = DensityUtils.dp2px(5);
            imageParams.rightMargin = DensityUtils.dp2px(5);
            feedbackSampleImageView.setOnClickListener(this::showSamplePreview);
            binding.llContainer.addView(feedbackSampleImageView, 0, imageParams);
        }
    }

    /**
     * ViewGroup.addView throws if the view already has a parent, so the shared add button is
     * removed from its current parent first.
     */
    private void detachFromParent(View view) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private void openPhotoPicker() {
        // The picker opens with a limit of maxImages and receives the current list as its
        // preselection.
        PhotoUtils.createAlbum(this, true, maxImages, "", false)
                .selected(selectedMedia)
                .start(new PhotoSelectListener() {
                    @Override
                    public void onPhotosSelected(ArrayList<MediaData> photoIdList, boolean isOriginal) {
                        // A null or empty result leaves the current selection and row unchanged.
                        // Any other result replaces the whole list before the row is rebuilt.
                        if (photoIdList != null && !photoIdList.isEmpty()) {
                            selectedMedia.clear();
                            selectedMedia.addAll(photoIdList);
                            refreshImageViews();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }

                    public void onDismiss() {

                    }
                });
    }

    private void init() {
        // Only non-FAQ forms overwrite the tip text with the photo limit, and FAQ forms keep the
        // layout's own tip.
        if (FORM_TAG_FAQ_VALUE.equalsIgnoreCase(formTag)) {
            submitter = new FeedbackPresenter(this, "pay");
        } else {
            submitter = new FeedbackPresenter(this, "");
            binding.tvTips.setText(getString(R.string.feedback_photos_within, "" + maxImages));
        }

        // Splits the screen width, minus 15dp of padding on each side and four 10dp gaps, into
        // five equal squares. For example, at 1080px wide and a density of 3, 1080 - 90 - 120 =
        // 870, and 870 / 5 = 174px per tile.
        imageSize = (DensityUtils.getScreenWidth() - DensityUtils.dp2px(15) * 2 - DensityUtils.dp2px(10) * 4) / 5;

        binding.header.setTitle(R.string.feedback_page_title);
        binding.header.setOnClickBackListener(this::onBackClick);
        binding.header.setRightMenuText(R.string.feedback_action_submit);
        // Sets the counter once up front, since the watcher below only fires on later edits.
        binding.tvCharacters.setText(binding.etContent.getText().toString().length() + " " + getString(R.string.character));

        binding.header.setRightMenuTextOnClickListener(this::onSubmitClick);

        binding.etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                binding.tvCharacters.setText(binding.etContent.getText().toString().length() + " " + getString(R.string.character));
            }
        });
        // With the list still empty, this leaves only the add button in the row.
        refreshImageViews();
        binding.tvClose.setOnClickListener(this::hideSamplePreview);

        // The upload tip includes the account email only when user info exists. Otherwise the
        // layout's default text stays.
        if (AccountManager.getInstance().getUserInfo() != null) {
            binding.tvUploadTip.setText(getString(R.string.sub_buy_alert_un_success_feedback_pay_upload_example, AccountManager.getInstance().getUserInfo().email));
        }

        initBanner();
    }

    @Override
    public void onSubmitSuccess() {
        showToast(getString(R.string.feedback_thank_your_reply_success), Toast.LENGTH_SHORT);
        finish();
    }
}
