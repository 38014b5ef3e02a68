/*
 * Robolectric tests that open FruitsActivity for results other than a photo restore: a face change
 * built through network calls, AI drawings, face animations and video enhances. Before each test,
 * setUp starts the ApiServer, agrees, logs in by SMS, grants storage writing and installs
 * MediaStoreProvider so that gallery saves can be counted. Pages are opened by starting a router
 * request to "/fruits/page" and then opening the intent ApiTestSupport saw started. Outcomes are
 * read from started intents, recorded "/task/pop" requests, Robolectric's dialog shadows, media
 * store row counts and what the server recorded for PHONE.
 */
package com.melritec.nwdn.pages.fruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalritra.library.network.ResponseCallback;
import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.ApiTestSupport;
import com.melritec.nwdn.MediaStoreProvider;
import com.melritec.nwdn.R;
import com.melritec.nwdn.Screens;
import com.melritec.nwdn.config.SwitchConfigManager;
import com.melritec.nwdn.network.AppNetworkManager;
import com.melritec.nwdn.pages.ai.AIChangeActivity;
import com.melritec.nwdn.pages.fruit.shares.SharePageActivity;
import com.melritec.nwdn.pages.purchase.PurchaseSubActivity;
import com.melritec.nwdn.pages.task.TaskCreatedRsp;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.sankuai.waimai.router.core.UriRequest;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ApiServer;

/** The result page (/fruits/page) of the other result types: face change, AI drawing, face animation, videos. */
@RunWith(RobolectricTestRunner.class)
public class FruitResultTypesTest {
    /**
     * Account logged in for every test and the key for the server's per-user records, such as
     * watermarkShares(PHONE).
     */
    private static final String PHONE = "13800000031";
    private ApiServer server;

