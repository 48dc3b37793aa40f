/*
 * Starts EventRecorder and then UBTService from the intent EventRecorder itself started. It then
 * looks for app-start, page-show and H5 click events among the reports StubServer keeps under
 * "ubt". Each test builds a fresh service and destroys it afterward. Every assertion polls through
 * reportWith, which requires a single report to contain all the expected fragments.
 */
package com.pribenix.android.framework.statistic;

import android.content.Intent;

import com.pribenix.velnedor.AppDriver;
import com.pribenix.velnedor.common.personal.HelpActivity;
import com.pribenix.velnedor.common.web.H5Page;
import com.pribenix.velnedor.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Statistics: EventRecorder's app, page and H5 events, sent by UBTService to the statistics (UBT) host. */
@RunWith(RobolectricTestRunner.class)
public class EventRecorderTest {

    @Rule
    public final AppDriver device = new AppDriver();
    private ServiceController<UBTService> service;

    @Before
    public void startService() {
        // a new process: EventRecorder's callbacks go to this test's application, as its start sets them up
        ReflectionHelpers.setStaticField(EventRecorder.class, "mLifecycleCallbacks", null);
        // initEventReport has to start UBTService. The test takes that started intent rather than
        // building its own, so the service gets exactly what the app sends it.
        EventRecorder.initEventReport(device.app);
        Intent started = shadowOf(device.app).getNextStartedService();
        assertEquals(UBTService.class.getName(), started.getComponent().getClassName());
        // Reports are sent only once the service runs. create() followed by startCommand(0, 1)
        // passes flags 0 and startId 1.
        service = Robolectric.buildService(UBTService.class, started).create().startCommand(0, 1); // as Android runs it
    }

    @After
    public void stopService() {
        service.destroy();
    }

    @Test
    public void theAppStartAndAShownPageReachTheStatisticsHost() {
        // The appStart report uses the package name as its pageId.
        assertTrue(reportWith("\"pageId\":\"com.pribenix.velnedor\"", "\"action\":\"appStart\""));
        device.launch(new Intent(device.app, HelpActivity.class));
        assertTrue(reportWith("\"pageId\":\"helpIndex\"", "\"name\":\"帮助中心\"", "\"action\":\"pageShow\""));
    }

    @Test
    public void aPagesStatisticReachesTheStatisticsHost() {
        H5Page page = H5Page.open(device, "http://m.carshop.example/#/product?id=7");
        // ubtData is a JSON string inside the call's JSON, so its quotes are escaped twice. The
        // key of clickData is expected to come back as the event name with action click.
        page.call("app/statistic", "{\"callId\":\"s1\",\"data\":{\"ubtData\":\"{\\\"pageId\\\":\\\"h5-product\\\",\\\"pageName\\\":\\\"车型详情\\\","
                + "\\\"productId\\\":\\\"P7\\\",\\\"clickData\\\":{\\\"buy-now\\\":1}}\"}}");
        assertTrue(reportWith("\"pageId\":\"h5-product\"", "\"productId\":\"P7\"", "\"name\":\"buy-now\"", "\"action\":\"click\""));
    }

    /** Waits (up to 10 s) for a report holding every part. */
    private boolean reportWith(String... parts) {
        // Runs the app in steps of about 50 ms for up to 10 s. Fragments spread over different
        // reports never count as a match.
        long end = System.currentTimeMillis() + 10000;
        do {
            device.run(50);
            List<String> reports = StubServer.reports("ubt");
            for (String r : reports) {
                boolean all = true;
                for (String p : parts) all &= r.contains(p);
                if (all) return true;
            }
        } while (System.currentTimeMillis() < end);
        // On failure, prints every report received so the mismatch can be seen.
        System.out.println("statistics received: " + StubServer.reports("ubt"));
        return false;
    }
}
