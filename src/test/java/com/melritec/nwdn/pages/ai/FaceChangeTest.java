/*
 * Drives the AI face-change flow under Robolectric against a stub API server, from the guide or
 * the change page through to the result route. setUp points RxJava's computation scheduler at one
 * shared TestScheduler and signs in a fresh account, so the page's 5 s result polling only moves
 * when a test calls advanceTimeBy. A typical test fills the photo tab with one of the user's faces
 * and the face tab with a template, then commits. It then checks what the server recorded (faces,
 * remaining face beans) and what the next started route carries. list and hasItems find a tab's
 * RecyclerView and wait until its rows are really laid out, and openWithMyFaceAndATemplatePicked
 * bundles the common setup.
 */
package com.melritec.nwdn.pages.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.ApiTestSupport;
import com.melritec.nwdn.R;
import com.melritec.nwdn.Screens;
import com.melritec.nwdn.ads.AdsUtil;
import com.jalritra.library.network.ResponseCallback;
import com.melritec.nwdn.network.AppNetworkManager;
import com.melritec.nwdn.pages.entry.net.EmptyDataResult;
import com.melritec.nwdn.pages.fruit.FruitTaskResponse;
import com.melritec.nwdn.pages.home.newhome.MainActionItem;
import com.melritec.nwdn.pages.task.TaskJumpUtil;
import com.sankuai.waimai.router.core.UriRequest;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import stubserver.ApiServer;

/** The AI face change (/ai/change/guide/page, /ai/change/page): my faces, template faces, the task. */
@RunWith(RobolectricTestRunner.class)
public class FaceChangeTest {
    private static final String PHONE = "13800000141";
    private ApiServer server;
    /** The page polls on a 5 s interval; the test moves that clock. */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() {
        // The hook is installed before any page exists, so the interval the page builds later runs
        // on this clock rather than a real computation thread that would tick on its own.
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        server = ApiTestSupport.startServer();
        ApiTestSupport.agree();
        ApiTestSupport.loginWithSms(server, PHONE);
    }

    @After
    public void tearDown() {
        ApiTestSupport.closeAll();
        server.stop();
        // Reset last, after the screens are closed, so later test classes get RxJava's normal
        // schedulers back.
        RxJavaHooks.reset();
    }

    /** The guide, as the home's face-change action opens it. */
    private static AIChangeGuideActivity openGuide() {
        // The item's name travels with the task: the result route's fruit_title is asserted to be
        // this same "Face change".
        MainActionItem item = new MainActionItem();
        item.name = "Face change";
        TaskJumpUtil.goAIChange(RuntimeEnvironment.getApplication(), item, false, 0);
        // goAIChange only starts an intent; the guide is created from the next started intent.
        return ApiTestSupport.open(ApiTestSupport.nextStarted());
    }

