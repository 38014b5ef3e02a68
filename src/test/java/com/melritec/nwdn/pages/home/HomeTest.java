/*
 * Robolectric tests of the home host against a stub ApiServer, mostly for a signed-in user. Most
 * tests first set server state, such as a version, invitations, a campaign, the share reward,
 * finished tasks or a sale. They then call startSignedIn, which stores consent, signs in, marks
 * the app as launched before, runs initLibraries, waits for the home tab config and follows the
 * launcher's intent into MainActivity. Helpers select a tab (showTab), find views by their text
 * (texts, tappable) and find showing dialogs (shown, dialogShowing). recordRoute captures router
 * requests, so tests can check which page a tap would open without opening it.
 */
package com.melritec.nwdn.pages.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.ApiTestSupport;
import com.melritec.nwdn.AppApplication;
import com.melritec.nwdn.R;
import com.melritec.nwdn.Screens;
import com.melritec.nwdn.config.ConfigManager;
import com.melritec.nwdn.config.SwitchConfigManager;
import com.melritec.nwdn.dialog.campaign.CampaignDialog;
import com.melritec.nwdn.dialog.invitation.InvitationCodeDialog;
import com.melritec.nwdn.pages.fruit.FruitTaskResponse;
import com.melritec.nwdn.pages.home.home.ActionItemResizeManager;
import com.melritec.nwdn.pages.home.home.HomeFragment;
import com.melritec.nwdn.pages.home.home.more.HomeActionsMoreActivity;
import com.melritec.nwdn.pages.home.newhome.ActionExampleDialog;
import com.melritec.nwdn.pages.home.newhome.MainActionItem;
import com.melritec.nwdn.pages.launcher.AppLauncherActivity;
import com.melritec.nwdn.pages.video.TestVideos;
import com.melritec.nwdn.pages.video.VideoHubTest;
import com.melritec.nwdn.widget.photoalbum.album.entity.MediaData;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.sankuai.waimai.router.core.UriRequest;
import com.youth.banner.Banner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ApiServer;

