/*
 * Phone-number login with a one-time code sent by SMS or voice call. getCode checks the number,
 * starts a 60-second countdown for the chosen channel and asks ClientUtil.vcode to send the code,
 * rolling the countdown back if the request fails. loginClick checks the inputs, then login trades
 * the code for a token, stores the auth and user info, opens any continue page and finishes with
 * RESULT_OK. The "loginflag" and "isjump" preferences decide whether the close entry shows and
 * what the back key does. Password login and registration are started for a result with one shared
 * request code; RESULT_OK from either, or a LoginSuccessEvent from EventBus, also finishes this
 * screen with RESULT_OK.
 */
package com.pribenix.velnedor.common.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.sina.weibo.sdk.utils.UIUtils;
import com.umeng.analytics.MobclickAgent;
import com.pribenix.android.framework.base.BaseActivity;
import com.pribenix.android.framework.base.userCenter.ClientUtil;
import com.pribenix.android.framework.base.userCenter.UserInfoUtil;
import com.pribenix.android.framework.base.userCenter.userBean.ReponseTokenBean;
import com.pribenix.android.framework.base.userCenter.userBean.UserInfoBean;
import com.pribenix.android.framework.base.userCenter.userEnum.UseCase;
import com.pribenix.android.framework.base.userCenter.userEnum.VcodeType;
import com.pribenix.android.framework.base.userCenter.userInterface.RequestCallbackInterface;
import com.pribenix.android.framework.network.response.CallException;
import com.pribenix.android.framework.statistic.EventRecorder;
import com.pribenix.android.framework.statistic.PageEvent;
import com.pribenix.android.framework.utils.InputMethodUtils;
import com.pribenix.android.framework.views.clickshow.ClickShowTextView;
import com.pribenix.velnedor.AppConfig;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.common.YMCBaseActivity;
import com.pribenix.velnedor.common.web.WebViewActivity;
import com.pribenix.velnedor.entities.usercenter.UserAuthEntity;
import com.pribenix.velnedor.entities.usercenter.UserEntity;
import com.pribenix.velnedor.event.LoginSuccessEvent;
import com.pribenix.velnedor.helper.ActivityHelper;
import com.pribenix.velnedor.utils.CountDownTimerUtils;
import com.pribenix.velnedor.utils.LoginUtils;
import com.pribenix.velnedor.utils.SharedPreferencesUtil;
import com.pribenix.velnedor.utils.UmengEventUtils;
import com.pribenix.velnedor.views.ClearEditText;

import de.greenrobot.event.EventBus;

import java.util.regex.Pattern;

@PageEvent(pageId = "_login", pageName = "登录")
public class LoginActivity extends YMCBaseActivity {

    private final String TAG = getClass().getSimpleName();
    /**
     * Countdown length in seconds for the SMS button; getCode multiplies it by 1000, giving 60000
     * ms ticking every 1000 ms.
     */
    private static final int DELAY_TIME = 60;

    @BindView(R.id.et_phone_number)
    ClearEditText mEtPhoneNumber;
    @BindView(R.id.et_verify_code)
    ClearEditText mEtVerifyCode;
    @BindView(R.id.cb_agree_protocol)
    CheckBox mCbAgreeProtocol;
    @BindView(R.id.tv_get_code)
    ClickShowTextView mTvGetCode;
    @BindView(R.id.btn_login)
    Button mBtnLogin;
    @BindView(R.id.userAgreement)
    ClickShowTextView mUserAgreement;
    @BindView(R.id.tv_login_by_pwd)
    TextView mTvLoginByPwd;
    @BindView(R.id.ll_callPhone)
    LinearLayout mLlCallPhone;// 语音验证码-接收打电话区域
    @BindView(R.id.voice_time)
    TextView mVoiceTime;// 电话接入的时间
    @BindView(R.id.tv_voice_verify_code)
    ClickShowTextView mTvVoiceVerifyCode;// 语音接收验证码
    @BindView(R.id.ll_voice)
    LinearLayout mLlVoice;// 语音按钮区域
    @BindView(R.id.ll_check)
    LinearLayout mLlCheck;// 协议勾选区域
    @BindView(R.id.code_area)
    LinearLayout mCodeArea;//code的区域
    @BindView(R.id.last_line)
    View lastLine;//code下边的分割线

