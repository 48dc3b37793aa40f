/*
 * Robolectric tests of the plans tab, run against the stub server's seeded plans for u1001, seven
 * at the start. @Before drops any static session and boots to MainActivity, and plansOfSeededUser
 * logs in, opens the tab and waits for rows or the message page. The tab's views are reached
 * through its fragment, because the container also holds the other tabs. The list is the second
 * child of the pull-refresh layout. Deletes go through a popup found among the window manager's
 * views by reflection, paging reads the load-more footer's state also by reflection, and the
 * server's plan count is checked after a delete or a cancel.
 */
package com.pribenix.velnedor.common.home;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.pribenix.velnedor.AppDriver;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.SeededUser;
import com.pribenix.velnedor.common.MainActivity;
import com.pribenix.velnedor.common.login.LoginActivity;
import com.pribenix.velnedor.common.login.LoginHelper;
import com.pribenix.velnedor.common.web.WebViewActivity;
import com.pribenix.velnedor.stub.server.StubServer;
import com.pribenix.velnedor.views.refreshloadmoreview.headfoot.LoadMoreView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The plans tab: the user's buy-car plans page by page, a long press deletes one, an item opens its H5 page. */
@RunWith(RobolectricTestRunner.class)
public class PlanNativeTabFragmentTest {

    @Rule
    public final AppDriver device = new AppDriver();
    private MainActivity main;

    @Before
    public void boot() {
        LoginHelper.logout(false, device.app);   // the session is static: an earlier test's login
        device.locate(31.2304, 121.4737, "上海市", "上海市", "021");
        device.boot();
        main = device.until(MainActivity.class);
    }

    /** Logs the seeded user in (seed: 7 plans) and opens the plans tab on its first page. */
    private RecyclerView plansOfSeededUser() {
        SeededUser.logIn(device);
        device.click(R.id.tab_plan);
        // Either outcome ends the wait: rows when the user has plans, and msgTitle for the empty
        // or failed page.
        RecyclerView list = list();
        device.await(() -> rows(list) > 0 || shown(R.id.msgTitle));
        return list;
    }


