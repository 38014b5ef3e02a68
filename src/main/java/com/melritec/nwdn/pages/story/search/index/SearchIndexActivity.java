/*
 * Implements the story search entry screen: a text field that opens the soft keyboard on arrival,
 * plus a cloud of tags loaded through `SearchIndexViewModel`. Tapping a tag, or pressing the
 * keyboard's Done action with non-empty text, launches the `/story/search/result` route with the
 * text under the `search_key` extra. A text watcher caps the field at `MAX_INPUT_LENGTH`
 * characters, cutting off the excess and showing a toast. `onCreate` builds `tagAdapter` before
 * calling `initTagData`, because the data observer writes into that adapter.
 */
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
import com.melritec.nwdn.databinding.ActivitySearchIndexBinding;
import com.melritec.nwdn.pages.story.tags.StoryTagAndHotRespose;
import com.melritec.nwdn.pages.story.ui.tag.DataConvertUtil;
import com.melritec.nwdn.pages.story.ui.tag.common.OnTagClickListener;
import com.melritec.nwdn.pages.story.ui.tag.common.RMTagAdapter;
import com.melritec.nwdn.watcher.TextLengthWatcher;
import com.vellalio.base.utils.StringUtils;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.vellalio.base.utils.DensityUtils;
import example.ricktextview.util.KeyboardUtils;

/**
 * Registered with the router under this path, so other screens open it by URI rather than by
 * class.
 */
@RouterUri(path = "/story/search/index")
public class SearchIndexActivity extends AppBaseActivity implements OnTagClickListener {

    /**
     * Enforced by the text watcher: pasting 25 characters leaves only the first 20 in the field.
     */
    private static final int MAX_INPUT_LENGTH = 20;

    private ActivitySearchIndexBinding binding;

    private SearchIndexViewModel viewModel;

    /**
     * Created with no data in `onCreate`; the tag observer in `initTagData` fills it each time the
     * view model emits.
     */
    private RMTagAdapter tagAdapter;

    /**
     * Gets an activity-scoped view model, observes its tag response, then starts the fetch with
     * this screen's async tag. It must run after `tagAdapter` exists, since the observer
     * dereferences it.
     */
    private void initTagData() {
        viewModel = new ViewModelProvider(this).get(SearchIndexViewModel.class);
        viewModel.storyTagAndHotResponseMutableLiveData().observe(this, new Observer<StoryTagAndHotRespose>() {
            @Override
            public void onChanged(StoryTagAndHotRespose data) {
                // A null response is skipped, leaving whatever tags are already shown.
                if (data != null) {
                    // Each string becomes a tag view with this activity as listener, so taps come
                    // back through `onTagClick`.
                    tagAdapter.setData(DataConvertUtil.convertStringToTag(getBaseActivity(), data.list, SearchIndexActivity.this));
                    // The adapter is told to redraw only after its whole data set has been
                    // replaced.
                    tagAdapter.notifyChanged();
                }
            }
        });
        viewModel.tagOnline(getAsyncTag());
    }

    @Override
    public void onTagClick(String tag) {
        // Null or empty tags do nothing: the field is not changed and no search starts.
        if (!TextUtils.isEmpty(tag)) {
            binding.etSearch.setText(tag);
            // The caret goes to the end of the field text so further typing appends to it.
            binding.etSearch.setSelection(binding.etSearch.getText().length());

            // Same route and extra key as the Done path; the result screen reads `search_key` from
            // its intent.
            new DefaultUriRequest(getBaseActivity(), "/story/search/result")
                    .putExtra("search_key", tag)
                    .start();
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySearchIndexBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.header.setTitle(R.string.story_search_title);
        binding.header.setOnClickBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.clearIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.etSearch.setText("");
            }
        });

        binding.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action starts a search; other editor actions are consumed without
                // effect.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (binding.etSearch!=null && binding.etSearch.getText() != null) {
                        final String key = binding.etSearch.getText().toString();
                        // Empty text is not sent, so the result screen is never opened with a
                        // blank key from here.
                        if (!StringUtils.isEmpty(key)) {
                            new DefaultUriRequest(getBaseActivity(), "/story/search/result")
                                    .putExtra("search_key", binding.etSearch.getText().toString())
                                    .start();
                        }
                    }
                }

                // Returning true for every action means the framework's default handling for it is
                // skipped.
                return true;
            }
        });



        binding.tagView.setLineSpace(DensityUtils.dp2px(15.0F));
        binding.tagView.setTagSpace(DensityUtils.dp2px(15.0F));
        tagAdapter = new RMTagAdapter(getBaseActivity(), null, false);
        binding.tagView.setAdapter(tagAdapter);

        // Posting with a 200 ms delay lets the window and field attach before the keyboard is
        // asked to open.
        binding.etSearch.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.openKeyboard(binding.etSearch);
            }
        }, 200);

        initTagData();

        TextLengthWatcher lengthWatcher = new TextLengthWatcher(new TextLengthWatcher.TextChangeCallback() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Calling `setText` here re-enters this callback, but the text is then exactly 20
                // characters, so the check fails and the recursion stops after one pass.
                if (s.length() > MAX_INPUT_LENGTH) {
                    binding.etSearch.setText(s.toString().substring(0, MAX_INPUT_LENGTH));
                    // Puts the caret at the end of the truncated text, since `setText` would
                    // otherwise reset it.
                    binding.etSearch.setSelection(MAX_INPUT_LENGTH);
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

        // Attached last, so the empty initial text never triggers the length check.
        binding.etSearch.addTextChangedListener(lengthWatcher);
    }

}
