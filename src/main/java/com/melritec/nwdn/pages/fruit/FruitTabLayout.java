/*
 * A Material tab bar that builds one tab per string and reports the selected tab's position to a
 * single optional listener. The two shorter constructors chain to the three-argument one, which
 * registers the internal selection listener, so every instance reports selections however it is
 * inflated or built.
 */
package com.melritec.nwdn.pages.fruit;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

public class FruitTabLayout extends TabLayout {

    /**
     * Null means selections are ignored; it can be set or replaced at any time.
     */
    private @Nullable FruitsOnClickListener fruitsOnClickListener;

    public FruitTabLayout(@NonNull Context context) {
        this(context, null);
    }

    public FruitTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FruitTabLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addOnTabSelectedListener(new OnTabSelected());
    }

    public void setFruitsOnClickListener(@Nullable FruitsOnClickListener fruitsOnClickListener) {
        this.fruitsOnClickListener = fruitsOnClickListener;
    }

    /**
     * A null or empty list adds nothing; tabs already present are kept, so a later call appends
     * and its tags start again at 0.
     */
    public void setList(List<String> sets) {
        if (sets != null && !sets.isEmpty()) {
            for (int i = 0, size = sets.size(); i < size; i++) {
                TabLayout.Tab tab = newTab().setText(sets.get(i));
                // the tab's index is kept as its tag and handed to the listener on selection
                tab.setTag(i);
                addTab(tab);
            }
        }
    }

    private class OnTabSelected implements TabLayout.OnTabSelectedListener {

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            if (fruitsOnClickListener != null) {
                fruitsOnClickListener.onSetSelected((Integer) tab.getTag());
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    }
}
