/*
 * Opens the help screen once for each row and checks the H5 URL its click hands to
 * WebViewActivity. The page name is joined to a fixed base, and the appfrom=home tag is always
 * appended.
 */
package com.pribenix.velnedor.common.personal;

import android.content.Intent;

import com.pribenix.velnedor.AppDriver;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.common.web.WebViewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The help centre as MyFragment opens it: each row opens its H5 page, tagged with the home router. */
@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    @Rule
    public final AppDriver device = new AppDriver();

    @Test
    public void eachRowOpensItsPage() {
        // rows and pages are parallel: row i must open page i, so both arrays need the same order
        // and length.
        int[] rows = {R.id.rl_question, R.id.rl_buycar, R.id.rl_pay, R.id.rl_center, R.id.rl_end};
        String[] pages = {"helpCenter", "carProcess", "aboutPay", "handOver", "saleService"};
        for (int i = 0; i < rows.length; i++) {
            // The screen is relaunched each round because the previous click left WebViewActivity
            // on top.
            device.launch(new Intent(device.app, HelpActivity.class));
            device.click(rows[i]);
            device.until(WebViewActivity.class);
            assertEquals("http://m.carshop.example/#/" + pages[i] + "?appfrom=home",
                    device.top().getIntent().getStringExtra("linkUrl"));
        }
    }
}
