/*
 * Robolectric tests drive the home feed through the AppDriver rule. A test may first edit the stub
 * server's JSON from AppDriver.serverData(), then boots the app located in Shanghai and reads the
 * rendered text from device.screen(). Several tests change the server data again after the first
 * load. They then pull the page down to reload it and poll the screen, so they check what a second
 * load replaces and what it keeps. The @Before resets the static refresh flag, so each test begins
 * as a freshly started process would.
 */
package com.pribenix.velnedor.common.home;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pribenix.velnedor.AppDriver;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.common.MainActivity;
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

/** The home tab's feed: the activities and notes of the user's city, and the cached feed when the server fails. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class HomeNativeTabFragmentTest {

    @Rule
    public final AppDriver device = new AppDriver();

    @Before
    public void newProcess() {
        // a static flag that an earlier test's home cleared when it stopped; a new process starts with it set
        HomeNativeTabFragment.refreshIndexData = true;
    }

    /**
     * Fixes the location, boots, waits for MainActivity and returns the screen text after 1500 ms
     * of run time. Edits to serverData made before this call are what the first load gets, so
     * tests that alter the feed make those edits first.
     */
    private String home() {
        device.locate(31.2304, 121.4737, "上海市", "上海市", "021");
        device.boot();
        device.until(MainActivity.class);
        device.run(1500);
        return device.screen();
    }

    @Test
    public void homeShowsTheActivitiesAndNotesOfTheUsersCity() {
        String screen = home();
        // specials, flash sale with its countdown, group-buy, buy-now, notes and promises
        for (String shown : new String[]{"大众 朗逸", "市场指导价：12.09万元", "周末闪购", "距报名结束:",
                "卡罗拉 百人团", "立即报名", "英朗 15N 自动精英型", "王先生在上海提了朗逸", "两年前的速腾 如今依然好开", "价格透明"}) {
            assertTrue(shown + "\n" + screen, screen.contains(shown));
        }
        // a note of another city stays out
        assertFalse(screen, screen.contains("广州刘先生喜提英朗"));
    }

    @Test
    public void homeShowsTheCachedFeedWhenTheServerFails() {
        home();
        // The server is cut only after one successful load, so whatever the relaunched home shows
        // below can only come from what that first load left behind.
        AppDriver.serverUnreachable();

        device.launch();
        device.until(MainActivity.class);
        device.run(1500);
        String screen = device.screen();
        assertTrue(screen, screen.contains("周末闪购"));
        assertTrue(screen, screen.contains("王先生在上海提了朗逸"));
    }

    /** A finger brings the page back to its top and pulls it down. */
    private void pullToRefresh() {
        // The page is scrolled back to its top first, because a pull-down only counts as a refresh
        // when the content cannot scroll up any further.
        device.top().findViewById(R.id.scrollview).scrollTo(0, 0);
        View page = device.top().findViewById(R.id.swp_refresh);
        long t = SystemClock.uptimeMillis();
        // The drag goes down at y=10, moves to y=600 after 100 ms and lifts at y=600, all at
        // x=100. That is a 590-pixel pull, sent straight to the refresh layout.
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 600, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 600, 0));
        device.run(1000);
    }

    @Test
    public void aFlashSaleOpensItsRushPageAndAnEndedOneIsLeftOut() {
        home();
        // Uses the buy-car test's tap, limited to the flash-sale section, so it clicks the title's
        // nearest clickable parent as a finger would.
        BuyCarNativeTabFragmentTest.tap(device, device.top().findViewById(R.id.layout_sgzc), "周末闪购");
        // The rush page opens in WebViewActivity, and its link ends with the flash-sale group's
        // category id.
        assertTrue(device.until(WebViewActivity.class).getIntent().getStringExtra("linkUrl").endsWith("rush?cateId=PB1"));

        // Setting endsInHours to -1 on the first activity of the first flash-sale group puts its
        // end in the past on the stub server. The home only sees this after a reload.
        AppDriver.serverData().getAsJsonObject("index").getAsJsonArray("panicBuyingList").get(0).getAsJsonObject()
                .getAsJsonArray("activityList").get(0).getAsJsonObject().addProperty("endsInHours", -1);
        // Finishing the web page returns to MainActivity, where the pull to refresh happens.
        device.top().finish();
        device.until(MainActivity.class);
        pullToRefresh();
        // Polls up to 40 times at 100 ms, about four seconds, and stops as soon as the title is
        // gone. The group-buy still shown afterwards proves the reload dropped only the ended
        // sale.
        for (int i = 0; i < 40 && device.screen().contains("周末闪购"); i++) device.run(100);
        assertFalse(device.screen(), device.screen().contains("周末闪购"));
        assertTrue(device.screen(), device.screen().contains("卡罗拉 百人团"));
    }

    @Test
    public void theBannerTitleIsTheTitleOfTheBannerShown() {
        device.locate(31.2304, 121.4737, "上海市", "上海市", "021");
        device.boot();
        MainActivity main = device.until(MainActivity.class);
        // looked at as soon as the banners are laid out, before their autoplay turns a page
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
        // Waits only until the pager has an adapter and a laid-out page, so the comparison runs
        // before autoplay can turn to another banner.
        device.await(() -> pager.getAdapter() != null && pager.getChildCount() > 0);
        JsonArray banners = AppDriver.serverData().getAsJsonObject("index").getAsJsonObject("bannerView").getAsJsonArray("bannerList");
        // The current item is taken modulo the banner count, which maps any position past the list
        // back onto it. For example, item 7 with 3 banners is banner 1.
        String shown = banners.get(pager.getCurrentItem() % banners.size()).getAsJsonObject().get("title").getAsString();
        assertEquals(shown, ((TextView) main.findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void aFlashSaleGroupWithoutActivitiesLeavesTheOthersShown() {
        // The first group is renamed, and a second group is appended that has only an id and a
        // name and no activityList. The test passes when that empty group does not keep the
        // renamed one from showing.
        JsonArray flashSales = AppDriver.serverData().getAsJsonObject("index").getAsJsonArray("panicBuyingList");
        flashSales.get(0).getAsJsonObject().addProperty("name", "夜场闪购");
        JsonObject noActivities = new JsonObject();
        noActivities.addProperty("id", "PB2");
        noActivities.addProperty("name", "周末秒杀");
        flashSales.add(noActivities);
        String screen = home();
        assertTrue(screen, screen.contains("夜场闪购"));
    }

    @Test
    public void flashSalesComeBackOnARefreshAfterALoadWithoutThem() {
        // The original array is kept aside and an empty one is served in its place, so the first
        // load has no flash sales. The same array is put back before the refresh.
        JsonObject index = AppDriver.serverData().getAsJsonObject("index");
        JsonArray flashSales = index.getAsJsonArray("panicBuyingList");
        index.add("panicBuyingList", new JsonArray());
        String screen = home();
        assertFalse(screen, screen.contains("周末闪购"));

        index.add("panicBuyingList", flashSales);
        pullToRefresh();
        // Polls up to about four seconds, until the flash sale reappears after the refresh.
        for (int i = 0; i < 40 && !device.screen().contains("周末闪购"); i++) device.run(100);
        assertTrue(device.screen(), device.screen().contains("周末闪购"));
    }

    @Test
    public void anEndedGroupBuyIsLeftOutAndTheOnesAfterItAreShown() {
        // Builds an ended group-buy: no next registrations and an ended button text. It is put
        // ahead of the existing activities, so the check covers the entries that come after a
        // skipped one.
        JsonObject group = AppDriver.serverData().getAsJsonObject("index").getAsJsonArray("groupPurchaseList").get(0).getAsJsonObject();
        JsonObject ended = new JsonObject();
        ended.addProperty("id", "GP0");
        ended.addProperty("name", "速腾 老客团");
        ended.addProperty("registrationNumber", 50);
        ended.addProperty("nextRegistrationNumber", 0);
        ended.addProperty("activityType", 0);
        ended.addProperty("buttonText", "已结束");
        ended.addProperty("endsInHours", 1);
        JsonArray activities = new JsonArray();
        activities.add(ended);
        activities.addAll(group.getAsJsonArray("activityList"));
        group.add("activityList", activities);

        String screen = home();
        assertTrue(screen, screen.contains("卡罗拉 百人团"));
        assertFalse(screen, screen.contains("速腾 老客团"));
    }

    @Test
    public void notesFillBothColumnsAgainAfterALoadWithOneNote() {
        // Only the first note is served on the first load.
        JsonArray notes = AppDriver.serverData().getAsJsonArray("purchaseNotes");
        JsonArray one = new JsonArray();
        one.add(notes.get(0));
        AppDriver.serverData().add("purchaseNotes", one);
        String screen = home();
        assertTrue(screen, screen.contains("王先生在上海提了朗逸"));

        // The full list is restored before the refresh. The test then waits for a note other than
        // the first one, which only shows if the second load replaces the one-note layout.
        AppDriver.serverData().add("purchaseNotes", notes);
        pullToRefresh();
        for (int i = 0; i < 40 && !device.screen().contains("陈女士的第一辆卡罗拉"); i++) device.run(100);
        assertTrue(device.screen(), device.screen().contains("陈女士的第一辆卡罗拉"));
    }
}
