/*
 * Hosts the preset and upload face lists as two ViewPager tabs and keeps a single selected face
 * across both. Both children get the same source type, and they report selections and deletes to
 * this fragment through ViewpagerFaceChangeListener. A selection is stored with its tab type,
 * passed to the activity listener together with the source type, and the other tab's list is
 * refreshed. Source type 0 opens on the upload tab, and any other value on the preset tab.
 */
package com.melritec.nwdn.pages.ai;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.melritec.nwdn.R;
import com.melritec.nwdn.databinding.FragmentFaceChangeBinding;
import com.melritec.nwdn.pages.ai.model.FaceTemplateResponse;
import com.google.android.material.tabs.TabLayout;
import com.jalritra.library.BaseFragment;

import java.util.ArrayList;

public class TabFaceChangeFragment extends BaseFragment implements ViewpagerFaceChangeListener {
    private FragmentFaceChangeBinding binding;
    private ArrayList<Fragment> fragments;
    private FacePresetFragment presetFragment;
    private FaceUploadFragment uploadFragment;
    /**
     * TYPE values tag the tab a selection came from. POSITION values are pager indexes and match
     * the order the fragments are added in onCreateView.
     */
    public static final int TYPE_UPLOAD = 0;
    public static final int TYPE_PRESET = 1;
    public static final int POSITION_PRESET = 0;
    public static final int POSITION_UPLOAD = 1;

    private int sourceType;

    /**
     * -1 means no selection; otherwise it holds the TYPE of the tab that selectedFace came from.
     */
    private int selectedType = -1;
    private FaceTemplateResponse.FaceItem selectedFace;
    /**
     * Set only when the host activity implements ActivityFaceChangeListener; every use checks for
     * null.
     */
    private ActivityFaceChangeListener listener;

    public static TabFaceChangeFragment newInstance(int type) {
        TabFaceChangeFragment fragment = new TabFaceChangeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("fruit_from" , type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof ActivityFaceChangeListener) {
            listener = (ActivityFaceChangeListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            sourceType = getArguments().getInt("fruit_from", 0);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentFaceChangeBinding.inflate(inflater, container, false);
        fragments = new ArrayList<>();
        // The add order fixes the page indexes: preset 0, upload 1. TAB_TITLES is read by the same
        // index.
        presetFragment = FacePresetFragment.newInstance(sourceType);

        fragments.add(presetFragment);

        uploadFragment = FaceUploadFragment.newInstance(sourceType);
        fragments.add(uploadFragment);
        // The child fragment manager makes this fragment the children's getParentFragment, which
        // is how their callbacks reach it.
        TabFaceChangeAdapter fragmentPagerAdapter = new TabFaceChangeAdapter(this.getHostActivity(), this.getChildFragmentManager(), fragments);
        binding.viewPager.setAdapter(fragmentPagerAdapter);
        binding.viewPager.setCurrentItem(sourceType == 0 ? POSITION_UPLOAD : POSITION_PRESET);
        // setupWithViewPager creates the tabs from the pager, so setupTabs must run after it to
        // find them.
        binding.tabs.setupWithViewPager(binding.viewPager);
        binding.tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab it) {
                updateTabStyle(it, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab it) {
                updateTabStyle(it, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab iterable) {

            }
        });

        setupTabs();

        return binding.getRoot();
    }

    private void setupTabs() {

        for (int i = 0; i < binding.tabs.getTabCount(); i++) {
            TabLayout.Tab tab = binding.tabs.getTabAt(i);
            tab.setCustomView(R.layout.item_video_enhanced_tab);
            TextView tabTextView = tab.getCustomView().findViewById(R.id.tab_item);
            tabTextView.setText(TabFaceChangeAdapter.TAB_TITLES[i]);
            // The tab is styled by hand to match the start page, index 1 for source type 0 and
            // otherwise 0, because that tab was selected before the listener was added.
            updateTabStyle(tab, i == (sourceType == 0 ? 1 : 0));
        }
    }

    /**
     * Sizes are passed as pixels because getDimensionPixelSize has already converted the
     * dimension. Selected tabs use dp_18 and c_font_a, the others dp_16 and c_font_b.
     */
    private void updateTabStyle(TabLayout.Tab tab, boolean isSelected) {
        TextView tabTextView = tab.getCustomView().findViewById(R.id.tab_item);
        if (isSelected) {
            tabTextView.setSelected(true);
            tabTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimensionPixelSize(R.dimen.dp_18));// 按钮字体大小
            tabTextView.setTextColor(this.getResources().getColor(R.color.c_font_a));// 选中时按钮文字颜色
        } else {
            tabTextView.setSelected(false);
            tabTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimensionPixelSize(R.dimen.dp_16));// 按钮字体大小
            tabTextView.setTextColor(this.getResources().getColor(R.color.c_font_b));
        }
    }

     @Override
    public FaceTemplateResponse.FaceItem getSelectedItem() {
        return selectedFace;
    }

    @Override
    public void onFaceSelected(FaceTemplateResponse.FaceItem faceItem, int type) {
        // The face is stored before the activity is called, so getSelectedItem already returns it
        // there. selectedType, however, still holds the old value during that call.
        selectedFace = faceItem;

        if (listener != null) {
            listener.onFaceSelected(faceItem , sourceType);
        }

        selectedType = type;
        // refresh the other list so its selection state follows the new face
        if (type == TYPE_PRESET) {
            if (uploadFragment != null) {
                uploadFragment.refreshList();
            }
        } else {
            if (presetFragment != null) {
                presetFragment.refreshList();
            }
        }
    }

    @Override
    public void onFaceDelete(FaceTemplateResponse.FaceItem  faceItem , int type) {
        // Both the tab type and the item are compared, so only removing the selected face
        // clears the selection.
        if(selectedType == type && selectedFace != null && selectedFace.id != null && selectedFace.id.equals(faceItem.id)){
            selectedFace = null;
            selectedType = -1;
            if (listener != null) {
                // The activity hears of a delete only when it removed the selected face.
                listener.onUploadDelete(faceItem, sourceType);
            }
        }
    }
}
