/*
 * Pays orders through the native pay centre the app opens when an H5 page links to the cashier,
 * and checks the result page for balance, Alipay and WeChat payments. Each test logs out the
 * static session, boots, and logs the seeded user in; cashier() then opens the link and waits for
 * the pay centre. WeChat tests register a WeChat package before the cashier opens and use PaySteps
 * to pick the channel and deliver WeChat's answer to its entry screen.
 */
package com.pribenix.velnedor.common.pay;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pribenix.velnedor.AppDriver;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.SeededUser;
import com.pribenix.velnedor.common.MainActivity;
import com.pribenix.velnedor.common.login.LoginHelper;
import com.pribenix.velnedor.common.web.WebViewActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.pribenix.velnedor.common.pay.PaySteps.installWeChat;
import static com.pribenix.velnedor.common.pay.PaySteps.tap;
import static com.pribenix.velnedor.common.pay.PaySteps.weChatAnswers;
import static com.pribenix.velnedor.common.pay.PaySteps.weChatAnswersPaid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Paying an order: the H5 cashier link opens the native pay centre, its channels, the payment result. */
@RunWith(RobolectricTestRunner.class)
public class PayCenterTest {

    @Rule
    public final AppDriver device = new AppDriver();

    @Before
    public void logIn() {
        LoginHelper.logout(false, device.app);   // the session is static: an earlier test's login
        device.locate(31.2304, 121.4737, "上海市", "上海市", "021");
        device.boot();
        device.until(MainActivity.class);
        SeededUser.logIn(device);
    }

    /** An H5 page links to the cashier for order; the app opens its own pay centre instead. */
    private PayCenterActivity cashier(String order) {
        device.launch(new Intent(device.app, WebViewActivity.class)
                .putExtra(WebViewActivity.LINK_URL, "http://pay.carshop.example/cashier?outOrderNo=" + order));
        PayCenterActivity payCenter = device.until(PayCenterActivity.class);
        device.run(500);
        return payCenter;
    }

    private String text(int id) {
        return ((TextView) device.top().findViewById(id)).getText().toString();
    }

    @Test
    public void cashierLinkPaidByAlipayEndsUnpaid() {
        PayCenterActivity payCenter = cashier("YMC20170512001");
        // The cashier shows the amount with one decimal, while the result page shows two.
        assertEquals("5000.0", text(R.id.tv_amount));
        // the balance (1280.50) does not cover 5000: its row is off and Alipay is chosen
        View balance = (View) payCenter.findViewById(R.id.ll_pay_method).findViewById(R.id.tv_account_balance).getParent();
        assertEquals("余额不足", ((TextView) balance.findViewById(R.id.tv_account_balance)).getText().toString());
        assertFalse(balance.isEnabled());

        device.click(R.id.tv_submit);
        PayResultActivity result = device.until(PayResultActivity.class);
        device.run(500);
        assertEquals("支付失败", text(R.id.tv_result));
        assertEquals("重新支付", text(R.id.btn_next));
        assertEquals("订单号：YMC20170512001，应付金额：￥5000.00", text(R.id.tv_above_tip));
        assertEquals("支付状态：未支付", text(R.id.tv_bottom_tip));

        // trying again goes back to the cashier, which stayed open
        device.click(R.id.btn_next);
        // Retrying returns the same cashier instance and finishes the result page, so no second
        // cashier is stacked.
        assertEquals(payCenter, device.until(PayCenterActivity.class));
        assertTrue(result.isFinishing());
    }

    @Test
    public void weChatPaidByTheTestShowsTheSuccessPage() {
        // Registered before the cashier opens, so the package is present when the payment is
        // submitted.
        installWeChat(device.app);
        PayCenterActivity payCenter = cashier("YMC20170512001");
        tap(device, payCenter.findViewById(R.id.ll_pay_method), "微信支付");
        device.click(R.id.tv_submit);
        // The paid answer goes straight to the entry screen's onResp with ERR_OK, after the
        // started answer intent has been taken off the queue.
        weChatAnswersPaid(device);

        PayResultActivity result = device.until(PayResultActivity.class);
        device.run(500);
        // On success the cashier is finished, whereas a failed payment leaves it open.
        assertTrue(payCenter.isFinishing());
        assertEquals("微信支付成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("支付成功", text(R.id.tv_result));
        assertEquals("返回订单", text(R.id.btn_next));

        result.onBackPressed();   // the success page is left only by its buttons
        assertFalse(result.isFinishing());
        // The right title text leads to the main screen with the my tab checked.
        result.getActionTitleBar().getRightTitleTxt().performClick();
        device.until(MainActivity.class);
        assertTrue(((android.widget.RadioButton) device.top().findViewById(R.id.tab_my)).isChecked());
    }

    @Test
    public void weChatAnsweringUnpaidEndsOnTheFailurePage() {
        installWeChat(device.app);
        PayCenterActivity payCenter = cashier("YMC20170512001");
        tap(device, payCenter.findViewById(R.id.ll_pay_method), "微信支付");
        device.click(R.id.tv_submit);
        // Delivers the unpaid answer through onNewIntent, as a single-top restart of the entry
        // screen would.
        weChatAnswers(device);

        device.until(PayResultActivity.class);
        assertEquals("微信支付失败！", ShadowToast.getTextOfLatestToast());
        assertEquals("支付失败", text(R.id.tv_result));
        assertFalse(payCenter.isFinishing());
    }

    @Test
    public void withoutWeChatOnTheDeviceAWeChatPaymentFails() {
        // No WeChat package is registered here, so the WeChat channel fails at once with an
        // install prompt.
        PayCenterActivity payCenter = cashier("YMC20170512001");
        tap(device, payCenter.findViewById(R.id.ll_pay_method), "微信支付");
        device.click(R.id.tv_submit);

        device.until(PayResultActivity.class);
        assertEquals("微信支付失败，请先安装微信!", ShadowToast.getTextOfLatestToast());
        assertEquals("支付失败", text(R.id.tv_result));
    }

    @Test
    public void anUnknownOrderShowsTheServersMessage() {
        cashier("NO-SUCH-ORDER");
        device.run(500);
        // The server's message is searched for over the whole screen text, and no pay method is
        // listed for the order.
        assertTrue(device.screen(), device.screen().contains("订单不存在"));
        assertEquals(0, ((android.view.ViewGroup) device.top().findViewById(R.id.ll_pay_method)).getChildCount());
    }

    @Test
    public void withoutAnOrderNumberTheCashierCloses() {
        // Launched with no order extra, the pay centre toasts and finishes during launch.
        PayCenterActivity payCenter = (PayCenterActivity) device.launch(new Intent(device.app, PayCenterActivity.class));
        assertEquals("订单号为空", ShadowToast.getTextOfLatestToast());
        assertTrue(payCenter.isFinishing());
    }
}
