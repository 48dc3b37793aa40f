/*
 * Calls YTPushReceiver.onReceive directly with a notification-opened intent, without AppDriver. It
 * checks that SplashActivity is started and that the url extra is copied onto it unchanged.
 */
package com.pribenix.android.framework.utils.receiver;

import android.app.Application;
import android.content.Intent;

import com.pribenix.android.framework.utils.push.YTPushConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class YTPushReceiverTest {

    @Test
    public void openedNotificationStartsTheLauncherWithItsExtras() {
        Application app = RuntimeEnvironment.getApplication();
        Intent opened = new Intent(YTPushConstant.ACTION_NOTIFICATION_OPENED).putExtra("url", "ymcar://page/open");
        // A direct call runs onReceive synchronously, so no broadcast or looper idle is needed
        // before the shadow application records the started activity.
        new YTPushReceiver().onReceive(app, opened);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.pribenix.velnedor.common.SplashActivity", started.getComponent().getClassName());
        assertEquals("ymcar://page/open", started.getStringExtra("url"));
    }
}
