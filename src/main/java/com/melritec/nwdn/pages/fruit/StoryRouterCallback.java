package com.melritec.nwdn.pages.fruit;

import androidx.annotation.NonNull;

import com.sankuai.waimai.router.f.i;

/**
 * Both methods are empty, so the story post request's results are ignored.
 */
class StoryRouterCallback implements com.sankuai.waimai.router.f.d_2 {
  final StoryPostCallback outer;

  StoryRouterCallback(StoryPostCallback outer) {
    this.outer = outer;
  }

  @Override
  public void c(@NonNull i request) {

  }

  @Override
  public void d(@NonNull i request, int resultCode) {

  }
}
