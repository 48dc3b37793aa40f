/*
 * Robolectric tests of the personal centre. @Before drops any session left in the static login
 * state, boots in Shanghai and keeps the MainActivity. Each test then either logs the seeded user
 * in or stays a guest, opens the My tab, and reads views by id through text() and shown().
 * Server-side changes, such as a removed nickname or expired tokens, are made before the tab is
 * clicked, because opening the tab is what refreshes the profile. The clear-cache tests write a
 * 300 KB file into the app's cache dir, so there is a size to show and delete.
 */
package com.pribenix.velnedor.common.home;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pribenix.velnedor.AppDriver;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.SeededUser;
import com.pribenix.velnedor.common.MainActivity;
import com.pribenix.velnedor.common.login.LoginActivity;
import com.pribenix.velnedor.common.login.LoginHelper;
import com.pribenix.velnedor.common.personal.CarInfoActivity;
import com.pribenix.velnedor.common.personal.PersonalDetailActivity;
import com.pribenix.velnedor.common.wallet.MyWalletActivity;
import com.pribenix.velnedor.entities.carinfo.MyCarInfoEntity;
import com.pribenix.velnedor.stub.server.StubServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The personal centre (My tab): the user's name and cars, the login-gated entries, clear cache, the profile refresh. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    @Rule
    public final AppDriver device = new AppDriver();
    /**
     * Set in boot(); every view of the My tab is looked up in this activity.
     */
    private MainActivity main;

    @Before
    public void boot() {
        LoginHelper.logout(false, device.app);   // the session is static: an earlier test's login
        device.locate(31.2304, 121.4737, "上海市", "上海市", "021");
        device.boot();
        main = device.until(MainActivity.class);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }


    /**
     * isShown is false when the view or any ancestor is not visible, so it tells what a user can
     * see, not only the view's own visibility.
     */
    private boolean shown(int id) {
        return main.findViewById(id).isShown();
    }

    @Test
    public void showsTheLoggedInUserAndTheirCars() {
        // The login gave the user a nickname. Removing it from the stub user afterwards lets the
        // test prove that the tab shows the freshly loaded profile, not the one stored at login.
        SeededUser.logIn(device);
        assertEquals("小悦", LoginHelper.getUserInfo().getNickName());
        AppDriver.serverData().getAsJsonArray("users").get(0).getAsJsonObject().remove("nickName");
        device.click(R.id.tab_my);   // the centre refreshes the profile: the user has no nickname now
        // Waits for both the car item and the phone number, since both arrive with the profile
        // refresh.
        device.await(() -> shown(R.id.my_car_item) && text(R.id.userPhone).equals(SeededUser.PHONE));

        assertFalse(shown(R.id.loginArea));
        assertEquals("大众", text(R.id.car_name));
        assertEquals("朗逸 2017款 1.6L 自动舒适版", text(R.id.car_model));
        assertEquals("已提车", text(R.id.order_intro));

        // Climbs from the car name to the ancestor tagged with the car entity, which is the
        // clickable page. Clicking it must open CarInfoActivity with that car's order number.
        View car = main.findViewById(R.id.car_name);
        while (!(car.getTag() instanceof MyCarInfoEntity)) car = (View) car.getParent();   // the banner's page
        car.performClick();
        CarInfoActivity info = device.until(CarInfoActivity.class);
        assertEquals("YMC201703150001", info.getIntent().getStringExtra("orderNumber"));
    }

    @Test
    public void guestSeesLoginAndGatedEntriesAskForLogin() {
        // A guest sees the login area, and neither a phone number nor a car.
        device.click(R.id.tab_my);
        assertTrue(shown(R.id.loginArea));
        assertFalse(shown(R.id.userPhone));
        assertFalse(shown(R.id.my_car_item));

        device.click(R.id.my_wallet_item);
        LoginActivity login = device.until(LoginActivity.class);
        // Gated entries hand login a continueGoPage telling where to go afterwards: a plain key
        // for the wallet, and a page address for the orders.
        assertEquals("myWallet", login.getIntent().getStringExtra("continueGoPage"));
        // Closing login returns to MainActivity, so the next gated entry can be tried.
        login.finish();
        device.until(MainActivity.class);
        device.click(R.id.my_order_item);
        String order = device.until(LoginActivity.class).getIntent().getStringExtra("continueGoPage");
        assertTrue(order, order.contains("appfrom="));   // the order page, marked as opened from the app
    }

    @Test
    public void loggedInEntriesOpenTheirScreens() {
        SeededUser.logIn(device);
        device.click(R.id.tab_my);
        device.click(R.id.my_wallet_item);
        device.until(MyWalletActivity.class).finish();
        device.until(MainActivity.class);
        device.click(R.id.my_head);
        device.until(PersonalDetailActivity.class);
        device.top().finish();
        device.until(MainActivity.class);
        device.click(R.id.client_call);
        // device.outside collects the intents that leave the app, and the dial intent is the last
        // one sent.
        Intent dial = device.outside.get(device.outside.size() - 1);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-123-4567", dial.getData().toString());   // config.json's hot-line with the scheme added
    }

    @Test
    public void clearCacheEmptiesTheCache() throws IOException {
        // 300 * 1024 is 307,200 bytes, which is 300 KB at 1024 bytes per KB. The pattern accepts
        // 300.00KB up to 399.99KB, leaving room for other files in the cache.
        try (FileOutputStream out = new FileOutputStream(new File(device.app.getCacheDir(), "page.html"))) {
            out.write(new byte[300 * 1024]);
        }
        device.click(R.id.tab_my);
        assertTrue(shown(R.id.clear_Data_size));
        assertTrue(text(R.id.clear_Data_size), text(R.id.clear_Data_size).matches("3\\d\\d\\.\\d\\dKB"));

        device.click(R.id.clear_Data_layout);
        // A single click must toast, empty the cache dir, reset the label to "0K" and hide it.
        assertEquals(device.app.getString(R.string.clear_database), ShadowToast.getTextOfLatestToast());
        assertEquals(0, device.app.getCacheDir().list().length);
        assertEquals("0K", text(R.id.clear_Data_size));
        assertFalse(shown(R.id.clear_Data_size));
    }

    @Test
    public void tappingTheCacheSizeClearsTheCacheToo() throws IOException {
        try (FileOutputStream out = new FileOutputStream(new File(device.app.getCacheDir(), "page.html"))) {
            out.write(new byte[300 * 1024]);
        }
        device.click(R.id.tab_my);
        // The size label is clickable too, and clears the cache just as the row does.
        device.click(R.id.clear_Data_size);
        assertEquals(0, device.app.getCacheDir().list().length);
        assertFalse(shown(R.id.clear_Data_size));
    }

    @Test
    public void expiredSessionIsLoggedOutOnProfileRefresh() {
        SeededUser.logIn(device);
        // Tokens are expired after the login, so the first request to meet the 401 is the profile
        // refresh made when the tab opens.
        StubServer.expireTokens();
        device.click(R.id.tab_my);   // the centre refreshes the profile: the server answers 401
        device.await(() -> !LoginHelper.isLogin());
        // The extra run lets the toast and the logged-out layout follow the logout itself.
        device.run(500);

        assertEquals("登录状态已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(LoginHelper.isLogin());
        assertTrue(shown(R.id.loginArea));
        assertFalse(shown(R.id.my_car_item));
    }
}
