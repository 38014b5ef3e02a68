/*
 * Checks the me tab, the home screen's last tab, for a user signed in by SMS against the stub
 * server. openMeTab opens MainActivity directly and clicks the last tab. Several tests compare the
 * tab's content with server state: credits, tasks, and a nickname changed through a second
 * AppNetworkManager instance. Others check the menus set in the cached user info. The rest follow
 * the contact popup to its QR dialog and saved picture, the logout dialog to the guide, and the
 * latest-task rows to the /fruits/page route.
 */
package com.melritec.nwdn.pages.home.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.ApiTestSupport;
import com.melritec.nwdn.MediaStoreProvider;
import com.melritec.nwdn.R;
import com.melritec.nwdn.Screens;
import com.melritec.nwdn.network.AppNetworkManager;
import com.melritec.nwdn.network.model.UserDetail;
import com.melritec.nwdn.pages.fruit.FruitTaskResponse;
import com.melritec.nwdn.pages.home.MainActivity;
import com.jalritra.library.network.ResponseCallback;
import com.sankuai.waimai.router.core.UriRequest;

import java.util.ArrayList;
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

/** The me tab of a signed-in user, reached from home's tab bar. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    private static final String PHONE = "13812345678";
    private ApiServer server;

    @Before
    public void setUp() {
        server = ApiTestSupport.startServer();
        ApiTestSupport.agree();
        ApiTestSupport.loginWithSms(server, PHONE);
    }

    @After
    public void tearDown() {
        ApiTestSupport.closeAll();
        server.stop();
    }

    /** The home screen with its me tab shown. */
    public static MainActivity openMeTab() {
        // MainActivity opens from an explicit intent, skipping the launcher and the guide.
        MainActivity home = ApiTestSupport.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        // The me tab is taken to be the last tab, whatever the tab count.
        tabs.getTabAt(tabs.getTabCount() - 1).view.performClick();
        Screens.idleUntil(() -> false, 300);
        return home;
    }

    @Test
    public void theMeTabShowsTheNicknameCountsAndLatestTasksTheServerHolds() throws Exception {
        // Traced through the asserts below: after the one task, the chance text ends in 4 (5 minus
        // 1), and the pro count text shows 2.
        server.setCredits(PHONE, 5, 2);
        ApiTestSupport.createTask("photo", false); // spends a free chance
        // the nickname changed on another device: only the server knows it
        AtomicReference<Integer> changed = new AtomicReference<>();
        // Only onSuccess is overridden; it stores the returned code for ApiTestSupport.await.
        AppNetworkManager.getInstance("other device").changeChathead("Night owl", "", new ResponseCallback<UserDetail>() {
            @Override
            public void onSuccess(int code, String msg, UserDetail data) {
                changed.set(code);
            }
        });
        // The test continues only once the change has answered with code 0.
        assertEquals(0, (int) ApiTestSupport.await(changed));

        MainActivity home = openMeTab();
        TextView nickname = home.findViewById(R.id.tvNickname);
        // The tab can show the name only after reading it from the server, hence the wait; the
        // cached user info must then hold it too.
        assertTrue(Screens.idleUntil(() -> "Night owl".equals(nickname.getText().toString()), 5_000));
        assertEquals("Night owl", AccountManager.getInstance().getUserInfo().nickname);
        assertEquals(home.getString(R.string.video_enhance_resume_pro_counts, 2),
                ((TextView) home.findViewById(R.id.proCountText)).getText().toString());
        assertTrue(((TextView) home.findViewById(R.id.chanceNumText)).getText().toString().endsWith(" 4"));
        // One row in the latest-task list for the one task created.
        assertEquals(1, ((RecyclerView) home.findViewById(R.id.rvHistoryList)).getAdapter().getItemCount());
    }

    /** The Me tab's "Contact us" row. */
    private static View contactUs(MainActivity home) {
        for (View text : ApiTestSupport.allViews(home, TextView.class)) {
            if (home.getString(R.string.me_content_item_email).contentEquals(((TextView) text).getText())) {
                View row = text;
                while (!row.isClickable()) {
                    row = (View) row.getParent();
                }
                return row;
            }
        }
        throw new AssertionError("no Contact us row");
    }

    /** The width of the newest picture in the media store; 0 while there is none. */
    private static int newestSavedPictureWidth() {
        // Sorting by _id DESC puts the newest image first; only its DATA path is read.
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, "_id DESC")) {
            BitmapFactory.Options size = new BitmapFactory.Options();
            // Decoding bounds only reads the width without allocating the bitmap.
            size.inJustDecodeBounds = true;
            if (cursor != null && cursor.moveToFirst()) {
                BitmapFactory.decodeFile(cursor.getString(0), size);
            }
            // With an empty cursor, no decode runs and outWidth keeps its default of 0; a failed
            // decode sets it to -1, which Math.max turns into 0.
            return Math.max(size.outWidth, 0);
        }
    }

    @Test
    public void bothContactEntriesOpenTheirQrCodeWhosePictureSaves() {
        Application app = RuntimeEnvironment.getApplication();
        // Storage write permission and the MediaStoreProvider install come before the tab opens,
        // ahead of the save at the end.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MediaStoreProvider.install();
        ApiTestSupport.appStarted();   // the switch config, which the app's start fetches
        MainActivity home = openMeTab();
        List<String> titles = new ArrayList<>();
        WechatKFDialog qrcode = null;
        // Each entry takes the same path: open the popup from the Contact us row, pick the entry,
        // expect the popup closed and a WechatKFDialog shown, then record its title.
        for (int entry : new int[]{R.id.llContactMail, R.id.llContactWechat}) {
            contactUs(home).performClick();
            PopupWindow contacts = shadowOf(app).getLatestPopupWindow();
            contacts.getContentView().findViewById(entry).performClick();
            assertFalse(contacts.isShowing());
            qrcode = (WechatKFDialog) ShadowDialog.getLatestDialog();
            assertTrue(qrcode.isShowing());
            titles.add(((TextView) qrcode.findViewById(R.id.tvTitle)).getText().toString());
        }
        // The order follows the loop: the mail entry first, the WeChat entry second.
        assertEquals(List.of("Business enquiries", "WeChat customer service"), titles);

        // Only the last dialog, the WeChat one, is used to save its picture.
        qrcode.findViewById(R.id.tvBtn1).performClick();
        // The saved picture is recognised as the newest media store image with a width of 120
        // pixels.
        assertTrue(Screens.idleUntil(() -> newestSavedPictureWidth() == 120, 10_000));
    }

    /** A server menu entry titled "Entry" that opens the url. */
    private static UserDetail.MeMenu menuEntry(String url) {
        UserDetail.MeMenu entry = new UserDetail.MeMenu();
        entry.title = "Entry";
        entry.url = url;
        return entry;
    }

    @Test
    public void theMeTabsServerMenusGiveTheTokenOnlyToTheAppsOwnPages() {
        List<String> opened = new ArrayList<>();
        // The assert below expects appToken to be appended only to the url under the server's base
        // url.
        for (String url : new String[]{server.baseUrl() + "invite", "https://example.com/offer"}) {
            // The menu list is set on the cached user info before each openMeTab, so the new home
            // reads it.
            AccountManager.getInstance().getUserInfo().memu = List.of(menuEntry(url));
            MainActivity home = openMeTab();
            View row = ApiTestSupport.withText(home.findViewById(R.id.otherMenuLayout), "Entry");
            // The row is the first clickable ancestor of the title text.
            while (!row.isClickable()) {
                row = (View) row.getParent();
            }
            row.performClick();
            // The web page's url is read from the web_url extra of the started intent.
            opened.add(ApiTestSupport.nextStarted().getStringExtra("web_url"));
        }
        // For base url B, the first url becomes B + "invite?appToken=" + the token; the second
        // comes back unchanged.
        assertEquals(List.of(server.baseUrl() + "invite?appToken=" + AccountManager.getInstance().getToken(),
                "https://example.com/offer"), opened);
    }

    @Test
    public void theServerMenuListGivesTheTokenOnlyToTheAppsOwnPages() {
        MainActivity home = openMeTab();
        // The adapter is built on home and driven by hand: create a holder, bind position 0, then
        // click its root.
        ThirdListAdapter menus = new ThirdListAdapter(home);
        List<String> opened = new ArrayList<>();
        for (String url : new String[]{server.baseUrl() + "invite", "https://example.com/offer"}) {
            menus.setData(List.of(menuEntry(url)));
            // A throwaway FrameLayout serves as the parent view for the holder.
            ThirdListAdapter.ThirdViewHolder row = menus.onCreateViewHolder(new FrameLayout(home), 0);
            menus.onBindViewHolder(row, 0);
            row.rlRoot.performClick();
            opened.add(ApiTestSupport.nextStarted().getStringExtra("web_url"));
        }
        assertEquals(List.of(server.baseUrl() + "invite?appToken=" + AccountManager.getInstance().getToken(),
                "https://example.com/offer"), opened);
    }

    @Test
    public void loggingOutClearsTheAccountAndOpensTheGuide() {
        MainActivity home = openMeTab();
        home.findViewById(R.id.btnSignOut).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn_2).performClick(); // "Log out"
        Intent next = ApiTestSupport.nextStarted();
        assertEquals("com.melritec.nwdn.pages.guide.GuideActivity", next.getComponent().getClassName());
        // Logging out leaves the account signed out and finishes home.
        assertFalse(AccountManager.getInstance().isLogin());
        assertTrue(home.isFinishing());
    }

    @Test
    public void aDoneTaskAmongTheLatestOpensItsResultAndAnUnfinishedOneDoesNot() throws Exception {
        // Created first, so it is the older task, child 1 in the newest-first list.
        String done = ApiTestSupport.createTask("photo", true);
        ApiTestSupport.createTask("photo", false);
        List<UriRequest> results = ApiTestSupport.recordRoute("/fruits/page");
        RecyclerView latest = openMeTab().findViewById(R.id.rvHistoryList);
        assertTrue(Screens.idleUntil(() -> latest.getChildCount() == 2, 5_000));
        latest.getChildAt(0).performClick();   // the newer, unfinished one
        // Instead of routing, the unfinished row answers with the processing toast.
        assertTrue(Screens.idleUntil(() -> latest.getContext().getString(R.string.history_page_look_item_processing_tip).equals(ApiTestSupport.lastToast()), 5_000));
        assertTrue(results.isEmpty());
        latest.getChildAt(1).performClick();
        assertTrue(Screens.idleUntil(() -> !results.isEmpty(), 5_000));
        assertEquals(done, ((FruitTaskResponse) results.get(0).getExtras().getSerializable("fruit_task")).taskid);
    }
}
