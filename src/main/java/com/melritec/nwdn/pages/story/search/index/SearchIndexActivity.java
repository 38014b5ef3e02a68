package com.melritec.nwdn.pages.story.search.index;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.melritec.nwdn.AppBaseActivity;
import com.melritec.nwdn.R;
import com.melritec.nwdn.databinding.SearchIndexBinding;
import com.melritec.nwdn.pages.story.tags.StoryTagAndHotRespose;
import com.melritec.nwdn.pages.story.ui.tag.TagItemFactory;
import com.melritec.nwdn.pages.story.ui.tag.adapter.TagAdapter;
import com.melritec.nwdn.pages.story.ui.tag.adapter.TagClickListener;
import com.melritec.nwdn.watcher.TextLengthWatcher;
import com.vellalio.base.utils.StringUtils;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.vellalio.base.utils.DensityUtils;
import example.ricktextview.util.KeyboardUtils;

/**
 * Search entry screen. A tag tap or a non-empty Done both pass the key on under "search_key" with
 * path "/story/search/result". SearchResultActivity is declared with that path and reads that
 * extra.
 */
@RouterUri(path = "/story/search/index")
public class SearchIndexActivity extends AppBaseActivity implements TagClickListener {

    /**
     * Cap on input length. Longer text is cut by the watcher below: pasting 25 characters keeps
     * the first 20.
     */
    private static final int MAX_INPUT_LENGTH = 20;

    private SearchIndexBinding binding;

    private SearchViewModel viewModel;

    private TagAdapter tagAdapter;

    private void initTagData() {
        viewModel = new ViewModelProvider(this).get(SearchViewModel.class);
        viewModel.getTagAndHotData().observe(this, new Observer<StoryTagAndHotRespose>() {
            @Override
            public void onChanged(StoryTagAndHotRespose data) {
                if (data != null) {
                    // Null data is skipped, so the tags already shown stay in place.
                    tagAdapter.setItems(TagItemFactory.createItems(getBaseActivity(), data.list, SearchIndexActivity.this));
                    tagAdapter.notifyChanged();
                }
            }
        });
        viewModel.loadTags(getAsyncTag());
    }

    @Override
    public void onTagSelected(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            binding.searchInput.setText(tag);
            // The caret goes to the end of the tag so further typing appends to it.
            binding.searchInput.setSelection(tag.length());

            new DefaultUriRequest(getBaseActivity(), "/story/search/result")
                    .putExtra("search_key", tag)
                    .start();
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SearchIndexBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.titleBar.setTitle(R.string.story_search_title);
        binding.titleBar.setOnClickBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.searchInput.setText("");
            }
        });

        binding.searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action is handled, and an empty key does nothing.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (binding.searchInput!=null && binding.searchInput.getText() != null) {
                        final String key = binding.searchInput.getText().toString();
                        if (!StringUtils.isEmpty(key)) {
                            new DefaultUriRequest(getBaseActivity(), "/story/search/result")
                                    .putExtra("search_key", binding.searchInput.getText().toString())
                                    .start();
                        }
                    }
                }

                // Returns true for every action id, so the editor's default handling never runs,
                // even when the action is not Done.
                return true;
            }
        });



        binding.tagFlowLayout.setLineSpace(DensityUtils.dp2px(15.0F));
        binding.tagFlowLayout.setTagSpace(DensityUtils.dp2px(15.0F));
        tagAdapter = new TagAdapter(getBaseActivity(), null, false);
        binding.tagFlowLayout.setAdapter(tagAdapter);

        // Posted with a 200 ms delay, so it runs after onCreate has returned.
        binding.searchInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.openKeyboard(binding.searchInput);
            }
        }, 200);

        // Must come after tagAdapter is created, because the observer writes into tagAdapter.
        initTagData();

        TextLengthWatcher lengthWatcher = new TextLengthWatcher(new TextLengthWatcher.TextChangeCallback() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // setText re-enters this callback. The new text is exactly MAX_INPUT_LENGTH long,
                // so the check fails the second time and the loop stops.
                if (s.length() > MAX_INPUT_LENGTH) {
                    binding.searchInput.setText(s.toString().substring(0, MAX_INPUT_LENGTH));
                    // Index 20 is valid because the text was just cut to exactly 20 characters.
                    binding.searchInput.setSelection(MAX_INPUT_LENGTH);
                    showToast(getString(R.string.story_search_char_limit_tip, MAX_INPUT_LENGTH));
                }
            }

            @Override
            public void onTextChangeEnd() {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
        });

        binding.searchInput.addTextChangedListener(lengthWatcher);
    }

}
