/*
 * Runs SMS login end to end through AppNetworkManager and AccountManager. It sends a code, reads
 * it back from the server, logs in with a wrong code and then the right one, and logs in again to
 * the same user. It then expires the token and sees updateUserInfoFromServer sign out. The second
 * test turns the server's remote log on and checks that a failed login is reported through
 * LogProducerClient. login wraps the callback API in an AtomicReference that ApiTestSupport.await
 * waits on.
 */
package com.melritec.nwdn.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.jalritra.library.network.ResponseCallback;
import com.melritec.nwdn.AccountManager;
import com.aliyun.sls.android.producer.LogProducerClient;
import com.melritec.nwdn.ApiTestSupport;
import com.melritec.nwdn.Screens;
import com.melritec.nwdn.log.aliyun.AliYunLogManager;
import com.melritec.nwdn.network.model.UserDetail;
import com.melritec.nwdn.pages.entry.viewmodels.TdLoginType;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.ApiServer;

/** SMS login, the account it saves, and logout on a token-invalid answer, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountApiTest {
    private static final String PHONE = "13812345678";
    private ApiServer server;

    @Before
    public void setUp() {
        server = ApiTestSupport.startServer();
        // Starts each test signed out, so isLogin reads false until a login succeeds.
        AccountManager.getInstance().clearAccount();
    }

    @After
    public void tearDown() {
        ApiTestSupport.closeAll();
        server.stop();
    }

    /** Sends an SMS code and logs in with it, as the login screen does; returns code and message. */
    private Object[] login(String code) {
        AtomicReference<Object[]> answer = new AtomicReference<>();
        AppNetworkManager.getInstance("test").requestMobileLogin(PHONE, code, new ResponseCallback<UserDetail>() {
            @Override
            public void onSuccess(int resultCode, String msg, UserDetail data) {
                // Only result code 0 saves the account, so a refused login leaves the signed-out
                // state unchanged.
                if (resultCode == 0) {
                    AccountManager.getInstance().loginIn(data, TdLoginType.Mobile);
                }
                // Both callbacks set the answer, so await returns on success and failure alike.
                answer.set(new Object[]{resultCode, msg, data});
            }

            @Override
            public void onFailed(int resultCode, String msg) {
                answer.set(new Object[]{resultCode, msg, null});
            }
        });
        return ApiTestSupport.await(answer);
    }

    private void sendCode() {
        assertEquals(0, ApiTestSupport.sendSmsCode(PHONE));
    }

    @Test
    public void smsLoginSavesTheAccountFindsTheSameUserAgainAndTokenInvalidLogsOut() {
        sendCode();
        String right = server.lastSmsCode(PHONE);
        // Picks a code sure to differ from the right one: if the server sent 000000, 111111 is
        // used.
        String wrong = right.equals("000000") ? "111111" : "000000";

        Object[] refused = login(wrong);
        assertNotEquals(0, refused[0]);
        assertFalse(((String) refused[1]).isEmpty());
        assertFalse(AccountManager.getInstance().isLogin());

        Object[] first = login(right);
        assertEquals(0, first[0]);
        assertTrue(AccountManager.getInstance().isLogin());
        String userId = AccountManager.getInstance().getUserID();
        String token = AccountManager.getInstance().getToken();
        assertFalse(token.isEmpty());
        // The id AccountManager keeps is the one the login answer returned.
        assertEquals(((UserDetail) first[2]).user_id, userId);

        sendCode();
        // A fresh code is needed for the second login.
        login(server.lastSmsCode(PHONE));
        // Logging in again with the same phone finds the same user id.
        assertEquals(userId, AccountManager.getInstance().getUserID());

        // The server now treats the current token as invalid, so the next authenticated call is
        // refused.
        server.expireToken(AccountManager.getInstance().getToken());
        AtomicReference<Integer> refreshed = new AtomicReference<>();
        AccountManager.getInstance().updateUserInfoFromServer(new ResponseCallback<UserDetail>() {
            @Override
            public void onSuccess(int code, String msg, UserDetail data) {
                refreshed.set(code);
            }

            @Override
            public void onFailed(int code, String msg) {
                refreshed.set(code);
            }
        });
        // The refresh fails with -2 and the account is signed out.
        assertEquals(-2, (int) ApiTestSupport.await(refreshed));
        assertFalse(AccountManager.getInstance().isLogin());
    }

    @Test
    public void withTheServersRemoteLogOnAFailedCallOfASignedInUserIsLogged() throws ReflectiveOperationException {
        // a new process has no log config request open (Robolectric drops an earlier test's answer)
        Method instance = AliYunLogManager.class.getDeclaredMethod("getInstance");
        instance.setAccessible(true);
        Field requesting = AliYunLogManager.class.getDeclaredField("requesting");
        requesting.setAccessible(true);
        requesting.setBoolean(instance.invoke(null), false);
        server.turnRemoteLogOn();
        sendCode();
        String right = server.lastSmsCode(PHONE);
        login(right);   // signing in fetches the log config
        // Idles 300 ms so the log config answer arrives before the log is cleared.
        Screens.idleUntil(() -> false, 300);
        // Drops entries from the successful login, so the first entry afterwards belongs to the
        // failed one.
        LogProducerClient.SENT.clear();

        sendCode();
        Object[] refused = login(server.lastSmsCode(PHONE).equals("000000") ? "111111" : "000000");
        assertTrue(Screens.idleUntil(() -> !LogProducerClient.SENT.isEmpty(), 2_000));
        Map<String, String> entry = LogProducerClient.SENT.get(0).getContent();
        // The URL itself is the assertion message, so a mismatch shows what was logged.
        assertTrue(entry.get("URL"), entry.get("URL").endsWith("/appMobileLogin"));
        assertEquals(String.valueOf(refused[0]), entry.get("Code"));
        // The failed login does not sign out, so the entry carries the still signed-in user's id.
        assertEquals(AccountManager.getInstance().getUserID(), entry.get("UserId"));
    }
}
