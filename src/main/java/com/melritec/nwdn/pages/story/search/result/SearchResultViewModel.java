/*
 * Declares an empty ViewModel with no state or behaviour of its own.
 */
package com.melritec.nwdn.pages.story.search.result;

import androidx.lifecycle.ViewModel;

public class SearchResultViewModel extends ViewModel {
}
