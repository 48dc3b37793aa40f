/*
 * Drives the forgot-password screen: the user enters a phone number, asks for an SMS or voice
 * verification code, and then submits the code to exchange it for a token under the reset-password
 * use case. The confirm action and both code requests first check the phone field. On empty or
 * badly formed input they shake the field and show a toast. A code request starts a one-second
 * countdown on mWeakHandler right away, before the server replies, and removes it if the request
 * fails. The boolean tag on tvVoice is shared state: true allows a new request, and false means a
 * voice countdown is running, which blocks both request buttons. When the token arrives, the
 * screen opens the password screen and then finishes; it also finishes when a LoginSuccessEvent
 * reaches it through EventBus.
 */
package com.pribenix.velnedor.common.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sina.weibo.sdk.utils.UIUtils;
import com.umeng.analytics.MobclickAgent;
import com.pribenix.android.framework.base.userCenter.ClientUtil;
import com.pribenix.android.framework.base.userCenter.userBean.ReponseTokenBean;
import com.pribenix.android.framework.base.userCenter.userEnum.UseCase;
import com.pribenix.android.framework.base.userCenter.userEnum.VcodeType;
import com.pribenix.android.framework.base.userCenter.userInterface.RequestCallbackInterface;
import com.pribenix.android.framework.network.response.CallException;
import com.pribenix.android.framework.statistic.EventRecorder;
import com.pribenix.android.framework.statistic.PageEvent;
import com.pribenix.android.framework.utils.InputMethodUtils;
import com.pribenix.android.framework.views.clickshow.ClickShowTextView;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.common.YMCBaseActivity;
import com.pribenix.velnedor.entities.usercenter.UserAuthEntity;
import com.pribenix.velnedor.event.LoginSuccessEvent;
import com.pribenix.velnedor.utils.UmengEventUtils;
import com.pribenix.velnedor.views.ClearEditText;

import de.greenrobot.event.EventBus;

import java.util.regex.Pattern;

/**
 * 找回密码
 */
@PageEvent(pageId = "_lose", pageName = "找回密码")
public class ForgetPwdActivity extends YMCBaseActivity {

    /**
     * Countdown length in ticks. Ticks are posted 1000 ms apart, so 60 keeps a button locked for
     * about a minute.
     */
    private final static int DELAY_TIME = 60;

    @BindView(R.id.bottom_bg)
    ImageView mBottomBg;
    @BindView(R.id.phone_input)
    ClearEditText mPhoneInput;
    @BindView(R.id.code_input)
    ClearEditText mCodeInput;
    @BindView(R.id.get_code_text)
    ClickShowTextView mGetCodeText;
    @BindView(R.id.code_area)
    LinearLayout mCodeArea;
    @BindView(R.id.confirm)
    ClickShowTextView confirm;//登录
    @BindView(R.id.tv_voice)
    ClickShowTextView tvVoice;//获取语音验证码
    @BindView(R.id.ll_voice)
    LinearLayout llVoice;//语音验证码整体Layout
    @BindView(R.id.voice_time)
    TextView voiceTime;//语音验证码时间显示
    @BindView(R.id.ll_callPhone)
    LinearLayout llCallPhone;
    /**
     * Modal progress dialog shown during the token request. The user cannot dismiss it; only the
     * request callbacks do.
     */
    ProgressDialog mProgressDialog;

