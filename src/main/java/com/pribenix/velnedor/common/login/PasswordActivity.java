/*
 * A single screen where the user types a new password twice. It serves three flows, chosen by the
 * PWD_ACTION intent extra: changing the password while logged in, resetting a forgotten one, and
 * setting one at registration. onCreate reads the flow and its extras, sets the title and progress
 * text, and blocks the copy/paste menu on both fields. The save button runs onSettingClick, which
 * validates both entries and then passes the first one to the flow's request method. Each request
 * shows the shared modal progress dialog, and its callbacks dismiss it; on success the flow
 * updates the stored auth or opens password login, posts an EventBus event and finishes.
 */
package com.pribenix.velnedor.common.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribenix.android.framework.base.BaseActivity;
import com.pribenix.android.framework.base.userCenter.ClientUtil;
import com.pribenix.android.framework.base.userCenter.UserInfoUtil;
import com.pribenix.android.framework.base.userCenter.userBean.UserInfoBean;
import com.pribenix.android.framework.base.userCenter.userInterface.RequestCallbackInterface;
import com.pribenix.android.framework.network.response.CallException;
import com.pribenix.android.framework.utils.InputMethodUtils;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.entities.usercenter.IUserAuth;
import com.pribenix.velnedor.entities.usercenter.UserEntity;
import com.pribenix.velnedor.event.LoginEvent;
import com.pribenix.velnedor.event.LoginSuccessEvent;
import com.pribenix.velnedor.event.LogoutEvent;
import com.pribenix.velnedor.event.PwdModifyEvent;
import com.pribenix.velnedor.views.ClearEditText;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 描述：登录-修改密码界面
 */
public class PasswordActivity extends BaseActivity {

