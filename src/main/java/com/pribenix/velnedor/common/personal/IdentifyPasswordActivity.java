/*
 * Lets a user change their password by entering the old one and the new one twice. onCreate
 * inflates and binds the three input fields, prepares a progress dialog the user cannot dismiss,
 * and registers with the default EventBus; onDestroy unregisters it. A submit click, throttled to
 * one per 500 ms, validates the fields in order, checks that the two new entries match and then
 * sends the change through ClientUtil, with the dialog shown until the callback arrives. The
 * screen closes after a successful change or when a logout, login or password-modified event is
 * posted.
 */
package com.pribenix.velnedor.common.personal;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribenix.android.framework.base.userCenter.ClientUtil;
import com.pribenix.android.framework.base.userCenter.userInterface.RequestCallbackInterface;
import com.pribenix.android.framework.network.response.CallException;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.common.YMCBaseActivity;
import com.pribenix.velnedor.event.LoginEvent;
import com.pribenix.velnedor.event.LogoutEvent;
import com.pribenix.velnedor.event.PwdModifyEvent;
import com.pribenix.velnedor.views.ClearEditText;

import de.greenrobot.event.EventBus;

public class IdentifyPasswordActivity extends YMCBaseActivity {
    @BindView(R.id.et_old_pwd)
    ClearEditText mEtOldPwd;
    @BindView(R.id.et_new_pwd)
    ClearEditText mEtNewPwd;
    @BindView(R.id.et_new_pwd_confirm)
    ClearEditText mEtNewPwdConfirm;
    private ProgressDialog mProgressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addReturnAction();
        setContentView(R.layout.identify_password_activity);
        ButterKnife.bind(this);
        // The dialog cannot be cancelled by back or an outside touch, so the user waits for the
        // request's callback, which is the only place it is dismissed.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
        // The check keeps the activity from being registered twice as a subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }


    /**
     * Plays the shake animation only on a non-null, visible view; hidden or gone views are
     * skipped.
     */
    private void shake(View target) {
        if (target != null && target.getVisibility() == View.VISIBLE) {
            target.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
        }

    }


    /**
     * Time in milliseconds of the last submit click that was accepted; starting at 0 lets the
     * first click through.
     */
    long lastTouchTime1 = 0;

    @OnClick(R.id.btn_submit)
    public void onNextBtnClick() {
        // Example: an accepted click at 10,000 ms blocks one at 10,300 ms (300 < 500), but one at
        // 10,600 ms passes; blocked clicks do not move the timestamp.
        if (System.currentTimeMillis() - lastTouchTime1 < 500) {
            return;
        }
        lastTouchTime1 = System.currentTimeMillis();

        String oldPwd = mEtOldPwd.getText().toString();
        String pwd = mEtNewPwd.getText().toString();
        String confirmpwd = mEtNewPwdConfirm.getText().toString();

        // The && chain short-circuits, so only the first invalid field shakes and shows a toast;
        // an empty old password stops the check before the new ones are looked at.
        if (checkPassword(oldPwd, mEtOldPwd) && checkPassword(pwd, mEtNewPwd) && checkPassword(confirmpwd, mEtNewPwdConfirm)) {
            // Both new-password fields shake on a mismatch, because either one may hold the typo.
            if (!pwd.equals(confirmpwd)) {
                shake(mEtNewPwd);
                shake(mEtNewPwdConfirm);
                Toast.makeText(IdentifyPasswordActivity.this, R.string.password_noequals_nonnull, Toast.LENGTH_SHORT).show();
            } else {
                changePwd(oldPwd, pwd);
            }
        }

    }

    /**
     * Returns true only for text that is non-empty and at least 6 characters long: "abcde" fails
     * with the too-short toast, while "abcdef" passes.
     */
    private boolean checkPassword(String pwd, ClearEditText et) {
        boolean b = false;
        if (TextUtils.isEmpty(pwd)) {
            shake(et);
            Toast.makeText(IdentifyPasswordActivity.this, R.string.password_nonnull, Toast.LENGTH_SHORT).show();

        } else if (pwd.length() < 6) {//密码长度
            shake(et);
            Toast.makeText(IdentifyPasswordActivity.this, R.string.password_no_long_enough, Toast.LENGTH_SHORT).show();
        } else {
            b = true;
        }
        return b;
    }


    /**
     * The dialog is dismissed in both callbacks; on failure the screen stays open with the entered
     * text and no message is shown here.
     */
    private void changePwd(String oldPwd, String pwd) {
        mProgressDialog.show();
        ClientUtil.modifyOldPassword(this, oldPwd, pwd, new RequestCallbackInterface<String>() {
            @Override
            public void onSuccess(String result) {
                mProgressDialog.dismiss();
                Toast.makeText(IdentifyPasswordActivity.this, R.string.reset_password_suc, Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onFailure(@NonNull CallException e) {
                mProgressDialog.dismiss();
            }
        });
    }

    /**
     * EventBus delivers posted events to these onEvent methods by parameter type; each of the
     * three simply closes this screen.
     */
    public void onEvent(LogoutEvent event) {
        finish();
    }

    public void onEvent(LoginEvent event) {
        finish();
    }

    public void onEvent(PwdModifyEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering ends event delivery to the destroyed activity and lets the bus release its
        // reference to it.
        if (EventBus.getDefault().isRegistered(this)) {

            EventBus.getDefault().unregister(this);
        }
    }
}
