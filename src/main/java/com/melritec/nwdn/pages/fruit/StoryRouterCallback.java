/*
 * Completion listener for the story-post page request started by StoryPostCallback. Both the
 * success and the error callback are empty, so the outcome is ignored.
 */
package com.melritec.nwdn.pages.fruit;

import androidx.annotation.NonNull;

import com.sankuai.waimai.router.core.UriRequest;

class StoryRouterCallback implements com.sankuai.waimai.router.core.OnCompleteListener {
  final StoryPostCallback outer;

  StoryRouterCallback(StoryPostCallback outer) {
    this.outer = outer;
  }

  @Override
  public void onSuccess(@NonNull UriRequest request) {

  }

  @Override
  public void onError(@NonNull UriRequest request, int resultCode) {

  }
}
