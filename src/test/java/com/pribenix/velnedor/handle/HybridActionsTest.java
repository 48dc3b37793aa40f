package com.pribenix.velnedor.handle;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.GridView;

import com.pribenix.android.framework.APPEnvironment;
import com.pribenix.android.framework.utils.Base64Utils;
import com.pribenix.velnedor.AppDriver;
import com.pribenix.velnedor.SeededUser;
import com.pribenix.velnedor.common.login.LoginActivity;
import com.pribenix.velnedor.common.pay.PaySteps;
import com.pribenix.velnedor.common.web.H5Page;
import com.pribenix.velnedor.common.web.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The page's ymcar:// actions, each through WebViewHandler and HybridFactory to its handler and back to the page. */
@RunWith(RobolectricTestRunner.class)
public class HybridActionsTest {

    /**
     * The page every test starts on; it has at least one right action, which the deleteall test
     * relies on.
     */
    private static final String LINK = "http://m.carshop.example/#/product?id=7";
    @Rule
    public final AppDriver device = new AppDriver();
    /**
     * The page opened in openPage, shared by every test method and replaced before each one.
     */
    private H5Page page;

    /**
     * Clears earlier process state first, then opens the page, so each test starts logged out on
     * LINK.
     */
    @Before
    public void openPage() {
        H5Page.newProcess();
        page = H5Page.open(device, LINK);
    }

    @After
    public void leaveNoSession() {
        H5Page.newProcess(); // the tokens the pages set are not left to the next test
    }

    @Test
    public void appVersionAnswersTheInstalledVersion() throws Exception {
        // An empty data object is enough, and the answer is exactly the callId plus the installed
        // versionName under data.version.
        assertTrue(page.call("app/version", "{\"callId\":\"v1\",\"data\":{}}"));
        String version = device.app.getPackageManager().getPackageInfo(device.app.getPackageName(), 0).versionName;
        assertEquals("Done {\"callId\":\"v1\",\"data\":{\"version\":\"" + version + "\"}}", page.answer());
    }

    @Test
    public void appDialogAsksAndAnswersWithTheButtonChosen() {
        // the handler takes the URL (CONSUMED) and answers once a button is chosen
        assertTrue(page.call("app/dialog", "{\"callId\":\"d1\",\"data\":{\"title\":\"提示\",\"content\":\"确认取消订单？\","
                + "\"button1Name\":\"确定\",\"button2Name\":\"再想想\",\"one2Success\":\"1\"}}"));
        // The dialog shows the content field as its message and uses button1Name and button2Name
        // for its buttons.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("确认取消订单？", shadowOf(dialog).getMessage().toString());
        // With these parameters, choosing the negative button makes the handler answer Fail for
        // callId d1.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        device.run(50);
        assertTrue(page.answer(), page.answer().startsWith("Fail {\"callId\":\"d1\""));
    }

    @Test
    public void appToastAndTelephoneReachTheUser() {
        // app/toast shows data.content as a toast straight away, with no wait.
        assertTrue(page.call("app/toast", "{\"callId\":\"t1\",\"data\":{\"content\":\"已加入对比\"}}"));
        assertEquals("已加入对比", ShadowToast.getTextOfLatestToast());
        // app/telephone opens the dialer (ACTION_DIAL) on the number rather than calling it.
        assertTrue(page.call("app/telephone", "{\"callId\":\"t2\",\"data\":{\"tel\":\"4001234567\"}}"));
        Intent dial = shadowOf(device.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());
    }

    @Test
    public void locationCityAnswersTheLocatedCity() {
        // Fixes the next location fix: latitude, longitude, province, city, and the city code that
        // is answered as cityId.
        device.locate(30.2741, 120.1551, "浙江省", "杭州市", "0571");
        assertTrue(page.call("location/city", "{\"callId\":\"c1\",\"data\":{}}"));
        answered();
        assertTrue(page.answer(), page.answer().startsWith("Done {\"callId\":\"c1\""));
        // Coordinates are answered with six decimals, latitude first, so 30.2741 becomes
        // "30.274100".
        assertTrue(page.answer(), page.answer().contains("\"cityName\":\"杭州市\"") && page.answer().contains("\"cityId\":\"0571\"")
                && page.answer().contains("\"province\":\"浙江省\"") && page.answer().contains("\"coordinates\":\"30.274100,120.155100\""));
    }

    @Test
    public void menuShareAddsAButtonThatPostsThePageToWeibo() {
        ViewGroup right = page.rightActions();
        // The new share button is appended after the existing right actions, at index before.
        int before = right.getChildCount();
        assertTrue(page.call("menu/share", "{\"callId\":\"m1\",\"data\":{\"title\":\"618 特惠\",\"content\":\"首付 3 成\",\"link\":\"" + LINK + "\"}}"));
        assertEquals(before + 1, right.getChildCount());
        right.getChildAt(before).performClick();
        // The log is cleared after the sheet opens, so only the Weibo share's own log line is
        // read.
        ShadowLog.clear();
        pickShareTarget(2);
        // The Weibo message ends with the title, a newline and the content sent in menu/share.
        assertTrue(ShadowLog.getLogsForTag("Weibo").get(0).msg.endsWith("618 特惠\n首付 3 成"));
    }

