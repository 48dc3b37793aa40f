/*
 * Phone-and-password sign-in screen. loginClick validates the number and password and records an
 * analytics event; login then requests a token. With the token it saves the credentials through
 * LoginHelper and fetches the user profile; once the profile is stored it sets RESULT_OK, posts
 * LoginSuccessEvent and closes. The activity is registered on EventBus from initView until
 * onDestroy, and onEvent closes it whenever a LoginSuccessEvent arrives, including the one it
 * posts itself.
 */
package com.pribenix.velnedor.common.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.pribenix.android.framework.base.userCenter.ClientUtil;
import com.pribenix.android.framework.base.userCenter.UserInfoUtil;
import com.pribenix.android.framework.base.userCenter.userBean.ReponseTokenBean;
import com.pribenix.android.framework.base.userCenter.userBean.UserInfoBean;
import com.pribenix.android.framework.base.userCenter.userInterface.RequestCallbackInterface;
import com.pribenix.android.framework.network.response.CallException;
import com.pribenix.android.framework.statistic.EventRecorder;
import com.pribenix.android.framework.statistic.PageEvent;
import com.pribenix.android.framework.utils.InputMethodUtils;
import com.pribenix.android.framework.utils.LogUtils;
import com.pribenix.android.framework.views.clickshow.ClickShowTextView;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.common.YMCBaseActivity;
import com.pribenix.velnedor.entities.usercenter.UserAuthEntity;
import com.pribenix.velnedor.entities.usercenter.UserEntity;
import com.pribenix.velnedor.event.LoginSuccessEvent;
import com.pribenix.velnedor.utils.SharedPreferencesUtil;
import com.pribenix.velnedor.utils.UmengEventUtils;
import com.pribenix.velnedor.views.ClearEditText;

import de.greenrobot.event.EventBus;

import java.util.regex.Pattern;

/**
 * 用户使用密码进行登录
 */
@PageEvent(pageId = "PasswordLogin",pageName = "密码登录")
public class PasswordLoginActivity extends YMCBaseActivity {
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Set to this activity in initView. The click and request code use it as the Context, and
     * loginClick casts it back to Activity.
     */
    private Context mContext;
    private ProgressDialog mProgressDialog;
    /**
     * Read from the loginflag preference in onCreate after initView, with false as the default.
     */
    private boolean forceLogin;
    private String mPageUrl;
    @BindView(R.id.et_phone_number)
    ClearEditText mEtPhoneNumber;
    @BindView(R.id.edt_password)
    ClearEditText mEtPassword;
    @BindView(R.id.tv_forget_pwd)
    TextView mTvForgetPwd;
    @BindView(R.id.btn_login)
    ClickShowTextView mBtnLogin;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pwd_login);
        ButterKnife.bind(this);
        initView();
        forceLogin = (boolean)SharedPreferencesUtil.getParam(this, "loginflag", false);
    }

    private void initView() {
        mContext = this;
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getResources().getString(R.string.login_process));
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
        // The title-bar return hides the keyboard before closing the screen.
        addReturnAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodUtils.hideSoftInput(PasswordLoginActivity.this);
                finish();
            }
        });
        getActionTitleBar().getTitleTxtView().setText(getResources().getString(R.string.login_pwd));
        // Returning false from onCreateActionMode stops the selection menu, so the password cannot
        // be copied or pasted.
        mEtPassword.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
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

        // Registering a subscriber that is already registered throws in EventBus, hence the check;
        // onDestroy unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

