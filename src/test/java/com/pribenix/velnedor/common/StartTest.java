/*
 * Boots the app through AppDriver from different location fixes and entry intents, then checks
 * where the launcher's chain ends and which store it saves. Each test sets a fix, or turns
 * location off, before booting, then waits for the screen it expects. savedCity reads back what
 * the chain stored under the ucity preference. Shanghai goes straight to home, Nanjing to store
 * confirmation, and a fix with no place or no fix at all to the city list. Two tests start a
 * second time, after making the server unreachable or by entering through a deep link.
 */
package com.pribenix.velnedor.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.util.Base64;
import android.view.KeyEvent;
import android.widget.RadioButton;

import com.pribenix.android.framework.utils.GsonUtils;
import com.pribenix.velnedor.AppDriver;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.common.home.HomeNativeTabFragment;
import com.pribenix.velnedor.common.location.ChooseStoreActivity;
import com.pribenix.velnedor.common.location.LocationCityActivity;
import com.pribenix.velnedor.common.location.LocationCityDistrictActivity;
import com.pribenix.velnedor.common.location.StoreConfirmActivity;
import com.pribenix.velnedor.entities.Index.UserCity;
import com.pribenix.velnedor.utils.SharedPreferencesUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The boot chain: the launcher, city and store choice, the deep-link entry and the update check. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public final AppDriver device = new AppDriver();

    /**
     * The boot chain stores the user's city as JSON under ucity, and this parses it back into a
     * UserCity.
     */
    private UserCity savedCity() {
        return GsonUtils.fromJson((String) SharedPreferencesUtil.getParam(device.app, "ucity", ""), UserCity.class);
    }

    @Test
    public void cityWithAStoreStartsOnTheHomeTab() {
        device.locate(31.2304, 121.4737, "上海市", "上海市", "021");
        device.boot();
        MainActivity main = device.until(MainActivity.class);

        // A checked home tab plus the home fragment in the container show that the shell opened on
        // home.
        assertTrue(((RadioButton) main.findViewById(R.id.tab_home)).isChecked());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.contain) instanceof HomeNativeTabFragment);
        // the nearest of Shanghai's two stores is saved as the user's
        assertEquals("ST002", savedCity().getStoreSysid());
        // After a second of running, the home content must name the saved Pudong store.
        device.run(1000);
        assertTrue(device.screen(), device.screen().contains("Velnedor上海浦东体验店"));
    }

    @Test
    public void cityWithoutAStoreOffersTheNearestStore() {
        device.locate(32.0603, 118.7969, "江苏省", "南京市", "025");
        device.boot();
        device.until(StoreConfirmActivity.class);
        // Store confirmation shows the located city together with a store elsewhere, here Xuhui,
        // which tv_sure then saves as ST001.
        assertTrue(device.screen(), device.screen().contains("南京市"));
        assertTrue(device.screen(), device.screen().contains("Velnedor上海徐汇体验店"));

        device.click(R.id.tv_sure);
        device.until(MainActivity.class);
        assertEquals("ST001", savedCity().getStoreSysid());
    }

    @Test
    public void anotherStoreChosenFromTheStoreList() {
        device.locate(32.0603, 118.7969, "江苏省", "南京市", "025");
        device.boot();
        device.until(StoreConfirmActivity.class);
        device.click(R.id.choose_other_store);
        device.until(ChooseStoreActivity.class);
        // the store that is being upgraded is listed apart, and can't be chosen
        device.clickItem("整改升级中");
        // Tapping the store under upgrade leaves the store list on top.
        assertTrue(device.top() instanceof ChooseStoreActivity);

        // Choosing 天河店 moves on to home and saves ST003.
        device.clickItem("天河店");
        device.until(MainActivity.class);
        assertEquals("ST003", savedCity().getStoreSysid());
    }

    /** A back key pressed and let go, as a device sends it. */
    private static void back(Activity activity) {
        // Key-down then key-up, because Activity turns a tracked back key into onBackPressed only
        // on the key-up.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void backOnTheFirstStoreChoiceAsksBeforeLeaving() {
        device.locate(32.0603, 118.7969, "江苏省", "南京市", "025");
        device.boot();
        StoreConfirmActivity confirm = device.until(StoreConfirmActivity.class);
        back(confirm);
        assertTrue(device.dialog(), device.dialog().contains("确定退出要买车吗？"));
        // The question appears and the screen keeps running, so back alone does not leave.
        assertFalse(confirm.isFinishing());
    }

    @Test
    public void backOnTheFirstCityChoiceAsksBeforeLeaving() {
        // Location is switched off before boot, so the chain cannot locate and falls back to the
        // city list.
        shadowOf((LocationManager) device.app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        device.boot();
        LocationCityActivity cities = device.until(LocationCityActivity.class);
        back(cities);
        assertTrue(device.dialog(), device.dialog().contains("确定退出要买车吗？"));
        assertFalse(cities.isFinishing());
    }

    @Test
    public void noPlaceForTheFixOpensTheCityListAndTheChosenCityItsStore() {
        // A fix at 0.5, 0.5 with no province, city or area code: a position comes, but no place
        // for it.
        device.locate(0.5, 0.5, null, null, null);
        device.boot();
        device.until(LocationCityActivity.class);

        // The province is picked from the first list and the city from the second list; Guangzhou
        // then saves its store ST003.
        device.clickItem("广东省");
        device.clickItem(R.id.location_list_ListView2, "广州市");
        device.until(MainActivity.class);
        assertEquals("ST003", savedCity().getStoreSysid());
    }

    @Test
    public void noLocationFixOpensTheCityList() {
        // location turned off in the device's settings: no provider can give a fix
        shadowOf((LocationManager) device.app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        device.boot();
        LocationCityActivity cities = device.until(LocationCityActivity.class);
        // In this case the city list gets cityType "3", whereas the deep link below passes "1".
        assertEquals("3", cities.getIntent().getStringExtra("cityType"));
        device.run(200);
        assertTrue(device.screen(), device.screen().contains(device.app.getString(R.string.location_fail_city)));
    }

    @Test
    public void unreachableServerStillOpensHomeForASavedCity() {
        device.locate(31.2304, 121.4737, "上海市", "上海市", "021");
        device.boot();
        // The first boot saves ST002 and then finishes the main screen. The server is made
        // unreachable before the relaunch.
        device.until(MainActivity.class).finish();
        AppDriver.serverUnreachable();

        device.launch();
        device.until(MainActivity.class);
        // Home still opens, and the stored store is unchanged.
        assertEquals("ST002", savedCity().getStoreSysid());
    }

    @Test
    public void deepLinkReachesItsHandler() {
        // The link's param is the Base64 of JSON whose data holds cityType 1, with NO_WRAP keeping
        // it free of line breaks inside the URI.
        String param = Base64.encodeToString("{\"data\":{\"cityType\":\"1\"}}".getBytes(), Base64.NO_WRAP);
        device.boot(new Intent(Intent.ACTION_VIEW, Uri.parse("ymcar://page/selectCity?param=" + param)));
        device.until(LocationCityActivity.class);

        // cityType 1 (from the link's param): a city leads on to its districts
        device.clickItem(R.id.location_list_ListView2, "上海市");
        device.until(LocationCityDistrictActivity.class);
        device.run(500);
        assertTrue(device.screen(), device.screen().contains("浦东新区"));
    }

    @Test
    public void updateCheckOffersANewerVersion() {
        // Version code 30400 and name 3.4.0 are set before boot, so the check during the boot
        // chain finds a newer version.
        AppDriver.serverData().getAsJsonObject("config").getAsJsonObject("update").addProperty("latestVersionCode", "30400");
        AppDriver.serverData().getAsJsonObject("config").getAsJsonObject("update").addProperty("latestVersionName", "3.4.0");
        device.locate(31.2304, 121.4737, "上海市", "上海市", "021");
        device.boot();
        device.until(MainActivity.class);
        // A second of running lets the check's reply arrive before the dialog text is read.
        device.run(1000);
        assertTrue(device.dialog(), device.dialog().contains("发现新版本 3.4.0"));
    }
}