    /**
     * Both timers are kept as fields so the request failure callback and onDestroy can cancel
     * whichever one is running.
     */
    private CountDownTimerUtils mCodeCountDownTimer;
    private CountDownTimerUtils mPhoneCountDownTimer;

    private ProgressDialog mProgressDialog;
    private Context mContext;

    /**
     * One request code is used for both the password-login and the registration screens, so
     * onActivityResult treats RESULT_OK from either as a finished login.
     */
    private final int REQUEST_CODE_LOGIN = 11;
    /**
     * Both flags are read once in onCreate, and initView and onKeyDown branch on them.
     */
    private boolean forceLogin;
    private boolean jump;

    /**
     * Lazily filled from the "continueGoPage" intent extra by getContinuePageUrl.
     */
    private String mPageUrl;
    @BindView(R.id.register_account)
    TextView registerAccount;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, or a cancelled result, leaves this screen open so the user can
        // try another way.
        if (requestCode == REQUEST_CODE_LOGIN && resultCode == Activity.RESULT_OK) {
            sendResultAndFinished();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_login);
        ButterKnife.bind(this);
        if (!EventBus.getDefault().isRegistered(this)) {//禁止EventBus重复注册
            EventBus.getDefault().register(this);
        }

        // With a missing key the default false applies, so the screen starts in its non-forced
        // mode: the close entry shows and back finishes.
        forceLogin = (boolean) SharedPreferencesUtil.getParam(this, "loginflag", false);
        jump = (boolean) SharedPreferencesUtil.getParam(this, "isjump", false);
        initView();
    }

    private void initView() {
        mContext = this;

        showActionBarBottomLine(false);


        getActionTitleBar().getTitleTxtView().setVisibility(View.GONE);
        TextView rightTitleTxt = getActionTitleBar().getRightTitleTxt();

        // The close entry is hidden only when forceLogin is true and jump is false; every other
        // combination shows it.
        if (forceLogin) {
            if (jump) {
                rightTitleTxt.setVisibility(View.VISIBLE);
                rightTitleTxt.setText(getResources().getString(R.string.into_login));
            } else {
                rightTitleTxt.setVisibility(View.GONE);
            }
        } else {
            rightTitleTxt.setVisibility(View.VISIBLE);
            rightTitleTxt.setText(getResources().getString(R.string.into_login));
        }
        // The colour is set even when the entry is hidden, so it is already correct for both
        // branches above.
        rightTitleTxt.setTextColor(getResources().getColor(R.color.red_d7));
        rightTitleTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close tap is recorded in both the app's own recorder and Umeng before
                // leaving.
                EventRecorder.onClickEvent(LoginActivity.this, UmengEventUtils.CLOSELOGINACTIIVITY);
                MobclickAgent.onEvent(LoginActivity.this, UmengEventUtils.CLOSELOGINACTIIVITY);
                // RESULT_CANCELED tells the caller the user left without logging in.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        //初始化登录loading框
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getResources().getString(R.string.login_process));
        // The user cannot dismiss the loading dialog; only the login callbacks close it.
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);

        //设置超链接文字的下划线
        mUserAgreement.setTextFormat("//u%s//", "要买车用户服务协议");

        //设定电话验证码为可用，true为可用
        mTvVoiceVerifyCode.setTag(true);

        // The "from" extra is read once here and kept in comeFromWhere.
        if (getIntent() != null) {
            comeFromWhere = getIntent().getStringExtra("from");
        }
    }

    /**
     * 跳转到用户服务协议界面
     */
    @OnClick(R.id.userAgreement)
    public void onUserAgreementClick() {
        EventRecorder.onClickEvent(this, UmengEventUtils.USERPROTOCOL);
        MobclickAgent.onEvent(this, UmengEventUtils.USERPROTOCOL);
        // The dialog title and page URL come from the app config and reach WebViewActivity as the
        // "titleStr" and "linkUrl" extras.
        AppConfig.ConfigEntity config = AppConfig.getAppConfig(mContext);
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("titleStr", config.getShowTitles().getYmcUserProtocol());
        intent.putExtra("linkUrl", config.getHrefUrls().getYmcUserProtocolUrl());
        startActivity(intent);
    }

    /**
     * 发送按钮事件
     */
    @OnClick(R.id.tv_get_code)
    public void getCodeClick() {
        //判断当前可否通过短信发送验证码
        boolean isComplete = (boolean) mTvVoiceVerifyCode.getTag();
        //判断短信验证码，进行发送相应的验证码请求
        if (isComplete) {
            //短信验证码
            EventRecorder.onClickEvent(this, UmengEventUtils.MOBILEGETCODE);
            MobclickAgent.onEvent(this, UmengEventUtils.MOBILEGETCODE);
            // The voice view's tag is a Boolean gate shared by both code buttons. It is false only
            // while a voice call countdown runs, so an SMS is sent only when no voice request is
            // pending.
            getCode(VcodeType.SMS);
        } else {
            //语音验证码进行中时，点击短信发送进行提示
            UIUtils.showToast(mContext, mContext.getString(R.string.voice_nextclick_toast), 1);
        }
    }

    /**
     * 语音验证码事件处理
     */
    @OnClick(R.id.tv_voice_verify_code)
    public void tvVoiceClick() {
        //如果短信界面进行了发送操作，只能进行单向操作，不遵用该功能，避免操作混乱
        if (mTvGetCode.isClickable()) {
            //判断当前可否通过语音验证码
            boolean isCall = (boolean) mTvVoiceVerifyCode.getTag();
            //判断进入语言验证码
            if (isCall) {
                //语音验证码
                EventRecorder.onClickEvent(this, UmengEventUtils.MOBILEGVOICEETCODE);
                MobclickAgent.onEvent(this, UmengEventUtils.MOBILEGVOICEETCODE);
                // Voice is requested only when the SMS button is clickable (no SMS countdown) and
                // the tag is true, so the two channels never run their countdowns together.
                getCode(VcodeType.VOICE);
            } else {
                //当语音验证码处于不可用状态时，进行提示
                UIUtils.showToast(mContext, mContext.getString(R.string.voice_nextclick_toast), 1);
            }
        } else {
            //语言点击不进行处理，进行提示
            UIUtils.showToast(mContext, mContext.getString(R.string.voice_nextclick_toast), 1);
        }

    }

    private String comeFromWhere;

    /**
     * Time of the last accepted code request, used to debounce getCode; it starts at 0, so the
     * first tap always passes.
     */
    long codeTouchTime;

    private void getCode(final VcodeType type) {
        // Taps less than 500 ms apart are dropped; for example, taps at 1000 ms and 1300 ms differ
        // by 300, so the second returns here.
        if (System.currentTimeMillis() - codeTouchTime < (long) 500) {
            return;
        }
        codeTouchTime = System.currentTimeMillis();
        //隐藏键盘
        InputMethodUtils.hideSoftInput((Activity) mContext);
        // The text is read null-safely; a null or empty number shakes the field and shows a toast.
        String mobile = null;
        if (mEtPhoneNumber.getText() != null) {
            mobile = mEtPhoneNumber.getText().toString();
        }

        if (TextUtils.isEmpty(mobile)) {
            shake(mEtPhoneNumber);
            Toast.makeText(mContext, R.string.phone_number_nonnull, Toast.LENGTH_SHORT).show();
            return;
        }
        // The number must match checkMobile's pattern before any request is made.
        if (!checkMobile(mobile)) {
            shake(mEtPhoneNumber);
            Toast.makeText(mContext, R.string.input_correct_phone, Toast.LENGTH_SHORT).show();
            return;
        }


        //获取短信验证码，设置发送按钮不可用（注意语音验证码的方式使用）
        if (VcodeType.SMS.equals(type)) {
            // Clickable false is what tvVoiceClick checks to refuse voice while the SMS countdown
            // runs; enabled false greys the button.
            mTvGetCode.setClickable(false);
            mTvGetCode.setEnabled(false);
            // A tick every 1000 ms shows the remaining seconds; onFinish restores the "重新发送" label
            // and re-enables the button.
            mCodeCountDownTimer = new CountDownTimerUtils(DELAY_TIME * 1000, 1000).setOnTickListener(new CountDownTimerUtils.OnTickListener() {
                @Override
                public void onTick(long remainSeconds) {
                    mTvGetCode.setText(String.format("%d秒后\n可重新获取", remainSeconds));
                }
            }).setOnFinishListener(new CountDownTimerUtils.OnFinishListener() {
                @Override
                public void onFinish() {
                    mTvGetCode.setText("重新发送");
                    mTvGetCode.setEnabled(true);
                    //设置发送按钮处于可用状态（60秒后进行发送验证码通知）
                    mTvGetCode.setClickable(true);
                }
            });

            mCodeCountDownTimer.start();
        } else {
            //获取语言验证码，设置语音验证码不可进行操作，添加语音验证计时器
            mTvVoiceVerifyCode.setTag(false);
            // The call panel appears with its own countdown text while the voice request is
            // pending.
            mLlCallPhone.setVisibility(View.VISIBLE);
            // Same 60000 ms length as the SMS timer; on finish the gate tag turns true, the panel
            // hides and the time text is cleared.
            mPhoneCountDownTimer = new CountDownTimerUtils(60 * 1000, 1000).setOnTickListener(new CountDownTimerUtils.OnTickListener() {
                @Override
                public void onTick(long remainSeconds) {
                    mVoiceTime.setText(String.format("(%ds)", remainSeconds));
                }
            }).setOnFinishListener(new CountDownTimerUtils.OnFinishListener() {
                @Override
                public void onFinish() {
                    //语音验证码处于可操作状态
                    mTvVoiceVerifyCode.setTag(true);
                    //打电话通知界面处于不可见状态
                    mLlCallPhone.setVisibility(View.GONE);
                    mVoiceTime.setText("");
                }
            });

            mPhoneCountDownTimer.start();
        }
        ((BaseActivity) mContext).mWeakHandler.post(mTimeRunnable);
        // The code is requested for UseCase.ACCESS, the same use case the token request in login
        // passes.
        ClientUtil.vcode(mContext, mobile, UseCase.ACCESS, type, new RequestCallbackInterface<String>() {
            @Override
            public void onSuccess(String u) {
                // Only the SMS channel gets a success toast; for voice, the visible call panel and
                // its countdown are the feedback.
                if (VcodeType.SMS.equals(type)) {//如果是获取短信验证码需要提示
                    Toast.makeText(mContext, R.string.send_verify_code_suc, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull CallException e) {
                // On failure the countdown for the same channel is cancelled and its controls
                // reset, so the user can retry at once instead of waiting 60 seconds.
                if (((BaseActivity) mContext).mWeakHandler != null) {
                    ((BaseActivity) mContext).mWeakHandler.removeCallbacks(mTimeRunnable);
                }
                if (VcodeType.SMS.equals(type)) {
                    if (mCodeCountDownTimer != null) {
                        mCodeCountDownTimer.cancel();
                    }
                    // false selects the "重新发送" label rather than the first-time label.
                    resetCodeText(false);
                } else {
                    if (mPhoneCountDownTimer != null) {
                        mPhoneCountDownTimer.cancel();
                    }
                    resetVoiceCodeText(false);
                }
                Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With forceLogin true and jump false, back opens the exit dialog instead of finishing;
            // otherwise the activity finishes.
            if (forceLogin) {
                if (jump) {
                    finish();
                } else {
                    // Returning true consumes the back key, so super.onKeyDown does not also run
                    // its default back handling.
                    LoginUtils.ExitDialog(LoginActivity.this);
                    return true;
                }
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 使用密码方式登录
     */
    @OnClick(R.id.tv_login_by_pwd)
    public void loginByPwdClick() {
        EventRecorder.onClickEvent(this, UmengEventUtils.STARTPASSWORDACTIVITY);
        MobclickAgent.onEvent(this, UmengEventUtils.STARTPASSWORDACTIVITY);
        // The continue URL is passed on so the password screen can go to the same page after its
        // own login.
        Intent intent = new Intent(this, PasswordLoginActivity.class);
        String pageUrl = getContinuePageUrl();
        if (!TextUtils.isEmpty(pageUrl)) {
            intent.putExtra("continueGoPage", pageUrl);
        }
        startActivityForResult(intent, REQUEST_CODE_LOGIN);
    }

    /**
     * A separate timestamp from codeTouchTime, so login taps and code taps are debounced on their
     * own.
     */
    long lastTouchTime = 0;

    @OnClick(R.id.btn_login)
    public void loginClick() {
        if (System.currentTimeMillis() - lastTouchTime < (long) 500) {
            return;
        }
        lastTouchTime = System.currentTimeMillis();
        //隐藏键盘
        InputMethodUtils.hideSoftInput((Activity) mContext);
        String mobile = null;
        if (mEtPhoneNumber.getText() != null) {
            mobile = mEtPhoneNumber.getText().toString();
        }
        if (TextUtils.isEmpty(mobile)) {
            shake(mEtPhoneNumber);
            Toast.makeText(mContext, R.string.phone_number_nonnull, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!checkMobile(mobile)) {
            shake(mEtPhoneNumber);
            Toast.makeText(mContext, R.string.input_correct_phone, Toast.LENGTH_SHORT).show();
            return;
        }


        // Checks run in order (number, code, agreement checkbox), and the first failure shakes its
        // view and stops; a missing agreement shakes the agreement link, not the checkbox.
        String verifyCode = null;
        if (mEtVerifyCode.getText() != null) {
            verifyCode = mEtVerifyCode.getText().toString();
        }
        if (TextUtils.isEmpty(verifyCode)) {
            shake(mEtVerifyCode);
            Toast.makeText(mContext, R.string.verify_code_nonnull, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!mCbAgreeProtocol.isChecked()) {
            shake(mUserAgreement);
            Toast.makeText(mContext, R.string.agree_user_agreement, Toast.LENGTH_SHORT).show();
            return;
        }

        EventRecorder.onClickEvent(this, UmengEventUtils.MOBILELOGIN);
        MobclickAgent.onEvent(this, UmengEventUtils.MOBILELOGIN);
        //参数判断完成，进行登录操作
        login(mobile, verifyCode);

    }

    private void login(String mobile, String verifyCode) {
        // The blocking dialog is shown before the request and is dismissed on every outcome of
        // both nested requests.
        mProgressDialog.show();
        // The client-id header is added before the token request is built.
        LoginHelper.addLoginClientIdHeader(this);

        ClientUtil.getTokenByCode(mContext, mobile, UseCase.ACCESS, verifyCode, new RequestCallbackInterface<ReponseTokenBean>() {
            @Override
            public void onSuccess(ReponseTokenBean responseTokenBean) {
                // Push delivery is resumed if it was stopped, so a logged-in user receives pushes
                // again.
                if (JPushInterface.isPushStopped(mContext)) {
                    JPushInterface.resumePush(mContext);
                }

                // 获取Tocken成功，存储用户tocken
                LoginHelper.setUserAuth(LoginActivity.this, new UserAuthEntity(responseTokenBean));

                // 获取用户信息
                UserInfoUtil.getUserInfo(mContext, new RequestCallbackInterface<UserInfoBean>() {
                    @Override
                    public void onSuccess(UserInfoBean userInfoBean) {
                        // 用户信息获取成功之后，存储用户信息
                        LoginHelper.setUserInfo(new UserEntity(userInfoBean));
                        // The user info is stored before the dialog closes; then the continue page
                        // is opened before this screen returns RESULT_OK and finishes.
                        mProgressDialog.dismiss();
                        goContinuePage();
                        sendResultAndFinished();
                    }

                    // When the user-info request fails, the token stays stored but the screen
                    // stays open with no continue page and no result.
                    @Override
                    public void onFailure(@NonNull CallException e) {
                        // 获取用户信息有可能失败，这时候不影响登录状态的变更
                        mProgressDialog.dismiss();
                    }
                });
            }

            @Override
            public void onFailure(@NonNull CallException e) {
                // A failed token request closes the dialog and shows the error message.
                mProgressDialog.dismiss();
                // The server's error message is shown as is, and both inputs keep their text so
                // the user can retry.
                Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Used by the login success path, by onActivityResult and by onEvent, so every way of
     * finishing a login returns RESULT_OK to the caller.
     */
    private void sendResultAndFinished() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 检查输入的手机号是否正确
     *
     * @param mobile 手机号
     * @return 正确返回true，不正确返回false
     */
    public boolean checkMobile(String mobile) {
        // An optional "+" and digits prefix, then "1" and exactly ten digits; Pattern.matches
        // needs the whole string to match. "13800000000" and "+8613800000000" pass, while
        // "1380000000" (ten digits) fails.
        String str = "(\\+\\d+)?1\\d{10}$";
        return Pattern.matches(str, mobile);
    }


    /**
     * 重置获取验证码按钮文字
     */
    private void resetCodeText(boolean first) {
        // The null check guards against views not being bound; the only call in this class passes
        // false, giving "重新发送".
        if (mTvGetCode != null) {
            mTvGetCode.setClickable(true);
            mTvGetCode.setEnabled(true);
            mTvGetCode.setText(first ? "获取验证码" : "重新发送");
        }
    }

    /**
     * 重置语音验证码状态
     */
    private void resetVoiceCodeText(boolean first) {
        // Restores the same three states as the voice timer's onFinish: gate open, call panel
        // hidden, time text cleared.
        if (mTvVoiceVerifyCode != null) {
            //语音验证码处于可操作状态
            mTvVoiceVerifyCode.setTag(true);
            //打电话通知界面处于不可见状态
            mLlCallPhone.setVisibility(View.GONE);
            mVoiceTime.setText("");
        }
    }


    private void shake(View view) {
        // Only visible views are animated; a null or hidden view is skipped without error.
        if (view != null && view.getVisibility() == View.VISIBLE) {
            Animation shake = AnimationUtils.loadAnimation(mContext, R.anim.shake);
            view.startAnimation(shake);
        }
    }

    /**
     * Posted when a code request starts and removed on request failure and in onPause.
     */
    private Runnable mTimeRunnable;

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the runnable here stops it from running on the handler while the screen is in
        // the background.
        if (((BaseActivity) mContext).mWeakHandler != null) {
            ((BaseActivity) mContext).mWeakHandler.removeCallbacks(mTimeRunnable);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timers stops tick and finish callbacks from updating views after the
        // activity is destroyed.
        if (mCodeCountDownTimer != null) {
            mCodeCountDownTimer.cancel();
        }
        if (mPhoneCountDownTimer != null) {
            mPhoneCountDownTimer.cancel();
        }
        // This matches the guarded register in onCreate, so onEvent stops receiving events.
        EventBus.getDefault().unregister(this);
    }

    public String getContinuePageUrl() {
        // The extra is read again on each call while the cached value is empty; a non-empty URL is
        // read once and reused.
        if (TextUtils.isEmpty(mPageUrl)) {
            mPageUrl = getIntent().getStringExtra("continueGoPage");
        }
        return mPageUrl;
    }

    public void goContinuePage() {
        if (!TextUtils.isEmpty(getContinuePageUrl())) {
            // Does nothing when no continue URL was given, so the caller just receives the result.
            ActivityHelper.goOtherPage(this, getContinuePageUrl());
        }
    }

    /**
     * 利用事件通知关闭
     */
    public void onEvent(LoginSuccessEvent event) {
        // greenrobot EventBus delivers posted LoginSuccessEvent objects to this onEvent method, so
        // a login finished on another screen also closes this one with RESULT_OK.
        sendResultAndFinished();
    }


    @OnClick(R.id.register_account)
    public void onClick() {
        EventRecorder.onClickEvent(this, UmengEventUtils.STARTREGEISTACTIIVITY);
        MobclickAgent.onEvent(this, UmengEventUtils.STARTREGEISTACTIIVITY);
        // Registration is launched the same way as password login, with the continue URL and the
        // shared request code, so a successful registration also finishes this screen.
        Intent intent = new Intent(this, RegistryActivity.class);
        String pageUrl = getContinuePageUrl();
        if (!TextUtils.isEmpty(pageUrl)) {
            intent.putExtra("continueGoPage", pageUrl);
        }
        startActivityForResult(intent, REQUEST_CODE_LOGIN);
    }


}
