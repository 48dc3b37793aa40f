/*
 * Robolectric tests that open the H5 host screen and check what it shows and where it sends the
 * user. They cover the title and the share button, recreation, back navigation, links and page
 * routes that open native screens, the image chooser, and the city and user key written into the
 * page. Pages are opened through AppDriver and H5Page, and actions are sent with H5Page.call,
 * whose answer starts with "Done " or "Fail ". Both setUp and leaveNoSession call
 * H5Page.newProcess, so no test sees state left by an earlier one. Each next(...) call takes one
 * started intent, so several checks in a row read the launches in the order they happened.
 */
package com.pribenix.velnedor.common.web;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.GridView;
import android.widget.RadioGroup;

import com.pribenix.android.framework.utils.GsonUtils;
import com.pribenix.velnedor.AppDriver;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.SeededUser;
import com.pribenix.velnedor.common.MainActivity;
import com.pribenix.velnedor.common.buycar.BrandListActivity;
import com.pribenix.velnedor.common.login.LoginActivity;
import com.pribenix.velnedor.common.login.RegistryActivity;
import com.pribenix.velnedor.common.pay.PayCenterActivity;
import com.pribenix.velnedor.entities.Index.UserCity;
import com.pribenix.velnedor.helper.BootHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The H5 host: WebViewActivity and WebViewFragment on the framework's HybridFragment. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /**
     * The default page for these tests. Unlike the help address in internalPagesGetNoShareButton,
     * it gets a share button in the right actions.
     */
    private static final String LINK = "http://m.carshop.example/#/product?id=7";
    /**
     * Gives each test the application and the launch, run and top helpers used below.
     */
    @Rule
    public final AppDriver device = new AppDriver();

    /**
     * Starts each test from a fresh H5Page process state; the matching call in leaveNoSession
     * clears whatever this test's pages set.
     */
    @Before
    public void setUp() {
        H5Page.newProcess();
    }

    @After
    public void leaveNoSession() {
        H5Page.newProcess(); // the tokens the pages set are not left to the next test
    }

    @Test
    public void aLinkOpensWithItsTitleAndItsShareButtonSendsItToWeChat() {
        // A PackageInfo with WeChat's package name, registered on the shadow package manager,
        // makes WeChat count as installed. Without it, the share ends in the "not installed" toast
        // that HybridActionsTest checks.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(device.app.getPackageManager()).installPackage(weChat);
        new BootHelper().needStartFirst(device.app);
        // The LINK_URL extra is the address the page loads, and TITLE is the text of the title
        // bar, as the next two assertions confirm.
        WebViewActivity screen = (WebViewActivity) device.launch(new Intent(device.app, WebViewActivity.class)
                .putExtra(WebViewActivity.LINK_URL, LINK).putExtra(WebViewActivity.TITLE, "车型详情"));
        H5Page page = H5Page.of(screen);
        assertEquals(LINK, page.lastUrl());
        assertEquals("车型详情", screen.getActionTitleBar().getTitleTxtView().getText().toString());

        // The first right action on this page is the share button, and clicking it shows the share
        // dialog with the id_share_select grid.
        page.rightActions().getChildAt(0).performClick();
        GridView targets = ShadowDialog.getLatestDialog().findViewById(com.pribenix.android.framework.R.id.id_share_select);
        // Position 1 in the share grid is the WeChat timeline target (0 WeChat, 2 Weibo), which
        // ends in the same success toast as a plain WeChat share.
        targets.performItemClick(null, 1, 1);
        // Lets the share result reach the main thread before the latest toast is read.
        device.run(200);
        assertEquals("微信分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void internalPagesGetNoShareButton() {
        // A page on another host, such as this help address, opens with no right action at all.
        assertEquals(0, H5Page.open(device, "http://m.autoshop.example/#/help").rightActions().getChildCount());
    }

    @Test
    public void aRecreatedScreenKeepsOneWebPage() {
        new BootHelper().needStartFirst(device.app);
        // setup() runs the full create-start-resume path, so the fragment is in place before
        // recreate() tears the screen down and builds it again.
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(device.app, WebViewActivity.class).putExtra(WebViewActivity.LINK_URL, LINK)).setup();
        WebViewActivity screen = controller.recreate().get(); // as after a rotation
        // After recreation the container holds exactly one child, and that fragment is the one the
        // activity reports as its web fragment, so recreating does not stack a second page.
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.container)).getChildCount());
        assertSame(screen.getWebFragment(), screen.getSupportFragmentManager().findFragmentById(R.id.container));
        // Ends the controller's lifecycle so the recreated activity is released.
        controller.pause().stop().destroy();
    }

    @Test
    public void backWalksThePageHistoryThenClosesAndGoesHome() {
        // History after the two pushes is [LINK, id=8], so the first back lands on LINK and the
        // second finds nothing earlier.
        H5Page page = H5Page.open(device, LINK);
        shadowOf(page.web).pushEntryToHistory(LINK);
        shadowOf(page.web).pushEntryToHistory("http://m.carshop.example/#/product?id=8");
        // The first back steps within the page's history and keeps the screen open.
        page.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(LINK, page.web.getUrl());
        assertFalse(page.activity.isFinishing());
        // With no earlier entry left, back finishes the screen and starts MainActivity.
        page.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.activity.isFinishing());
        assertEquals(MainActivity.class.getName(), next(page.activity).getComponent().getClassName());
    }

    @Test
    public void appLinksOpenTheirNativeScreens() {
        H5Page page = H5Page.open(device, LINK);
        // follow returns true when the host takes the URL itself and opens a native screen, and
        // false when it leaves the URL to the WebView.
        assertTrue(page.follow("http://m.carshop.example/login"));
        assertEquals(LoginActivity.class.getName(), next(page.activity).getComponent().getClassName());
        // The outOrderNo query value O2001 is passed to the pay screen as the OrderNumber extra.
        assertTrue(page.follow("http://pay.carshop.example/cashier?outOrderNo=O2001"));
        Intent pay = next(page.activity);
        assertEquals(PayCenterActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("O2001", pay.getStringExtra("OrderNumber"));
        assertTrue(page.follow("http://m.carshop.example/#/brandList"));
        assertEquals(BrandListActivity.class.getName(), next(page.activity).getComponent().getClassName());
        // A tel: link starts an activity carrying the same tel: URI as its data.
        assertTrue(page.follow("tel:4001234567"));
        assertEquals(Uri.parse("tel:4001234567"), next(page.activity).getData());
        // An ordinary product page is not intercepted and loads in the WebView.
        assertFalse(page.follow("http://m.carshop.example/#/product?id=9"));
    }

    @Test
    public void pageRoutesOpenNativeScreensAndUnknownRoutesFail() {
        // The userInfo route is tried with a logged-in user, and it opens MainActivity with the
        // RadioGroup extra set to the tab_my id.
        SeededUser.logIn(device);
        H5Page page = H5Page.open(device, LINK);
        // page/urloverride carries its target in data.to, and the answer echoes that data after
        // "Done " or "Fail ".
        assertTrue(page.call("page/urloverride", "{\"callId\":\"r1\",\"data\":{\"to\":\"userInfo\"}}"));
        Intent my = next(page.activity);
        assertEquals(MainActivity.class.getName(), my.getComponent().getClassName());
        assertEquals(R.id.tab_my, my.getIntExtra(RadioGroup.class.getName(), 0));
        assertTrue(page.answer(), page.answer().startsWith("Done {") && page.answer().contains("\"to\":\"userInfo\""));

        // An unknown target starts no screen (next returns null) but is still taken, and its
        // answer is a Fail that carries the same data.
        assertTrue(page.call("page/urloverride", "{\"callId\":\"r2\",\"data\":{\"to\":\"nowhere\"}}"));
        assertNull(next(page.activity));
        assertTrue(page.answer(), page.answer().startsWith("Fail {") && page.answer().contains("\"to\":\"nowhere\""));
    }

    @Test
    public void aGuestsPageReachesLoginAndRegistry() {
        // Run as a guest, with no SeededUser login, to show that the login and regist targets open
        // their screens.
        H5Page page = H5Page.open(device, LINK);
        assertTrue(page.call("page/urloverride", "{\"callId\":\"g1\",\"data\":{\"to\":\"login\"}}"));
        assertEquals(LoginActivity.class.getName(), next(page.activity).getComponent().getClassName());
        assertTrue(page.answer(), page.answer().startsWith("Done {") && page.answer().contains("\"to\":\"login\""));
        assertTrue(page.call("page/urloverride", "{\"callId\":\"g2\",\"data\":{\"to\":\"regist\"}}"));
        assertEquals(RegistryActivity.class.getName(), next(page.activity).getComponent().getClassName());
    }

    @Test
    public void theImageChooserHandsThePickedImageToThePage() {
        H5Page page = H5Page.open(device, LINK);
        // The lambda cannot assign a local variable, so the picked value is stored in the single
        // slot of this array.
        Uri[][] picked = new Uri[1][];
        ValueCallback<Uri[]> upload = value -> picked[0] = value;
        shadowOf(page.web).getWebChromeClient().onShowFileChooser(page.web, upload, null);
        Intent chooser = shadowOf(page.activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("image/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());

        Uri image = Uri.parse("content://media/external/images/media/42");
        // Sends RESULT_OK back with the image URI as data; it reaches the page's callback as a
        // one-element array.
        shadowOf(page.activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(image));
        assertEquals(image, picked[0][0]);
    }

    @Test
    public void theStoreCityAndTheUserKeyAreWrittenIntoThePage() {
        UserCity city = GsonUtils.fromJson("{\"cityId\":\"310100\",\"cardCity\":\"上海市\",\"storeName\":\"上海浦东店\"}", UserCity.class);
        // The fragment reads these static fields, and with isRefresh set, the finished page gets
        // the userCity JSON written into its localStorage.
        WebViewFragment.userCity = city; // as the launcher leaves them once the store is known
        WebViewFragment.isRefresh = true;
        H5Page page = H5Page.open(device, LINK);
        // Calling onPageFinished triggers the script checked below, and the JSON is the city
        // serialized with the same Gson helper.
        shadowOf(page.web).getWebViewClient().onPageFinished(page.web, LINK);
        assertTrue(shadowOf(page.web).getLastEvaluatedJavascript()
                .contains("window.localStorage.setItem('userCity','" + GsonUtils.toJson(city) + "');"));

        // Logging in through the page sets the user id u1001, which getUserKey then writes into
        // the page.
        page.call("user/loginin", "{\"callId\":\"i1\",\"data\":{\"token\":\"tk-h5\",\"userId\":\"u1001\"}}");
        ((WebViewFragment.InitCityInterface) shadowOf(page.web).getJavascriptInterface("initCity")).getUserKey("");
        device.run(50); // the key is written on the main thread
        // The key arrives as a loaded URL and not through evaluateJavascript, which is why lastUrl
        // is checked here.
        assertTrue(page.lastUrl(), page.lastUrl().contains("localStorage.setItem('__UserKey','u1001')"));
    }

    /**
     * Takes the next intent the activity started, or null when nothing further was started.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
