/*
 * Request body for a feedback submission, serialized by Gson under the names in the SerializedName
 * tags. The constructor copies the form values, records the device and model, and spreads up to
 * five image strings into the fixed fields image1 to image5.
 */
package com.melritec.nwdn.pages.home.me.feedback;

import android.os.Build;

import com.melritec.nwdn.network.BaseRequestParams;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeedbackParams extends BaseRequestParams {
    @SerializedName("email")
    private String mEmail;
    @SerializedName("content")
    private String mContent;
    @SerializedName("star")
    private String mStar;
    @SerializedName("fromrate")
    private String mFromrate;
    /**
     * Transient, so Gson leaves the raw list out of the body and only the five numbered fields are
     * sent.
     */
    private transient List<String> mImages;
    @SerializedName("image1")
    private String mImage1;
    @SerializedName("image2")
    private String mImage2;
    @SerializedName("image3")
    private String mImage3;
    @SerializedName("image4")
    private String mImage4;
    @SerializedName("image5")
    private String mImage5;
    @SerializedName("device_build")
    private String device_build;
    public FeedbackParams(String email, String content, String star, String fromRate, List<String> images) {
        mEmail = email;
        mContent = content;
        mStar = star;
        mFromrate = fromRate;
        mImages = images;
        // Joins Build.DEVICE and Build.MODEL with a comma into a single value.
        device_build = Build.DEVICE + "," + Build.MODEL;
        if (mImages != null && !mImages.isEmpty()) {
            // falls through so every image up to the count is set; more than five sets none
            switch (mImages.size()) {
                // For example, three images enter at case 3 and set image3, image2 and image1 in
                // that order, while image4 and image5 stay null.
                case 5:
                    mImage5 = mImages.get(4);
                case 4:
                    mImage4 = mImages.get(3);
                case 3:
                    mImage3 = images.get(2);
                case 2:
                    mImage2 = mImages.get(1);
                case 1:
                    mImage1 = mImages.get(0);
            }
        }
    }
}