/** The home host as a signed-in user starts the app: its tabs, tiles, start-up dialogs and jumps. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The phone number startSignedIn signs in; server lookups such as proCards use it too.
     */
    private static final String ME = "13800000051";
    /** The version the app sends (SignatureVerificationInterceptor). */
    private static final long APP_VERSION = 202110210L;
    private ApiServer server;

    @Before
    public void setUp() {
        server = ApiTestSupport.startServer();
    }

    @After
    public void tearDown() {
        ApiTestSupport.closeAll();
        server.stop();
    }

    /**
     * A later start: consent given and the app launched before, signed in. The Application's start
     * runs initLibraries when consent is stored (config and user refresh); the launcher goes home.
     */
    private MainActivity startSignedIn() {
        ApiTestSupport.agree();
        ApiTestSupport.loginWithSms(server, ME);
        AccountManager.getInstance().setLaunchedBefore();
        AppApplication.getInstance().initLibraries();
        // Waits up to 5 seconds for the refreshed config to hold its home tabs, so the launcher
        // and home start after they arrive.
        assertTrue(Screens.idleUntil(() -> ConfigManager.getInstance().getHomeTabConfig() != null, 5_000));
        ApiTestSupport.open(new Intent(RuntimeEnvironment.getApplication(), AppLauncherActivity.class));
        Intent home = ApiTestSupport.nextStarted();
        // The launcher must go straight to MainActivity; that same intent is then opened and
        // returned.
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        return ApiTestSupport.open(home);
    }

    private static Fragment showTab(MainActivity home, int index) {
        ((TabLayout) home.findViewById(R.id.tabLayout)).getTabAt(index).view.performClick();
        // A condition that never holds makes the wait run its full 200 ms, giving the pager time
        // to switch before the fragment is read.
        Screens.idleUntil(() -> false, 200);
        ViewPager pager = home.findViewById(R.id.cvpMain);
        // The fragment is taken from the pager's adapter at the same index as the tapped tab.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
    }

    /** The texts shown under the view. */
    private static List<String> texts(View root) {
        List<String> found = new ArrayList<>();
        // isShown also checks every ancestor, so text inside a hidden group is left out.
        if (root instanceof TextView && root.isShown()) {
            found.add(((TextView) root).getText().toString());
        }
        // The walk is depth-first and parent-first, so texts come in view-tree order; a shown
        // group holding "A" and then a hidden "B" gives ["A"]. Tests that compare whole lists rely
        // on this order.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return found;
    }

    /** The view under root that shows the text, or the nearest parent that takes its taps. */
    private static View tappable(View root, String text) {
        View view = ApiTestSupport.withText(root, text);
        assertNotNull("nothing shows " + text, view);
        // Climbs from the text's view until it reaches a clickable one; if no ancestor is
        // clickable, it stops at the topmost View.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static <T extends Dialog> T shown(Class<T> type) {
        // Returns the first match in the order Robolectric recorded shown dialogs, skipping any
        // that were since dismissed; null when none of that type is showing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return type.cast(dialog);
            }
        }
        return null;
    }

    /** The showing dialog that shows the text; null when none does. */
    private static Dialog dialogShowing(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Each showing dialog is searched through its window's decor view, so any text in its
            // layout can match.
            if (dialog.isShowing() && ApiTestSupport.withText(dialog.getWindow().getDecorView(), text) != null) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void fromTheStartEachOfTheServersTabsShowsItsData() {
        MainActivity home = startSignedIn();

        TabLayout tabs = home.findViewById(R.id.tabLayout);
        // The server's config gives five tabs, and the third is titled "ID photo".
        assertEquals(5, tabs.getTabCount());
        assertEquals("ID photo", tabs.getTabAt(2).getText().toString());

        View restore = showTab(home, 0).getView();
        // "More" is waited for first; once the tiles are loaded, the other labels and the banner's
        // three items are checked at once.
        assertTrue(Screens.idleUntil(() -> texts(restore).contains("More"), 5_000));
        assertTrue(texts(restore).containsAll(List.of("Restore", "Photo restore", "Pro restore", "Create", "ID photo")));
        assertEquals(3, ((Banner<?, ?>) restore.findViewById(R.id.banner)).getRealCount());

        View video = showTab(home, 1).getView();
        assertTrue(Screens.idleUntil(() -> texts(video).contains("Video enhance"), 5_000));

        View idPhoto = showTab(home, 2).getView();
        assertTrue(Screens.idleUntil(() -> ((Banner<?, ?>) idPhoto.findViewById(R.id.banner)).getRealCount() == 1, 5_000));

        View story = showTab(home, 3).getView();
        assertTrue(Screens.idleUntil(() -> texts(story).containsAll(List.of("Latest", "Popular")), 5_000));

        View me = showTab(home, 4).getView();
        // The me tab shows the user name built from the last four digits of ME.
        assertTrue(Screens.idleUntil(() -> texts(me).contains("User 0051"), 5_000));

        // the server offers no newer version and no invitation
        assertNull(dialogShowing(home.getString(R.string.version_upgrade_action)));
        assertNull(shown(InvitationCodeDialog.class));
    }

    @Test
    public void aBannerTapOpensItsRoute() {
        tapBanner(showTab(startSignedIn(), 2).getView(), 1);
        // The single banner on the ID photo tab routes to the pro purchase page.
        assertEquals("com.melritec.nwdn.pages.purchase.WxPurchaseProActivity", ApiTestSupport.nextStarted().getComponent().getClassName());
    }

    /** Taps the banner shown on the tab, once the tab has that many and the home has its actions. */
    private static void tapBanner(View tab, int count) {
        Banner<?, ?> banner = tab.findViewById(R.id.banner);
        // Both conditions must hold before the tap: the banner has the given number of items and
        // HomeFragment has cached its response.
        assertTrue(Screens.idleUntil(() -> banner.getRealCount() == count && HomeFragment.cachedResponse != null, 5_000));
        ((ViewGroup) banner.getViewPager2().getChildAt(0)).getChildAt(0).performClick();
    }

    @Test
    public void theVideoTabsBannerOpensTheVideoPageOfTheHomesVideoAction() {
        tapBanner(showTab(startSignedIn(), 1).getView(), 1);
        // The video tab's single banner starts a page, which is opened and checked against the
        // home's video action.
        VideoHubTest.assertShowsTheHomesVideoAction(ApiTestSupport.open(ApiTestSupport.nextStarted()));
    }

    @Test
    public void aNativeparamBannerToATaskOpensThatTasksStart() {
        // Recorded before the home starts, so the guide request from the banner tap is caught.
        List<UriRequest> guides = ApiTestSupport.recordRoute("/task/guide/page");
        tapBanner(showTab(startSignedIn(), 0).getView(), 3);
        // The restore tab's banner tap makes exactly one guide request, whose task item is the
        // "photo" action.
        assertEquals(1, guides.size());
        assertEquals("photo", ((MainActionItem) guides.get(0).getExtras().getSerializable("task_item")).id);
    }

    @Test
    public void aReturningUserHasTheVideoTabWhereAVideoTasksReturnLands() throws Exception {
        TabLayout tabs = startSignedIn().findViewById(R.id.tabLayout);
        assertEquals("Video", tabs.getTabAt(1).getText().toString());
        // Credits are set on the server before the video task is created.
        server.setCredits(ME, 3, 2);

        // a video task's create page, as the segment page opens it
        Application app = RuntimeEnvironment.getApplication();
        File clip = TestVideos.make(new File(app.getCacheDir(), "clip.mp4"), 2);
        TestVideos.register(app, clip, 2000);
        File frame = Screens.writeSamplePhoto(new File(app.getCacheDir(), "frame.png"));
        new DefaultUriRequest(app, "/video/create").putExtra("task_video", TestVideos.media(clip, 2000))
                .putExtra("task_photo", new MediaData(frame.getName(), Uri.fromFile(frame), frame.getPath(), 0, 240, 120, frame.length(), 0, "image/png"))
                .putExtra("task_video_pro_count", 2).start();
        // The create page is opened from the intent the router started; its back button appears
        // once the task is under way.
        View homeButton = ApiTestSupport.open(ApiTestSupport.nextStarted()).findViewById(R.id.header_back);
        assertTrue(Screens.idleUntil(() -> homeButton.getVisibility() == View.VISIBLE, 10_000));
        // Exactly one video task of kind "video" now exists for the signed-in user.
        assertEquals(1, server.videoTaskIds(AccountManager.getInstance().getUserID(), "video").size());

        homeButton.performClick();
        // Tapping the header button starts MainActivity, which must select the Video tab.
        MainActivity home = ApiTestSupport.open(ApiTestSupport.nextStarted());
        TabLayout landed = home.findViewById(R.id.tabLayout);
        assertEquals("Video", landed.getTabAt(landed.getSelectedTabPosition()).getText().toString());
    }

    @Test
    public void thePhotoRestoreTileShowsItsGuideThriceThenOpensTheAlbum() {
        List<UriRequest> guides = ApiTestSupport.recordRoute("/task/guide/page");
        List<UriRequest> album = ApiTestSupport.recordRoute("/photo/album");
        View restore = showTab(startSignedIn(), 0).getView();
        assertTrue(Screens.idleUntil(() -> texts(restore).contains("Photo restore"), 5_000));

        // Taps one to three each open the guide, so the guide count goes 1, 2, 3; the fourth tap
        // leaves it at Math.min(4, 3) = 3 and opens the album once instead.
        for (int i = 1; i <= 4; i++) {
            tappable(restore, "Photo restore").performClick();
            assertEquals(Math.min(i, 3), guides.size());
        }
        assertEquals(1, album.size());
    }

    @Test
    public void aTileWithExamplesShowsThemFirstAndItsAlbumButtonOpensTheAlbum() {
        List<UriRequest> album = ApiTestSupport.recordRoute("/photo/album");
        View restore = showTab(startSignedIn(), 0).getView();
        assertTrue(Screens.idleUntil(() -> texts(restore).contains("Pro restore"), 5_000));

        // A long click on this tile opens its example dialog rather than a route.
        tappable(restore, "Pro restore").performLongClick();
        ActionExampleDialog examples = shown(ActionExampleDialog.class);
        assertNotNull(examples);
        // The dialog lists the tile's four examples.
        assertEquals(4, ((RecyclerView) examples.findViewById(R.id.exampleList)).getAdapter().getItemCount());

        examples.findViewById(R.id.exampleAlbum).performClick();
        // The album button closes the dialog and records one album request.
        assertFalse(examples.isShowing());
        assertEquals(1, album.size());
    }

    @Test
    public void theMoreTileListsAllActionsUnderTheirTags() {
        List<UriRequest> guides = ApiTestSupport.recordRoute("/task/guide/page");
        View restore = showTab(startSignedIn(), 0).getView();
        assertTrue(Screens.idleUntil(() -> texts(restore).contains("More"), 5_000));

        tappable(restore, "More").performClick();
        HomeActionsMoreActivity more = ApiTestSupport.open(ApiTestSupport.nextStarted());
        View list = more.findViewById(R.id.llActions);
        assertTrue(Screens.idleUntil(() -> texts(list).contains("Colourise"), 5_000));
        // The exact order reflects the tree walk in texts: the "Restore" tag heading comes before
        // its actions. "Colourise" is listed here but not among the restore tab's checked labels.
        assertEquals(List.of("Restore", "Photo restore", "Colourise", "Pro restore", "Create", "ID photo"), texts(list));

        tappable(list, "Colourise").performClick();
        // A tile on the more page also opens the task guide.
        assertEquals(1, guides.size());
    }

    @Test
    public void theUpdateDialogShowsOnlyForANewerVersion() {
        // Publishing the app's own version is not newer, so no update dialog may show.
        server.publishVersion(APP_VERSION, "This version", "https://download.example/app.apk", false);
        MainActivity home = startSignedIn();
        assertNull(dialogShowing(home.getString(R.string.version_upgrade_action)));
        // Closing everything lets the next MainActivity start fresh and check the version again.
        ApiTestSupport.closeAll();

        // One above the app's version counts as newer, so this start must show the dialog with
        // these notes.
        server.publishVersion(APP_VERSION + 1, "Faster restores", "https://download.example/app.apk", false);
        ApiTestSupport.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertTrue(Screens.idleUntil(() -> dialogShowing("Faster restores") != null, 5_000));
        Dialog update = dialogShowing("Faster restores");
        tappable(update.getWindow().getDecorView(), home.getString(R.string.version_upgrade_action)).performClick();
        // The upgrade button starts an intent whose data is the published download URL, and it
        // closes the dialog.
        assertEquals("https://download.example/app.apk", ApiTestSupport.nextStarted().getDataString());
        assertFalse(update.isShowing());
    }

    @Test
    public void aWrongInvitationCodeIsRefusedAndAFriendsCodeGivesAProCard() {
        server.openInvitations();
        // The friend signs in first only to obtain their code; startSignedIn then signs ME in.
        ApiTestSupport.loginWithSms(server, "13800000052");
        String friendsCode = server.invitationCode("13800000052");
        startSignedIn();
        assertTrue(Screens.idleUntil(() -> shown(InvitationCodeDialog.class) != null, 5_000));
        InvitationCodeDialog dialog = shown(InvitationCodeDialog.class);
        EditText input = dialog.findViewById(R.id.alertInput);

        input.setText("NOPE42");
        dialog.findViewById(R.id.alertButton).performClick();
        // An unknown code gives a toast naming it and leaves the dialog open for another try.
        assertTrue(Screens.idleUntil(() -> "Invitation code NOPE42 does not exist".equals(ApiTestSupport.lastToast()), 5_000));
        assertTrue(dialog.isShowing());

        // The balance before the valid code, so the check below is relative: it must rise by
        // exactly one.
        int cards = AccountManager.getInstance().getUserInfo().balance;
        input.setText(friendsCode);
        dialog.findViewById(R.id.alertButton).performClick();
        assertTrue(Screens.idleUntil(() -> !dialog.isShowing(), 5_000));
        assertEquals(cards + 1, AccountManager.getInstance().getUserInfo().balance);
        assertNotNull(dialogShowing("You and your friend both got a Pro card"));
    }

    @Test
    public void whileSharingIsRewardedTheHomesShareTipSharesTheAppAndTheServerGivesAProCard() {
        server.openShareReward();
        MainActivity home = startSignedIn();
        View tip = home.findViewById(R.id.shareTipLayout);
        // The tip must be shown and the switch config's share info loaded before the tap.
        assertTrue(Screens.idleUntil(() -> tip.isShown() && SwitchConfigManager.getInstance().getShareInfo() != null, 5_000));
        tip.performClick();
        ApiTestSupport.tapShareSheetChannel("More");   // the system share
        assertEquals(Intent.ACTION_CHOOSER, ApiTestSupport.nextStarted().getAction());

        // the share is reported three seconds after the chooser opens: the day's first earns a Pro card
        assertTrue(Screens.idleUntil(() -> server.proCards(ME) == 1, 10_000));
        // After the reward the home hides its share tip.
        assertTrue(Screens.idleUntil(() -> !tip.isShown(), 5_000));
    }

    @Test
    public void aDeferredJumpOpensItsPage() {
        // No startSignedIn here: MainActivity is opened directly with its jump extras, without the
        // launcher.
        ApiTestSupport.agree();
        ApiTestSupport.loginWithSms(server, ME);
        List<UriRequest> album = ApiTestSupport.recordRoute("/photo/album");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.EXTRA_JUMP_TO_PAGE, "/purchase/sub/page");
        ApiTestSupport.open(intent);
        // The jump to "/purchase/sub/page" starts the subscription purchase page.
        assertEquals("com.melritec.nwdn.pages.purchase.WxPurchaseSubActivity",
                ApiTestSupport.nextStarted().getComponent().getClassName());

        MainActionItem action = new MainActionItem();
        action.id = "photo";
        action.name = "Photo restore";
        // A "/task/album" jump carries the action in EXTRA_MAIN_INDEX and leads to one album
        // request.
        ApiTestSupport.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.EXTRA_JUMP_TO_PAGE, "/task/album")
                .putExtra(MainActivity.EXTRA_MAIN_INDEX, action));
        assertEquals(1, album.size());
    }

    @Test
    public void aRunningCampaignShowsItsAlertAtStartWhoseButtonOpensItsPage() {
        server.startCampaign();
        startSignedIn();
        assertTrue(Screens.idleUntil(() -> shown(CampaignDialog.class) != null, 5_000));
        CampaignDialog campaign = shown(CampaignDialog.class);
        campaign.findViewById(R.id.alertButton).performClick();
        assertFalse(campaign.isShowing());
        Intent page = ApiTestSupport.nextStarted();
        assertEquals("com.melritec.nwdn.web.CustomWebViewActivity", page.getComponent().getClassName());
        // The campaign page URL is the server base plus "campaign?appToken=" and the signed-in
        // token.
        assertEquals(server.baseUrl() + "campaign?appToken=" + AccountManager.getInstance().getToken(), page.getStringExtra("web_url"));
    }

    @Test
    public void theFinishedTaskAlertsButtonOpensTheTasksResult() throws Exception {
        // Set before sign-in so the finished-task alert shows when the home starts.
        server.showFinishedTasksAtStart();
        ApiTestSupport.loginWithSms(server, ME);
        String task = ApiTestSupport.createTask("photo", true);
        List<UriRequest> results = ApiTestSupport.recordRoute("/fruits/page");
        MainActivity home = startSignedIn();
        // The alert's button is found by the share_for_balance string.
        String button = home.getString(R.string.share_for_balance);
        assertTrue(Screens.idleUntil(() -> dialogShowing(button) != null, 5_000));
        tappable(dialogShowing(button).getWindow().getDecorView(), button).performClick();
        assertTrue(Screens.idleUntil(() -> !results.isEmpty(), 5_000));
        // The result page receives the created task, matched by its task id.
        assertEquals(task, ((FruitTaskResponse) results.get(0).getExtras().getSerializable("fruit_task")).taskid);
    }

    @Test
    public void duringAMembershipSaleANonMemberIsOfferedItOnceAtStart() {
        server.startMembershipSale();
        MainActivity home = startSignedIn();
        // The sale page is the first activity started at home start.
        assertEquals("com.melritec.nwdn.pages.purchase.PurchaseSubActivity", ApiTestSupport.nextStarted().getComponent().getClassName());
        // The 500 ms idle lets any further start happen; none may, so the offer appears only once.
        Screens.idleUntil(() -> false, 500);
        assertNull(org.robolectric.Shadows.shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void onAShortScreenTheActionGridSpreadsTheWidthLeftBesideItsCardsOverItsGaps() {
        // 1080 wide and 600 high: the cards fit the height, so the width left over is spread
        // over the four gaps (between the columns and at both edges)
        ActionItemResizeManager grid = ActionItemResizeManager.getInstance();
        grid.calculate(1080, 600, 1f);
        // The three cards' widths are taken from 1080 and the rest is split four ways; with cards
        // of 300, (1080 − 900) / 4 = 45.
        float gap = (1080 - grid.getItemWidth() * 3) / 4;
        // The vertical span must equal that gap to within 0.01.
        assertEquals(gap, grid.getSpanVertical(), 0.01f);
        // Both side paddings are the gap truncated to an int, so 45.7 gives 45.
        assertEquals((int) gap, grid.getPaddingLeft());
        assertEquals((int) gap, grid.getPaddingRight());
    }
}
