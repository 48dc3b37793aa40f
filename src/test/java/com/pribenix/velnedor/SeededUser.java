package com.pribenix.velnedor;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.pribenix.velnedor.common.login.PasswordLoginActivity;

/** The stand-in server's seeded user (seed.json), logged in through the app's own password login screen. */
public final class SeededUser {

    public static final String PHONE = "13800138000";
    public static final String PASSWORD = "demo1234";

    private SeededUser() {
    }

    /** Logs the seeded user in; see {@link #logIn(AppDriver, String, String)}. */
    public static void logIn(AppDriver device) {
        logIn(device, PHONE, PASSWORD);
    }

    /** Opens the password login over the current screen, logs in as a person does and waits until it has closed. */
    public static void logIn(AppDriver device, String phone, String password) {
        Activity screen = device.launch(new Intent(device.app, PasswordLoginActivity.class));
        ((TextView) screen.findViewById(R.id.et_phone_number)).setText(phone);
        ((TextView) screen.findViewById(R.id.edt_password)).setText(password);
        device.click(R.id.btn_login);
        long end = System.currentTimeMillis() + 20000;
        while (!screen.isDestroyed()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("login of " + phone + " failed\n" + device.screen());
            device.run(50);
        }
    }
}
