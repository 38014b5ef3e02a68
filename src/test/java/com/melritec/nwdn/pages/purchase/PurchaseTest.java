/*
 * Exercises the purchase pages against the test ApiServer with a logged-in user. The subscription,
 * pro-card, one-day and combined pages are opened by route or by their static starters. Their
 * lists and banners are checked against the server's products, and buying is driven through the
 * pay dialogs. Orders are read back from server.orderedProducts. The Alipay path is steered by a
 * private static paid flag on AliPayTask, set by reflection and paired with reportOrdersPaid on
 * the server; tearDown clears the flag so a paid state cannot carry into later tests. WeChat
 * payments end in the wx_installed_tip toast.
 */
package com.melritec.nwdn.pages.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.ApiTestSupport;
import com.melritec.nwdn.R;
import com.melritec.nwdn.Screens;
import com.melritec.nwdn.pages.purchase.alipay.AliPayTask;
import com.melritec.nwdn.pages.purchase.oneday.PurchaseOneDayActivity;
import com.sankuai.waimai.router.core.UriRequest;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

import stubserver.ApiServer;

/** The purchase pages, opened from their routes and starters; billing answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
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
        // The flag is static and outlives each test, so it is cleared before anything else in
        // tearDown.
        setAlipayPaid(false);
        ApiTestSupport.closeAll();
        server.stop();
    }

    /** The Alipay stand-in's private paid flag: only a test may set it. */
    private static void setAlipayPaid(boolean paid) {
        try {
            // getDeclaredField finds the private field and setAccessible lifts the access check;
            // passing null as the target works because the field is static.
            Field field = AliPayTask.class.getDeclaredField("paid");
            field.setAccessible(true);
            field.setBoolean(null, paid);
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field fails the test with an assertion error.
            throw new AssertionError(e);
        }
    }

    /** Opens the subscription page the way callers do (PurchaseSubActivity.start2). */
    private PurchaseSubActivity openSubscriptionFromCaller() {
        // A bare activity is set up only so start2 has a caller; the intent it starts is then
        // opened as the page.
        PurchaseSubActivity.start2(Robolectric.setupActivity(Activity.class));
        return ApiTestSupport.open(ApiTestSupport.nextStarted());
    }

    /** Taps the buy button and pays with Alipay in the confirm dialog. */
    private static void payWithAlipay(PurchaseSubActivity screen) {
        screen.findViewById(R.id.purchase_sub_continue).performClick();
        // The pay-method dialog is the latest dialog after the buy tap.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.pay_alipay).performClick();
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // measure(0, 0) passes UNSPECIFIED specs; the fixed 1080 by 2000 layout then creates the
        // child views that getChildAt reads.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        return list;
    }

    /** The SKU selector, the header of a tab's list (BaseQuickAdapter holds it in a header row). */
    private static RecyclerView selectorIn(RecyclerView list) {
        // Child 0 of the laid-out list is the header row, and that row's first child is the
        // selector list.
        return (RecyclerView) ((ViewGroup) laidOut(list).getChildAt(0)).getChildAt(0);
    }

    @Test
    public void subscriptionRouteListsTheServersPlansAndWeChatPayReportsWeChatMissing() {
        WxPurchaseSubActivity screen = ApiTestSupport.openRoute("/purchase/sub/page");
        RecyclerView plans = laidOut(screen.findViewById(R.id.purchase_sub_list));
        // Three plans and one banner page come from the server; row 1 is the 3-month plan.
        assertEquals(3, plans.getAdapter().getItemCount());
        assertEquals("3 months", ((TextView) plans.getChildAt(1).findViewById(R.id.item_card_month)).getText().toString());
        assertEquals(1, ((Banner<?, ?>) screen.findViewById(R.id.purchase_sub_banner)).getAdapter().getRealCount());

        screen.findViewById(R.id.purchase_sub_continue).performClick();
        // Two waits: first for the order to reach the server, then for the toast that follows it.
        Screens.idleUntil(() -> !server.orderedProducts().isEmpty(), 5_000);
        Screens.idleUntil(() -> ApiTestSupport.lastToast() != null, 5_000);
        // With no plan tapped, the ordered product is the 3-month plan shown in row 1.
        assertEquals("member_3m", server.orderedProducts().get(0));
        assertEquals(screen.getString(R.string.wx_installed_tip), ApiTestSupport.lastToast());
        assertFalse(AccountManager.getInstance().isSubscribed());
    }

    @Test
    public void backOnTheSubscriptionRouteAsksWhyFirstAndClosingTheQuestionnaireLeaves() {
        WxPurchaseSubActivity screen = ApiTestSupport.openRoute("/purchase/sub/page");
        screen.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Dialog survey = ShadowDialog.getLatestDialog();
        assertTrue(survey.isShowing());
        assertFalse(screen.isFinishing());
        survey.findViewById(R.id.btn_close).performClick();
        assertTrue(screen.isFinishing());
        // Closing the questionnaire without answering sends no report.
        assertTrue(server.purchaseReports().isEmpty());
    }

    @Test
    public void cancelledAlipayOpensTheQuestionnaireWhoseAnswerReachesTheServer() {
        PurchaseSubActivity screen = openSubscriptionFromCaller();
        payWithAlipay(screen);
        // Other dialogs show before the questionnaire, so the wait lasts until the latest dialog
        // is the one holding choose_list.
        Screens.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.choose_list) != null, 5_000);
        Dialog survey = ShadowDialog.getLatestDialog();
        assertTrue(survey.isShowing());
        assertEquals("member_3m", server.orderedProducts().get(0));
        assertFalse(AccountManager.getInstance().isSubscribed());

        // the free-text answer: its row opens the text input, whose Done selects it
        RecyclerView answers = laidOut(survey.findViewById(R.id.choose_list));
        // Row 2 is the free-text answer.
        answers.getChildAt(2).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        EditText text = input.findViewById(R.id.etContent);
        text.setText("Not now");
        // onEditorAction with IME_ACTION_DONE acts as the keyboard's Done key.
        text.onEditorAction(EditorInfo.IME_ACTION_DONE);
        survey.findViewById(R.id.share_friends_action).performClick();
        Screens.idleUntil(() -> !server.purchaseReports().isEmpty(), 5_000);
        // The server gets subscription_cancel, the answer's code and the typed text, joined by
        // slashes.
        assertEquals("subscription_cancel/999/Not now", server.purchaseReports().get(0));
        Screens.idleUntil(() -> !survey.isShowing(), 5_000);
        // Answering closes the dialog but leaves the page open.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void paidAlipayShowsTheSuccessDialogAndTheAccountBecomesAMember() {
        // The flag and the server's paid reports are both set before the page opens, so the first
        // payment succeeds.
        setAlipayPaid(true);
        ApiTestSupport.reportOrdersPaid(server);
        PurchaseSubActivity screen = openSubscriptionFromCaller();
        payWithAlipay(screen);
        Screens.idleUntil(() -> AccountManager.getInstance().isSubscribed(), 5_000);
        // The success dialog is told apart from earlier dialogs by its rvContents view.
        Screens.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rvContents) != null, 5_000);
        assertTrue(AccountManager.getInstance().isSubscribed());
        assertEquals(3, AccountManager.getInstance().getUserInfo().vip);
        Dialog success = ShadowDialog.getLatestDialog();
        assertTrue(success.isShowing());
        assertEquals(screen.getString(R.string.pay_success_tip_title), ((TextView) success.findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void proCardRouteListsTheServersCardsWithItsNewUserOfferAndWeChatPayReportsWeChatMissing() {
        WxPurchaseProActivity screen = ApiTestSupport.openRoute("/purchase/pro/page");
        // first visit: the new-user offer, whose button applies it to the cards
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("New users get extra cards with every pack.", ((TextView) offer.findViewById(R.id.tvContent)).getText().toString());
        // tvBtn1 accepts the offer; the cards are checked only after it.
        offer.findViewById(R.id.tvBtn1).performClick();
        RecyclerView cards = laidOut(screen.findViewById(R.id.purchase_pro_list));
        assertEquals(3, cards.getAdapter().getItemCount());
        assertEquals(1, ((Banner<?, ?>) screen.findViewById(R.id.purchase_pro_banner)).getAdapter().getRealCount());

        screen.findViewById(R.id.purchase_pro_continue).performClick();
        Screens.idleUntil(() -> ApiTestSupport.lastToast() != null, 5_000);
        // With no card tapped, the order is pro_3.
        assertEquals("pro_3", server.orderedProducts().get(0));
        assertEquals(screen.getString(R.string.wx_installed_tip), ApiTestSupport.lastToast());
        // The balance stays 0, as the WeChat payment never went through.
        assertEquals(0, AccountManager.getInstance().getBalance());
    }

    @Test
    public void oneDayOfferCountsDownAndLeavingAsksFirst() {
        PurchaseOneDayActivity screen = ApiTestSupport.openRoute("/purchase/one/day");
        TextView timer = screen.findViewById(R.id.tvTimer);
        // The timer is polled until set; its first value must read 23 or 24 hours followed by
        // minutes and seconds.
        Screens.idleUntil(() -> timer.getText().length() > 0, 3_000);
        String first = timer.getText().toString();
        assertTrue(first, first.matches("2[34]:\\d\\d:\\d\\d"));
        Screens.idleUntil(() -> !timer.getText().toString().equals(first), 3_000);
        // It must change within 3 s, and because the format is fixed-width, a string comparison
        // showing a smaller value proves it counts down.
        assertTrue(timer.getText() + " after " + first, timer.getText().toString().compareTo(first) < 0);
        assertTrue(((TextView) screen.findViewById(R.id.tvBottomDesc)).getText().toString().contains("¥3"));

        screen.findViewById(R.id.btnPurchase).performClick();
        Screens.idleUntil(() -> ApiTestSupport.lastToast() != null, 5_000);
        assertEquals("member_1d", server.orderedProducts().get(0));
        assertEquals(screen.getString(R.string.wx_installed_tip), ApiTestSupport.lastToast());
        assertFalse(AccountManager.getInstance().isSubscribed());

        // exitOnBack shows the quit dialog first; its tvBtn2 confirms leaving.
        screen.exitOnBack();
        Dialog quit = ShadowDialog.getLatestDialog();
        assertTrue(quit.isShowing());
        assertFalse(screen.isFinishing());
        quit.findViewById(R.id.tvBtn2).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void combinedPageListsPlansAndCardsOnItsTabsAndWeChatPayReportsWeChatMissing() {
        PurchaseActivity screen = ApiTestSupport.openRoute("/purchase/page");
        // The new-user card offer may come after the page opens, so it is waited for before tvBtn1
        // accepts it.
        Screens.idleUntil(() -> ShadowDialog.getLatestDialog() != null, 5_000);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvBtn1).performClick();   // the new-user card offer
        RecyclerView plans = selectorIn(screen.findViewById(R.id.subList));
        assertEquals(3, laidOut(plans).getAdapter().getItemCount());
        // The plans tab is the one shown first.
        assertTrue(screen.findViewById(R.id.subList).isShown());

        screen.findViewById(R.id.tabPro).performClick();
        // Switching to the pro tab shows its list and changes the submit button's text.
        assertTrue(screen.findViewById(R.id.proList).isShown());
        RecyclerView cards = selectorIn(screen.findViewById(R.id.proList));
        assertEquals(3, laidOut(cards).getAdapter().getItemCount());
        assertEquals(screen.getString(R.string.purchase_submit_btn_pro), ((TextView) screen.findViewById(R.id.btnSubmit)).getText().toString());

        screen.findViewById(R.id.btnSubmit).performClick();
        // On the combined page's pay dialog, WeChat is chosen here.
        ShadowDialog.getLatestDialog().findViewById(R.id.pay_wechat).performClick();
        Screens.idleUntil(() -> ApiTestSupport.lastToast() != null, 5_000);
        assertEquals("pro_3", server.orderedProducts().get(0));
        assertEquals(screen.getString(R.string.wx_installed_tip), ApiTestSupport.lastToast());
        assertEquals(0, AccountManager.getInstance().getBalance());
    }

    @Test
    public void proCardsPaidWithAlipayAreAddedToTheAccount() {
        setAlipayPaid(true);
        ApiTestSupport.reportOrdersPaid(server);
        // as the me tab's and the task pages' Pro buttons open it
        PurchaseProActivity.start(Robolectric.setupActivity(Activity.class));
        PurchaseProActivity screen = ApiTestSupport.open(ApiTestSupport.nextStarted());
        ShadowDialog.getLatestDialog().findViewById(R.id.tvBtn1).performClick();   // the new-user card offer
        screen.findViewById(R.id.purchase_pro_continue).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.pay_alipay).performClick();
        // Three cards are added, matching the pro_3 order.
        assertTrue(Screens.idleUntil(() -> AccountManager.getInstance().getBalance() == 3, 5_000));
        assertEquals("pro_3", server.orderedProducts().get(0));
        Screens.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.rvContents) != null, 5_000);
        assertEquals(screen.getString(R.string.pay_success_tip_title), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void theSuccessDialogOfAnAlipayProPaymentIsShownOnceAndItsButtonClosesIt() {
        setAlipayPaid(true);
        ApiTestSupport.reportOrdersPaid(server);
        List<UriRequest> homes = ApiTestSupport.recordRoute("/home/page");
        PurchaseProActivity.start(Robolectric.setupActivity(Activity.class));
        PurchaseProActivity screen = ApiTestSupport.open(ApiTestSupport.nextStarted());
        ShadowDialog.getLatestDialog().findViewById(R.id.tvBtn1).performClick();   // the new-user card offer
        screen.findViewById(R.id.purchase_pro_continue).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.pay_alipay).performClick();
        assertTrue(Screens.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.rvContents) != null, 5_000));
        // A further second of idling gives a repeated success dialog time to appear before the
        // checks.
        Screens.idleUntil(() -> false, 1_000);

        // The dialog's button routes home exactly once, and afterwards no dialog shown during the
        // test may still be showing.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvBtn1).performClick();
        assertEquals(1, homes.size());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }
}
