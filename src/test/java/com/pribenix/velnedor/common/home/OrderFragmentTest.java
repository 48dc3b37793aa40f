/*
 * Robolectric tests of the order tab. On the guest path, a tab click opens LoginActivity with the
 * My tab checked beneath it. The test then performs a full SMS login against the stub server and
 * waits to be back on MainActivity with the order tab checked. On the logged-in path the tab is
 * clicked directly. Both paths end by finding the visible WebView under the tab container and
 * reading, through Robolectric's shadow, the URL it last loaded.
 */
package com.pribenix.velnedor.common.home;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pribenix.velnedor.AppDriver;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.SeededUser;
import com.pribenix.velnedor.common.MainActivity;
import com.pribenix.velnedor.common.login.LoginActivity;
import com.pribenix.velnedor.common.login.LoginHelper;
import com.pribenix.velnedor.stub.server.StubServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayDeque;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order tab: the user's order page when logged in; a guest is sent to login and back to the My tab. */
@RunWith(RobolectricTestRunner.class)
public class OrderFragmentTest {

    @Rule
    public final AppDriver device = new AppDriver();
    /**
     * Set in boot(). The guest test re-reads it from the top activity after login.
     */
    private MainActivity main;

    @Before
    public void boot() {
        LoginHelper.logout(false, device.app);   // the session is static: an earlier test's login
        device.locate(31.2304, 121.4737, "上海市", "上海市", "021");
        device.boot();
        main = device.until(MainActivity.class);
    }

    @Test
    public void guestIsSentToLoginAndTheMyTabThenBackToTheOrders() {
        device.click(R.id.tab_order);
        LoginActivity login = device.until(LoginActivity.class);
        // continueGoPage names where login should lead once it succeeds.
        assertEquals("mainPageOrderTab", login.getIntent().getStringExtra("continueGoPage"));
        // The My tab is checked while login is up, so backing out of login leaves the user there.
        assertTrue(((RadioButton) main.findViewById(R.id.tab_my)).isChecked());

        ((TextView) login.findViewById(R.id.et_phone_number)).setText(SeededUser.PHONE);
        // The code the stub server issued for this phone and the "access" purpose is read back and
        // typed in, as a user would copy it from the SMS.
        device.click(R.id.tv_get_code);
        device.await(() -> StubServer.code(SeededUser.PHONE, "access") != null);
        ((TextView) login.findViewById(R.id.et_verify_code)).setText(StubServer.code(SeededUser.PHONE, "access"));
        ((CheckBox) login.findViewById(R.id.cb_agree_protocol)).setChecked(true);
        device.click(R.id.btn_login);
        // The wait holds until a MainActivity is on top with the order tab checked. main is then
        // taken from the top, because the activity in front may not be the one boot() kept.
        device.await(() -> device.top() instanceof MainActivity && ((RadioButton) device.top().findViewById(R.id.tab_order)).isChecked());
        main = (MainActivity) device.top();
        assertTrue(orderPage().contains("#/myOrder"));
    }

    @Test
    public void loggedInUserGetsTheOrderPage() {
        SeededUser.logIn(device);
        device.click(R.id.tab_order);
        assertTrue(((RadioButton) main.findViewById(R.id.tab_order)).isChecked());
        String url = orderPage();
        assertTrue(url, url.contains("#/myOrder"));
    }

    /** The URL the shown tab's web view loaded. */
    private String orderPage() {
        // Waits until the shown web view has loaded any URL at all, then returns that URL.
        device.await(() -> shadowOf(findWebView()).getLastLoadedUrl() != null);
        return shadowOf(findWebView()).getLastLoadedUrl();
    }


    /** The shown tab's web view. */
    private WebView findWebView() {
        // A breadth-first walk of the container returns the first WebView that isShown, so hidden
        // web views of other tabs are passed over. If none is shown, the test fails with the
        // screen dump.
        ArrayDeque<View> todo = new ArrayDeque<>();
        todo.add(main.findViewById(R.id.contain));
        for (View v; (v = todo.poll()) != null; ) {
            if (v instanceof WebView && v.isShown()) return (WebView) v;
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) todo.add(((ViewGroup) v).getChildAt(i));
        }
        throw new AssertionError(device.screen());
    }
}
