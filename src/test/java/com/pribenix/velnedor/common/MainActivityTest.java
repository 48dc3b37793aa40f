/*
 * Checks the main screen's own behaviour: forced login, the loan-audit popup with its buttons, and
 * the exit question on back. Each test edits the server data first and then boots to MainActivity
 * with a Shanghai fix. The loan tests log the seeded user in, finish that first main screen and
 * start the app again, so the audit is read for a logged-in user. loanNotice then polls the window
 * manager's views until the popup is attached.
 */
package com.pribenix.velnedor.common;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pribenix.velnedor.AppDriver;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.SeededUser;
import com.pribenix.velnedor.common.login.LoginActivity;
import com.pribenix.velnedor.common.login.LoginHelper;
import com.pribenix.velnedor.common.web.WebViewActivity;
import com.pribenix.velnedor.views.PopupContainerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The main shell's own jobs: the forced-login check, the loan-audit notice and the exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public final AppDriver device = new AppDriver();

    /**
     * Runs both before and after each test, so no test starts or ends with a session another test
     * left.
     */
    @Before
    @After
    public void noSession() {
        LoginHelper.logout(false, device.app); // the session is static: an earlier test's login
    }

    /**
     * Boots from the launcher with a Shanghai fix and returns the first MainActivity reached. The
     * loan tests build on this with a login and a relaunch.
     */
    private MainActivity home() {
        device.locate(31.2304, 121.4737, "上海市", "上海市", "021");
        device.boot();
        return device.until(MainActivity.class);
    }

    @Test
    public void forcedLoginOpensTheLoginWithoutAWayOut() {
        AppDriver.serverData().getAsJsonObject("config").getAsJsonObject("forceLogin").addProperty("flag", true);
        home();
        LoginActivity login = device.until(LoginActivity.class);
        // The login's right title text must be gone, so its bar shows nothing to leave by.
        assertEquals(View.GONE, login.getActionTitleBar().getRightTitleTxt().getVisibility());
    }

    @Test
    public void forcedLoginAfterAnIgnoredUpdateOpensOneLogin() {
        AppDriver.serverData().getAsJsonObject("config").getAsJsonObject("forceLogin").addProperty("flag", true);
        AppDriver.serverData().getAsJsonObject("config").getAsJsonObject("update").addProperty("latestVersionCode", "30400");
        home();
        // Waits for the update dialog, then presses its negative button to ignore the update.
        // Finishing the login that follows must land back on MainActivity, not on a second login.
        device.await(() -> device.dialog().contains("发现新版本"));
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        device.until(LoginActivity.class).finish();
        device.run(1000);
        assertTrue(device.screen(), device.top() instanceof MainActivity);
    }

    @Test
    public void loanAuditResultIsShownAndItsButtonOpensThePageAndMarksItSeen() {
        JsonObject audit = loanAudit(4);
        // The popup must show the server's content, and with no secondButton set, the left button
        // falls back to the cancel string.
        MainActivity main = relaunchLoggedIn();
        View pop = loanNotice(main);
        assertTrue(AppDriver.texts(pop), AppDriver.texts(pop).contains("您的贷款预审已通过"));
        assertEquals(main.getString(R.string.cancel), ((TextView) pop.findViewById(R.id.btn_left)).getText().toString());

        pop.findViewById(R.id.btn_right).performClick();
        WebViewActivity page = device.until(WebViewActivity.class);
        assertEquals("http://h5.carshop.example/loan/result", page.getIntent().getStringExtra("linkUrl"));
        // Gives the app time to report the notice as seen. The status then reads 6 from the same
        // object loanAudit returned, changed from the 4 it was set to.
        device.run(1000);
        assertEquals(6, audit.get("status").getAsInt());
    }

    @Test
    public void loanAuditNoticeLabelsItsButtonsWithTheServersTexts() {
        // Status 5 with a secondButton text: the left button takes the server's text instead of
        // the cancel string.
        loanAudit(5).addProperty("secondButton", "稍后再看");
        View pop = loanNotice(relaunchLoggedIn());
        assertEquals("稍后再看", ((TextView) pop.findViewById(R.id.btn_left)).getText().toString());
        assertEquals("查看详情", ((TextView) pop.findViewById(R.id.btn_right)).getText().toString());
    }

    @Test
    public void onlyStatusesZeroFourAndFiveNotifyAndZeroIsNotMarkedSeen() {
        // Status 1 must show no popup, even after a second of running.
        loanAudit(1);
        MainActivity main = relaunchLoggedIn();
        device.run(1000);
        assertNull(popup(main));

        JsonObject audit = loanAudit(0);
        // The main screen is finished and the app started again, so the audit, now at status 0, is
        // read afresh.
        main.finish();
        device.launch();
        main = device.until(MainActivity.class);
        loanNotice(main).findViewById(R.id.btn_right).performClick();
        device.until(WebViewActivity.class);
        device.run(1000);
        // Unlike status 4, tapping through a status 0 notice leaves the server's status at 0.
        assertEquals(0, audit.get("status").getAsInt());
    }

    @Test
    public void backAsksBeforeLeavingAndCancelStays() {
        MainActivity main = home();
        // Only a key-down is sent, and the dialog is expected on that alone.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(device.dialog(), device.dialog().contains("确定退出要买车吗？"));

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        device.run(100);
        // An empty dialog text after cancel means no dialog is left showing.
        assertEquals("", device.dialog());
        assertFalse(main.isFinishing());
    }

    /** The seeded user's audit result as the server holds it, set to status. */
    private JsonObject loanAudit(int status) {
        // Edits the first user in the server data as the seeded one. It returns that same object,
        // so a test can later read what the app wrote into it.
        JsonObject audit = AppDriver.serverData().getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonObject("loanAudit");
        audit.addProperty("status", status);
        audit.addProperty("content", "您的贷款预审已通过");
        audit.addProperty("button", "查看详情");
        audit.addProperty("url", "http://h5.carshop.example/loan/result");
        return audit;
    }

    /** Logs the seeded user in on the home screen, then starts the app again from its launcher. */
    private MainActivity relaunchLoggedIn() {
        MainActivity first = home();
        SeededUser.logIn(device);
        first.finish();
        device.launch();
        return device.until(MainActivity.class);
    }

    private View loanNotice(MainActivity main) {
        // Polls for up to 10 seconds of wall-clock time, running the app 50 at a time. On
        // time-out, the current screen text goes into the failure.
        long end = System.currentTimeMillis() + 10000;
        while (popup(main) == null) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no loan notice\n" + device.screen());
            device.run(50);
        }
        return popup(main);
    }

    /** The popup window shown over the main screen, or null. */
    private static View popup(MainActivity main) {
        // Walks every view the shadow window manager holds for this activity and returns the first
        // PopupContainerView that is attached. An unattached one does not count as shown.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(main.getWindowManager())).getViews()) {
            if (v instanceof PopupContainerView && v.isAttachedToWindow()) return v;
        }
        return null;
    }
}
