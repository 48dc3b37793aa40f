package com.pribenix.velnedor.common.pay;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribenix.velnedor.AppDriver;
import com.pribenix.velnedor.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;

import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import static org.robolectric.Shadows.shadowOf;

/** What a person does on the wallet and pay screens, and what WeChat does on the device. */
public final class PaySteps {

    private PaySteps() {
    }

    /** Types text into field one key at a time, through the field's input filters. */
    public static void type(TextView field, String text) {
        field.setText("");
        for (char c : text.toCharArray()) {
            field.append(String.valueOf(c));
        }
    }

    /** Taps the innermost clickable view under root whose texts contain text (a list row, a dialog button). */
    public static void tap(AppDriver device, View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("nothing to tap with \"" + text + "\"\n" + AppDriver.texts(root));
        v.performClick();
        device.run(100);
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE || !AppDriver.texts(v).contains(text)) return null;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return v.hasOnClickListeners() ? v : null;
    }

    /** WeChat is on the device (without it the app's WeChat pay stops at once). */
    public static void installWeChat(Application app) {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
    }

    /** WeChat answers as its stand-in does (unpaid): Android hands the answer to the open pay screen, a single-top start. */
    public static void weChatAnswers(AppDriver device) {
        WXPayEntryActivity entry = device.until(WXPayEntryActivity.class);
        ReflectionHelpers.callInstanceMethod(entry, "onNewIntent", ClassParameter.from(Intent.class, answer(device)));
        device.run(200);
    }

    /**
     * The test plays WeChat for the order on screen and pays it: the stand-in's answer (unpaid) is
     * taken back and the pay screen is answered paid instead.
     */
    public static void weChatAnswersPaid(AppDriver device) {
        WXPayEntryActivity entry = device.until(WXPayEntryActivity.class);
        answer(device);
        entry.onResp(new BaseResp(5, BaseResp.ErrCode.ERR_OK));
        device.run(200);
    }

    private static Intent answer(AppDriver device) {
        Intent answer = shadowOf(device.app).getNextStartedActivity();
        if (answer == null || !answer.getComponent().getClassName().equals(WXPayEntryActivity.class.getName())) {
            throw new AssertionError("WeChat was not asked to pay: " + answer);
        }
        return answer;
    }
}