    @Test
    public void menuDeleteAllWithNoDataClearsTheRightMenu() {
        assertTrue(page.rightActions().getChildCount() > 0);
        // With no data object at all, menu/deleteall removes every right action.
        assertTrue(page.call("menu/deleteall", "{\"callId\":\"m2\"}"));
        assertEquals(0, page.rightActions().getChildCount());
    }

    @Test
    public void openNewPageShowsTheLinkInANewWebPage() {
        // showTitle "1" opens a new WebViewActivity with the title shown and the SHOW_TITLE extra
        // set.
        assertTrue(page.call("open/newpage", "{\"callId\":\"o1\",\"data\":{\"link\":\"http://m.carshop.example/#/hotcar\",\"title\":\"热门车\",\"showTitle\":\"1\"}}"));
        device.run(200);
        WebViewActivity opened = (WebViewActivity) device.top();
        assertNotSame(page.activity, opened);
        assertEquals("热门车", opened.getActionTitleBar().getTitleTxtView().getText().toString());
        assertTrue(opened.getIntent().getBooleanExtra(WebViewActivity.SHOW_TITLE, false));
        assertEquals("http://m.carshop.example/#/hotcar", H5Page.of(opened).lastUrl());

        // the same call as a deep link, which Android hands to the boot screen with no page behind it
        String json = "{\"callId\":\"o2\",\"data\":{\"link\":\"http://m.carshop.example/#/special\"}}";
        // The deep link carries the same JSON, Base64-encoded in the param query value. With no
        // page behind it, the handler still opens a new web page.
        device.boot(new Intent(Intent.ACTION_VIEW, Uri.parse("ymcar://open/newpage?param=" + Base64Utils.encode(json))));
        device.run(1000);
        assertEquals("http://m.carshop.example/#/special", H5Page.of(device.until(WebViewActivity.class)).lastUrl());
    }

    @Test
    public void openNewPageForALinkInThePageHistoryGoesBackToIt() {
        // History is [LINK, hotcar, id=8], so the requested hotcar is already in it.
        shadowOf(page.web).pushEntryToHistory(LINK);
        shadowOf(page.web).pushEntryToHistory("http://m.carshop.example/#/hotcar");
        shadowOf(page.web).pushEntryToHistory("http://m.carshop.example/#/product?id=8");
        assertTrue(page.call("open/newpage", "{\"callId\":\"o3\",\"data\":{\"link\":\"http://m.carshop.example/#/hotcar\"}}"));
        device.run(200);
        // Because the link is found in the history, no new screen is started; the same page goes
        // back to hotcar.
        assertSame(page.activity, device.top());
        assertEquals("http://m.carshop.example/#/hotcar", page.web.getUrl());
    }

    @Test
    public void pageLoginOpensLoginAndAnswersWhenItIsClosed() {
        // As a guest, page/login opens LoginActivity and answers only after that screen closes.
        assertTrue(page.call("page/login", "{\"callId\":\"page/login\",\"data\":{}}"));
        LoginActivity login = device.until(LoginActivity.class);
        // The title bar's right text closes the login screen without logging in, yet the answer is
        // still Done with just the callId.
        login.getActionTitleBar().getRightTitleTxt().performClick();
        device.until(WebViewActivity.class);
        assertEquals("Done {\"callId\":\"page/login\"}", page.answer());
    }

    @Test
    public void pageLoginAnswersTheSessionOfALoggedInUser() {
        SeededUser.logIn(device);
        assertTrue(page.call("page/login", "{\"callId\":\"l2\",\"data\":{}}"));
        // A logged-in user gets an immediate Done answer carrying the session's userID.
        assertTrue(page.answer(), page.answer().startsWith("Done {\"callId\":\"l2\"") && page.answer().contains("\"userID\":\"u1001\""));
    }

    @Test
    public void pageBackStepsBackInThePageHistory() {
        shadowOf(page.web).pushEntryToHistory(LINK);
        shadowOf(page.web).pushEntryToHistory("http://m.carshop.example/#/product?id=8");
        // page/back takes one step back in the WebView's history, from id=8 to LINK.
        assertTrue(page.call("page/back", "{\"callId\":\"b1\",\"data\":{}}"));
        assertEquals(LINK, page.web.getUrl());
    }

    @Test
    public void alipayAnswersAFailureForTheUnpaidOrder() {
        assertTrue(page.call("pay/alipay", "{\"callId\":\"p1\",\"data\":{\"orderInfo\":\"out_trade_no=T2001&total_fee=1000\",\"tradeNo\":\"T2001\"}}"));
        answered();
        // The Alipay result comes back asynchronously, and the Fail answer carries the tradeNo
        // along with the payment message.
        assertTrue(page.answer(), page.answer().startsWith("Fail {\"callId\":\"p1\"") && page.answer().contains("\"tradeNo\":\"T2001\"")
                && page.answer().contains("\"msg\":\"支付宝支付失败，6001\""));
    }

