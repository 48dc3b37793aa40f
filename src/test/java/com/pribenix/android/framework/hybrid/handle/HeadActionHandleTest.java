/*
 * Opens an H5Page and sends head/ bridge calls the way a page would. It then checks the title bar
 * of the hosting screen and the answer the page gets back. A tap-row item with only a code answers
 * its call with that code, while an item with a url loads that url.
 */
package com.pribenix.android.framework.hybrid.handle;

import com.pribenix.velnedor.AppDriver;
import com.pribenix.velnedor.common.web.H5Page;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** ymcar://head/...: the page sets the title bar of the screen it is shown in. */
@RunWith(RobolectricTestRunner.class)
public class HeadActionHandleTest {

    @Rule
    public final AppDriver device = new AppDriver();

    @Test
    public void docTitleAndTapRowAnswerThePage() {
        H5Page page = H5Page.open(device, "http://m.carshop.example/#/compare");
        // call returns true when the bridge accepted the action.
        assertTrue(page.call("head/setdoctitle", "{\"callId\":\"h1\",\"data\":{\"title\":\"车型对比\"}}"));
        assertEquals("车型对比", page.activity.getActionTitleBar().getTitleTxtView().getText().toString());

        assertTrue(page.call("head/settaphead", "{\"callId\":\"h2\",\"data\":{\"items\":[{\"name\":\"新车\",\"code\":\"new\"},"
                + "{\"name\":\"二手车\",\"code\":\"used\"}]}}"));
        page.withText("二手车").performClick();
        // The answer carries callId h2 from the settaphead call, so a later tap is routed back to
        // the call that built the row.
        assertEquals("Done {\"callId\":\"h2\",\"data\":{\"code\":\"used\"}}", page.answer());
    }

    @Test
    public void aTapWithALinkLoadsItInstead() {
        H5Page page = H5Page.open(device, "http://m.carshop.example/#/compare");
        assertTrue(page.call("head/settaphead", "{\"callId\":\"h3\",\"data\":{\"items\":[{\"name\":\"新车\",\"code\":\"new\"},"
                + "{\"name\":\"门店\",\"code\":\"store\",\"url\":\"http://m.carshop.example/#/store\"}]}}"));
        page.withText("门店").performClick();
        // lastUrl is also the failure message, which shows what actually loaded.
        assertTrue(page.lastUrl(), page.lastUrl().endsWith("#/store"));
    }
}
