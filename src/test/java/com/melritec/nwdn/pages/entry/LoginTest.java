/*
 * Exercises the sign-in screens, opened by route, against a stub server that remembers the last
 * SMS code it issued per phone. setUp only starts the server, so each test begins signed out.
 * loginWith walks the phone form: it requests a code, reads it back from the server and enters
 * either that code or one that cannot match. The tests then check the next started screen and
 * AccountManager's login state.
 */
package com.melritec.nwdn.pages.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.ApiTestSupport;
import com.melritec.nwdn.R;
import com.melritec.nwdn.pages.privacy.AgreementActivity;
import com.melritec.nwdn.Screens;
import com.melritec.nwdn.pages.entry.login.LoginActivity;
import com.melritec.nwdn.pages.entry.mobile.MobileLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ApiServer;

/** Phone login, the sign-in choices and the login gate, started from their routes. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private static final String PHONE = "13812345678";
    private static final String HOME = "com.melritec.nwdn.pages.home.MainActivity";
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

    /** Types the phone, asks for a code, types the given code, ticks the agreement and logs in. */
    private MobileLoginActivity loginWith(boolean rightCode) {
        MobileLoginActivity screen = ApiTestSupport.openRoute("/login/mobile");
        ((TextView) screen.findViewById(R.id.etPhoneNumber)).setText(PHONE);
        screen.findViewById(R.id.btnGetCode).performClick();
        // Waits up to 5 s for the server to issue a code; the assertion below fails the test if
        // none came.
        Screens.idleUntil(() -> server.lastSmsCode(PHONE) != null, 5_000);
        String code = server.lastSmsCode(PHONE);
        assertNotNull("no code was sent", code);
        ((TextView) screen.findViewById(R.id.etVerCode)).setText(rightCode ? code : (code.equals("000000") ? "111111" : "000000"));
        // The agreement is ticked before login in both cases, so only the code decides the
        // outcome.
        screen.findViewById(R.id.llAgreeTerm).performClick();
        screen.findViewById(R.id.btnLogin).performClick();
        return screen;
    }

    @Test
    public void phoneLoginWithTheRightCodeLandsOnHomeWithTheAccountSaved() {
        MobileLoginActivity screen = loginWith(true);
        // A right code opens the home screen, stores a non-empty token and closes the login
        // screen.
        assertEquals(HOME, ApiTestSupport.nextStarted().getComponent().getClassName());
        assertTrue(AccountManager.getInstance().isLogin());
        assertFalse(AccountManager.getInstance().getToken().isEmpty());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void wrongCodeShowsTheErrorAndStays() {
        MobileLoginActivity screen = loginWith(false);
        // The wrong-code error arrives as a dialog within 5 s, and the screen stays open.
        Screens.idleUntil(() -> ShadowDialog.getLatestDialog() != null, 5_000);
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        assertFalse(AccountManager.getInstance().isLogin());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void emptyPhoneIsRefusedBeforeAnyCall() {
        MobileLoginActivity screen = ApiTestSupport.openRoute("/login/mobile");
        screen.findViewById(R.id.btnGetCode).performClick();
        // Both buttons answer an empty phone with the same hint toast, and the server records no
        // code for an empty number.
        assertEquals(screen.getString(R.string.login_phone_number_hint), ApiTestSupport.lastToast());
        assertNull(server.lastSmsCode(""));
        screen.findViewById(R.id.btnLogin).performClick();
        assertEquals(screen.getString(R.string.login_phone_number_hint), ApiTestSupport.lastToast());
        assertFalse(AccountManager.getInstance().isLogin());

        // the agreement link under the fields opens the agreement screen
        TextView terms = screen.findViewById(R.id.tvTerms);
        Spanned text = (Spanned) terms.getText();
        // The first clickable span is invoked directly, since a click on the TextView itself does
        // not hit a span.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(terms);
        assertEquals(AgreementActivity.class.getName(), ApiTestSupport.nextStarted().getComponent().getClassName());
    }

    @Test
    public void weChatSignInReportsWeChatMissing() {
        LoginActivity screen = ApiTestSupport.openRoute("/login");
        screen.findViewById(R.id.llAgreeTerm).performClick();
        RecyclerView choices = screen.findViewById(R.id.rvLoginType);
        // Zero specs measure unconstrained; the layout then creates the rows so child 0, the
        // WeChat choice, can be tapped.
        choices.measure(0, 0);
        choices.layout(0, 0, 1080, 400);
        choices.getChildAt(0).findViewById(R.id.ivLoginType).performClick();
        // WeChat is not installed here, so the tap ends in the install tip toast and no sign-in.
        assertEquals(screen.getString(R.string.wx_installed_tip), ApiTestSupport.lastToast());
        assertFalse(AccountManager.getInstance().isLogin());
    }

    @Test
    public void loggedOutUserOpeningAGatedScreenIsSentToLogin() {
        AccountManager.getInstance().loginOut();
        // Idles 100 ms so work queued by loginOut has run before the gated route opens.
        Screens.idleUntil(() -> false, 100);
        ApiTestSupport.openRoute("/guide/page");
        String next = ApiTestSupport.nextStarted().getComponent().getClassName();
        // Either login screen counts as the gate's target.
        assertTrue(next, next.equals(LoginActivity.class.getName()) || next.equals(MobileLoginActivity.class.getName()));
    }
}
