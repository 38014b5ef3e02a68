/*
 * Opens the pages that show server-supplied text, each by route for a user signed in by SMS, and
 * checks their content and actions. About us shows the server's text. It deletes the account
 * through two dialogs when the switch config fetched by appStarted allows it. It also opens a
 * version list after a long press on its header and a question answered twice. The user manual
 * lists the server's entries, opens each entry's web page, and stops refreshing when the server
 * refuses. The payment FAQ lists the server's answers, and its bottom contact opens the payment
 * form tagged FORM_TAG_FAQ while the FAQ finishes.
 */
package com.melritec.nwdn.pages.home.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melritec.nwdn.ApiTestSupport;
import com.melritec.nwdn.R;
import com.melritec.nwdn.Screens;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiServer;

/** The pages that show the server's texts: about us, the user manual and the payment FAQ. */
@RunWith(RobolectricTestRunner.class)
public class ServerTextPagesTest {
    private ApiServer server;

    @Before
    public void setUp() {
        server = ApiTestSupport.startServer();
        ApiTestSupport.agree();
        // The deletion test later looks the account up on the server by this same number.
        ApiTestSupport.loginWithSms(server, "13812345678");
    }

    @After
    public void tearDown() {
        ApiTestSupport.closeAll();
        server.stop();
    }

    @Test
    public void aboutUsShowsTheServersText() {
        Activity about = ApiTestSupport.openRoute("/about/us/page");
        TextView content = about.findViewById(R.id.tvContent);
        // Only the start of the text is compared, so the rest of the server's text may vary.
        assertTrue(Screens.idleUntil(() -> content.getText().toString().startsWith("We restore"), 5_000));
        assertTrue(((TextView) about.findViewById(R.id.tvCopyright)).getText().toString().startsWith("Copyright"));
    }

    @Test
    public void aboutUsDeletesTheAccountWhenTheSwitchConfigOffersIt() {
        ApiTestSupport.appStarted();   // the switch config, with deletion open
        Activity about = ApiTestSupport.openRoute("/about/us/page");
        about.findViewById(R.id.tvDelete).performClick();
        // Two dialogs in order: first the delete dialog's confirm_action, then a second dialog's
        // first button.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_action).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn_1).performClick(); // the confirm dialog's OK
        // A deleted account has no nickname on the server, so null marks the deletion.
        assertTrue(Screens.idleUntil(() -> server.nickname("13812345678") == null, 5_000));
    }

    @Test
    public void theHiddenVersionListOfAboutUsOpensOnlyForTheRightAnswer() {
        Activity about = ApiTestSupport.openRoute("/about/us/page");
        // A wrong answer first, then the right one; each round long-presses the header and answers
        // a fresh dialog.
        for (String answer : new String[]{"1234", "9527"}) {
            about.findViewById(R.id.header).performLongClick();
            Dialog ask = ShadowDialog.getLatestDialog();
            ((TextView) ask.findViewById(R.id.etContent)).setText(answer);
            ask.findViewById(R.id.next).performClick();
        }
        Dialog versions = ShadowDialog.getLatestDialog();
        assertTrue(versions.isShowing());
        RecyclerView entries = versions.findViewById(R.id.rv_contents);
        assertTrue(entries.getAdapter().getItemCount() > 0);
        // The count shows the wrong answer opened nothing besides its own question.
        assertEquals(3, ShadowDialog.getShownDialogs().size()); // the two questions, one list
    }

    @Test
    public void theUserManualListsTheServersEntriesAndOpensTheirPages() {
        Activity manual = ApiTestSupport.openRoute("/user/manual");
        RecyclerView list = manual.findViewById(R.id.user_manual_list);
        // The stub server's manual has two entries, one row each.
        assertTrue(Screens.idleUntil(() -> list.getChildCount() == 2, 5_000));
        list.getChildAt(1).findViewById(R.id.tvContentItem).performClick();
        Intent web = ApiTestSupport.nextStarted();
        // The second row opens the server's manual/1 page under its base url.
        assertEquals(server.baseUrl() + "manual/1", web.getStringExtra("web_url"));
    }

    @Test
    public void aPullToRefreshOfTheManualThatTheServerRefusesStopsSpinning() {
        // The refusal covers both the first load and the refresh, so each one shows one toast.
        server.failUserManual("The manual is being updated");
        Activity manual = ApiTestSupport.openRoute("/user/manual");
        assertTrue(Screens.idleUntil(() -> ShadowToast.shownToastCount() == 1, 5_000)); // the first load's answer
        SmartRefreshLayout refresh = manual.findViewById(R.id.user_manual_refresh);
        // autoRefresh with a delay of 0 starts the refresh at once, as a user's pull would.
        refresh.autoRefresh(0);
        assertTrue(Screens.idleUntil(() -> ShadowToast.shownToastCount() == 2, 5_000)); // the refresh's answer
        // The refusal must still end the refresh, which isRefreshing turning false confirms.
        assertTrue(Screens.idleUntil(() -> !refresh.isRefreshing(), 3_000));
    }

    @Test
    public void thePaymentFaqListsTheServersAnswersAndItsContactOpensThePaymentForm() {
        Activity faq = ApiTestSupport.openRoute("/payment/FAQ/page");
        ViewGroup answers = faq.findViewById(R.id.llContainer);
        assertTrue(Screens.idleUntil(() -> answers.getChildCount() > 0, 5_000));
        // The container's first child is the first answer's text.
        assertEquals("I paid but got no pro cards", ((TextView) answers.getChildAt(0)).getText().toString());
        faq.findViewById(R.id.flBottom).performClick();
        Intent form = ApiTestSupport.nextStarted();
        assertEquals("FORM_TAG_FAQ", form.getStringExtra("FORM_TAG"));
        // Opening the form also finishes the FAQ page.
        assertTrue(faq.isFinishing());
    }
}