    @Test
    public void alipayWithNoDataAnswersAFailure() {
        // With no data object, pay/alipay still takes the URL and answers Fail with only the
        // callId.
        assertTrue(page.call("pay/alipay", "{\"callId\":\"p2\"}"));
        answered();
        assertEquals("Fail {\"callId\":\"p2\"}", page.answer());
    }

    @Test
    public void weChatPayAnswersThePageThatCalledIt() {
        String call = "{\"callId\":\"w1\",\"data\":{\"tradeNo\":\"T2002\",\"prepayid\":\"wx2002\"}}";
        // Without WeChat installed, the call is still taken but answers Fail.
        assertTrue(page.call("pay/weixin", call));                  // no WeChat on the device
        device.run(500);
        assertTrue(page.answer(), page.answer().startsWith("Fail {\"callId\":\"w1\""));

        // Once WeChat is installed and reports the payment as paid, the page that called is
        // answered Done with its tradeNo after control comes back to it.
        PaySteps.installWeChat(device.app);
        assertTrue(page.call("pay/weixin", call.replace("w1", "w2")));
        PaySteps.weChatAnswersPaid(device);
        device.until(WebViewActivity.class);
        assertEquals("Done {\"callId\":\"w2\",\"data\":{\"tradeNo\":\"T2002\"}}", page.answer());
    }

    @Test
    public void shareInfoSendsThePageToWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(device.app.getPackageManager()).installPackage(weChat);
        assertTrue(page.call("share/info", "{\"callId\":\"s1\",\"data\":{\"title\":\"618 特惠\",\"content\":\"首付 3 成\",\"link\":\"" + LINK + "\"}}"));
        // Target 0 is WeChat, and the package registered above makes the share succeed with its
        // toast.
        pickShareTarget(0);
        device.run(200);
        assertEquals("微信分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareToWeChatWithoutWeChatInstalledOnlyTellsTheUser() {
        assertTrue(page.call("share/info", "{\"callId\":\"s2\",\"data\":{\"title\":\"t\",\"link\":\"" + LINK + "\"}}"));
        // Without the WeChat package, picking WeChat only shows the "install WeChat first" toast.
        pickShareTarget(0);
        assertEquals("您还没有安装微信,请先安装!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void userLoginAnswersTheLoginState() {
        assertTrue(page.call("user/login", "{\"callId\":\"u1\",\"data\":{}}"));
        // A guest gets Fail, with the call's empty data echoed back.
        assertEquals("Fail {\"callId\":\"u1\",\"data\":{}}", page.answer());
        SeededUser.logIn(device);
        assertTrue(page.call("user/login", "{\"callId\":\"u2\",\"data\":{}}"));
        assertTrue(page.answer(), page.answer().startsWith("Done {\"callId\":\"u2\"") && page.answer().contains("\"userID\":\"u1001\""));
    }

    @Test
    public void userLoginInTakesThePageUsersToken() {
        // user/loginin stores the page's token and userId in APPEnvironment, where the rest of the
        // app reads the session.
        assertTrue(page.call("user/loginin", "{\"callId\":\"i1\",\"data\":{\"token\":\"tk-h5\",\"userId\":\"u1001\"}}"));
        assertEquals("tk-h5", APPEnvironment.getUserToken());
        assertEquals("u1001", APPEnvironment.getUserId());
    }

    @Test
    public void actionsWithNoHandlerAreLeftToTheWebView() {
        String before = page.lastUrl();
        // Both an unknown module and an unknown action inside a known module return false, and
        // neither loads anything into the page.
        assertFalse(page.call("nothing/here", "{\"callId\":\"x1\",\"data\":{}}"));
        assertFalse(page.call("page/nothing", "{\"callId\":\"x2\",\"data\":{}}"));
        assertEquals(before, page.lastUrl());
    }

    private void answered() {
        // Polls in 50 ms main-thread steps until an answer arrives or ten seconds pass; after that
        // the caller's assertion reports a null answer.
        long end = System.currentTimeMillis() + 10000;
        while (page.answer() == null && System.currentTimeMillis() < end) device.run(50);
    }

    /** Taps a target in the share sheet now showing: 0 WeChat, 1 WeChat timeline, 2 Weibo. */
    private void pickShareTarget(int position) {
        // The sheet is the latest dialog, and its targets are the items of the id_share_select
        // grid.
        GridView grid = ShadowDialog.getLatestDialog().findViewById(com.pribenix.android.framework.R.id.id_share_select);
        grid.performItemClick(null, position, position);
        // Lets the share started by the tap run on the main thread before the caller checks its
        // result.
        device.run(100);
    }
}
