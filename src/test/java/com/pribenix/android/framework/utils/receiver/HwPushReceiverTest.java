/*
 * Sends the click broadcast through the application and checks that the receiver declared for it
 * starts SplashActivity carrying the push payload. pushMsg is a JSON array of one-key objects, and
 * they must arrive merged into a single JSON object in the extra. A click with no extras must
 * start nothing.
 */
package com.pribenix.android.framework.utils.receiver;

import android.content.Intent;
import android.os.Looper;

import com.pribenix.android.framework.utils.push.YTPushConstant;
import com.pribenix.velnedor.AppDriver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A Huawei push click, as the Huawei push service broadcasts it to the app's HwPushReceiver. */
@RunWith(RobolectricTestRunner.class)
public class HwPushReceiverTest {

    @Rule
    public final AppDriver device = new AppDriver();

    @Test
    public void aClickedNotificationReachesTheLauncherAsTheAppsOwnPush() {
        device.app.sendBroadcast(new Intent("com.huawei.android.push.intent.CLICK")
                .putExtra("pushMsg", "[{\"url\":\"http://m.carshop.example/#/rush\"},{\"title\":\"限时抢购\"}]"));
        // Broadcasts are delivered on the main looper, so idling it runs onReceive before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();

        Intent launcher = shadowOf(device.app).getNextStartedActivity();
        assertEquals("com.pribenix.velnedor.common.SplashActivity", launcher.getComponent().getClassName());
        // Both array objects are merged into one object, keeping their order.
        assertEquals("{\"url\":\"http://m.carshop.example/#/rush\",\"title\":\"限时抢购\"}", launcher.getStringExtra(YTPushConstant.EXTRA));
    }

    @Test
    public void aClickWithoutExtrasOpensNothing() {
        device.app.sendBroadcast(new Intent("com.huawei.android.push.intent.CLICK"));
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(device.app).getNextStartedActivity());
    }
}
