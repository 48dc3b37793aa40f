/*
 * Checks the car overview and the detail, repayment-plan and insurance pages its rows open, for
 * the seeded user's order. openCar logs in and opens the overview, openRow opens a row's
 * ModifyCarInfoActivity and waits for its data, and editName and pickDate change a value through
 * the name editor or the date dialog. The save tests then relaunch the page for the same order,
 * showing the change was stored and not just drawn.
 */
package com.pribenix.velnedor.common.mycar;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.pribenix.velnedor.AppDriver;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.SeededUser;
import com.pribenix.velnedor.common.personal.CarInfoActivity;
import com.pribenix.velnedor.common.web.WebViewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My car: the overview MyFragment's carousel opens for the seeded user's car, and the pages its rows open. */
@RunWith(RobolectricTestRunner.class)
public class MyCarTest {

    /**
     * Order number of the seeded user's car; the overview and the relaunched detail pages are both
     * opened with it.
     */
    private static final String ORDER = "YMC201703150001";

    @Rule
    public final AppDriver device = new AppDriver();

    private CarInfoActivity openCar() {
        SeededUser.logIn(device);
        device.launch(new Intent(device.app, CarInfoActivity.class).putExtra(CarInfoActivity.ORDERNUMBER, ORDER));
        // Waits for the car name rather than a fixed time, since the overview fills in only when
        // the server answers.
        device.await(() -> text(R.id.tv_carName).equals("大众"));
        return (CarInfoActivity) device.top();
    }

    /** Opens a row of the car overview and waits until its page shows the server's data in view id. */
    private void openRow(int row, int id) {
        device.click(row);
        device.until(ModifyCarInfoActivity.class);
        // The null check covers the moment before the new page's layout exists, so the wait does
        // not throw while the page starts.
        device.await(() -> device.top().findViewById(id) != null && !text(id).isEmpty());
    }

    private String text(int id) {
        return ((TextView) device.top().findViewById(id)).getText().toString();
    }


    /** Types value into ModifyNameActivity, opened by row, and saves it. */
    private void editName(int row, String value) {
        device.click(row);
        device.until(ModifyNameActivity.class);
        ((TextView) device.top().findViewById(R.id.editText)).setText(value);
        device.click(R.id.rl_save);
        // Returns once the detail page is back on top; callers then await the new value, since the
        // save answer may come later.
        device.until(ModifyCarInfoActivity.class);
    }

