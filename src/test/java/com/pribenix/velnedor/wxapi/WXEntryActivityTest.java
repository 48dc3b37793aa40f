package com.pribenix.velnedor.wxapi;

import com.pribenix.android.framework.share.ShareHelper;
import com.pribenix.velnedor.AppDriver;
import com.pribenix.velnedor.common.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.pribenix.velnedor.common.pay.PaySteps.installWeChat;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** WeChat's answer to a share comes back to the app's share callback. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Rule
    public final AppDriver device = new AppDriver();

    @Test
    public void aShareToWeChatIsAnsweredWithItsToast() {
        installWeChat(device.app);
        device.locate(31.2304, 121.4737, "上海市", "上海市", "021");
        device.boot();
        MainActivity main = device.until(MainActivity.class);
        // the share sheet's WeChat entry, as the H5 share action runs it
        ShareHelper share = new ShareHelper(main);
        share.setShareInfo("朗逸 首付3成起", "", "悦买车", "http://m.carshop.example/#/product?id=S21");
        share.handleShareWechat();

        // WeChat answers by starting the callback, which toasts the result and closes
        assertEquals(WXEntryActivity.class.getName(), shadowOf(device.app).peekNextStartedActivity().getComponent().getClassName());
        device.run(300);
        assertEquals("微信分享成功", ShadowToast.getTextOfLatestToast());
        assertEquals(main, device.top());
    }
}
