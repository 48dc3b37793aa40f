/*
 * Runs the offline-package update against StubServer over a connected Wi-Fi network. It checks the
 * report the app posts under "offline" and the msite/index.html under the app's offlineRes
 * directory. One test expects the newer package to be unpacked there. The other damages the
 * package so the md5 check fails and the bundled copy stays. In both tests, opening ONLINE loads
 * the local file with the URL's fragment kept.
 */
package com.pribenix.android.framework.update;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pribenix.android.framework.utils.TimeUtils;
import com.pribenix.velnedor.AppDriver;
import com.pribenix.velnedor.common.web.H5Page;
import com.pribenix.velnedor.stub.server.StubServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Offline packages: the app ships msite 1 (assets/offlineRes), the stand-in's update service offers msite 2;
 * on Wi-Fi the app downloads it, checks its md5, unpacks it and serves m.carshop.example pages from it.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeResHelperTest {

    /**
     * The hash route and query here must survive the mapping to the local file.
     */
    private static final String ONLINE = "http://m.carshop.example/#/myOrder?from=push";
    @Rule
    public final AppDriver device = new AppDriver();
    private File msite;

    @Before
    public void setUp() throws Exception {
        // a new process: no helper yet and no check made in the last two minutes
        ReflectionHelpers.setStaticField(UpgradeResHelper.class, "mHelper", null);
        ReflectionHelpers.setStaticField(TimeUtils.class, "sLastCallTime", 0L);
        ConnectivityManager cm = (ConnectivityManager) device.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports an active, connected Wi-Fi network so that the download is allowed to start.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The unpacked index page inside the app-private offlineRes directory. Both tests read it
        // after the update finishes.
        msite = new File(device.app.getDir("offlineRes", Context.MODE_PRIVATE), "msite/index.html");
    }

    @Test
    public void aNewerPackageIsDownloadedCheckedAndServedInPlaceOfTheOnlinePage() throws Exception {
        UpgradeResHelper.getInstance().startDownload(); // as MainActivity.onResume does
        List<String> reports = reported();
        // Passing the reports as the message shows everything that arrived if the first report
        // does not match.
        assertTrue(reports.toString(), reports.get(0).contains("\"success\":true") && reports.get(0).contains("\"packageId\":1"));
        assertTrue(read(msite).contains("<title>msite 2</title>"));

        H5Page page = H5Page.open(device, ONLINE);
        // The page gets the online URL but loads the local index file, with #/myOrder?from=push
        // added after its path.
        assertEquals("file://" + msite.getPath() + "#/myOrder?from=push", page.lastUrl());
    }

    @Test
    public void aPackageWhoseMd5DiffersIsRefusedAndTheBundledCopyStays() throws Exception {
        StubServer.damageOfflinePackages();
        UpgradeResHelper.getInstance().startDownload();
        List<String> reports = reported();
        assertTrue(reports.toString(), reports.get(0).contains("\"success\":false"));
        // The title "msite" (not "msite 2") shows the bundled index is still in place.
        assertTrue(read(msite).contains("<title>msite</title>"));
        // The downloaded zip in temp must be gone after the md5 mismatch.
        assertFalse(new File(device.app.getDir("temp", Context.MODE_PRIVATE), "msite.zip").exists());

        assertEquals("file://" + msite.getPath() + "#/myOrder?from=push", H5Page.open(device, ONLINE).lastUrl());
    }

    private List<String> reported() {
        // Waits up to 20 s for the first "offline" report. On timeout it returns the empty list,
        // and the callers' get(0) then throws.
        long end = System.currentTimeMillis() + 20000;
        while (StubServer.reports("offline").isEmpty() && System.currentTimeMillis() < end) device.run(50);
        return StubServer.reports("offline");
    }

    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }
}
