/*
 * Checks the profile page and the phone binding page, both opened by route for a user signed in by
 * SMS. submitNickname drives the nickname dialog and returns it, so a test can check whether the
 * dialog stayed open. Results are read back from the stub server by phone: the nickname, the
 * avatar, the last SMS code sent to a number, and the bound phone. The binding tests fill in the
 * SMS code read from the server. They also check how the page handles a number already used by
 * another account.
 */
package com.melritec.nwdn.pages.home.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.Activity;
import android.widget.TextView;

import com.melritec.nwdn.ApiTestSupport;
import com.melritec.nwdn.R;
import com.melritec.nwdn.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ApiServer;

/** My profile and phone binding, opened from their routes by a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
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

    /** Opens the nickname dialog, types the name and confirms; answers the dialog. */
    private static Dialog submitNickname(Activity profile, String name) {
        profile.findViewById(R.id.rlUpdateNickname).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.etContent)).setText(name);
        dialog.findViewById(R.id.ivConfirm).performClick();
        return dialog;
    }

    @Test
    public void aNewNicknameIsSavedOnTheServerAndShown() {
        Activity profile = ApiTestSupport.openRoute("/me/my/profile");
        submitNickname(profile, "Night owl");
        TextView shown = profile.findViewById(R.id.tvNickname);
        // the server has the name before its answer reaches the page; wait for both
        assertTrue(Screens.idleUntil(() -> "Night owl".equals(server.nickname(PHONE))
                && "Night owl".contentEquals(shown.getText()), 5_000));
        // Asserted again after the wait, so a failure shows the text the page holds.
        assertEquals("Night owl", shown.getText().toString());
    }

    @Test
    public void anEmptyNicknameIsRefusedAndTheDialogStays() {
        Activity profile = ApiTestSupport.openRoute("/me/my/profile");
        // The nickname before the attempt, compared afterwards to show nothing was saved.
        String before = server.nickname(PHONE);
        Dialog dialog = submitNickname(profile, "");
        Screens.idleUntil(() -> false, 300);
        // An empty name produces the me_page_nick_name toast.
        assertEquals(profile.getString(R.string.me_page_nick_name), ApiTestSupport.lastToast());
        assertTrue(dialog.isShowing());
        assertEquals(before, server.nickname(PHONE));
    }

    @Test
    public void anAvatarFromTheAlbumIsUploadedAndBecomesTheUsersAvatar() {
        Activity profile = ApiTestSupport.openRoute("/me/my/profile");
        profile.findViewById(R.id.rlUpdateAvatar).performClick();
        // The chooser may appear after a delay, so the wait checks for both the dialog and its
        // album button before the click.
        Screens.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.chooseFromAlbum) != null, 5_000);
        ShadowDialog.getLatestDialog().findViewById(R.id.chooseFromAlbum).performClick();
        ApiTestSupport.pickFromAlbum();
        // The server's avatar stays empty until the uploaded image is set as the user's avatar.
        assertTrue(Screens.idleUntil(() -> !server.avatar(PHONE).isEmpty(), 10_000));
        assertTrue("the avatar is the uploaded file", server.isStored(server.avatar(PHONE)));
    }

    @Test
    public void bindingAPhoneWithItsCodeBindsItOnTheServer() {
        // A number different from the sign-in phone.
        String other = "13900001111";
        Activity bind = ApiTestSupport.openRoute("/profile/bind");
        // the sign-in phone is bound; changing it shows the bind form
        bind.findViewById(R.id.btnBindChange).performClick();
        assertTrue(bind.findViewById(R.id.syBind).isShown());
        ((TextView) bind.findViewById(R.id.etPhoneNumber)).setText(other);
        bind.findViewById(R.id.btnGetCode).performClick();
        // The code is read from the server, where a user would read it from the SMS.
        assertTrue(Screens.idleUntil(() -> server.lastSmsCode(other) != null, 5_000));
        ((TextView) bind.findViewById(R.id.etVerCode)).setText(server.lastSmsCode(other));
        bind.findViewById(R.id.btnBind).performClick();
        // The new binding is recorded under the sign-in phone's account.
        assertTrue(Screens.idleUntil(() -> other.equals(server.boundPhone(PHONE)), 5_000));
        assertTrue(Screens.idleUntil(bind::isFinishing, 5_000));
        // The cached user info takes the new number in bing_mobile.
        assertEquals(other, com.melritec.nwdn.AccountManager.getInstance().getUserInfo().bing_mobile);
    }

    @Test
    public void aNumberOfAnotherAccountIsRefusedAndTheCodeCanBeAskedForAgainAtOnce() {
        String taken = "13900002222";
        // Signing in with the taken number creates the other account; signing in again as PHONE
        // restores the user the page acts for.
        ApiTestSupport.loginWithSms(server, taken); // another account signs in with it
        ApiTestSupport.loginWithSms(server, PHONE);
        Activity bind = ApiTestSupport.openRoute("/profile/bind");
        bind.findViewById(R.id.btnBindChange).performClick();
        ((TextView) bind.findViewById(R.id.etPhoneNumber)).setText(taken);
        TextView getCode = bind.findViewById(R.id.btnGetCode);
        getCode.performClick();
        assertTrue(Screens.idleUntil(() -> (taken + " belongs to another account").equals(ApiTestSupport.lastToast()), 5_000));
        // No countdown started after the refusal: the button stays enabled with its original
        // label.
        assertTrue("no code was sent, so no wait", getCode.isEnabled());
        assertEquals(bind.getString(R.string.login_ver_code), getCode.getText().toString());
    }
}
