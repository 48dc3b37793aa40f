/*
 * Drives the profile screen's account actions under Robolectric through AppDriver: changing the
 * password (first with a wrong old one, then with a mismatched confirmation, then correctly) and
 * logging out. Each test begins in setUp, which clears any login left in static state, logs the
 * seeded user in and opens PersonalDetailActivity. The checks read the latest toast and the
 * session state held by LoginHelper and APPEnvironment.
 */
package com.pribenix.velnedor.common.personal;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pribenix.android.framework.APPEnvironment;
import com.pribenix.velnedor.AppDriver;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.SeededUser;
import com.pribenix.velnedor.common.login.LoginActivity;
import com.pribenix.velnedor.common.login.LoginHelper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Changing the password with the old one, and logging out, from the profile screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Rule
    public final AppDriver device = new AppDriver();

    @Before
    public void setUp() {
        // The logout must come before logIn, or the new login would start on top of the earlier
        // session.
        LoginHelper.logout(false, device.app);   // the static session of an earlier test
        SeededUser.logIn(device);
        device.launch(new Intent(device.app, PersonalDetailActivity.class));
    }

    @Test
    public void thePasswordChangedWithTheOldOneIsTheOneThatLogsIn() {
        // The password row has to be visible, or the click below would test nothing.
        assertEquals(View.VISIBLE, device.top().findViewById(R.id.modify_pass_item).getVisibility());
        device.click(R.id.modify_pass_item);
        device.until(IdentifyPasswordActivity.class);
        type(R.id.et_old_pwd, "wrong-one");
        type(R.id.et_new_pwd, "newpass1");
        type(R.id.et_new_pwd_confirm, "newpass1");
        device.click(R.id.btn_submit);
        // Advancing 1000 ms lets the server's answer arrive before the toast is read.
        device.run(1000);
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());

        // Only the old password and the confirmation are retyped. The new-password field still
        // holds "newpass1", so "newpass2" makes the two differ.
        type(R.id.et_old_pwd, SeededUser.PASSWORD);
        type(R.id.et_new_pwd_confirm, "newpass2");
        device.click(R.id.btn_submit);
        // The toast is read without advancing time, so the mismatch is caught on the form before
        // any request is answered.
        assertEquals(device.app.getString(R.string.password_noequals_nonnull), ShadowToast.getTextOfLatestToast());
        type(R.id.et_new_pwd_confirm, "newpass1");
        // The clock is advanced between the refused submit and the next one.
        device.run(550);
        device.click(R.id.btn_submit);
        device.until(PersonalDetailActivity.class);
        assertEquals(device.app.getString(R.string.reset_password_suc), ShadowToast.getTextOfLatestToast());

        // Logging in again with the new password shows the server kept it, and the stored auth now
        // holds it.
        SeededUser.logIn(device, SeededUser.PHONE, "newpass1");
        assertEquals("newpass1", LoginHelper.getUserAuth().getPassword());
    }

    @Test
    public void logoutEndsTheSessionAndOpensTheLogin() {
        device.click(R.id.logoutBtn);
        // The logout asks for confirmation, and only the positive button goes on.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        device.until(LoginActivity.class);
        assertEquals(device.app.getString(R.string.logout_suc), ShadowToast.getTextOfLatestToast());
        assertFalse(LoginHelper.isLogin());
        // The token and user id are checked as empty strings, not null.
        assertEquals("", APPEnvironment.getUserToken());
        assertEquals("", APPEnvironment.getUserId());
    }

    /**
     * Sets the text directly on the top screen's field; there are no key events, so only text
     * listeners see the change.
     */
    private void type(int id, String text) {
        ((TextView) device.top().findViewById(id)).setText(text);
    }
}
