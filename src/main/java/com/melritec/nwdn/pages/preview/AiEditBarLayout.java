/*
 * A bar of five type icons, built from the AiEditBarBinding layout, that keeps one chosen type as
 * a string "1" to "5" in currentType and reports each click to an optional listener. The host sets
 * the first choice with initType, marks finished types with initCompleted, and can ask for a popup
 * next to the icon of the last used template. That popup is shown by PopupShowTask, which showPop
 * posts 500 ms later. If the icon has no window yet, PopupShowTask retries through PopupRetryTask,
 * which calls showPop again.
 */
package com.melritec.nwdn.pages.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melritec.nwdn.R;
import com.melritec.nwdn.databinding.AiEditBarBinding;
import com.jalritra.library.BaseActivity;

import java.util.List;

public class AiEditBarLayout extends LinearLayout {

    /**
     * Set by initView, which every constructor calls, so it is non-null once construction ends.
     */
    private AiEditBarBinding mBinding;

    /**
     * Starts at "1" even though no icon is marked selected until initType runs or the user clicks.
     */
    private String currentType = "1";

    /**
     * Gets the new currentType after a click, never after initType.
     */
    public interface OnItemClickListener {
        void onTypeSelected(String type);
    }

    private OnItemClickListener mOnItemClickListener;

    public AiEditBarLayout(Context context) {
        super(context);
        initView();
    }

    public AiEditBarLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AiEditBarLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public AiEditBarLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // Passing this with attachToParent true adds the inflated views as children of this
        // layout, so nothing else has to add them.
        mBinding = AiEditBarBinding.inflate(LayoutInflater.from(getContext()), this, true);

        // All five listeners follow one pattern: select their own icon, clear the other four,
        // store their number, then notify. After any click exactly one icon is selected, and it
        // matches currentType.
        mBinding.ivType1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mBinding.ivType1.setSelected(true);
                mBinding.ivType2.setSelected(false);
                mBinding.ivType3.setSelected(false);
                mBinding.ivType4.setSelected(false);
                mBinding.ivType5.setSelected(false);

                currentType = "1";
                // Runs after currentType is updated, so the listener always sees the new value.
                onSelect();
            }
        });
        mBinding.ivType2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mBinding.ivType1.setSelected(false);
                mBinding.ivType2.setSelected(true);
                mBinding.ivType3.setSelected(false);
                mBinding.ivType4.setSelected(false);
                mBinding.ivType5.setSelected(false);

                currentType = "2";
                onSelect();
            }
        });
        mBinding.ivType3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mBinding.ivType1.setSelected(false);
                mBinding.ivType2.setSelected(false);
                mBinding.ivType3.setSelected(true);
                mBinding.ivType4.setSelected(false);
                mBinding.ivType5.setSelected(false);

                currentType = "3";
                onSelect();
            }
        });
        mBinding.ivType4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mBinding.ivType1.setSelected(false);
                mBinding.ivType2.setSelected(false);
                mBinding.ivType3.setSelected(false);
                mBinding.ivType4.setSelected(true);
                mBinding.ivType5.setSelected(false);

                currentType = "4";
                onSelect();
            }
        });
        mBinding.ivType5.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mBinding.ivType1.setSelected(false);
                mBinding.ivType2.setSelected(false);
                mBinding.ivType3.setSelected(false);
                mBinding.ivType4.setSelected(false);
                mBinding.ivType5.setSelected(true);

                currentType = "5";
                onSelect();
            }
        });
    }

    /**
     * Does nothing when no listener has been set.
     */
    private void onSelect() {
        if (null != mOnItemClickListener) {
            mOnItemClickListener.onTypeSelected(currentType);
        }
    }

    /**
     * The 500 ms delay gives the icons time to be laid out and attached. The method is
     * package-private so that PopupRetryTask can call it again.
     */
    final void showPop(final BaseActivity activity, final View view) {
        PopupShowTask showTask = new PopupShowTask(this, view, activity);
        activity.postToMainDelayed(showTask, 500);
    }

    public String getCurrentType() {
        return currentType;
    }

    /**
     * A null or empty list is ignored. Values outside 1 to 5 are skipped, and duplicates only set
     * the same image again. For example, [2, 5] gives ivType2 and ivType5 the completed drawable.
     * Selection and currentType are left unchanged.
     */
    public void initCompleted(List<Integer> completed) {
        if (completed == null || completed.size() == 0) {
            return;
        }

        for (int type : completed) {
            switch (type) {
                case 1:
                    mBinding.ivType1.setImageResource(R.drawable.selector_aidraw_completed_icon);
                    break;
                case 2:
                    mBinding.ivType2.setImageResource(R.drawable.selector_aidraw_completed_icon);
                    break;
                case 3:
                    mBinding.ivType3.setImageResource(R.drawable.selector_aidraw_completed_icon);
                    break;
                case 4:
                    mBinding.ivType4.setImageResource(R.drawable.selector_aidraw_completed_icon);
                    break;
                case 5:
                    mBinding.ivType5.setImageResource(R.drawable.selector_aidraw_completed_icon);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A value other than "1" to "5" shows no popup.
     */
    public void initLastUsedPop(final BaseActivity activity, @NonNull String lastUsedTemplate) {

        switch (lastUsedTemplate) {
            case "1":
                showPop(activity, mBinding.ivType1);
                break;
            case "2":
                showPop(activity, mBinding.ivType2);
                break;
            case "3":
                showPop(activity, mBinding.ivType3);
                break;
            case "4":
                showPop(activity, mBinding.ivType4);
                break;
            case "5":
                showPop(activity, mBinding.ivType5);
                break;
            default:
                break;
        }
    }

    /**
     * Stores the type even if it is not "1" to "5", in which case no icon is selected. It only
     * sets the matching icon and leaves the others as they are, so it suits a first setup before
     * any click.
     */
    public void initType(String type) {
        currentType = type;

        switch (type) {
            case "1":
                mBinding.ivType1.setSelected(true);
                break;
            case "2":
                mBinding.ivType2.setSelected(true);
                break;
            case "3":
                mBinding.ivType3.setSelected(true);
                break;
            case "4":
                mBinding.ivType4.setSelected(true);
                break;
            case "5":
                mBinding.ivType5.setSelected(true);
                break;
            default:
                break;
        }
    }

    /**
     * Passing null stops notifications, because onSelect checks for null.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
}
