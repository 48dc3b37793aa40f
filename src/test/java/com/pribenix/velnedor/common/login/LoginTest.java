/*
 * Walks login by code and by password, registration, password reset and token refresh through the
 * real screens, with StubServer answering requests and keeping the codes it sends. Helpers boot to
 * the my tab, wait for a sent code, fill and read fields, and tap past the screens' double-tap
 * guard. Assertions read the static LoginHelper session, the token in APPEnvironment and the
 * latest toast, so setUp logs out before every test.
 */
package com.pribenix.velnedor.common.login;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.pribenix.android.framework.APPEnvironment;
import com.pribenix.velnedor.AppDriver;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.SeededUser;
import com.pribenix.velnedor.common.MainActivity;
import com.pribenix.velnedor.common.personal.PersonalDetailActivity;
import com.pribenix.velnedor.common.wallet.MyWalletActivity;
import com.pribenix.velnedor.stub.server.StubServer;
import com.pribenix.velnedor.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Logging in by code or password, registering, resetting a password and keeping the session. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private static final String PHONE = SeededUser.PHONE;
    @Rule
    public final AppDriver device = new AppDriver();

    @Before
    public void setUp() {
        LoginHelper.logout(false, device.app);   // the static session of an earlier test
    }

    @Test
    public void codeLoginFromTheMyTabGoesOnToTheProfile() {
        bootToMyTab();
        device.click(R.id.my_head);
        device.until(LoginActivity.class);
        type(R.id.et_phone_number, PHONE);
        device.click(R.id.tv_get_code);
        // sentCode blocks until a code for the access use case exists, so the code typed is the
        // one the server issued for this request.
        type(R.id.et_verify_code, sentCode(PHONE, "access"));
        device.click(R.id.btn_login);

        device.until(PersonalDetailActivity.class);
        device.await(() -> PHONE.equals(text(R.id.tv_telePhone)));
        assertTrue(LoginHelper.isLogin() && LoginHelper.isFromPhone());
        // A user logged in by code has the change-password row hidden on the profile.
        assertEquals(View.GONE, device.top().findViewById(R.id.modify_pass_item).getVisibility());
    }

    @Test
    public void passwordLoginFromTheLoginScreenShowsTheUserOnTheMyTab() {
        bootToMyTab();
        device.click(R.id.login);
        device.until(LoginActivity.class);
        device.click(R.id.tv_login_by_pwd);
        device.until(PasswordLoginActivity.class);
        type(R.id.et_phone_number, PHONE);
        type(R.id.edt_password, SeededUser.PASSWORD);
        device.click(R.id.btn_login);

        device.until(MainActivity.class);
        assertEquals("小悦", text(R.id.userPhone));
        assertEquals(PHONE, LoginHelper.getUserPhone());
        // isFromPhone is false after a password login, the opposite of the code login test.
        assertFalse(LoginHelper.isFromPhone());
    }

    @Test
    public void aNewPhoneRegistersAndLogsInWithItsPassword() {
        String phone = "13912345678";
        bootToMyTab();
        device.click(R.id.registry);
        device.until(RegistryActivity.class);
        type(R.id.phone_input, phone);
        device.click(R.id.get_code_text);
        type(R.id.code_input, sentCode(phone, "register"));
        device.click(R.id.up_login_btn);

        device.until(PasswordActivity.class);
        type(R.id.pwdOnce, "secret99");
        type(R.id.pwdTwice, "secret99");
        device.click(R.id.savePwd);

        device.until(PasswordLoginActivity.class);
        type(R.id.et_phone_number, phone);
        type(R.id.edt_password, "secret99");
        device.click(R.id.btn_login);
        device.until(MainActivity.class);
        // A new user's default name is the prefix followed by the last four digits of the phone,
        // so 13912345678 shows with 5678.
        assertEquals("用户5678", text(R.id.userPhone));
        assertEquals(phone, LoginHelper.getUserPhone());
    }

    @Test
    public void aForgottenPasswordIsResetAndOnlyTheNewOneLogsIn() {
        device.launch(new Intent(device.app, PasswordLoginActivity.class));
        device.click(R.id.tv_forget_pwd);
        device.until(ForgetPwdActivity.class);
        type(R.id.phone_input, PHONE);
        device.click(R.id.get_code_text);
        type(R.id.code_input, sentCode(PHONE, "resetPassword"));
        device.click(R.id.confirm);

        device.until(PasswordActivity.class);
        type(R.id.pwdOnce, "fresh777");
        type(R.id.pwdTwice, "fresh777");
        device.click(R.id.savePwd);
        device.until(PasswordLoginActivity.class);
        type(R.id.et_phone_number, PHONE);
        // The old password is tried first to show the reset replaced it; the refusal arrives as a
        // toast within the one-second run.
        type(R.id.edt_password, SeededUser.PASSWORD);
        device.click(R.id.btn_login);
        device.run(1000);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());

        // Logging in with the new password then works, and LoginHelper keeps it as the session's
        // password.
        SeededUser.logIn(device, PHONE, "fresh777");
        assertEquals("fresh777", LoginHelper.getUserAuth().getPassword());
        assertFalse(LoginHelper.isFromPhone());
    }

    @Test
    public void aTokenNearItsExpiryIsRefreshedWhenTheMainScreenResumes() {
        device.locate(31.2304, 121.4737, "上海市", "上海市", "021");
        device.boot();
        device.until(MainActivity.class);
        SeededUser.logIn(device);                     // a week to live: kept
        String weekToken = APPEnvironment.getUserToken();
        device.run(1000);
        // After a second of running, APPEnvironment still holds the week-long token, so no refresh
        // was sent.
        assertEquals(weekToken, APPEnvironment.getUserToken());

        // The lifetime is in milliseconds: 5 × 3600 × 1000 = 18,000,000, and a token that short is
        // replaced when the main screen resumes, whereas the week-long one was kept.
        StubServer.tokenLifetime(5 * 3600 * 1000L);   // five hours: refreshed
        device.launch(new Intent(device.app, PasswordLoginActivity.class));
        type(R.id.et_phone_number, PHONE);
        type(R.id.edt_password, SeededUser.PASSWORD);
        device.click(R.id.btn_login);
        // a step at a time: the refresh the resumed main screen sends can't answer in the step that logs in
        for (long end = System.currentTimeMillis() + 20000; weekToken.equals(LoginHelper.getUserAuth().getToken()); device.run(0)) {
            assertTrue(System.currentTimeMillis() < end);
        }
        String shortToken = LoginHelper.getUserAuth().getToken();
        device.run(1000);
        // The short token read right after login must then be replaced by the refresh, and
        // LoginHelper and APPEnvironment must agree on the new one.
        assertNotEquals(shortToken, APPEnvironment.getUserToken());
        assertEquals(APPEnvironment.getUserToken(), LoginHelper.getUserAuth().getToken());
        assertTrue(LoginHelper.isLogin());

        // the requests after it carry the new token, not the refresh token
        device.click(R.id.tab_my);
        device.click(R.id.my_wallet_item);
        MyWalletActivity wallet = device.until(MyWalletActivity.class);
        device.run(500);
        assertEquals("1280.50", ((TextView) wallet.findViewById(R.id.tv_allAmount)).getText().toString());
    }

    @Test
    public void theLoginScreensCheckTheirInput() {
        device.launch(new Intent(device.app, LoginActivity.class));
        // The first tap uses click directly; later taps go through tap() because each earlier
        // click starts the half-second guard.
        device.click(R.id.btn_login);
        assertToast(R.string.phone_number_nonnull);
        // Ten digits, one fewer than the numbers used elsewhere in these tests, so the format
        // check fires instead of the empty check.
        type(R.id.et_phone_number, "1380013800");
        tap(R.id.btn_login);
        assertToast(R.string.input_correct_phone);
        type(R.id.et_phone_number, PHONE);
        tap(R.id.btn_login);
        assertToast(R.string.verify_code_nonnull);
        type(R.id.et_verify_code, "123456");
        device.click(R.id.cb_agree_protocol);         // ticked at first
        tap(R.id.btn_login);
        assertToast(R.string.agree_user_agreement);
        // Ticks the box again so the later login attempts get past the agreement check.
        device.click(R.id.cb_agree_protocol);

        tap(R.id.tv_voice_verify_code);               // a voice code: the call row counts down, SMS waits
        assertNotNull(sentCode(PHONE, "access"));
        assertEquals(View.VISIBLE, device.top().findViewById(R.id.ll_callPhone).getVisibility());
        // While the voice countdown runs, the SMS button answers with a toast instead of sending.
        tap(R.id.tv_get_code);
        assertToast(R.string.voice_nextclick_toast);

        String code = StubServer.code(PHONE, "access");
        // Picks a code sure to differ from the one sent, so the server must refuse it whatever it
        // generated.
        type(R.id.et_verify_code, code.equals("000000") ? "111111" : "000000");
        tap(R.id.btn_login);
        device.run(1000);
        assertEquals("验证码错误或已失效", ShadowToast.getTextOfLatestToast());
        // After the refusal the login screen stays on top and no session exists.
        assertTrue(device.top() instanceof LoginActivity);
        assertFalse(LoginHelper.isLogin());

        // Opens the password screen directly in its forgotten-password mode, so the mismatch check
        // runs without a code flow.
        device.launch(new Intent(device.app, PasswordActivity.class).putExtra(PasswordActivity.PWD_ACTION, PasswordActivity.FORGET_MODIFY_PWD));
        type(R.id.pwdOnce, "abcdef");
        type(R.id.pwdTwice, "abcdeg");
        device.click(R.id.savePwd);
        assertToast(R.string.password_noequals_nonnull);

        device.launch(new Intent(device.app, RegistryActivity.class));
        type(R.id.phone_input, PHONE);
        device.click(R.id.get_code_text);
        device.run(1000);
        // The server refuses a phone that is already registered, and the code button shows its
        // resend label instead of counting down.
        assertEquals("该手机号已注册，请直接登录", ShadowToast.getTextOfLatestToast());
        assertEquals("重新发送", text(R.id.get_code_text));
    }

    @Test
    public void aRefusedCodeRequestStopsTheCountdown() {
        device.launch(new Intent(device.app, LoginActivity.class));
        type(R.id.et_phone_number, "13900000001");   // not registered
        device.click(R.id.tv_get_code);
        // The resend label after 2.5 seconds shows the countdown was stopped by the refusal rather
        // than left running.
        device.run(2500);
        assertEquals("该手机号尚未注册", ShadowToast.getTextOfLatestToast());
        assertEquals("重新发送", text(R.id.tv_get_code));
    }

    @Test
    public void forcedLoginHidesCloseAndBackAsksToLeaveTheApp() {
        LoginActivity free = (LoginActivity) device.launch(new Intent(device.app, LoginActivity.class));
        // Without the flag the title bar's right text shows the into-login string and back closes
        // the screen.
        assertEquals(device.app.getString(R.string.into_login), free.getActionTitleBar().getRightTitleTxt().getText().toString());
        back(free);
        assertTrue(free.isFinishing());

        // The loginflag preference makes the login forced: the right title text is hidden, and
        // back opens a dialog while the screen stays.
        SharedPreferencesUtil.setParam(device.app, "loginflag", true);
        LoginActivity forced = (LoginActivity) device.launch(new Intent(device.app, LoginActivity.class));
        assertEquals(View.GONE, forced.getActionTitleBar().getRightTitleTxt().getVisibility());
        back(forced);
        assertFalse(forced.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Sends a full back press, key down then key up, through dispatchKeyEvent, so the screen's own
     * key handling runs rather than only onBackPressed.
     */
    private void back(Activity screen) {
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /**
     * Sets a location, boots to the main screen and switches to the my tab; callers then tap that
     * tab's head, login or register entries.
     */
    private void bootToMyTab() {
        device.locate(31.2304, 121.4737, "上海市", "上海市", "021");
        device.boot();
        device.until(MainActivity.class);
        device.click(R.id.tab_my);
    }

    /** Waits for the code the stand-in "sent" to phone for useCase. */
    private String sentCode(String phone, String useCase) {
        // Polls every 50 ms for up to 10 seconds of wall time; on timeout the error carries the
        // screen text to show where the flow stopped.
        long end = System.currentTimeMillis() + 10000;
        while (StubServer.code(phone, useCase) == null) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no code sent to " + phone + "\n" + device.screen());
            device.run(50);
        }
        return StubServer.code(phone, useCase);
    }

    /** A tap after the screens' half-second guard against double taps. */
    private void tap(int id) {
        // 550 ms clears the 500 ms guard with a 50 ms margin.
        device.run(550);
        device.click(id);
    }

    /**
     * Writes into the activity on top, so the id must belong to the screen currently shown.
     */
    private void type(int id, String text) {
        ((TextView) device.top().findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) device.top().findViewById(id)).getText().toString();
    }

    /**
     * Compares with the latest toast only, so the expected toast must be the last one raised
     * before the check.
     */
    private void assertToast(int id) {
        assertEquals(device.app.getString(id), ShadowToast.getTextOfLatestToast());
    }
}
