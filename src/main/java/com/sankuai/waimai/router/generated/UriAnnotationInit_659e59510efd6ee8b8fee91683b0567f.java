/*
 * Fills a URI router's table so that each path string opens one fixed screen of the app. init
 * receives the UriAnnotationHandler, and each register call adds one entry. Every call passes the
 * same two empty leading arguments and the same final false, so entries differ only by path and
 * target. Most targets are fully qualified class names in strings, and /story alone gets a handler
 * object built here. Each path appears once, and none is added conditionally.
 */
package com.sankuai.waimai.router.generated;

import com.melritec.nwdn.pages.story.StoryJumpHandler;
import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.common.UriAnnotationHandler;

/**
 * Implements IUriAnnotationInit, so the class only has to supply init. It keeps no state of its
 * own, and each call of init registers the whole table again on whatever handler it is given.
 */
public class UriAnnotationInit_659e59510efd6ee8b8fee91683b0567f implements IUriAnnotationInit {
    @Override
    public void init(UriAnnotationHandler handler) {
        // A target named by a string has no compile-time link to its class. Renaming or moving a
        // page class still compiles but leaves its path naming a class that no longer exists, so
        // this string must change along with the class.
        handler.register("", "", "/middle", "com.melritec.nwdn.middle.MiddleActivity", false);
        handler.register("", "", "/photo/album", "com.melritec.nwdn.widget.photoalbum.PhotosActivity", false);
        handler.register("", "", "/guide/page", "com.melritec.nwdn.pages.guide.GuideActivity", false);
        handler.register("", "", "/home/more/page", "com.melritec.nwdn.pages.home.home.more.HomeActionsMoreActivity", false);
        handler.register("", "", "/home/page", "com.melritec.nwdn.pages.home.MainActivity", false);
        handler.register("", "", "/payment/FAQ/page", "com.melritec.nwdn.pages.home.me.feedback.paymentfaq.PaymentFAQActivity", false);
        handler.register("", "", "/feedback/pay", "com.melritec.nwdn.pages.home.me.feedback.FeedBackPayActivity", false);
        handler.register("", "", "/user/manual", "com.melritec.nwdn.pages.home.me.usermanual.UserManualActivity", false);
        handler.register("", "", "/me/my/profile", "com.melritec.nwdn.pages.home.me.profile.MyProfileActivity", false);
        handler.register("", "", "/profile/bind", "com.melritec.nwdn.pages.home.me.profile.bind.ProfileBindActivity", false);
        // /select/story/page leads into the home.history package rather than a story package,
        // because the target comes from this string and not from the wording of the path.
        handler.register("", "", "/select/story/page", "com.melritec.nwdn.pages.home.history.SelectedStoryActivity", false);
        handler.register("", "", "/video/frame/select", "com.melritec.nwdn.pages.video.frameselect.FrameSelectActivity", false);
        handler.register("", "", "/video/create", "com.melritec.nwdn.pages.video.videocreate.VideoCreateTaskActivity", false);
        handler.register("", "", "/video/intercept", "com.melritec.nwdn.pages.video.intercept.VideoInterceptActivity", false);
        // /video/frame and /video/frame/select are two separate entries with different targets, as
        // are the other paths sharing the /video/frame prefix.
        handler.register("", "", "/video/frame", "com.melritec.nwdn.pages.video.newframe.FrameSelectTaskActivity", false);
        handler.register("", "", "/video/frame/uploading", "com.melritec.nwdn.pages.video.frameuploading.VideoPreCreateActivity", false);
        handler.register("", "", "/video/frame/result", "com.melritec.nwdn.pages.video.frameresult.FrameResultActivity", false);
        handler.register("", "", "/video/uploading", "com.melritec.nwdn.pages.video.create.VideoCreateActivity", false);
        handler.register("", "", "/video/enhance", "com.melritec.nwdn.pages.video.newvideo.VideoInterceptNewActivity", false);
        handler.register("", "", "/fruits/page", "com.melritec.nwdn.pages.fruit.FruitsActivity", false);
        // /video/enhance/pre/page and /video/enhance/page target classes in two different packages
        // (fruit and videoenhanced), while /video/enhance itself goes to a third.
        handler.register("", "", "/video/enhance/pre/page", "com.melritec.nwdn.pages.fruit.EnhanceVideoActivity", false);
        handler.register("", "", "/fruits/download/page", "com.melritec.nwdn.pages.fruit.water.FruitsDownLoadActivity", false);
        handler.register("", "", "/fruits/pre/page", "com.melritec.nwdn.pages.fruit.FruitPreActivity", false);
        handler.register("", "", "/agreement", "com.melritec.nwdn.pages.privacy.AgreementActivity", false);
        handler.register("", "", "/login/mobile", "com.melritec.nwdn.pages.entry.mobile.MobileLoginActivity", false);
        handler.register("", "", "/login", "com.melritec.nwdn.pages.entry.login.LoginActivity", false);
        handler.register("", "", "/video/enhance/page", "com.melritec.nwdn.pages.videoenhanced.VideoEnhancedTabHomeActivity", false);
        handler.register("", "", "/about/us/page", "com.melritec.nwdn.pages.about.AboutUsActivity", false);
        handler.register("", "", "/ai/change/guide/page", "com.melritec.nwdn.pages.ai.AIChangeGuideActivity", false);
        handler.register("", "", "/ai/change/page", "com.melritec.nwdn.pages.ai.AIChangeActivity", false);
        handler.register("", "", "/task/guide/page", "com.melritec.nwdn.pages.task.guide.TaskGuideActivity", false);
        // TaskPopPage has no Activity suffix, unlike most targets; the string must match the class
        // name exactly, case included.
        handler.register("", "", "/task/pop", "com.melritec.nwdn.pages.task.TaskPopPage", false);
        handler.register("", "", "/purchase/one/day", "com.melritec.nwdn.pages.purchase.oneday.PurchaseOneDayActivity", false);
        handler.register("", "", "/purchase/pro/page", "com.melritec.nwdn.pages.purchase.WxPurchaseProActivity", false);
        handler.register("", "", "/purchase/sub/page", "com.melritec.nwdn.pages.purchase.WxPurchaseSubActivity", false);
        handler.register("", "", "/multimedia/preview/page", "com.melritec.nwdn.pages.preview.MultimediaPreviewActivity", false);
        // This is the one non-string target. A single StoryJumpHandler is created per init call
        // and stays registered as the object for /story, while the deeper /story/... paths below
        // are separate entries naming activities.
        handler.register("", "", "/story", new StoryJumpHandler(), false);
        handler.register("", "", "/story/post/new", "com.melritec.nwdn.pages.story.post.StoryPostNewActivity", false);
        handler.register("", "", "/story/user/list", "com.melritec.nwdn.pages.story.StoryUserStoryListActivity", false);
        handler.register("", "", "/story/guide", "com.melritec.nwdn.pages.story.StoryGuideActivity", false);
        handler.register("", "", "/story/user/likes", "com.melritec.nwdn.pages.story.message.StoryMessageActivity", false);
        handler.register("", "", "/story/topic", "com.melritec.nwdn.pages.story.topic.StoryTopicResultActivity", false);
        handler.register("", "", "/story/search/result", "com.melritec.nwdn.pages.story.search.result.SearchResultActivity", false);
        handler.register("", "", "/story/search/index", "com.melritec.nwdn.pages.story.search.index.SearchIndexActivity", false);
        handler.register("", "", "/story/detail/pre", "com.melritec.nwdn.pages.story.detail.StoryDetailPreActivity", false);
        // /story/detail/pre and /story/detail are distinct paths that open two different detail
        // activities.
        handler.register("", "", "/story/detail", "com.melritec.nwdn.pages.story.detail.StoryDetailActivity", false);
        handler.register("", "", "/story/welcome", "com.melritec.nwdn.pages.story.StoryWelcomeActivity", false);
        handler.register("", "", "/custom/web/view/page", "com.melritec.nwdn.web.CustomWebViewActivity", false);
        // Annotated pages that the table above lacks, registered as their @RouterUri says.
        handler.register("", "", "/fruits/share", "com.melritec.nwdn.pages.fruit.shares.SharePageActivity", false);
        handler.register("", "", "/history/page", "com.melritec.nwdn.pages.home.history.HistoryActivity", false);
        handler.register("", "", "/once/more", "com.melritec.nwdn.pages.oncemore.OnceMoreActivity", false);
        handler.register("", "", "/photo/more", "com.melritec.nwdn.pages.photo.more.PhotoMoreSizeActivity", false);
        // The string keeps the spelling PhotoMoretEmplateActivity and has to match the declared
        // class name letter for letter.
        handler.register("", "", "/photo/more/template", "com.melritec.nwdn.pages.photo.more.PhotoMoretEmplateActivity", false);
        handler.register("", "", "/photo/result", "com.melritec.nwdn.pages.photo.result.PhotoResultActivity", false);
        // /profilePre is the one camelCase path, and it targets a class at the package root rather
        // than under pages.
        handler.register("", "", "/profilePre", "com.melritec.nwdn.ProfilePageTestActivity", false);
        handler.register("", "", "/purchase/page", "com.melritec.nwdn.pages.purchase.PurchaseActivity", false);
        handler.register("", "", "/setting", "com.melritec.nwdn.pages.setting.AccountSettingActivity", false);
        handler.register("", "", "/story/my/comment", "com.melritec.nwdn.pages.home.me.comment.StoryCommentActivity", false);
        // /task/pop, /task/pop/batch, /task/pop/batch/pre and /task/pop/new each name their own
        // class; sharing a prefix does not link them here.
        handler.register("", "", "/task/pop/batch", "com.melritec.nwdn.pages.batch.task.BatchTaskCreateActivity", false);
        handler.register("", "", "/task/pop/batch/pre", "com.melritec.nwdn.pages.batch.pre.BatchTaskPreActivity", false);
        handler.register("", "", "/task/pop/new", "com.melritec.nwdn.pages.task.taskcreat.TaskPopPageNew", false);
    }
}