    /**
     * Values of the PWD_ACTION extra. onCreate accepts only the range LOGIN_MODIFY_PWD to
     * REGIST_SET_PWD, so a new flow needs a value inside that range or a changed check.
     */
    public final static int LOGIN_MODIFY_PWD = 1;
    public final static int FORGET_MODIFY_PWD = 2;
    public final static int REGIST_SET_PWD = 3;
    /**
     * Intent extra keys. OLD_PWD is read only by the logged-in flow; PHONE_NUMBER and VERIFY_CODE
     * are read by the other two.
     */
    public final static String PWD_ACTION = "userPwd";
    public final static String PHONE_NUMBER = "phoneNum";
    public final static String VERIFY_CODE = "verifyCode";
    public final static String OLD_PWD = "oldPwd";
    @BindView(R.id.titleName)
    TextView mTitle;
    @BindView(R.id.pwdOnce)
    ClearEditText mPwdOnce;
    @BindView(R.id.pwdTwice)
    ClearEditText mPwdTwice;
    @BindView(R.id.bottom_bg)
    ImageView mBottomBg;
    /**
     * Selected flow. It is 0 until onCreate reads the extra, and the switch in onSettingClick
     * matches only 1, 2 or 3.
     */
    private int mActionType = 0;
    /**
     * Shared by all request methods. It is made non-cancelable, so back presses and outside
     * touches cannot close it while a request runs, and only the callbacks dismiss it.
     */
    private ProgressDialog mProgressDialog;
    private String mPhoneNumber, mVerifyCode,mOldPwd;
    private String mPageUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra yields 0, which falls outside 1 to 3 and makes the check below call
        // finish().
        mActionType = getIntent().getIntExtra(PWD_ACTION, 0);
        if(mActionType<LOGIN_MODIFY_PWD||mActionType>REGIST_SET_PWD){
            finish();
        }
        setContentView(R.layout.modify_password_acitivity);
        ButterKnife.bind(this);
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
        // The logged-in flow reads only the old password. The forgot and register flows read the
        // phone number and verification code instead, and register also reads the continueGoPage
        // extra.
        if (mActionType == LOGIN_MODIFY_PWD) {
            mTitle.setText("设置密码");
            mProgressDialog.setMessage(getResources().getString(R.string.set_password_process));
            mOldPwd = getIntent().getStringExtra(OLD_PWD);
        } else {
            if (mActionType == REGIST_SET_PWD) {
                mTitle.setText("用户注册");
                mProgressDialog.setMessage(getResources().getString(R.string.regist_process));
                mPageUrl = getIntent().getStringExtra("continueGoPage");
            } else {
                mTitle.setText("设置新密码");
                mProgressDialog.setMessage(getResources().getString(R.string.reset_password_process));
            }
            mPhoneNumber = getIntent().getStringExtra(PHONE_NUMBER);
            mVerifyCode = getIntent().getStringExtra(VERIFY_CODE);
        }
        //添加EditText监听
        LoginHelper.addEditTextWatcher(mPwdOnce);
        LoginHelper.addEditTextWatcher(mPwdTwice);
        // Returning false from onCreateActionMode aborts the text-selection action mode, so the
        // cut/copy/paste menu never opens on this field.
        mPwdOnce.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });

        // The same selection block is applied to the confirmation field, so neither entry can be
        // copied or pasted.
        mPwdTwice.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });
    }

    @OnClick(R.id.back)
    public void onBackClick() {
        // Hides the keyboard, posts a LogoutEvent to EventBus subscribers, then closes without
        // sending any password request.
        InputMethodUtils.hideSoftInput(this);
        EventBus.getDefault().post(new LogoutEvent());
        finish();
    }

    long lastTouchTime=0;

    @OnClick(R.id.savePwd)
    public void onSettingClick() {

        // A click within 500 ms of the last accepted one is dropped without updating the
        // timestamp. With an accepted click at 1000, a click at 1300 is ignored and one at 1600 is
        // accepted.
        if (System.currentTimeMillis() - lastTouchTime < 500) {

        } else {
            lastTouchTime = System.currentTimeMillis();

            String pwdOne = null;
            if (mPwdOnce.getText() != null) {
                pwdOne = mPwdOnce.getText().toString();
            }
            String pwdTwo = null;

            // Checks run in order and stop at the first failure: first field empty, first field
            // shorter than 6 characters, second field empty, then mismatch. Each shakes the field
            // and shows a toast; for example '12345' fails the length check before the second
            // field is read.
            if (TextUtils.isEmpty(pwdOne)) {
                shake(mPwdOnce);
                Toast.makeText(this, R.string.password_nonnull, Toast.LENGTH_SHORT).show();
                return;
            } else if (pwdOne.length() < 6) {
                shake(mPwdOnce);
                Toast.makeText(this, R.string.password_no_long_enough, Toast.LENGTH_SHORT).show();
                return;
            }
            if (mPwdTwice.getText() != null) {
                pwdTwo = mPwdTwice.getText().toString();
            }
            if (TextUtils.isEmpty(pwdTwo)) {
                shake(mPwdTwice);
                Toast.makeText(this, R.string.password_again_nonnull, Toast.LENGTH_SHORT).show();
                return;
            } else if (!pwdOne.equals(pwdTwo)) {
                shake(mPwdOnce);
                shake(mPwdTwice);
                Toast.makeText(this, R.string.password_noequals_nonnull, Toast.LENGTH_SHORT).show();
                return;
            }

            // Only the validated first entry is sent. With an action type outside 1 to 3 no case
            // matches and nothing is requested.
            switch (mActionType) {
                case LOGIN_MODIFY_PWD:
                    userLoginModifyPwd(pwdOne);
                    break;
                case FORGET_MODIFY_PWD:
                    forgetSetNewPwd(pwdOne);
                    break;
                case REGIST_SET_PWD:
                    registSetLoginPwd(pwdOne);
                    break;
            }
        }
    }

    /**
     * Sends only the new password through ClientUtil.modifyPassword. On success it posts
     * PwdModifyEvent and saves the stored auth as a password login holding the new password, so
     * later reads through LoginHelper see it. On failure it only closes the dialog, and the screen
     * stays open for another try.
     */
    private void userLoginModifyPwd(final String newPwd) {
        mProgressDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("oldPassword", mOldPwd);
        map.put("newPassword", newPwd);

        ClientUtil.modifyPassword(this, newPwd, new RequestCallbackInterface<String>() {
            @Override
            public void onSuccess(String result) {
                mProgressDialog.dismiss();
                EventBus.getDefault().post(new PwdModifyEvent());
                Toast.makeText(PasswordActivity.this, R.string.reset_password_suc, Toast.LENGTH_SHORT).show();
                IUserAuth userAuth=LoginHelper.getUserAuth();
                userAuth.setIsCodeLogin(false);
                userAuth.setPassword(newPwd);
                LoginHelper.setUserAuth(PasswordActivity.this, userAuth);
                finish();
            }

            @Override
            public void onFailure(@NonNull CallException e) {
                mProgressDialog.dismiss();
            }
        });
    }

    /**
     * Uses the same request and success steps as the logged-in flow, except that a null stored
     * auth skips the credential update; the screen still closes.
     */
    private void forgetSetNewPwd(final String newPwd) {
        mProgressDialog.show();
        ClientUtil.modifyPassword(this, newPwd, new RequestCallbackInterface<String>() {
            @Override
            public void onSuccess(String result) {
                mProgressDialog.dismiss();
                EventBus.getDefault().post(new PwdModifyEvent());
                Toast.makeText(PasswordActivity.this, R.string.reset_password_suc, Toast.LENGTH_SHORT).show();
                IUserAuth userAuth=LoginHelper.getUserAuth();
                if (userAuth != null) {
                    userAuth.setIsCodeLogin(false);
                    userAuth.setPassword(newPwd);
                    LoginHelper.setUserAuth(PasswordActivity.this, userAuth);
                }
                finish();
            }

            @Override
            public void onFailure(@NonNull CallException e) {
                mProgressDialog.dismiss();
            }
        });
    }

    /**
     * Sets the password through ClientUtil.setPassword. On success it shows a toast, posts
     * LoginEvent, opens PasswordLoginActivity so the user can sign in with the new password, and
     * closes this screen. On failure only the dialog is dismissed.
     */
    private void registSetLoginPwd(final String newPwd) {
        mProgressDialog.show();
        HashMap<String, String> parms = new HashMap<>();
        parms.put("phoneNumber", mPhoneNumber);
        parms.put("verificationCode", mVerifyCode);
        parms.put("password", newPwd);
        parms.put("case", "1");
        ClientUtil.setPassword(this,newPwd , new RequestCallbackInterface<String>() {
            @Override
            public void onSuccess(String data) {
                Toast.makeText(PasswordActivity.this, getString(R.string.register_success), Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new LoginEvent());
                startActivity(new Intent(PasswordActivity.this,PasswordLoginActivity.class));
                finish();
                mProgressDialog.dismiss();
            }

            @Override
            public void onFailure(@NonNull CallException errorBean) {
                mProgressDialog.dismiss();
            }
        });
    }

    /**
     * Loads the user profile. On success it stores a UserEntity, posts LoginSuccessEvent and
     * closes the screen. On failure it calls LoginHelper.logout(false) and dismisses the dialog.
     * It only dismisses mProgressDialog and never shows it, so the caller must show it first.
     */
    private void getUserInfo() {
        UserInfoUtil.getUserInfo(this, new RequestCallbackInterface<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean info) {
                mProgressDialog.dismiss();
                Toast.makeText(PasswordActivity.this, R.string.regist_suc, Toast.LENGTH_SHORT).show();
                LoginHelper.setUserInfo(new UserEntity(info));
                EventBus.getDefault().post(new LoginSuccessEvent());
                finish();
            }

            @Override
            public void onFailure(@NonNull CallException e) {
                LoginHelper.logout(false);
                mProgressDialog.dismiss();
            }
        });
    }

    /**
     * Plays the shake animation only on a non-null, visible view.
     */
    private void shake(View view) {
        if (view != null && view.getVisibility() == View.VISIBLE) {
            view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
        }
    }
}
