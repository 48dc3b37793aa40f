/*
 * Drives the about screen through AppDriver and checks where each tap leads. Each of four rows
 * opens the web page screen with its own link and title. The rating row sends a market intent. The
 * update check shows a dialog only when the server data names a newer version.
 */
package com.pribenix.velnedor.common;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.pribenix.velnedor.AppDriver;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.common.web.WebViewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The about page as MyFragment opens it: its H5 pages, the market rating and the update check. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    /**
     * Held as a JUnit rule, so JUnit runs the driver's setup and teardown around each test.
     */
    @Rule
    public final AppDriver device = new AppDriver();

    @Test
    public void rowsOpenTheirTitledPagesAndRatingOpensTheMarket() {
        // The three arrays are parallel: index i pairs a row id with the page segment and title it
        // must open, e.g. i = 0 pairs rl_aboutUs with aboutUs and 关于我们.
        int[] rows = {R.id.rl_aboutUs, R.id.rl_contactUs, R.id.rl_handOver, R.id.rl_serviceProtocol};
        String[] pages = {"aboutUs", "contactUs", "handOver", "serviceProtocol"};
        String[] titles = {"关于我们", "联系我们", "交车须知", "服务协议"};
        for (int i = 0; i < rows.length; i++) {
            // The about screen is launched again for each row, because the tap before it has moved
            // on to the web page screen.
            device.launch(new Intent(device.app, AboutActivity.class));
            device.click(rows[i]);
            Intent page = device.until(WebViewActivity.class).getIntent();
            assertEquals("http://m.carshop.example/#/" + pages[i] + "?appfrom=home", page.getStringExtra("linkUrl"));
            assertEquals(titles[i], page.getStringExtra("titleStr"));
        }
        device.launch(new Intent(device.app, AboutActivity.class));
        device.click(R.id.marketPraise);
        // The last entry of device.outside is taken as the intent from the rating tap, so the tap
        // must be the latest one recorded there.
        Intent market = device.outside.get(device.outside.size() - 1);
        assertEquals("market://details?id=com.pribenix.velnedor", market.getDataString());
    }

    @Test
    public void updateCheckOffersTheNewerVersion() {
        // The server data is edited before the screen launches, so the check made on tapping
        // umengUpdate sees version code 30302, and the dialog is expected to carry its name and
        // change log.
        JsonObject update = AppDriver.serverData().getAsJsonObject("config").getAsJsonObject("update");
        update.addProperty("latestVersionCode", "30302");
        update.addProperty("latestVersionName", "3.3.2");
        update.addProperty("changeLog", "支持电子合同");
        device.launch(new Intent(device.app, AboutActivity.class));
        device.click(R.id.umengUpdate);
        // Lets the app run on for 500 before the dialog is read, so the check's reply has time to
        // arrive.
        device.run(500);
        assertTrue(device.dialog(), device.dialog().contains("发现新版本 3.3.2"));
        assertTrue(device.dialog(), device.dialog().contains("支持电子合同"));
    }

    @Test
    public void updateCheckOffersNothingWhenCurrent() {
        device.launch(new Intent(device.app, AboutActivity.class));
        device.click(R.id.umengUpdate);
        device.run(500);
        // With the version data left as seeded, the test expects no dialog and no toast at all.
        assertEquals("", device.dialog());
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