    @Before
    public void setUp() {
        // loginWithSms is given this server, so the server has to be started before the login.
        server = ApiTestSupport.startServer();
        ApiTestSupport.agree();
        ApiTestSupport.loginWithSms(server, PHONE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MediaStoreProvider.install();
    }

    @After
    public void tearDown() {
        // Closes what ApiTestSupport opened during the test before stopping the server, so later
        // tests start without leftover pages.
        ApiTestSupport.closeAll();
        server.stop();
    }

    /** The page's fragment, once it has its view. */
    private static <T extends Fragment> T fragment(FruitsActivity page, Class<T> type) {
        // Returns the first fragment of the type that already has a view, skipping one whose view
        // is not created yet. With no match it throws an AssertionError that names the type, which
        // fails the test.
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static void tapItem(RecyclerView list, int position) {
        // Waits up to 5 s for a child at the index, so position 1 needs two children. getChildAt
        // counts laid-out children, not adapter positions, so this holds only while the whole list
        // is on screen.
        assertTrue(Screens.idleUntil(() -> list.getChildCount() > position, 5_000));
        list.getChildAt(position).performClick();
        // The condition is never true, so this waits the full 100 ms and lets the work the click
        // posted run before the caller checks.
        Screens.idleUntil(() -> false, 100);
    }

    /** A face change of my face with itself, run on the server until done, as the face change page opens it. */
    private FruitsActivity openFaceChange() throws Exception {
        // The returned string is the uploaded photo's reference, used below both as the template
        // face and as the face to change.
        String face = ApiTestSupport.upload(Screens.writeSamplePhoto(new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png")));
        AtomicReference<Object> added = new AtomicReference<>();
        AppNetworkManager.getInstance("test").createTemplateFace(face, new ResponseCallback<Object>() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                // Only marks that the call finished; the stored code is not read.
                added.set(code);
            }
        });
        ApiTestSupport.await(added);
        AtomicReference<TaskCreatedRsp> created = new AtomicReference<>();
        // The same face is passed twice, so the face is changed with itself.
        AppNetworkManager.getInstance("test").createFaceTask(face, face, new ResponseCallback<TaskCreatedRsp>() {
            @Override
            public void onSuccess(int code, String msg, TaskCreatedRsp data) {
                created.set(data);
            }
        });
        ApiTestSupport.await(created);
        FruitTaskResponse task = null;
        // Polls until phase is 7, which the page is given finished. Each pass uses a new reference
        // so that await cannot return an earlier poll's result; the null check covers the first
        // pass.
        while (task == null || task.phase != 7) {
            AtomicReference<FruitTaskResponse> poll = new AtomicReference<>();
            AppNetworkManager.getInstance("test").queryFaceTask(created.get(), new ResponseCallback<FruitTaskResponse>() {
                @Override
                public void onSuccess(int code, String msg, FruitTaskResponse data) {
                    poll.set(data);
                }
            });
            task = ApiTestSupport.await(poll);
        }
        // Unlike FruitsTest.openResult, no fromHistory extra is sent, and the title is passed in a
        // way that play_again later hands on.
        new DefaultUriRequest(RuntimeEnvironment.getApplication(), "/fruits/page")
                .putExtra("fruit_task", task)
                .putExtra("fruit_title", "Face change")
                .start();
        return ApiTestSupport.open(ApiTestSupport.nextStarted());
    }

    @Test
    public void aFaceChangeShowsItsFacesAndOffersToChangeAgainOrShareThePicture() throws Exception {
        FruitsActivity page = openFaceChange();
        ImageView face = page.findViewById(R.id.view_before);
        ImageView changed = page.findViewById(R.id.view_after);
        assertTrue(Screens.idleUntil(() -> face.getDrawable() != null && changed.getDrawable() != null, 10_000));
        // The bottom save bar stays hidden for this result type; saving goes through the header's
        // save instead.
        assertEquals(View.GONE, page.findViewById(R.id.saveBar).getVisibility());

        page.findViewById(R.id.play_again).performClick();
        Intent again = ApiTestSupport.nextStarted();
        assertEquals(AIChangeActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("Face change", again.getStringExtra("title"));

        page.findViewById(R.id.share).performClick();
        Intent chooser = ApiTestSupport.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT, and the picture travels as that
        // inner intent's EXTRA_STREAM.
        assertNotNull(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));

        // the header's save keeps the picture as shown (both faces) in the gallery
        page.findViewById(R.id.newSaveContainer).performClick();
        // Exactly one image row is expected: the single save makes the only entry in the media
        // store.
        assertTrue(Screens.idleUntil(() -> FruitsTest.count(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) == 1, 10_000));
    }

    @Test
    public void anAiDrawingOffersItsOtherTemplateAndRunsItWithTheGenderPicked() throws Exception {
        String id = ApiTestSupport.createTask("aidraw", true);
        // Recording "/task/pop" lets the test read the extras of the run the page would start.
        List<UriRequest> runs = ApiTestSupport.recordRoute("/task/pop");
        FruitsActivity page = FruitsTest.openResult(id);
        RecyclerView templates = page.findViewById(R.id.thumbRecyclerView);
        assertTrue(Screens.idleUntil(() -> page.findViewById(R.id.diffLayout).isShown(), 10_000));
        // Two templates: the one already drawn, and a second one that the tap below selects.
        assertEquals(2, templates.getAdapter().getItemCount());
        assertTrue(!page.findViewById(R.id.resultActionLayout).isShown());
        // a non-member's drawing has the watermark, which membership takes off
        page.findViewById(R.id.waterMarkLayout).performClick();
        // The latest dialog is the watermark offer opened by the click just before.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvWatermarkBuy).performClick();
        assertEquals(PurchaseSubActivity.class.getName(), ApiTestSupport.nextStarted().getComponent().getClassName());

        tapItem(templates, 1);   // "Anime", not drawn yet: its offer, with the gender switch
        assertTrue(page.findViewById(R.id.actionButton).isShown());
        CompoundButton gender = page.findViewById(R.id.genderSwitch);
        assertTrue(gender.isShown());
        // Checked gives sex 1 in the run's extras, as the last assertion checks.
        gender.setChecked(true);
        page.findViewById(R.id.actionButton).performClick();

        // One recorded request shows that the action button started a single run.
        assertEquals(1, runs.size());
        assertEquals(id, runs.get(0).getExtras().getString("task_id"));
        assertEquals("anime", runs.get(0).getExtras().getString("task_aidraw_template_key"));
        assertEquals(1, runs.get(0).getExtras().getInt("sex"));
    }

    @Test
    public void anAiDrawingsWatermarkGoesForAShareThroughTheSystemShare() throws Exception {
        // Channels must be loaded before the page opens so that the share sheet lists "More".
        ApiTestSupport.loadShareChannels();
        FruitsActivity page = FruitsTest.openResult(ApiTestSupport.createTask("aidraw", true));
        View watermark = page.findViewById(R.id.waterMarkLayout);
        assertTrue(Screens.idleUntil(watermark::isShown, 10_000));
        watermark.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvWatermarkShare).performClick();
        ApiTestSupport.tapShareSheetChannel("More");   // the system share
        assertEquals(Intent.ACTION_CHOOSER, ApiTestSupport.nextStarted().getAction());

        assertTrue(Screens.idleUntil(() -> !watermark.isShown(), 10_000));
        // In FruitsTest a WeChat share that fails leaves this count at 3, so 2 here shows one
        // share was spent.
        assertEquals(2, server.watermarkShares(PHONE));
    }

    @Test
    public void anAiDrawingAsksOnceADayWhetherTheUserLikesItAndSendsTheAnswer() throws Exception {
        String id = ApiTestSupport.createTask("aidraw", true);
        FruitsActivity page = FruitsTest.openResult(id);
        // The feedback dialog shows without any tap once the drawing loads.
        assertTrue(Screens.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof FeedbackDialog, 10_000));
        Dialog ask = ShadowDialog.getLatestDialog();
        ((TextView) ask.findViewById(R.id.etChoiceInput)).setText("too dark");
        // The second choice sends the answer "no", with the typed text, as the next assertion
        // spells out.
        ask.findViewById(R.id.tvChoice2).performClick();   // not satisfied
        assertTrue(Screens.idleUntil(() -> !server.resultFeedback(PHONE).isEmpty(), 5_000));
        // The server keeps each answer as task id, answer and text joined by slashes.
        assertEquals("[" + id + "/no/too dark]", server.resultFeedback(PHONE).toString());
        assertTrue(!ask.isShowing());

        page.finish();
        FruitsTest.openResult(id);
        // Waits the whole second so that a second feedback dialog would have had time to appear.
        Screens.idleUntil(() -> false, 1_000);
        // not asked again today
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof FeedbackDialog).count());
    }

    @Test
    public void aFaceAnimationOffersItsOtherTemplateAndItsSaveRunsIt() throws Exception {
        String id = ApiTestSupport.createTask("face-animator", true);
        List<UriRequest> runs = ApiTestSupport.recordRoute("/task/pop");
        FruitsActivity page = FruitsTest.openResult(id);
        RecyclerView templates = page.findViewById(R.id.thumbList);
        assertTrue(Screens.idleUntil(() -> page.findViewById(R.id.diffLayout).isShown(), 10_000));
        // While the made template is selected, the save bar is hidden; it appears only for a
        // template not made yet.
        assertTrue(!page.findViewById(R.id.saveButton).isShown());

        tapItem(templates, 1);   // "Wink", not made yet
        View bar = page.findViewById(R.id.saveButton);
        assertTrue(bar.isShown());
        bar.findViewById(R.id.tvSaveBarSave).performClick();

        assertEquals(1, runs.size());
        assertEquals(id, runs.get(0).getExtras().getString("task_id"));
        assertTrue(runs.get(0).getExtras().getBoolean("face_animator_task"));
        // The index sent is the tapped list position.
        assertEquals(1, runs.get(0).getExtras().getInt("face_animator_task_index"));
    }

    /** A finished video enhance of the type for a stored film, opened as the enhanced videos' list opens it. */
    private FruitsActivity openVideoResult(String type) throws Exception {
        File film = new File(RuntimeEnvironment.getApplication().getCacheDir(), "film.mp4");
        // The file holds 4096 zero bytes and only gives the upload a file to send.
        Files.write(film.toPath(), new byte[4096]);
        String url = ApiTestSupport.upload(film);
        return FruitsTest.openResult(server.addVideoTask(AccountManager.getInstance().getUserID(), type, url, 2));
    }

    @Test
    public void aProVideoPlaysEachStyleItsThumbPicksAndSavesThePickedFilmWithItsProgress() throws Exception {
        FruitsActivity page = openVideoResult("videopro");
        ProVideoEnhanceFragment result = fragment(page, ProVideoEnhanceFragment.class);
        RecyclerView styles = page.findViewById(R.id.fruit_custom_task_bottom_thamb_list);
        // Two thumbs are shown, and the container holds a player fragment before any tap.
        assertTrue(Screens.idleUntil(() -> styles.getChildCount() == 2, 5_000));
        assertTrue(page.findViewById(R.id.fruit_custom_task_video_container).isShown());
        Fragment first = result.getChildFragmentManager().findFragmentById(R.id.fruit_custom_task_video_container);
        assertNotNull(first);

        tapItem(styles, 1);
        // After the tap, the current ID ends in "-2" and the player fragment is replaced rather
        // than reused.
        assertTrue(result.getCurrentID().endsWith("-2"));
        assertNotSame(first, result.getChildFragmentManager().findFragmentById(R.id.fruit_custom_task_video_container));

        page.findViewById(R.id.tvSaveBarSave).performClick();
        // The first choice saves the film; the second gives its link, as aVideosLinkIsGivenToCopy
        // uses.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvChoice1).performClick();
        // The same item object is read after the click, so its progress field can be polled until
        // it reaches 100.
        FruitTaskItem picked = ((FruitVideoThumbListAdapter) styles.getAdapter()).getItem(1);
        assertTrue(Screens.idleUntil(() -> picked.progress == 100, 10_000));
        assertEquals(1, FruitsTest.count(MediaStore.Video.Media.EXTERNAL_CONTENT_URI));
    }

    @Test
    public void aNormalVideoPlaysItsOneStyleAtOnce() throws Exception {
        FruitsActivity page = openVideoResult("videonormal");
        NormalVideoEnhanceFragment result = fragment(page, NormalVideoEnhanceFragment.class);
        assertTrue(Screens.idleUntil(() -> page.findViewById(R.id.fruit_custom_task_video_container).isShown(), 5_000));
        assertNotNull(result.getChildFragmentManager().findFragmentById(R.id.fruit_custom_task_video_container));
        // With its one style, the normal video starts on the ID ending "-1" without a tap.
        assertTrue(result.getCurrentID().endsWith("-1"));
    }

    @Test
    public void aVideoThatDoesNotPlayIsOfferedASmallerCopyWhichReplacesItOnTheServer() throws Exception {
        // The resize tip comes from the switch config, so the config has to be loaded before the
        // dialog is compared to it.
        SwitchConfigManager.getInstance().updateSwitchConfig();   // as the app does at its start
        assertTrue(Screens.idleUntil(() -> SwitchConfigManager.getInstance().getVideoResizeTip() != null, 5_000));
        FruitsActivity page = openVideoResult("video");
        assertTrue(Screens.idleUntil(() -> !ApiTestSupport.allViews(page, VideoView.class).isEmpty(), 5_000));
        VideoView player = (VideoView) ApiTestSupport.allViews(page, VideoView.class).get(0);
        // Waiting for the URI makes sure the page has given the player its film before the error
        // is sent to the player's listener.
        assertTrue(Screens.idleUntil(() -> shadowOf(player).getVideoURIString() != null, 5_000));
        // the phone's player cannot play the film
        shadowOf(player).getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        View retry = page.findViewById(R.id.tv_retry);
        assertTrue(retry.isShown());

        retry.performClick();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals(SwitchConfigManager.getInstance().getVideoResizeTip(),
                ((TextView) offer.findViewById(R.id.tvChoiceContent)).getText().toString());
        offer.findViewById(R.id.tvChoice1).performClick();
        // Taking the offer closes the page, and the server then holds the task with syncNum 1.
        assertTrue(Screens.idleUntil(page::isFinishing, 5_000));
        // fullTask reads the task afresh from the server, not the page's copy.
        assertEquals(1, ApiTestSupport.fullTask(page.fruitTask.taskid).syncNum);
    }

    @Test
    public void aVideoResultIsSharedAsAFilm() throws Exception {
        FruitsActivity result = openVideoResult("video");
        View share = result.findViewById(R.id.shareContainer);
        assertTrue(Screens.idleUntil(share::isShown, 5_000));
        share.performClick();
        SharePageActivity page = ApiTestSupport.open(ApiTestSupport.nextStarted());
        // The share page picks the channel; only the inner intent's MIME type is checked.
        SharePageTest.tapChannel(page, "More");   // the system share sheet
        Intent chooser = ApiTestSupport.nextStarted();
        assertEquals("video/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
    }

    @Test
    public void aVideosLinkIsGivenToCopy() throws Exception {
        FruitsActivity page = openVideoResult("video");
        page.findViewById(R.id.tvSaveBarSave).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvChoice2).performClick();   // its link
        // Waits for a dialog holding tv_content, since the save dialog stays the latest one until
        // the link dialog shows.
        assertTrue(Screens.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null, 5_000));
        Dialog link = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) link.findViewById(R.id.tv_content)).getText().toString().endsWith(page.fruitTask.output_url));
        // The first button copies, and the clip holds exactly the output URL that the dialog text
        // ends with.
        link.findViewById(R.id.tv_btn_1).performClick();
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(page.fruitTask.output_url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