long loginTouchTime=0;

    @OnClick(R.id.btn_login)
    public void loginClick() {
        // A click within 500 ms of the last accepted one is ignored, and the ignored click does
        // not move loginTouchTime.
        if (System.currentTimeMillis() - loginTouchTime < 500) {

        } else {
            loginTouchTime = System.currentTimeMillis();
            InputMethodUtils.hideSoftInput((Activity) mContext);
            String phone = null, pwd = null;
            if (mEtPhoneNumber.getText() != null) {
                phone = mEtPhoneNumber.getText().toString();
            }
            // Validation stops at the first failure: empty number, number rejected by checkMobile,
            // empty password, then password shorter than 6 characters. Each failure shakes the
            // field and shows a toast.
            if (TextUtils.isEmpty(phone)) {
                shake(mEtPhoneNumber);
                Toast.makeText(mContext, R.string.phone_number_nonnull, Toast.LENGTH_SHORT).show();
                return;
            } else if (!checkMobile(phone)) {
                shake(mEtPhoneNumber);
                Toast.makeText(mContext, R.string.input_correct_phone, Toast.LENGTH_SHORT).show();
                return;
            }
            if (mEtPassword.getText() != null) {
                pwd = mEtPassword.getText().toString();
            }
            if (TextUtils.isEmpty(pwd)) {
                shake(mEtPassword);
                Toast.makeText(mContext, R.string.password_nonnull, Toast.LENGTH_SHORT).show();
                return;
            } else if (pwd.length() < 6) {
                shake(mEtPassword);
                Toast.makeText(mContext, R.string.password_no_long_enough, Toast.LENGTH_SHORT).show();
                return;
            }
            //客户密码登录行为统计
            EventRecorder.onClickEvent(this, UmengEventUtils.PASSWORD_LOGIN);
            MobclickAgent.onEvent(this, UmengEventUtils.PASSWORD_LOGIN);
            login(phone, pwd);
        }

    }

    private void login(final String phone, final String pwd) {
        mProgressDialog.show();
        LoginHelper.addLoginClientIdHeader(this);
        // Two requests are chained: the profile call starts only after the token call succeeds.
        // The dialog stays up across both until one of the three callbacks dismisses it.
        ClientUtil.getTokenByNamePass(mContext, phone, pwd, new RequestCallbackInterface<ReponseTokenBean>() {
            @Override
            public void onSuccess(ReponseTokenBean info) {
                // If push delivery was stopped, it is resumed once a token is obtained.
                if (JPushInterface.isPushStopped(mContext)) {
                    JPushInterface.resumePush(mContext);
                }
                // Credentials are saved as soon as the token arrives, before the profile is
                // fetched. They are marked as a password login and hold the typed password.
                UserAuthEntity userAuth = new UserAuthEntity(info);
                userAuth.setIsCodeLogin(false);
                userAuth.setPassword(pwd);
                LoginHelper.setUserAuth(PasswordLoginActivity.this, userAuth);
                UserInfoUtil.getUserInfo(mContext, new RequestCallbackInterface<UserInfoBean>() {
                    @Override
                    public void onSuccess(UserInfoBean result) {
                        LoginHelper.setUserInfo(new UserEntity(result));
                        mProgressDialog.dismiss();
                        // RESULT_OK tells a caller that started this screen for a result that
                        // sign-in finished.
                        setResult(RESULT_OK);
                        EventBus.getDefault().post(new LoginSuccessEvent());
                        finish();
                    }
                    @Override
                    public void onFailure(@NonNull CallException errorBean) {
                        LogUtils.d(TAG, errorBean.getMessage());
                        mProgressDialog.dismiss();
                    }
                });

            }

            @Override
            public void onFailure(@NonNull CallException errorBean) {
                LogUtils.d(TAG, errorBean.getMessage());
                mProgressDialog.dismiss();
                // Error code 1001 closes the screen; any other code leaves it open for another
                // attempt.
                if (errorBean.getErrorCode() == 1001) {
                    finish();
                }
            }
        });
    }

    /**
     * Pattern.matches requires the whole string to fit: an optional '+' with digits, then 1 and
     * exactly ten more digits. '10000000000' and '+8610000000000' pass; a ten-digit '1000000000'
     * or a number with spaces fails.
     */
    public boolean checkMobile(String mobile) {
        String regex = "(\\+\\d+)?1\\d{10}$";
        return Pattern.matches(regex, mobile);
    }

    /**
     * Opens password recovery on top of this screen without finishing it.
     */
    @OnClick(R.id.tv_forget_pwd)
    public void forgetPwdClick() {
        //忘记密码行为统计
        EventRecorder.onClickEvent(this, UmengEventUtils.PASSWORD_FORGETACTIVITY);
        MobclickAgent.onEvent(this, UmengEventUtils.PASSWORD_FORGETACTIVITY);
        InputMethodUtils.hideSoftInput(this);
        startActivity(new Intent(this, ForgetPwdActivity.class));
    }

    private void shake(View view) {
        if (view != null && view.getVisibility() == View.VISIBLE) {
            view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * EventBus calls this method for LoginSuccessEvent because of its onEvent name. It closes this
     * screen after its own login and after a sign-in completed on any other screen.
     */
    public void onEvent(LoginSuccessEvent event) {
        finish();
    }

}
