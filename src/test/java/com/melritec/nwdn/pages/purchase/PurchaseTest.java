package com.melritec.nwdn.pages.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.ApiTestSupport;
import com.melritec.nwdn.R;
import com.melritec.nwdn.Screens;
import com.sankuai.waimai.router.Router;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        ApiTestSupport.closeAll();
        server.stop();
    }

    private <T extends Activity> T openRoute(String path) {
        Router.startUri(RuntimeEnvironment.getApplication(), path);
        return ApiTestSupport.open(ApiTestSupport.nextStarted());
    }

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        return list;
    }

    @Test
    public void subscriptionRouteListsTheServersPlansAndWeChatPayReportsWeChatMissing() {
        WxPurchaseSubActivity screen = openRoute("/purchase/sub/page");
        RecyclerView plans = laidOut(screen.findViewById(R.id.purchase_sub_list));
        assertEquals(3, plans.getAdapter().getItemCount());
        assertEquals("3 months", ((TextView) plans.getChildAt(1).findViewById(R.id.item_card_month)).getText().toString());

        screen.findViewById(R.id.purchase_sub_continue).performClick();
        Screens.idleUntil(() -> !server.orderedProducts().isEmpty(), 5_000);
        Screens.idleUntil(() -> ApiTestSupport.lastToast() != null, 5_000);
        assertEquals("member_3m", server.orderedProducts().get(0));
        assertEquals(screen.getString(R.string.wx_installed_tip), ApiTestSupport.lastToast());
        assertFalse(AccountManager.getInstance().isSubscribed());
    }
}