    /** Sets the date dialog opened by row to year-month-day and confirms it. */
    private void pickDate(int row, int year, int month, int day) {
        device.click(row);
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<View> views = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), views);
        List<NumberPicker> pickers = new ArrayList<>();
        for (View v : views) if (v instanceof NumberPicker) pickers.add((NumberPicker) v);
        // The first three NumberPickers in tree order are taken as year, month and day; the month
        // is set as shown, so 3 reads back as 03 in the row.
        pickers.get(0).setValue(year);
        pickers.get(1).setValue(month);
        pickers.get(2).setValue(day);
        // The confirm button is found by its text among all collected views, not by an id.
        for (View v : views) if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) v.performClick();
        device.run(100);
    }

    /**
     * Depth-first walk that keeps a NumberPicker but none of its inner views, so a picker's own
     * text fields are never matched as the confirm button.
     */
    private static void collect(View v, List<View> out) {
        out.add(v);
        if (v instanceof NumberPicker) return;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void overviewShowsTheCar() {
        CarInfoActivity car = openCar();
        assertEquals("朗逸 2017款 1.6L 自动舒适版", text(R.id.tv_carDes));
        assertEquals("车龄 10 月", text(R.id.tv_caryear));
        // The title bar shows the car's nickname, not its model.
        assertEquals("小白", car.getActionTitleBar().getTitleTxtView().getText().toString());
        assertEquals(View.VISIBLE, car.findViewById(R.id.rl_websiteAddress).getVisibility());
    }

    @Test
    public void plateAndLicenceDateAreSavedAndReadBack() {
        openCar();
        openRow(R.id.rl_carDetail, R.id.tv_licenseNumber);
        assertEquals("沪A12345", text(R.id.tv_licenseNumber));
        assertEquals("LSVNV2182H2123456", text(R.id.tv_frameNumber));
        editName(R.id.rl_icenseNumber, "沪B54321");
        device.await(() -> text(R.id.tv_licenseNumber).equals("沪B54321"));
        pickDate(R.id.rl_licenseDate, 2018, 3, 9);
        device.await(() -> text(R.id.tv_licenseDate).equals("2018-03-09"));

        // A fresh page for the same order loads from the server again, so matching values prove
        // they were saved.
        device.launch(new Intent(device.app, ModifyCarInfoActivity.class)
                .putExtra(ModifyCarInfoActivity.key, ModifyCarInfoActivity.CARDETAIL).putExtra("orderNumber", ORDER));
        device.await(() -> text(R.id.tv_licenseNumber).equals("沪B54321"));
        assertEquals("2018-03-09", text(R.id.tv_licenseDate));
    }

    @Test
    public void emptyValueIsRefusedByTheEditor() {
        openCar();
        openRow(R.id.rl_carDetail, R.id.tv_licenseNumber);
        device.click(R.id.rl_icenseNumber);
        ModifyNameActivity editor = device.until(ModifyNameActivity.class);
        ((TextView) editor.findViewById(R.id.editText)).setText("   ");
        // Spaces alone count as empty: the editor refuses with a toast and stays open.
        device.click(R.id.rl_save);
        assertEquals("请输入车牌号", ShadowToast.getTextOfLatestToast());
        assertTrue(!editor.isFinishing());
    }

    @Test
    public void repaymentPlanChangesAreSavedAndReadBack() {
        openCar();
        openRow(R.id.rl_payPlan, R.id.tv_brandName);
        assertEquals("招商银行", text(R.id.tv_brandName));
        assertEquals("2395.36", text(R.id.tv_everyAmount));
        editName(R.id.rl_everyAmount, "2500");
        // The amount is shown with two decimals, so 2500 reads back as 2500.00.
        device.await(() -> text(R.id.tv_everyAmount).equals("2500.00"));
        pickDate(R.id.rl_firstDate, 2017, 4, 25);
        device.await(() -> text(R.id.tv_firstDate).equals("2017-04-25"));

        device.launch(new Intent(device.app, ModifyCarInfoActivity.class)
                .putExtra(ModifyCarInfoActivity.key, ModifyCarInfoActivity.REPAYMENTPLAN).putExtra("orderNumber", ORDER));
        device.await(() -> text(R.id.tv_everyAmount).equals("2500.00"));
        assertEquals("2017-04-25", text(R.id.tv_firstDate));
        // 36 monthly instalments from 2017-04-25: the last one falls due on 2020-03-25
        assertEquals("2020-03-25", text(R.id.tv_finishDate));
    }

    @Test
    public void insuranceShowsItsItemsAndCallsTheInsurer() {
        openCar();
        openRow(R.id.rl_autoINsurance, R.id.tv_name);
        assertEquals("平安保险", text(R.id.tv_name));
        LinearLayout items = (LinearLayout) device.top().findViewById(R.id.ll_content);
        // Three child rows in ll_content; the second holds the item checked below.
        assertEquals(3, items.getChildCount());
        assertEquals("车辆损失险", ((TextView) items.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("2680.50", ((TextView) items.getChildAt(1).findViewById(R.id.tv_content)).getText().toString());
        device.click(R.id.iv_call);
        // device.outside holds intents sent outside the app; the last one is the call the call
        // icon started.
        Intent call = device.outside.get(device.outside.size() - 1);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:95511", call.getDataString());
    }

    @Test
    public void websiteRowOpensTheDealerSite() {
        openCar();
        device.click(R.id.rl_websiteAddress);
        Intent site = device.until(WebViewActivity.class).getIntent();
        assertEquals("http://m.carshop.example/#/product?id=S21", site.getStringExtra("linkUrl"));
        // The web page is opened with its title shown.
        assertTrue(site.getBooleanExtra("showTitle", false));
    }
}
