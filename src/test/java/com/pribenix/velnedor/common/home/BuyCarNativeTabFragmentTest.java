package com.pribenix.velnedor.common.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribenix.velnedor.AppDriver;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.common.MainActivity;
import com.pribenix.velnedor.common.buycar.BrandListActivity;
import com.pribenix.velnedor.common.buycar.CarSeriesActivity;
import com.pribenix.velnedor.common.location.LocationCityActivity;
import com.pribenix.velnedor.helper.LocationHelper;
import com.pribenix.velnedor.stub.server.StubServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The buy-car tab: the brands of the user's city, a brand's series in the drawer, and the same list as its own page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class BuyCarNativeTabFragmentTest {

    @Rule
    public final AppDriver device = new AppDriver();

    @Before
    public void newProcess() {
        // process-wide state that earlier tests' screens left behind
        HomeNativeTabFragment.refreshIndexData = true;
        LocationHelper.getInstance().deleteObservers();
        LocationCityActivity.shouldRefreshHome = true;
    }

    private MainActivity buyCarTab() {
        device.locate(31.2304, 121.4737, "上海市", "上海市", "021");
        device.boot();
        MainActivity main = device.until(MainActivity.class);
        device.click(R.id.tab_buycar);
        device.run(1000);
        return main;
    }

    /** Clicks the view under root that shows exactly text (or its nearest clickable parent), as a finger would. */
    static void tap(AppDriver device, View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no \"" + text + "\"\n" + device.screen());
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        device.run(500);
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Lets the window draw frames for a while, as a device does: a drawer slides open or shut. */
    private void frames() {
        for (int i = 0; i < 15; i++) {
            View d = device.top().getWindow().getDecorView();
            d.draw(new Canvas(Bitmap.createBitmap(d.getWidth(), d.getHeight(), Bitmap.Config.ARGB_8888)));
            device.run(50);
        }
    }

    private String drawer() {
        return AppDriver.texts(device.top().findViewById(R.id.drawer_car_series));
    }

    @Test
    public void brandListShowsTheBrandsAndABrandOpensItsSeries() {
        buyCarTab();
        String screen = device.screen();
        for (String brand : new String[]{"别克", "大众", "丰田"}) assertTrue(screen, screen.contains(brand));

        device.clickItem("大众");
        frames();
        String drawer = drawer();
        // the brand's series under their makers, with the counts of models and colours on sale
        for (String shown : new String[]{"上汽大众", "朗逸", "在售3款", "2种颜色", "一汽-大众", "速腾"}) assertTrue(drawer, drawer.contains(shown));
        assertFalse(drawer, drawer.contains("卡罗拉"));

        tap(device, device.top().findViewById(R.id.recycler_car_series), "朗逸");
        CarSeriesActivity series = device.until(CarSeriesActivity.class);
        assertEquals("S21", series.getIntent().getStringExtra("carSeriesId"));
    }

    @Test
    public void backClosesTheDrawerAndStaysOnTheTab() {
        MainActivity main = buyCarTab();
        device.clickItem("丰田");
        frames();
        DrawerLayout drawerLayout = (DrawerLayout) main.findViewById(R.id.drawlayout);
        assertTrue(drawerLayout.isDrawerOpen(main.findViewById(R.id.drawer_car_series)));

        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        frames();
        assertFalse(drawerLayout.isDrawerVisible(main.findViewById(R.id.drawer_car_series)));
        // no exit dialog: the back press went to the drawer
        assertEquals("", device.dialog());
    }

    private void chooseCity(String province, String city) {
        device.click(R.id.tab_home);
        device.click(R.id.tvw_storeName);
        device.until(LocationCityActivity.class);
        device.clickItem(province);
        device.clickItem(R.id.location_list_ListView2, city);
        device.until(MainActivity.class);
        device.run(1000);
    }

    @Test
    public void anotherCityReloadsTheBrandsSoldThere() {
        device.locate(31.2304, 121.4737, "上海市", "上海市", "021");
        device.boot();
        device.until(MainActivity.class);
        // the first choice saves the store itself and the home reloads on its return
        chooseCity("广东省", "广州市");
        device.click(R.id.tab_buycar);
        device.run(1000);
        assertTrue(device.screen(), device.screen().contains("丰田"));
        assertFalse(device.screen(), device.screen().contains("大众"));

        // a later choice reaches the open buy-car tab through the location change
        chooseCity("上海市", "上海市");
        device.click(R.id.tab_buycar);
        device.run(500);
        assertTrue(device.screen(), device.screen().contains("大众"));
    }

    @Test
    public void brandListPageShowsTheBrandsWithoutTheTabTitle() {
        MainActivity main = buyCarTab();
        // as an H5 page's link to the brand list starts it
        main.startActivity(new Intent(main, BrandListActivity.class));
        device.until(BrandListActivity.class);
        device.run(1000);
        String screen = device.screen();
        assertTrue(screen, screen.contains("别克"));
        assertFalse(screen, screen.contains("买车"));
    }

    @Test
    public void reloadInTheOpenDrawerKeepsItOpenAndShowsTheSeries() {
        MainActivity main = buyCarTab();
        DrawerLayout drawerLayout = (DrawerLayout) main.findViewById(R.id.drawlayout);
        View drawer = main.findViewById(R.id.drawer_car_series);
        AppDriver.serverUnreachable();
        device.clickItem("大众");
        frames();
        device.await(() -> drawer().contains(main.getString(R.string.reload)));
        assertTrue(drawerLayout.isDrawerOpen(drawer));

        StubServer.start();
        tap(device, drawer, main.getString(R.string.reload));
        frames();
        device.await(() -> drawer().contains("朗逸"));
        assertTrue(drawerLayout.isDrawerOpen(drawer));
    }
}
