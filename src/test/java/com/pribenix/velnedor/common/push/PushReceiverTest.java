/*
 * Sends JPush broadcasts to the app as the SDK would, and checks which activities the receiver
 * starts. An opened notification whose extra is an http link starts MainActivity and then the
 * WebViewActivity for that link, titled from the payload; the test then opens that page with
 * H5Page. Received messages, received notifications and non-web or missing links start nothing.
 */
package com.pribenix.velnedor.common.push;

import android.content.Intent;

import com.pribenix.velnedor.AppDriver;
import com.pribenix.velnedor.common.MainActivity;
import com.pribenix.velnedor.common.web.H5Page;
import com.pribenix.velnedor.common.web.WebViewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A JPush message, as the JPush SDK broadcasts it to the app's PushReceiver. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    @Rule
    public final AppDriver device = new AppDriver();

    @Test
    public void anOpenedNotificationOpensItsPageOverTheHomeScreen() {
        // Resets the static login and environment state so the push is handled as in a freshly
        // started process.
        H5Page.newProcess();
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"extra\":\"http://m.carshop.example/#/product?id=9\",\"title\":\"新车到店\"}");
        Intent page = next(); // the last started first
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // MainActivity is started too, before the page, so the page opens over the home screen.
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());

        // The started intent is launched for real to see the title and the loaded URL the payload
        // produced.
        WebViewActivity screen = (WebViewActivity) device.launch(page);
        assertEquals("新车到店", screen.getActionTitleBar().getTitleTxtView().getText().toString());
        assertEquals("http://m.carshop.example/#/product?id=9", H5Page.of(screen).lastUrl());
    }

    @Test
    public void onlyWebLinksOpenAndAReceivedNotificationOpensNothing() {
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"extra\":\"ymcar://page/home\",\"title\":\"首页\"}");
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"title\":\"无链接\"}");
        // Even a web link opens nothing when the notification was only received and not opened.
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"extra\":\"http://m.carshop.example/#/rush\"}");
        // One null from next() means none of the three broadcasts started an activity.
        assertNull(next());
    }

    private void push(String action, String extra) {
        // The category is the app's package name, and the payload is a JSON string in EXTRA_EXTRA
        // with extra (the link) and title.
        device.app.sendBroadcast(new Intent(action).addCategory(device.app.getPackageName()).putExtra(JPushInterface.EXTRA_EXTRA, extra));
        // Idling the main looper runs the receiver before the test reads started activities.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private Intent next() {
        // Returns and removes the most recently started activity intent; null when none is left.
        return shadowOf(device.app).getNextStartedActivity();
    }
}