    /** The plans tab's own views (the other tabs' fragments share the container). */
    private View tab() {
        // Scans the attached fragments for the plans fragment and fails with the screen dump if
        // none is attached.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PlanNativeTabFragment) return f.getView();
        }
        throw new AssertionError(device.screen());
    }

    private RecyclerView list() {
        // Child 1 of pull_refresh_load_more is taken to be the RecyclerView, so a different child
        // order in that layout would break every test here.
        return (RecyclerView) ((ViewGroup) tab().findViewById(R.id.pull_refresh_load_more)).getChildAt(1);
    }

    private boolean shown(int id) {
        return tab().findViewById(id).isShown();
    }

    private String text(int id) {
        return ((TextView) tab().findViewById(id)).getText().toString();
    }

    /** Plans held by the list (its adapter adds the load-more footer). */
    private static int rows(RecyclerView list) {
        // The adapter's count includes the footer, so 6 items mean 5 plans. A list with no adapter
        // yet counts as 0.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount() - 1;
    }

    private View row(RecyclerView list, int row) {
        // A short run lets the list lay out first, because findViewHolderForAdapterPosition
        // returns null for a row that has no bound view.
        device.run(50);
        return list.findViewHolderForAdapterPosition(row).itemView;
    }

    private String name(RecyclerView list, int row) {
        return ((TextView) row(list, row).findViewById(R.id.tv_name)).getText().toString();
    }

    private int plansOnServer() {
        // Counts the plans the stub server still holds for u1001.
        return AppDriver.serverData().getAsJsonObject("plans").getAsJsonArray("u1001").size();
    }

    @Test
    public void loggedInUserSeesAndDeletesAPlan() {
        RecyclerView list = plansOfSeededUser();
        // The server holds 7 plans, and the first page shows 5 of them.
        assertEquals(5, rows(list));   // the first page
        String second = name(list, 1);
        assertEquals("大众 朗逸 2017款 1.6L 自动舒适版", name(list, 0));   // seed: plan PL01, model M211 in C1
        assertEquals("外: 珍珠白", ((TextView) row(list, 0).findViewById(R.id.tv_extra_color)).getText().toString());

        // A long press opens the confirmation popup. btn_right confirms the delete, and btn_left
        // cancels it.
        row(list, 0).performLongClick();
        View popup = popup();
        assertTrue(((TextView) popup.findViewById(R.id.tv_content)).getText().toString().contains("删除该购车方案"));
        popup.findViewById(R.id.btn_right).performClick();
        String deleted = device.app.getString(R.string.delete_buy_car_plan_success);
        device.await(() -> deleted.equals(ShadowToast.getTextOfLatestToast()));
        device.await(() -> rows(list) == 5);   // the gap is filled with the next plan on the server

        // 7 minus the deleted plan leaves 6 on the server, and the former second plan is now
        // first.
        assertEquals(6, plansOnServer());
        assertEquals(second, name(list, 0));
    }

    @Test
    public void failedDeleteKeepsThePlanAndSaysSo() {
        RecyclerView list = plansOfSeededUser();
        String first = name(list, 0);
        row(list, 0).performLongClick();
        View popup = popup();
        // The server goes down after the popup is up, so only the delete request fails.
        AppDriver.serverUnreachable();
        popup.findViewById(R.id.btn_right).performClick();
        device.await(() -> "删除失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(first, name(list, 0));
    }

    @Test
    public void cancelKeepsThePlan() {
        RecyclerView list = plansOfSeededUser();
        String first = name(list, 0);
        row(list, 0).performLongClick();
        popup().findViewById(R.id.btn_left).performClick();
        // After 1500 ms both still hold: the first row is unchanged and the server keeps all 7
        // plans.
        device.run(1500);
        assertEquals(first, name(list, 0));
        assertEquals(7, plansOnServer());
    }

    @Test
    public void pagingStopsAtTheLastPage() {
        RecyclerView list = plansOfSeededUser();
        // mLoadMoreView is a private field of the pull-refresh layout, read by reflection so the
        // footer's state can be checked.
        LoadMoreView footer = ReflectionHelpers.getField(tab().findViewById(R.id.pull_refresh_load_more), "mLoadMoreView");
        // With 5 plans shown, one scroll loads the last 2 for a total of 7, and a scroll after
        // that finds nothing and sets the footer to no-more. Each round waits for loading to end.
        for (int i = 0; i < 3; i++) {   // a person scrolls to the footer until nothing more comes
            list.scrollToPosition(rows(list));
            device.run(50);
            device.await(() -> footer.getState() != LoadMoreView.STATE_LOADING);
        }
        assertEquals(7, rows(list));
        assertEquals(LoadMoreView.STATE_NO_MORE, footer.getState());
    }

    @Test
    public void userWithoutPlansSeesTheNoPlanPage() {
        // An empty array for u1001 makes the first load return no plans, so the no-plan tip is
        // shown.
        AppDriver.serverData().getAsJsonObject("plans").add("u1001", new JsonArray());
        plansOfSeededUser();
        assertEquals(device.app.getString(R.string.no_buy_car_plan_tip), text(R.id.msgTitle));
    }

    @Test
    public void failedLoadOffersAReloadThatLoadsThePlans() {
        SeededUser.logIn(device);
        // The server is cut before the tab opens, so the first load fails and the reload button is
        // offered.
        AppDriver.serverUnreachable();
        device.click(R.id.tab_plan);
        device.await(() -> shown(R.id.msgTitle));
        assertEquals("加载失败，请重试", text(R.id.msgTitle));

        // Once the server is back, reloadBtn must fetch the first page and hide the message.
        StubServer.start();
        tab().findViewById(R.id.reloadBtn).performClick();
        device.await(() -> rows(list()) > 0);
        assertEquals(5, rows(list()));
        assertFalse(shown(R.id.msgTitle));
    }

    @Test
    public void itemOpensItsProductPage() {
        RecyclerView list = plansOfSeededUser();
        String first = name(list, 0);
        row(list, 0).performClick();
        WebViewActivity page = device.until(WebViewActivity.class);
        assertEquals(first, page.getIntent().getStringExtra("titleStr"));
        String url = page.getIntent().getStringExtra("linkUrl");
        // The product link carries plan id PL01 and model M211 in C1 from the seed, joined as
        // M211-C1.
        assertTrue(url, url.endsWith("product?shoppingCartId=PL01&id=M211-C1"));
    }

    @Test
    public void guestIsSentToLoginAndTheMyTab() {
        device.click(R.id.tab_plan);
        device.until(LoginActivity.class);
        // A guest is sent to login with the My tab checked beneath it, as on the order tab.
        assertTrue(((RadioButton) main.findViewById(R.id.tab_my)).isChecked());
    }

    /** The delete confirmation, a view the popup added to the window manager. */
    private View popup() {
        // Views are searched from the last one added, so the newest window holding btn_right is
        // taken as the popup.
        device.run(50);
        List<View> views = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        for (int i = views.size() - 1; i >= 0; i--) {
            if (views.get(i).findViewById(R.id.btn_right) != null) return views.get(i);
        }
        throw new AssertionError("no popup");
    }
}