    /**
     * Time of the last accepted confirm click, in epoch milliseconds. Clicks within 500 ms of it
     * are ignored.
     */
    long lastTouchTime = 0;
    /**
     * SMS and voice requests share this value, so switching buttons does not get round the 500 ms
     * guard.
     */
    long codeTouchTime = 0;//上次点击获取验证码时间

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forget_pwd_fragment_activity);
        ButterKnife.bind(this);

        // Registration lets onEvent receive LoginSuccessEvent; onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        addReturnAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodUtils.hideSoftInput(ForgetPwdActivity.this);
                finish();
            }
        });
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getString(R.string.login_process));
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
        // getCodeClick and tvVoiceClick cast this tag to boolean, so it must be set before any
        // click can arrive. True means no voice countdown is running.
        tvVoice.setTag(true);
    }

    @OnClick(R.id.confirm)
    public void confirmClick() {
        // Debounce example: a click 300 ms after the last accepted one returns here and leaves
        // lastTouchTime unchanged, while a click at 600 ms goes on and resets it.
        if ((System.currentTimeMillis() - lastTouchTime) >= 500) {
            lastTouchTime = System.currentTimeMillis();
        } else {
            return;
        }
        InputMethodUtils.hideSoftInput(ForgetPwdActivity.this);
        String phone = null;
        if (mPhoneInput.getText() != null) {
            phone = mPhoneInput.getText().toString();
        }
        if (TextUtils.isEmpty(phone)) {
            shake(mPhoneInput);
            Toast.makeText(ForgetPwdActivity.this, R.string.phone_number_nonnull, Toast.LENGTH_SHORT).show();
            return;
        }
        // checkMobile must match the whole text, so a number with spaces or dashes is rejected
        // here.
        if (!checkMobile(phone)) {
            shake(mPhoneInput);
            Toast.makeText(ForgetPwdActivity.this, R.string.input_correct_phone, Toast.LENGTH_SHORT).show();
            return;
        }
        String verifyCode = null;
        if (mCodeInput.getText() != null) {
            verifyCode = mCodeInput.getText().toString();
        }
        if (TextUtils.isEmpty(verifyCode)) {
            shake(mCodeInput);
            Toast.makeText(ForgetPwdActivity.this, R.string.verify_code_nonnull, Toast.LENGTH_SHORT).show();
            return;
        }
        EventRecorder.onClickEvent(this, UmengEventUtils.FORGET_PWD_LOGIN);
        MobclickAgent.onEvent(ForgetPwdActivity.this, UmengEventUtils.FORGET_PWD_LOGIN);
        login(phone, verifyCode);
    }

    /**
     * Pattern.matches needs the entire string to match: an optional plus sign with digits, then 1
     * followed by exactly ten digits. For example, 12345678901 and +0012345678901 pass, but
     * 1234567890 (only nine digits after the 1) fails.
     */
    public boolean checkMobile(String mobile) {
        String regex = "(\\+\\d+)?1\\d{10}$";
        return Pattern.matches(regex, mobile);
    }

    /**
     * 手机号登录
     */
    private void login(@NonNull final String phone, @NonNull final String verifyCode) {
        // Only the success and failure callbacks below dismiss this dialog.
        mProgressDialog.show();
        ClientUtil.getTokenByCode(ForgetPwdActivity.this, phone, UseCase.RESETPASSWORD, verifyCode, new RequestCallbackInterface<ReponseTokenBean>() {
            @Override
            public void onSuccess(ReponseTokenBean result) {
                mProgressDialog.dismiss();
                //缓存验证手机
                Toast.makeText(ForgetPwdActivity.this, R.string.check_auth_suc, Toast.LENGTH_SHORT).show();
                // The returned token is stored as the user's auth before the password screen
                // opens.
                LoginHelper.setUserAuth(ForgetPwdActivity.this, new UserAuthEntity(result));
                goToSetPassword(phone, verifyCode);
                // The screen finishes 200 ms after the password screen starts, so going back from
                // there does not return to this screen.
                mWeakHandler.postDelayed(() -> finish(), 200);
            }

            @Override
            public void onFailure(@NonNull CallException e) {
                mProgressDialog.dismiss();
                Toast.makeText(ForgetPwdActivity.this, e.getMessageStr(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 跳转到设置密码界面
     */
    final void goToSetPassword(String phone, String verifyCode) {
        Intent intent = new Intent(ForgetPwdActivity.this, PasswordActivity.class);
        // Passes mode value 2 along with the verified phone and code under these keys, which the
        // receiving screen must read under the same names.
        intent.putExtra("userPwd", 2);
        intent.putExtra("phoneNum", phone);
        intent.putExtra("verifyCode", verifyCode);
        startActivity(intent);
    }

    /**
     * 获取验证码
     */
    private void getCode(final VcodeType type) {
        // Same 500 ms debounce as confirmClick, but timed on codeTouchTime.
        if ((System.currentTimeMillis() - codeTouchTime) >= 500) {
            codeTouchTime = System.currentTimeMillis();
        } else {
            return;
        }
        InputMethodUtils.hideSoftInput(ForgetPwdActivity.this);
        String phone = null;
        if (mPhoneInput.getText() != null) {
            phone = mPhoneInput.getText().toString();
        }
        if (TextUtils.isEmpty(phone)) {
            shake(mPhoneInput);
            Toast.makeText(ForgetPwdActivity.this, R.string.phone_number_nonnull, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!checkMobile(phone)) {
            shake(mPhoneInput);
            Toast.makeText(ForgetPwdActivity.this, R.string.input_correct_phone, Toast.LENGTH_SHORT).show();
            return;
        }

        //倒计时
        Runnable tikCallBack = null;
        // The SMS countdown disables mGetCodeText and rewrites its label every second. The voice
        // countdown instead shows llCallPhone with an "(Ns)" timer and sets tvVoice's tag to
        // false.
        if (type == VcodeType.SMS) {
            tikCallBack = new Runnable() {
                // Each request builds a new Runnable, so its counter always starts at 0.
                private int tik = 0;
                private int delay = 1000;

                @Override
                public void run() {
                    // Trace: tik 0 shows 60 and tik 59 shows 1. The run with tik 60 resets the
                    // button and posts nothing further, which ends the countdown.
                    if (tik == DELAY_TIME) {
                        resetCodeText(true);
                    } else if (tik >= 0) {
                        if (mGetCodeText != null) {
                            mGetCodeText.setClickable(false);
                            mGetCodeText.setEnabled(false);
                            mGetCodeText.setText(String.format("%d秒后\n可重新获取", DELAY_TIME - tik));
                        }
                        tik++;
                        mWeakHandler.postDelayed(this, delay);
                    }
                }
            };
        } else {
            tikCallBack = new Runnable() {
                private int tik = 0;
                private int delay = 1000;

                @Override
                public void run() {
                    if (tik == DELAY_TIME) {
                        resetVoiceCodeText(true);
                    } else if (tik >= 0) {
                        if (mGetCodeText != null) {
                            // A false tag makes both getCodeClick and tvVoiceClick refuse until
                            // resetVoiceCodeText sets it back to true.
                            tvVoice.setTag(false);
                            llCallPhone.setVisibility(View.VISIBLE);
                            voiceTime.setText(String.format("(%ds)", DELAY_TIME - tik));
                        }
                        tik++;
                        mWeakHandler.postDelayed(this, delay);
                    }
                }
            };
        }
        // The countdown starts before the server answers; the failure callback removes this exact
        // runnable by reference.
        mWeakHandler.post(tikCallBack);
        // This final copy lets the anonymous callback refer to the runnable.
        final Runnable finalTikCallBack = tikCallBack;
        ClientUtil.vcode(ForgetPwdActivity.this, phone, UseCase.RESETPASSWORD, type, new RequestCallbackInterface<String>() {
            @Override
            public void onSuccess(String result) {
                // Only an SMS success shows a toast; a voice success shows no message beyond the
                // running countdown.
                if (type == VcodeType.SMS) {
                    Toast.makeText(ForgetPwdActivity.this, R.string.send_verify_code_suc, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull CallException e) {
                if (mWeakHandler != null) {
                    // Removing the pending tick stops the countdown. For SMS, the reset below
                    // passes false, which restores the button with the resend label.
                    mWeakHandler.removeCallbacks(finalTikCallBack);
                }
                if (type == VcodeType.SMS) {
                    resetCodeText(false);
                } else {
                    resetVoiceCodeText(false);
                }
                Toast.makeText(ForgetPwdActivity.this, e.getMessageStr(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick(R.id.get_code_text)
    public void getCodeClick() {
        // A false tag means a voice countdown is running, so the SMS request is refused with a
        // toast.
        boolean tag = (boolean) tvVoice.getTag();
        if (tag) {
            EventRecorder.onClickEvent(this, UmengEventUtils.FORGETPWDGETCODE);
            MobclickAgent.onEvent(ForgetPwdActivity.this, UmengEventUtils.FORGETPWDGETCODE);
            getCode(VcodeType.SMS);
        } else {
            UIUtils.showToast(ForgetPwdActivity.this, getString(R.string.voice_nextclick_toast), Toast.LENGTH_LONG);
        }
    }

    @OnClick(R.id.tv_voice)
    public void tvVoiceClick() {
        // Voice is refused while mGetCodeText is not clickable, which is the case during an SMS
        // countdown. It is also refused while tvVoice's own tag is false.
        if (mGetCodeText.isClickable()) {
            boolean tag = (boolean) tvVoice.getTag();
            if (tag) {
                getCode(VcodeType.VOICE);
                EventRecorder.onClickEvent(this, UmengEventUtils.FORGETPWDGETVOICECODE);
                MobclickAgent.onEvent(ForgetPwdActivity.this, UmengEventUtils.FORGETPWDGETVOICECODE);
            } else {
                UIUtils.showToast(ForgetPwdActivity.this, getString(R.string.voice_nextclick_toast), Toast.LENGTH_LONG);
            }
        } else {
            UIUtils.showToast(ForgetPwdActivity.this, getString(R.string.voice_nextclick_toast), Toast.LENGTH_LONG);
        }
    }

    /**
     * init true restores the original label after a full countdown; false shows the resend label
     * after a failed request.
     */
    private void resetCodeText(boolean init) {
        if (mGetCodeText != null) {
            mGetCodeText.setClickable(true);
            mGetCodeText.setEnabled(true);
            mGetCodeText.setText(init ? "获取验证码" : "重新发送");
        }
    }

    /**
     * Clears the timer text and hides llCallPhone. Setting the tag back to true lets both request
     * buttons work again.
     */
    private void resetVoiceCodeText(boolean init) {
        if (tvVoice != null) {
            tvVoice.setTag(true);
            llCallPhone.setVisibility(View.GONE);
            voiceTime.setText("");
        }
    }

    /**
     * Animates only a visible view; a null or hidden target is ignored.
     */
    private void shake(View target) {
        if (null != target && target.getVisibility() == View.VISIBLE) {
            target.startAnimation(AnimationUtils.loadAnimation(ForgetPwdActivity.this, R.anim.shake));
        }
    }

    /**
     * Called for each LoginSuccessEvent posted to the default bus while this activity is
     * registered, and closes the screen.
     */
    public void onEvent(LoginSuccessEvent event) {
        finish();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the bus stops delivering events to the
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
