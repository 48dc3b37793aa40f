/*
 * Drives the wallet through AppDriver from the My tab: the balance, the income and expense list
 * and record details, withdrawals with their records and detail, and recharge through the payment
 * screen. openWallet gives each test the same start: a clean session, a fixed location, a boot to
 * MainActivity and the seeded user's wallet, with a withdrawable balance of 1280.50. Tests steer
 * the app by editing the server's JSON directly, through serverWallet and serverData, and check
 * both the screens and that JSON. Since that data is read on each request, a change made mid-test
 * is seen on the next load.
 */
package com.pribenix.velnedor.common.wallet;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pribenix.velnedor.AppDriver;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.SeededUser;
import com.pribenix.velnedor.common.MainActivity;
import com.pribenix.velnedor.common.login.LoginHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static com.pribenix.velnedor.common.pay.PaySteps.installWeChat;
import static com.pribenix.velnedor.common.pay.PaySteps.tap;
import static com.pribenix.velnedor.common.pay.PaySteps.type;
import static com.pribenix.velnedor.common.pay.PaySteps.weChatAnswersPaid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The wallet's jobs: balance, income and expense list, withdrawal, withdrawal records and detail, recharge. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @Rule
    public final AppDriver device = new AppDriver();

    /** Starts the app, logs the seeded user in and opens the wallet from the My tab. */
    private MyWalletActivity openWallet() {
        // The session is static, so it is cleared before booting or the seeded login would start
        // on an old one.
        LoginHelper.logout(false, device.app);   // the session is static: an earlier test's login
        // A fixed location (Shanghai) is set before boot so the main screen starts from the same
        // city on every run.
        device.locate(31.2304, 121.4737, "上海市", "上海市", "021");
        device.boot();
        device.until(MainActivity.class);
        SeededUser.logIn(device);
        device.click(R.id.tab_my);
        device.click(R.id.my_wallet_item);
        MyWalletActivity wallet = device.until(MyWalletActivity.class);
        // Gives the wallet's balance request 500 ms to be answered before the tests read it.
        device.run(500);
        return wallet;
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The seeded user's wallet as the stand-in server holds it. */
    static JsonObject serverWallet() {
        // The seeded user is the first entry in the server's users array, and its wallet holds
        // balances, records and accountID.
        return AppDriver.serverData().getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonObject("wallet");
    }

    static double serverBalance() {
        // Reads the withdrawable balance as the server now holds it; this is the value a
        // withdrawal lowers.
        return serverWallet().getAsJsonObject("balances").get("WITHDRAWABLE").getAsDouble();
    }

    /** Opens the withdrawal form from the wallet and types amount. */
    private WithdrawalsActivity withdrawalForm(String amount) {
        // tv_tx is the wallet's withdraw button.
        device.click(R.id.tv_tx);
        WithdrawalsActivity form = device.until(WithdrawalsActivity.class);
        type(form.etAmount, amount);
        return form;
    }

    private void confirm(String button) {
        // Taps the button with the given text inside the latest dialog's window, which is not part
        // of the activity's view tree.
        tap(device, ShadowDialog.getLatestDialog().getWindow().getDecorView(), button);
    }

    @Test
    public void walletShowsTheBalance() {
        MyWalletActivity wallet = openWallet();
        // The balance is shown with two decimals, as "1280.50".
        assertEquals("1280.50", text(wallet, R.id.tv_allAmount));
        assertEquals("现金账户(元)", text(wallet, R.id.tv_name));
    }

    @Test
    public void incomeAndExpenseListOpensEachRecordsDetail() {
        openWallet();
        device.click(R.id.wallet_list);
        MyBandCardListActivity list = device.until(MyBandCardListActivity.class);
        device.run(500);
        String rows = device.screen();
        // newest first: withdrawal out, refund and recharge in, each with the balance after it
        assertTrue(rows, rows.indexOf("-219.50") < rows.indexOf("+500.00") && rows.indexOf("+500.00") < rows.indexOf("+1000.00"));
        assertTrue(rows, rows.contains("余额:1280.50"));

        // A recharge row opens ConsumptionDetailActivity, which shows the amount with "￥" and the
        // pay channel.
        tap(device, list.getWindow().getDecorView(), "+1000.00");
        ConsumptionDetailActivity recharge = device.until(ConsumptionDetailActivity.class);
        assertEquals("充值金额", text(recharge, R.id.tv_amountTitle));
        assertEquals("￥1000.00", text(recharge, R.id.tv_amount));
        assertEquals("支付宝", text(recharge, R.id.tv_type));
        // Finishing the detail returns to the same list, so its views can be tapped again.
        recharge.finish();

        device.until(MyBandCardListActivity.class);
        tap(device, list.getWindow().getDecorView(), "-219.50");
        // A withdrawal row opens WithdrawalsDetailActivity instead, which needs its own load time.
        WithdrawalsDetailActivity detail = device.until(WithdrawalsDetailActivity.class);
        device.run(500);
        assertEquals("219.50", text(detail, R.id.tv_amount));
        assertTrue(device.screen(), device.screen().contains("已到账"));
    }

    @Test
    public void aRecordWithoutATypeOpensItsDetail() {
        openWallet();
        JsonObject record = new JsonObject();
        record.addProperty("recordID", "R4");
        record.addProperty("transactionTypeName", "补贴");
        record.addProperty("businessDescription", "活动补贴");
        record.addProperty("amount", "50.00");
        record.addProperty("balance", "1330.50");
        record.addProperty("lastModifyTime", "2017-05-14 10:00:00");
        // Added to the server's records before the list opens, so the list's first load includes
        // it.
        serverWallet().getAsJsonArray("records").add(record);
        device.click(R.id.wallet_list);
        MyBandCardListActivity list = device.until(MyBandCardListActivity.class);
        device.run(500);

        tap(device, list.getWindow().getDecorView(), "补贴");
        ConsumptionDetailActivity detail = device.until(ConsumptionDetailActivity.class);
        // A record without a transaction type still opens the consumption detail, with
        // businessDescription shown as its type.
        assertEquals("￥50.00", text(detail, R.id.tv_amount));
        assertEquals("活动补贴", text(detail, R.id.tv_type));
    }

    /**
     * A pull on the list, which must be on screen. The host draws no frames, so the spinner's
     * animation, at whose end the list is told to refresh, never ends: the refresh is called here.
     */
    private void pull(SwipeRefreshLayout list) {
        assertTrue(list.isShown());
        // Calls the listener the layout holds in its private mListener field, which is what a
        // finished pull would call.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(list, "mListener").onRefresh();
        device.run(500);
    }

    @Test
    public void aListThatFailsToLoadSaysSoAndAPullLoadsIt() {
        openWallet();
        String account = serverWallet().get("accountID").getAsString();
        // The server answers 账户不存在 for this account, so the list's load fails.
        serverWallet().addProperty("accountID", "A0"); // the server answers 账户不存在
        device.click(R.id.wallet_list);
        MyBandCardListActivity list = device.until(MyBandCardListActivity.class);
        device.run(500);
        assertTrue(device.screen(), device.screen().contains("加载失败，请稍后重试"));
        // The real account is restored before the pull, so only the reload can show the records.
        serverWallet().addProperty("accountID", account);
        pull(list.swipeRefreshLayout);
        assertTrue(device.screen(), device.screen().contains("+1000.00"));

        serverWallet().addProperty("accountID", "A0");
        // Withdrawal records are opened directly and fail and recover the same way.
        CashrecordsActivity records = (CashrecordsActivity) device.launch(new Intent(device.app, CashrecordsActivity.class));
        device.run(500);
        assertTrue(device.screen(), device.screen().contains("加载失败，请稍后重试"));
        serverWallet().addProperty("accountID", account);
        pull(records.swipeRefreshLayout);
        assertTrue(device.screen(), device.screen().contains("-219.50"));
    }

    @Test
    public void withdrawalWithinTheBalanceLowersIt() {
        openWallet();
        // Typing "200.5" is confirmed as "200.50", so the dialog formats the amount to two
        // decimals.
        withdrawalForm("200.5");
        device.click(R.id.tv_sure);
        assertTrue(device.dialog(), device.dialog().contains("确认要提现200.50元"));

        confirm("确认");
        device.until(WithdrawalsSuccessActivity.class);
        // 1280.50 - 200.50 = 1080.00 on the server once confirmed.
        assertEquals(1080.0, serverBalance(), 0.001);
        device.click(R.id.tv_sure);
        device.until(CashrecordsActivity.class);
        device.run(500);
        // The records screen shows the new withdrawal as -200.50.
        assertTrue(device.screen(), device.screen().contains("-200.50"));
        device.top().finish();

        // the success screen told the wallet to reload
        MyWalletActivity wallet = device.until(MyWalletActivity.class);
        device.run(500);
        assertEquals("1080.00", text(wallet, R.id.tv_allAmount));
    }

    @Test
    public void withdrawalRecordOpensItsDetail() {
        openWallet();
        // Withdraws 100 so that the newest record is one this test made.
        withdrawalForm("100");
        device.click(R.id.tv_sure);
        confirm("确认");
        device.until(WithdrawalsSuccessActivity.class);
        device.click(R.id.tv_sure);
        CashrecordsActivity records = device.until(CashrecordsActivity.class);
        device.run(500);

        tap(device, records.getWindow().getDecorView(), "-100.00");
        WithdrawalsDetailActivity detail = device.until(WithdrawalsDetailActivity.class);
        device.run(500);
        assertEquals("100.00", text(detail, R.id.tv_amount));
        String screen = device.screen();
        // the timeline: submitted, the bank at work, not paid out yet; below it the payout itself
        assertTrue(screen, screen.indexOf("提交申请") < screen.indexOf("银行处理") && screen.indexOf("银行处理") < screen.indexOf("待到账"));
        assertTrue(screen, screen.contains("￥100.00") && screen.contains("处理中"));
    }

    @Test
    public void theFormsRecordsLinkOpensTheRecords() {
        openWallet();
        // An empty amount is enough to open the form; only the title bar's right-hand link is
        // checked.
        TextView link = withdrawalForm("").getActionTitleBar().getRightTitleTxt();
        assertTrue(link.isShown());
        assertEquals("提现记录", link.getText().toString());
        link.performClick();
        device.until(CashrecordsActivity.class);
    }

    @Test
    public void anAmountAboveTheBalanceIsRefusedByTheForm() {
        openWallet();
        WithdrawalsActivity form = withdrawalForm("2000");
        // the last digit would pass the withdrawable 1280.50
        assertEquals("200", form.etAmount.getText().toString());
        // 1280.505 is above 1280.50, and the field ends as 1280.50: the last keystroke is dropped
        // while the balance itself is allowed.
        type(form.etAmount, "1280.505");
        assertEquals("1280.50", form.etAmount.getText().toString());
    }

    @Test
    public void anEditInsideTheAmountIsCheckedAsTheAmountWillRead() {
        openWallet();
        WithdrawalsActivity form = withdrawalForm("1280.5");
        // The field is checked as it would read after the edit, not only at its end: inserting at
        // index 4 would read 12800.5.
        form.etAmount.getText().insert(4, "0");   // 12800.5 would pass the withdrawable 1280.50
        assertEquals("1280.5", form.etAmount.getText().toString());
        // The six characters of "1280.5" are replaced by "5", which is within the balance and
        // kept.
        form.etAmount.getText().replace(0, 6, "5");   // typed over the whole amount
        assertEquals("5", form.etAmount.getText().toString());
        type(form.etAmount, "12.34");
        // Inserting at the front gives 112.34, still within 1280.50, so it is kept.
        form.etAmount.getText().insert(0, "1");
        assertEquals("112.34", form.etAmount.getText().toString());
    }

    @Test
    public void aReloadWithNothingWithdrawableOffersNothingToWithdraw() {
        openWallet();
        // With WITHDRAWABLE missing on the server, the next wallet load has nothing withdrawable.
        serverWallet().getAsJsonObject("balances").remove("WITHDRAWABLE");
        device.click(R.id.wallet_list);
        device.until(MyBandCardListActivity.class);
        device.run(500);
        // Leaving the list resumes the wallet, and that resume makes it load again.
        device.top().finish();
        device.until(MyWalletActivity.class);
        device.run(500);   // reloaded on resume

        WithdrawalsActivity form = withdrawalForm("5");
        assertEquals("0.00元", text(form, R.id.tv_allAmount));
        // The form shows "0.00元", and the typed "5" is refused, so the field stays empty.
        assertEquals("", form.etAmount.getText().toString());
    }

    @Test
    public void aWithdrawalTheBalanceNoLongerCoversIsRefusedByTheServer() {
        openWallet();
        WithdrawalsActivity form = withdrawalForm("1000");
        // meanwhile the balance was spent elsewhere
        AppDriver.serverData().getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonObject("wallet")
                .getAsJsonObject("balances").addProperty("WITHDRAWABLE", 300);
        device.click(R.id.tv_sure);
        confirm("确认");
        device.run(500);
        assertEquals("可提现余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals(form, device.top());
        // On refusal the form stays on top and the amount is kept for another try.
        assertEquals("1000", form.etAmount.getText().toString());   // kept for another try
        assertEquals(300.0, serverBalance(), 0.001);
    }

    @Test
    public void anEmptyOrZeroAmountIsNotSent() {
        openWallet();
        WithdrawalsActivity form = withdrawalForm("");
        device.click(R.id.tv_sure);
        // An empty amount is refused with its own toast.
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        type(form.etAmount, "0");
        device.click(R.id.tv_sure);
        // Zero gets a different toast and the field is cleared; no dialog is shown and the server
        // balance does not change.
        assertEquals("提现金额需大于0", ShadowToast.getTextOfLatestToast());
        assertEquals("", form.etAmount.getText().toString());
        assertEquals("", device.dialog());
        assertEquals(1280.5, serverBalance(), 0.001);
    }

    @Test
    public void cancellingTheConfirmationSendsNothing() {
        openWallet();
        WithdrawalsActivity form = withdrawalForm("50");
        device.click(R.id.tv_sure);
        confirm("取消");
        // Cancelling closes the dialog, keeps the form and sends nothing, so the balance stays
        // 1280.50.
        assertEquals("", device.dialog());
        assertEquals(form, device.top());
        assertEquals(1280.5, serverBalance(), 0.001);
    }

    /** Opens the recharge form from the wallet, types amount and goes on to the payment screen. */
    private PaymentActivity payment(String amount) {
        // tv_cz is the wallet's recharge button; the form's tv_sure leads on to the payment
        // screen.
        device.click(R.id.tv_cz);
        RechargeActivity form = device.until(RechargeActivity.class);
        type(form.etAmount, amount);
        device.click(R.id.tv_sure);
        PaymentActivity payment = device.until(PaymentActivity.class);
        device.run(500);
        return payment;
    }

    private static JsonObject lastServerOrder() {
        com.google.gson.JsonArray orders = AppDriver.serverData().getAsJsonArray("payOrders");
        // The newest pay order is the last entry in the server's payOrders array.
        return orders.get(orders.size() - 1).getAsJsonObject();
    }

    @Test
    public void rechargeByAlipayEndsUnpaid() {
        openWallet();
        PaymentActivity payment = payment("100");
        // The payment screen shows the typed "100" as "100.00元".
        assertEquals("100.00元", text(payment, R.id.tv_amount));
        assertTrue(device.screen(), device.screen().contains("支付宝") && device.screen().contains("微信支付"));

        device.click(R.id.tv_sure);   // Alipay, the first channel, is chosen
        device.run(1000);
        assertEquals(payment, device.top());
        assertFalse(device.screen(), payment.isFinishing());
        // The order reaches the server as 100 by alipay but stays UNPAID, and the payment screen
        // stays open.
        JsonObject order = lastServerOrder();
        assertEquals(100.0, order.get("payAmount").getAsDouble(), 0.001);
        assertEquals("alipay", order.get("payChannelCode").getAsString());
        assertEquals("UNPAID", order.get("status").getAsString());
        assertEquals(1280.5, serverBalance(), 0.001);
    }

    @Test
    public void rechargePaidInWeChatShowsItsSuccessAndReloadsTheWallet() {
        // WeChat is installed before anything opens, so the payment screen finds it.
        installWeChat(device.app);
        openWallet();
        PaymentActivity payment = payment("100");
        tap(device, payment.findViewById(R.id.ll_payMethod), "微信支付");
        device.click(R.id.tv_sure);
        // Feeds the screen WeChat's paid answer, which leads to the recharge success screen.
        weChatAnswersPaid(device);

        RechargeSuccessActivity done = device.until(RechargeSuccessActivity.class);
        assertEquals("100.00元", text(done, R.id.tv_amount));
        // The success screen's button returns to the wallet, which loads again.
        device.click(R.id.tv_sure);
        MyWalletActivity wallet = device.until(MyWalletActivity.class);
        device.run(500);
        // the stand-in never takes money: the wallet reloads the same balance
        assertEquals("1280.50", text(wallet, R.id.tv_allAmount));
    }

    @Test
    public void anEmptyOrZeroRechargeIsRefused() {
        openWallet();
        device.click(R.id.tv_cz);
        RechargeActivity form = device.until(RechargeActivity.class);
        // An empty amount is refused with its own toast.
        device.click(R.id.tv_sure);
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        type(form.etAmount, "0.00");
        device.click(R.id.tv_sure);
        // "0.00" gets the greater-than-zero toast, and the form stays on top.
        assertEquals("充值金额需大于0", ShadowToast.getTextOfLatestToast());
        assertEquals(form, device.top());
    }
}
