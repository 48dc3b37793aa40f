/*
 * Drives the search page opened from the home tab's search icon, with AppDriver as the rule that
 * boots and steps the app. search() opens the page and type() puts a query in the search field,
 * then lets the page answer. The tests check the suggestion list, the recommended and
 * recent-search flows, the no-result view and back. Each test starts from search(), after
 * newProcess has reset the static home flag.
 */
package com.pribenix.velnedor.common.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.pribenix.velnedor.AppDriver;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.common.MainActivity;
import com.pribenix.velnedor.common.buycar.CarSeriesActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Search from the home tab: suggestions for part of a series name, the search log as recent searches, no result. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SearchBrandActivityTest {

    @Rule
    public final AppDriver device = new AppDriver();

    @Before
    public void newProcess() {
        // The flag is static, so a value left by one test outlives it in the same JVM; setting it
        // before each test gives every test the same start whatever ran earlier.
        HomeNativeTabFragment.refreshIndexData = true;
    }

    /**
     * Sets the device location before booting, waits for the main screen, then taps the search
     * icon and gives the page half a second before returning it, so its recommended and recent
     * flows can be read.
     */
    private SearchBrandActivity search() {
        device.locate(31.2304, 121.4737, "上海市", "上海市", "021");
        device.boot();
        device.until(MainActivity.class);
        device.click(R.id.icon_find_line_black);
        SearchBrandActivity search = device.until(SearchBrandActivity.class);
        device.run(500);
        return search;
    }

    private String type(String text) {
        ((EditText) device.top().findViewById(R.id.et_search)).setText(text);
        // The pause lets the suggestions answer the new text before screen() reads them; callers
        // pass the returned text as the failure message.
        device.run(500);
        return device.screen();
    }

    @Test
    public void partOfANameFindsTheSeriesAndOpensIt() {
        SearchBrandActivity search = search();
        // the recommended series, and no recent searches yet
        assertTrue(AppDriver.texts(search.findViewById(R.id.flow_hot_car)).contains("丰田 卡罗拉"));
        assertEquals(0, ((ViewGroup) search.findViewById(R.id.flow_recent_search)).getChildCount());

        type("卡罗");
        String screen = AppDriver.texts(search.findViewById(R.id.rv_search_result));
        assertTrue(screen, screen.contains("丰田 卡罗拉"));
        // The negative check shows the list is filtered by the query rather than listing every
        // series.
        assertFalse(screen, screen.contains("朗逸"));

        BuyCarNativeTabFragmentTest.tap(device, search.findViewById(R.id.rv_search_result), "丰田 卡罗拉");
        CarSeriesActivity series = device.until(CarSeriesActivity.class);
        assertEquals("S31", series.getIntent().getStringExtra("carSeriesId"));

        // back on the search page, the search log lists the series as a recent search
        series.finish();
        device.until(SearchBrandActivity.class);
        device.run(500);
        // Reads the flow through the same SearchBrandActivity instance, so the check only passes
        // if the page came back as that instance after the series page finished.
        assertTrue(device.screen(), AppDriver.texts(search.findViewById(R.id.flow_recent_search)).contains("丰田 卡罗拉"));
    }

    @Test
    public void aWordNoSeriesHasShowsNoResultAndBackClearsIt() {
        SearchBrandActivity search = search();
        String screen = type("特斯拉");
        assertTrue(screen, screen.contains(search.getString(R.string.search_no_result)));
        assertEquals(View.GONE, search.findViewById(R.id.rv_search_result).getVisibility());

        // after a search with results, no result shows over the results left in the list
        type("卡罗");
        type("特斯拉");
        View noResult = search.findViewById(R.id.search_loading_fail);
        // Height above zero is checked as well as isShown, since a view can be visible yet laid
        // out with no room under the results left in the list.
        assertTrue(noResult.isShown() && noResult.getHeight() > 0);

        // Back here first clears the query and hides the no-result view; the page stays open
        // instead of finishing.
        search.onBackPressed();
        assertEquals("", ((EditText) search.findViewById(R.id.et_search)).getText().toString());
        assertEquals(View.GONE, search.findViewById(R.id.search_loading_fail).getVisibility());
        assertFalse(search.isFinishing());
    }
}
