/*
 * Shows the popup content next to an icon of AiEditBarLayout once the anchor is attached to a
 * window. Until then it reschedules itself through PopupRetryTask: 1000 ms here, then 500 ms more
 * in showPop, for each attempt, with no limit.
 */
package com.melritec.nwdn.pages.preview;

import android.view.View;

import com.melritec.nwdn.R;
import com.melritec.nwdn.databinding.PopContentBinding;
import com.vellalio.base.MVVM.application.AppContext;
import com.example.zhouwei.library.b_2;
import com.jalritra.library.BaseActivity;

class PopupShowTask implements Runnable {
    final AiEditBarLayout layout;
    final View anchor;
    final BaseActivity activity;

    PopupShowTask(final AiEditBarLayout layout, final View anchor, final BaseActivity activity) {
        this.layout = layout;
        this.anchor = anchor;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Anchor not attached to a window yet: try again later
        if (anchor.getWindowToken() == null) {
            activity.postToMainDelayed(new PopupRetryTask(this), 1000);
            return;
        }

        // Inflated again on each run with the activity's inflater, without a parent.
        PopContentBinding bind = PopContentBinding.inflate(activity.getLayoutInflater());
        // The anchor and the negated dp_23 and dp_55 pixel sizes go to the final call.
        new b_2.c_2(activity)
                .p(bind.getRoot())
                .b(false)
                .e(1f)
                .g(false)
                .a()
                .C(anchor,
                        -AppContext.getDimenPx(R.dimen.dp_23),
                        -AppContext.getDimenPx(R.dimen.dp_55));
    }
}
