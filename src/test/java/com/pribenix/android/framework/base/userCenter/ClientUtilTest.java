/*
 * Drives the user-centre client through the app's own request path against StubServer. Each result
 * is caught by a Callback and pumped into place by await. The main flow sends an SMS code, swaps
 * the code the server issued for a token that APPEnvironment then holds, and reads the user's info
 * with that token. The other tests check that an unregistered number's error envelope reaches
 * onFailure and a toast, and that a wrong code is refused without storing a token. setUp logs out
 * first, so each test starts with no session.
 */
package com.pribenix.android.framework.base.userCenter;

import android.app.Application;
import android.support.annotation.NonNull;

import com.pribenix.android.framework.APPEnvironment;
import com.pribenix.android.framework.base.userCenter.userBean.ReponseTokenBean;
import com.pribenix.android.framework.base.userCenter.userBean.UserInfoBean;
import com.pribenix.android.framework.base.userCenter.userEnum.UseCase;
import com.pribenix.android.framework.base.userCenter.userEnum.VcodeType;
import com.pribenix.android.framework.base.userCenter.userInterface.RequestCallbackInterface;
import com.pribenix.android.framework.network.response.CallException;
import com.pribenix.velnedor.AppDriver;
import com.pribenix.velnedor.common.login.LoginHelper;
import com.pribenix.velnedor.stub.server.StubServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The user-centre client against the stand-in: codes, tokens, user info and its error envelope. */
@RunWith(RobolectricTestRunner.class)
public class ClientUtilTest {

    /**
     * The number the server issues codes for. Its user info is expected to carry the nickname
     * checked in the first test.
     */
    private static final String PHONE = "13800138000";
    @Rule
    public final AppDriver device = new AppDriver();
    private Application app;

    @Before
    public void setUp() {
        app = device.app;
        LoginHelper.logout(false, app);   // static session of an earlier test
    }

    @Test
    public void codeGetsATokenThatReadsTheUsersInfo() {
        Callback<String> sent = new Callback<>();
        ClientUtil.vcode(app, PHONE, UseCase.ACCESS, VcodeType.SMS, sent);
        assertEquals("验证码已发送", await(sent).value);

        Callback<ReponseTokenBean> token = new Callback<>();
        // StubServer.code returns the code the server issued for this number and use case, so no
        // real SMS is needed.
        ClientUtil.getTokenByCode(app, PHONE, UseCase.ACCESS, StubServer.code(PHONE, "access"), token);
        // A successful exchange must leave the token and user id in APPEnvironment, because the
        // later getUserInfo call relies on them.
        assertEquals(await(token).value.getAccessToken(), APPEnvironment.getUserToken());
        assertEquals(token.value.getUserId(), APPEnvironment.getUserId());

        Callback<UserInfoBean> info = new Callback<>();
        UserInfoUtil.getUserInfo(app, info);
        assertEquals(PHONE, await(info).value.getMobile());
        assertEquals(token.value.getUserId(), info.value.getUserId());
        assertEquals("小悦", info.value.getNickName());
    }

    @Test
    public void errorEnvelopeReachesOnFailureWithTheServersMessage() {
        Callback<String> sent = new Callback<>();
        // The server answers this number with error 4004 instead of sending a code.
        ClientUtil.vcode(app, "13900000001", UseCase.ACCESS, VcodeType.SMS, sent);
        assertNull(await(sent).value);
        assertEquals("该手机号尚未注册", sent.error.getMessage());
        assertEquals(4004, sent.error.getErrorCode());
        assertEquals("该手机号尚未注册", ShadowToast.getTextOfLatestToast());   // the envelope's behavior
        // A refused request leaves no code recorded for that number.
        assertNull(StubServer.code("13900000001", "access"));
    }

    @Test
    public void wrongCodeIsRefused() {
        Callback<String> sent = new Callback<>();
        ClientUtil.vcode(app, PHONE, UseCase.ACCESS, VcodeType.VOICE, sent);
        await(sent);
        // Picks a six-digit code that always differs from the issued one: 111111 if the issued
        // code is 000000, and 000000 otherwise.
        String wrong = StubServer.code(PHONE, "access").equals("000000") ? "111111" : "000000";
        Callback<ReponseTokenBean> token = new Callback<>();
        ClientUtil.getTokenByCode(app, PHONE, UseCase.ACCESS, wrong, token);
        assertEquals("验证码错误或已失效", await(token).error.getMessage());
        // The token is empty only because setUp logged out. A refused exchange must not fill it
        // in.
        assertTrue(APPEnvironment.getUserToken().isEmpty());
        assertNotNull(StubServer.code(PHONE, "access"));   // the right code is still good
    }

    /** Lets the app run until the callback has answered. */
    private <T> Callback<T> await(Callback<T> cb) {
        // Gives up after 10 s of real time. device.run(20) pumps the main looper and background
        // calls between checks, which is what lets a callback arrive at all.
        long end = System.currentTimeMillis() + 10000;
        while (!cb.done) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no answer");
            device.run(20);
        }
        return cb;
    }

    /**
     * Holds whichever of onSuccess or onFailure arrives. value stays null on failure and error
     * stays null on success, and the asserts rely on both.
     */
    static final class Callback<T> implements RequestCallbackInterface<T> {
        T value;
        CallException error;
        boolean done;

        @Override
        public void onSuccess(T result) {
            value = result;
            done = true;
        }

        @Override
        public void onFailure(@NonNull CallException e) {
            error = e;
            done = true;
        }
    }
}
