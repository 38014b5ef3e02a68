/*
 * Follows an image sent with ACTION_SEND. The manifest filter resolves to MiddleActivity, which
 * starts MainActivity with a follow-up route; MainActivity then shows ShareTaskDialog, whose first
 * action opens the preview with the shared file. The other tests cover edges: a URI with no
 * MediaStore row or no content provider gives a null path, a signed-out user is sent to the guide,
 * and a share without a stream just finishes. setUp signs in so the main path reaches home.
 */
package com.melritec.nwdn.middle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.melritec.nwdn.ApiTestSupport;
import com.melritec.nwdn.MediaStoreProvider;
import com.melritec.nwdn.R;
import com.melritec.nwdn.Screens;
import com.melritec.nwdn.pages.home.MainActivity;
import com.melritec.nwdn.pages.home.newhome.MainActionItem;
import com.melritec.nwdn.pages.home.sharefile.ShareTaskDialog;
import com.melritec.nwdn.util.MediaRUtils;
import com.melritec.nwdn.widget.photoalbum.album.entity.MediaData;
import com.sankuai.waimai.router.core.UriRequest;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ApiServer;

/** An image shared into the app (ACTION_SEND) reaches the quick-task dialog and goes on to the preview. */
@RunWith(RobolectricTestRunner.class)
public class ShareIntoAppTest {
    private ApiServer server;

    @Before
    public void setUp() {
        server = ApiTestSupport.startServer();
        ApiTestSupport.agree();
        ApiTestSupport.loginWithSms(server, "13800000051");
    }

    @After
    public void tearDown() {
        ApiTestSupport.closeAll();
        server.stop();
    }

    @Test
    public void aSharedImageReachesTheActionDialogAndThePreview() throws Exception {
        // Writes a real PNG into the cache directory so the file URI points at readable image
        // data.
        File file = Screens.writeSamplePhoto(new File(RuntimeEnvironment.getApplication().getCacheDir(), "shared.png"));
        Uri uri = Uri.fromFile(file);
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png");
        // the system picks the app's activity by the manifest's SEND filter
        List<ResolveInfo> targets = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(send, 0);
        // Checks that the first match is MiddleActivity, proving the manifest filter, before the
        // intent is made explicit.
        assertEquals(MiddleActivity.class.getName(), targets.get(0).activityInfo.name);
        send.setClassName(RuntimeEnvironment.getApplication(), targets.get(0).activityInfo.name);
        // The URI travels both as the EXTRA_STREAM extra and as ClipData.
        send.putExtra(Intent.EXTRA_STREAM, uri).setClipData(ClipData.newRawUri("", uri));
        ApiTestSupport.open(send);

        // MiddleActivity does not show the dialog itself; it starts home with an extra naming the
        // dialog's route.
        Intent home = ApiTestSupport.nextStarted();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("/show/quick/task/dialog", home.getStringExtra("then_jump_to_page"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Recording starts before home opens, so the preview request lands in this list when the
        // action is clicked.
        List<UriRequest> previews = ApiTestSupport.recordRoute("/multimedia/preview/page");
        ApiTestSupport.open(home);

        // Keeps the last ShareTaskDialog among all shown dialogs, since home may show others too.
        Dialog dialog = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            dialog = shown instanceof ShareTaskDialog ? shown : dialog;
        }
        assertTrue(dialog != null && dialog.isShowing());
        RecyclerView actions = dialog.findViewById(R.id.action_list);
        // Waits for the dialog's three actions to load, then for at least one row to be laid out
        // so there is a view to click.
        assertTrue(Screens.idleUntil(() -> actions.getAdapter().getItemCount() == 3, 10_000));
        Screens.idleUntil(() -> actions.getChildCount() > 0, 2_000);
        actions.getChildAt(0).performClick();

        assertEquals(1, previews.size());
        // The first action is the photo-restore task, carried as a serialized MainActionItem.
        assertEquals("Photo restore", ((MainActionItem) previews.get(0).getExtras().getSerializable("task_item")).name);
        MediaData picked = previews.get(0).getExtras().getParcelable("task_file");
        // The picked file carries the same URI that was shared.
        assertEquals(uri, picked.uri);
        // Choosing an action also dismisses the dialog.
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void aSharedUriWithNoMediaRowOrNoProviderGivesNoPathInsteadOfACrash() {
        // the quick-task dialog resolves a shared image this way before Android O, and closes on no path
        MediaStoreProvider.install();
        // The provider is empty, so id 42 has no row.
        Uri gone = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 42);
        // Index 0 of the returned array holds the path.
        assertNull(MediaRUtils.getPathFromContentUri(gone, RuntimeEnvironment.getApplication())[0]);
        // No provider serves a file: URI, so it too gives a null path.
        Uri file = Uri.fromFile(new File(RuntimeEnvironment.getApplication().getCacheDir(), "shared.png"));
        assertNull(MediaRUtils.getPathFromContentUri(file, RuntimeEnvironment.getApplication())[0]);
    }

    @Test
    public void anImageSharedWithNoUserSignedInOpensTheGuideInstead() {
        // Signing out first makes MiddleActivity send the share to the guide.
        com.melritec.nwdn.AccountManager.getInstance().clearAccount();
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png")
                .setClassName(RuntimeEnvironment.getApplication(), MiddleActivity.class.getName());
        MiddleActivity middle = ApiTestSupport.open(send);
        assertEquals("com.melritec.nwdn.pages.guide.GuideActivity", ApiTestSupport.nextStarted().getComponent().getClassName());
        assertTrue(middle.isFinishing());
    }

    @Test
    public void aShareWithoutAnImageClosesTheEmptyScreen() {
        // No EXTRA_STREAM is set, so MiddleActivity has nothing to pass on and finishes.
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png")
                .setClassName(RuntimeEnvironment.getApplication(), MiddleActivity.class.getName());
        MiddleActivity middle = ApiTestSupport.open(send);
        assertTrue(middle.isFinishing());
    }
}
