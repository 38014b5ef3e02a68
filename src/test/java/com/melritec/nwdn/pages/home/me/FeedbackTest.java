/*
 * Drives the feedback form reached through its route and checks what the stub server receives.
 * fillForm types the content and email. A test may then add one album image, and pressing the
 * header's right menu sends the form. The server returns each sent feedback as a list of strings:
 * the email first, the content second, then the uploaded image, so one image gives size 3. A
 * per-phone storage quota decides whether the image upload is accepted, so one test can fail the
 * first send and retry it.
 */
package com.melritec.nwdn.pages.home.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melritec.nwdn.ApiTestSupport;
import com.melritec.nwdn.R;
import com.melritec.nwdn.Screens;
import com.melritec.nwdn.widget.FeedbackImageView;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ApiServer;

/** The feedback form, opened from its route by a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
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

    /**
     * Opens the form and types the content and the given email; nothing is sent until the header's
     * right menu is pressed.
     */
    private static Activity fillForm(String email) {
        Activity form = ApiTestSupport.openRoute("/feedback/pay");
        ((TextView) form.findViewById(R.id.etContent)).setText("The result is blurred");
        ((TextView) form.findViewById(R.id.etEmail)).setText(email);
        return form;
    }

    @Test
    public void feedbackWithOneImageReachesTheServerWithTheUploadedImage() {
        Activity form = fillForm("me@mail.example");
        ViewGroup images = form.findViewById(R.id.llContainer);
        // The add button is the container's last child; after a pick the new FeedbackImageView
        // sits at child 0, before it.
        images.getChildAt(images.getChildCount() - 1).performClick(); // the add button
        ApiTestSupport.pickFromAlbum();
        assertTrue(images.getChildAt(0) instanceof FeedbackImageView);
        form.findViewById(R.id.header_right_menu_text_layout).performClick();

        assertTrue(Screens.idleUntil(() -> server.feedback().size() == 1, 10_000));
        List<String> sent = server.feedback().get(0);
        assertEquals("me@mail.example", sent.get(0));
        assertEquals("The result is blurred", sent.get(1));
        // Three entries: the email, the content and the one image.
        assertEquals(3, sent.size());
        // The third entry must name a file the server holds from the upload.
        assertTrue("the image is the uploaded file", server.isStored(sent.get(2)));
        // A successful send finishes the form.
        assertTrue(Screens.idleUntil(form::isFinishing, 5_000));
    }

    @Test
    public void feedbackSentAgainAfterAFailedImageUploadReachesTheServer() {
        server.setStorageQuota(PHONE, 0); // the first upload is refused
        Activity form = fillForm("me@mail.example");
        ViewGroup images = form.findViewById(R.id.llContainer);
        images.getChildAt(images.getChildCount() - 1).performClick(); // the add button
        ApiTestSupport.pickFromAlbum();
        form.findViewById(R.id.header_right_menu_text_layout).performClick();
        // This loading dialog is shown while the form sends; its dismissal marks the end of the
        // refused attempt.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(Screens.idleUntil(() -> !loading.isShowing(), 10_000));
        // With the upload refused, no feedback reached the server.
        assertTrue(server.feedback().isEmpty());

        // Lifting the quota lets the same form, with its image still chosen, be sent again by the
        // same button.
        server.setStorageQuota(PHONE, Long.MAX_VALUE);
        form.findViewById(R.id.header_right_menu_text_layout).performClick();
        assertTrue(Screens.idleUntil(() -> server.feedback().size() == 1, 10_000));
        assertTrue("the image is the uploaded file", server.isStored(server.feedback().get(0).get(2)));
    }

    @Test
    public void aMalformedEmailStopsTheFormBeforeAnyRequest() {
        Activity form = fillForm("not-an-email");
        form.findViewById(R.id.header_right_menu_text_layout).performClick();
        // A fixed wait, so that a toast or a request has time to appear.
        Screens.idleUntil(() -> false, 300);
        // The form's email check shows this toast and keeps the form open.
        assertEquals(form.getString(R.string.please_enter_your_email), ApiTestSupport.lastToast());
        assertTrue(server.feedback().isEmpty());
        assertFalse(form.isFinishing());
    }
}
