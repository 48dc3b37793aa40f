/*
 * Opens a car series from the home page's banner and checks its two pages. On the colour page each
 * colour groups its models; on the model page each model lists its colours. Every test boots with
 * a Shanghai fix, taps the banner page tagged 0, and reads rows through the expandable lists'
 * adapters and the text AppDriver gathers. Tapping a model opens the web page screen, and the end
 * of its link must name the model and colour ids. One test first edits the server data so that a
 * model comes in a single colour.
 */
package com.pribenix.velnedor.common.buycar;

import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pribenix.velnedor.AppDriver;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.entities.buycartab.CarModelModelListEntity;
import com.pribenix.velnedor.common.MainActivity;
import com.pribenix.velnedor.common.home.HomeNativeTabFragment;
import com.pribenix.velnedor.common.web.WebViewActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A series' models and colours, opened from a home banner; a model or a colour opens its H5 product page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CarSeriesActivityTest {

    @Rule
    public final AppDriver device = new AppDriver();

    @Before
    public void newProcess() {
        // The flag is static and outlives a test, so it is set to true before each one.
        HomeNativeTabFragment.refreshIndexData = true;
    }

    /** Taps the home banner of the series S21 in the colour 珍珠白. */
    private CarSeriesActivity fromBanner() {
        device.locate(31.2304, 121.4737, "上海市", "上海市", "021");
        device.boot();
        MainActivity main = device.until(MainActivity.class);
        device.run(1000);
        // The pager's children are searched for the one tagged Integer 0, so the tap reaches that
        // page's icon whatever order the pager keeps its children in.
        ViewGroup pager = (ViewPager) main.findViewById(R.id.viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (Integer.valueOf(0).equals(pager.getChildAt(i).getTag())) {
                pager.getChildAt(i).findViewById(R.id.icon).performClick();
                break;
            }
        }
        // A second of running lets the series data load before a test reads the lists.
        CarSeriesActivity series = device.until(CarSeriesActivity.class);
        device.run(1000);
        return series;
    }

    private String linkOpened() {
        return device.until(WebViewActivity.class).getIntent().getStringExtra("linkUrl");
    }

    @Test
    public void aSeriesShowsItsColoursWithTheirModelsAndAModelOpensItsProductPage() {
        CarSeriesActivity series = fromBanner();
        assertEquals("朗逸", ((TextView) series.findViewById(R.id.tv_title)).getText().toString());
        // the banner opens the colour page with the banner's colour open
        assertEquals(1, ((ViewPager) series.findViewById(R.id.view_pager)).getCurrentItem());
        ExpandableListView colours = (ExpandableListView) series.findViewById(R.id.expand_color_list);
        String shown = AppDriver.texts(colours);
        for (String s : new String[]{"朗逸 首付3成起", "外: 珍珠白", "外: 钨钢灰", "1.6L 自动舒适版", "1.6L 手动风尚版"}) {
            assertTrue(shown, shown.contains(s));
        }
        // Only the banner's colour group, 珍珠白 at index 0, must be open.
        assertTrue(colours.isGroupExpanded(0));
        // prices in 万, styled, without the markup's markers; the guide price struck through
        assertTrue(shown, shown.contains("¥11.29万 起") && shown.contains("指导价 ¥ 12.09万") && !shown.contains("//"));
        // A child view built straight from the adapter for group 0, row 0 must carry exactly one
        // strikethrough span on its guide price.
        TextView guide = colours.getExpandableListAdapter().getChildView(0, 0, false, null, colours).findViewById(R.id.tv_guide_price);
        assertEquals(1, ((Spanned) guide.getText()).getSpans(0, guide.length(), StrikethroughSpan.class).length);
        // 1.4TSI comes in 钨钢灰 only, whose group is closed
        assertFalse(shown, shown.contains("1.4TSI 自动豪华版"));

        // Tapping 1.6L 手动风尚版 in the open colour opens its product page with model M212 and colour
        // C1.
        device.clickItem(R.id.expand_color_list, "1.6L 手动风尚版");
        assertTrue(linkOpened().endsWith("product?carModelId=M212&exColorId=C1"));
    }

    @Test
    public void everyColourShowsTheYearAboveItsFirstModelOfThatYear() {
        // 1.6L 自动舒适版 (M211) comes in 钨钢灰 only, so each colour opens its 2017 models with another model
        for (JsonElement b : AppDriver.serverData().getAsJsonArray("brands")) {
            for (JsonElement se : b.getAsJsonObject().getAsJsonArray("series")) {
                for (JsonElement m : se.getAsJsonObject().getAsJsonArray("models")) {
                    JsonObject model = m.getAsJsonObject();
                    if ("M211".equals(model.get("id").getAsString())) {
                        JsonArray colours = new JsonArray();
                        colours.add("C2");
                        model.add("colors", colours);
                    }
                }
            }
        }
        CarSeriesActivity series = fromBanner();
        ExpandableListView colours = (ExpandableListView) series.findViewById(R.id.expand_color_list);
        // Groups 0 and 1 are the two colours. The first child of each, built from the adapter,
        // must show 2017款.
        for (int group = 0; group < 2; group++) {
            TextView year = colours.getExpandableListAdapter().getChildView(group, 0, false, null, colours).findViewById(R.id.tv_car_year);
            assertEquals(View.VISIBLE, year.getVisibility());
            assertEquals("2017款", year.getText().toString());
        }
    }

    @Test
    public void theModelsPageListsEveryModelAndAModelOpensItsFirstColour() {
        CarSeriesActivity series = fromBanner();
        // tv_right_by_model turns the pager to page 0, the page listed by model.
        device.click(R.id.tv_right_by_model);
        assertEquals(0, ((ViewPager) series.findViewById(R.id.view_pager)).getCurrentItem());
        String shown = AppDriver.texts(series.findViewById(R.id.expand_model_list));
        for (String s : new String[]{"2017款", "1.6L 自动舒适版", "¥11.29万 起", "1.6L 手动风尚版", "2016款", "1.4TSI 自动豪华版"}) {
            assertTrue(shown, shown.contains(s));
        }

        device.clickItem(R.id.expand_model_list, "1.4TSI 自动豪华版");
        // M213 comes in C2 only, so its first colour, and the one its link carries, is C2.
        assertTrue(linkOpened().endsWith("product?carModelId=M213&exColorId=C2"));
    }

    @Test
    public void aRecycledModelRowShowsNoColoursForAModelWithoutAColourList() {
        fromBanner();
        device.click(R.id.tv_right_by_model);
        ExpandableListView models = (ExpandableListView) device.top().findViewById(R.id.expand_model_list);
        ExpandableListAdapter adapter = models.getExpandableListAdapter();
        ((CarModelModelListEntity) adapter.getGroup(1)).setExternalRGBList(null); // sent without its colours
        // Row 0 is built fresh and has colour circles. Building row 1 into that same view, as a
        // list reuses rows, must leave none of row 0's circles behind.
        View row = adapter.getGroupView(0, false, null, models);
        ViewGroup circles = (ViewGroup) row.findViewById(R.id.list_circle_color);
        assertTrue(circles.getChildCount() > 0);
        adapter.getGroupView(1, false, row, models);
        assertEquals(0, circles.getChildCount());
    }
}