    /** The list of a face tab's page: tab 0 photo, 1 face; the templates' or my faces'. */
    private static RecyclerView list(AIChangeActivity page, int tab, Class<? extends Fragment> pageType) {
        // Only TabFaceChangeFragment instances are counted, in fragment-manager order, so tab 0 is
        // the photo side and 1 the face side; tabs.get(1) throws if the face tab was never opened.
        List<Fragment> tabs = new ArrayList<>();
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TabFaceChangeFragment) {
                tabs.add(fragment);
            }
        }
        for (Fragment fragment : tabs.get(tab).getChildFragmentManager().getFragments()) {
            if (pageType.isInstance(fragment)) {
                // FacePresetFragment keeps its list in rv_history; any other page type is looked
                // up by rv_upload_list.
                return fragment.getView().findViewById(pageType == FacePresetFragment.class ? R.id.rv_history : R.id.rv_upload_list);
            }
        }
        // Reached when the tab exists but its child page is not attached yet.
        throw new AssertionError("no " + pageType.getSimpleName());
    }

    private static boolean hasItems(RecyclerView list, int n) {
        // Both counts must match: the adapter may already hold n items before the rows are laid
        // out, and getChildAt only works on laid-out rows; a null adapter gives false.
        return list.getAdapter() != null && list.getAdapter().getItemCount() == n && list.getChildCount() == n;
    }

    @Test
    public void aFaceChangeWithATemplateFaceAndAnUploadedFaceRunsToItsResult() throws Exception {
        // Each list collects every request routed to its path, in order, so its size tells how
        // often the page went there.
        List<UriRequest> album = ApiTestSupport.recordRoute("/photo/album");
        List<UriRequest> results = ApiTestSupport.recordRoute("/fruits/page");
        // a member: the result is not held back for an ad (the ad stand-ins never fill)
        AccountManager.getInstance().getUserInfo().member = "subscribed";
        AIChangeGuideActivity guide = openGuide();
        // The balance text ends in ":3" for a fresh account; one commit later the server reports
        // 2, and a send that fails leaves it at 3.
        assertTrue(((TextView) guide.findViewById(R.id.goldbean)).getText().toString().endsWith(":3"));
        guide.findViewById(R.id.faceChange).performClick();
        AIChangeActivity page = ApiTestSupport.open(ApiTestSupport.nextStarted());

        // the photo side: my faces, only the add cell so far; the first add explains, then the album
        RecyclerView mine = list(page, 0, FaceUploadFragment.class);
        assertTrue(Screens.idleUntil(() -> hasItems(mine, 1), 5_000));
        // Row 0 is the add cell; its first tap shows an explanation dialog, and tvBtn1 there goes
        // on to the album route, recorded once.
        mine.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvBtn1).performClick();
        assertEquals(1, album.size());
        ApiTestSupport.pickFromAlbum();
        // uCrop writes the cut to the file the page asked for
        Intent crop = ApiTestSupport.nextStarted();
        Uri cut = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        Files.copy(new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png").toPath(), new File(cut.getPath()).toPath());
        shadowOf(page).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cut));
        // Two rows now: the add cell plus the uploaded face, which the server also lists as the
        // user's only face.
        assertTrue(Screens.idleUntil(() -> hasItems(mine, 2), 10_000));
        assertEquals(1, server.faces(PHONE).size());

        // the face side: a template face
        page.findViewById(R.id.cvTarget).performClick();
        // The condition is never true, so this just idles 200 ms and lets the tab switch attach
        // the face tab before list looks for it.
        Screens.idleUntil(() -> false, 200);
        RecyclerView templates = list(page, 1, FacePresetFragment.class);
        assertTrue(Screens.idleUntil(() -> templates.getChildCount() > 1, 5_000));
        assertEquals(10, templates.getAdapter().getItemCount());   // 2 groups: a name and 4 faces each
        // Row 1 is the first face of the first group, whose template URL ends in /faces/t1.png
        // below.
        templates.getChildAt(1).findViewById(R.id.cvAction).performClick();   // 0 is the group's name

        page.findViewById(R.id.commit).performClick();
        // Committing spends one face bean, 3 to 2.
        assertTrue(Screens.idleUntil(() -> server.faceBeans(PHONE) == 2, 10_000));
        // The page polls every 5 s; up to three steps of 5 simulated seconds each, each followed
        // by up to 1 s of real idling, stop as soon as the result route is recorded.
        for (int i = 0; i < 3 && results.isEmpty(); i++) {
            clock.advanceTimeBy(5, TimeUnit.SECONDS);
            Screens.idleUntil(() -> !results.isEmpty(), 1_000);
        }
        FruitTaskResponse task = (FruitTaskResponse) results.get(0).getExtras().getSerializable("fruit_task");
        assertEquals(7, task.phase);
        assertEquals("face", task.type);
        // The task's input is the face uploaded above, the server's first face for this account.
        assertEquals(server.faces(PHONE).get(0), task.input_url);
        assertTrue(task.template_url, task.template_url.endsWith("/faces/t1.png"));
        assertEquals(1, task.tabList.size());
        assertEquals("Face change", results.get(0).getExtras().getString("fruit_title"));
        // The page closes itself once it hands the task to the result page.
        assertTrue(page.isFinishing());
    }

    @Test
    public void deletingOneOfMyFacesRemovesItThere() throws Exception {
        // The face is registered through the network layer before the page opens, so its first
        // load already shows it.
        File photo = Screens.writeSamplePhoto(new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png"));
        String url = ApiTestSupport.upload(photo);
        AtomicReference<Integer> added = new AtomicReference<>();
        AppNetworkManager.getInstance("test").createTemplateFace(url, new ResponseCallback<EmptyDataResult>() {
            @Override
            public void onSuccess(int code, String msg, EmptyDataResult data) {
                added.set(code);
            }
        });
        // Code 0 is the success code awaited here.
        assertEquals(0, (int) ApiTestSupport.await(added));
        AIChangeActivity page = ApiTestSupport.openRoute("/ai/change/page");
        RecyclerView mine = list(page, 0, FaceUploadFragment.class);
        // Two rows: the add cell and the registered face.
        assertTrue(Screens.idleUntil(() -> hasItems(mine, 2), 5_000));

        mine.getChildAt(1).findViewById(R.id.ivDel).performClick();
        // The delete asks for confirmation; tvBtn1 confirms, after which both the list and the
        // server drop the face.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvBtn1).performClick();
        assertTrue(Screens.idleUntil(() -> hasItems(mine, 1), 5_000));
        assertTrue(server.faces(PHONE).isEmpty());
    }

    @Test
    public void aNonMembersFaceChangeGoesOnThroughTheSubscriptionOfferToItsResult() throws Exception {
        // the app's start: the switch config (no ad network named, ads preloaded) sets up the ads
        ApiTestSupport.appStarted();
        // No member flag is set in this test, so the commit routes through the subscription offer
        // first; phase 7 is the same result phase a member gets.
        assertEquals(7, ((FruitTaskResponse) subscriptionOfferThenResult().getExtras().getSerializable("fruit_task")).phase);
    }

    /** Commits a face change picked on the page; no ad preloaded, so the subscription page takes its place: its result. */
    private UriRequest subscriptionOfferThenResult() throws Exception {
        // The offer and result routes are both recorded, so the assertions below can show that
        // each was visited exactly once.
        List<UriRequest> offers = ApiTestSupport.recordRoute("/purchase/sub/page");
        List<UriRequest> results = ApiTestSupport.recordRoute("/fruits/page");
        AIChangeActivity page = openWithMyFaceAndATemplatePicked();

        page.findViewById(R.id.commit).performClick();
        for (int i = 0; i < 3 && results.isEmpty(); i++) {
            clock.advanceTimeBy(5, TimeUnit.SECONDS);
            Screens.idleUntil(() -> !results.isEmpty(), 1_000);
        }
        assertEquals(1, offers.size());
        assertEquals(1, results.size());
        return results.get(0);
    }

    @Test
    public void aNonMembersFaceChangeBeforeTheAdsAreSetUpGoesOnThroughTheSubscriptionOfferToItsResult() throws Exception {
        // the switch config has not answered (its ad set-up never ran): the offer can record no reward
        AdsUtil.getInstance().setBusinessListener(null);
        // Both ad listeners are cleared, as when the ad set-up never ran; the flow must still
        // reach the offer and then the result.
        AdsUtil.getInstance().setBusinessFullListener(null);
        subscriptionOfferThenResult();
    }

    @Test
    public void afterTheScreenIsRecreatedTheFaceTabStillOpens() {
        // Built without an intent; setup runs the page to resumed before it is recreated as on a
        // rotation.
        ActivityController<AIChangeActivity> controller = Robolectric.buildActivity(AIChangeActivity.class).setup();
        try {
            // a rotation: the photo tab comes back from the saved state
            controller.recreate();
            AIChangeActivity page = controller.get();
            // After recreation the face tab must still be creatable from the page's own views and
            // show its templates.
            page.findViewById(R.id.cvTarget).performClick();
            Screens.idleUntil(() -> false, 200);
            RecyclerView templates = list(page, 1, FacePresetFragment.class);
            assertTrue(Screens.idleUntil(() -> templates.getChildCount() > 1, 5_000));
        } finally {
            // Closed in finally so a failed assertion still tears the activity down.
            controller.close();
        }
    }

    @Test
    public void aFaceChangeThatCannotBeSentClosesItsProgressAndThePage() throws Exception {
        AccountManager.getInstance().getUserInfo().member = "subscribed";
        AIChangeActivity page = openWithMyFaceAndATemplatePicked();

        // the network is gone when the user taps generate
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        page.findViewById(R.id.commit).performClick();
        Screens.idleUntil(page::isFinishing, 1_000);
        // The last dialog shown is the loading dialog, and it must be dismissed, not left over a
        // closing page.
        assertTrue(ShadowDialog.getLatestDialog() instanceof AIChangeLoadingDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(page.isFinishing());
        // Still 3: no face bean is spent when nothing reached the server.
        assertEquals(3, server.faceBeans(PHONE));
    }

    @Test
    public void withNoFaceChangesLeftTheGuideDoesNotOpenThePage() {
        server.setFaceBeans(PHONE, 0);
        // Signing in again makes the app read the zero balance just set on the server.
        ApiTestSupport.loginWithSms(server, PHONE);
        AIChangeGuideActivity guide = openGuide();
        guide.findViewById(R.id.faceChange).performClick();
        Screens.idleUntil(() -> false, 200);
        assertEquals("今天的金豆已用完，请在明天金豆恢复后使用", ApiTestSupport.lastToast());
        assertFalse(guide.isFinishing());
        // The guide stays open and starts nothing; only the toast reports the empty balance.
        assertEquals(null, shadowOf(guide).getNextStartedActivity());
    }

    /** Adds the user's own face, opens the page and picks that face and the first template. */
    private static AIChangeActivity openWithMyFaceAndATemplatePicked() throws Exception {
        String url = ApiTestSupport.upload(Screens.writeSamplePhoto(new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png")));
        AtomicReference<Integer> added = new AtomicReference<>();
        AppNetworkManager.getInstance("test").createTemplateFace(url, new ResponseCallback<EmptyDataResult>() {
            @Override
            public void onSuccess(int code, String msg, EmptyDataResult data) {
                added.set(code);
            }
        });
        // The code is not checked here; the two-row wait below fails instead if the face was not
        // added.
        ApiTestSupport.await(added);
        AIChangeActivity page = ApiTestSupport.openRoute("/ai/change/page");
        RecyclerView mine = list(page, 0, FaceUploadFragment.class);
        assertTrue(Screens.idleUntil(() -> hasItems(mine, 2), 5_000));
        // Row 1 is the user's face; row 0 is the add cell.
        mine.getChildAt(1).performClick();
        page.findViewById(R.id.cvTarget).performClick();
        Screens.idleUntil(() -> false, 200);
        RecyclerView templates = list(page, 1, FacePresetFragment.class);
        assertTrue(Screens.idleUntil(() -> templates.getChildCount() > 1, 5_000));
        // Row 1 of the templates is the first face of the first group; row 0 is its name.
        templates.getChildAt(1).findViewById(R.id.cvAction).performClick();
        return page;
    }

}
