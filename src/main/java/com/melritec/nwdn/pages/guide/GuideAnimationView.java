package com.melritec.nwdn.pages.guide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.melritec.nwdn.databinding.LayoutGuideAnimationBinding;

/**
 * The guide's story page: three story pictures, their words and a like come in one after another,
 * then the way on (to the next page, or to sign in) appears.
 */
public class GuideAnimationView extends FrameLayout {
    private static final long STEP_MS = 300;
    private final LayoutGuideAnimationBinding binding;

    public GuideAnimationView(Context context) {
        this(context, null);
    }

    public GuideAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = LayoutGuideAnimationBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * next leads on from this page; login, when not null, shows the sign-in entry beside it.
     */
    public void setActions(OnClickListener next, OnClickListener login) {
        binding.nextAction.setOnClickListener(next);
        binding.startLoginView.setOnClickListener(login);
        binding.startLoginView.setVisibility(login == null ? GONE : VISIBLE);
    }

    /**
     * Plays the page from its start; the views end fully shown.
     */
    public void play() {
        View[] steps = {binding.whiteBg, binding.storyOne, binding.storyTwo, binding.storyThree,
                binding.storyWords, binding.storyZan, binding.nextAction};
        for (int i = 0; i < steps.length; i++) {
            steps[i].setAlpha(0f);
            steps[i].animate().alpha(1f).setStartDelay(i * STEP_MS).setDuration(STEP_MS).start();
        }
    }
}
