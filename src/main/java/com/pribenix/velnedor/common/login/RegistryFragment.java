/*
 * Drives the phone-number registration screen: the user enters a phone number, requests an SMS or
 * voice verification code, enters the code, accepts the user agreement and taps the button to have
 * the code checked. Requesting a code starts a one-second countdown runnable on the host
 * activity's mWeakHandler and calls ClientUtil.vcode. A failed request removes that runnable and
 * unlocks the button at once. A successful check through ClientUtil.getTokenByCode opens
 * PasswordActivity with the phone number and code. The tag on tvVoice is shared state: while it is
 * false, both code buttons refuse new requests, and a LoginEvent or LoginSuccessEvent from
 * EventBus finishes the host activity.
 */
package com.pribenix.velnedor.common.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sina.weibo.sdk.utils.UIUtils;
import com.umeng.analytics.MobclickAgent;
import com.pribenix.android.framework.base.BaseActivity;
import com.pribenix.android.framework.base.BaseFragment;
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
import com.pribenix.velnedor.AppConfig;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.common.web.WebViewActivity;
import com.pribenix.velnedor.event.LoginEvent;
import com.pribenix.velnedor.event.LoginSuccessEvent;
import com.pribenix.velnedor.utils.UmengEventUtils;
import com.pribenix.velnedor.views.ClearEditText;

import de.greenrobot.event.EventBus;

import java.util.regex.Pattern;

/**
 * getCode requires the host activity to be a BaseActivity, because it casts the activity to post
 * the countdown on its mWeakHandler.
 */
@PageEvent(pageId = "RegistryFragment", pageName = "注册页面fragment")
public class RegistryFragment extends BaseFragment {

    /**
     * Countdown length in ticks. Each tick is 1000 ms, so a code button stays locked for 60
     * seconds.
     */
    private static final int DELAY_TIME = 60;
    /**
     * Captured in onCreateView and used by the request callbacks for toasts. In the vcode failure
     * path it is also used as the BaseActivity whose handler holds the countdown.
     */
    private Context mContext;

    @BindView(R.id.phone_input)
    ClearEditText mPhoneInput;
    @BindView(R.id.code_input)
    ClearEditText mCodeInput;
    @BindView(R.id.get_code_text)
    ClickShowTextView mGetCodeText;
    @BindView(R.id.code_area)
    LinearLayout mCodeArea;
    @BindView(R.id.last_line)
    View mLastLine;
    @BindView(R.id.up_login_btn)
    ClickShowTextView mUpLoginBtn;
    @BindView(android.R.id.checkbox)
    CheckBox mCheckbox;
    @BindView(R.id.userAgreement)
    ClickShowTextView mUserAgreement;
    @BindView(R.id.tv_voice_verify_code)
    ClickShowTextView tvVoice;//语音验证码按钮
    @BindView(R.id.ll_voice)
    LinearLayout llVoice;//包含语音验证码按钮的线性布局
    @BindView(R.id.ll_callPhone)
    LinearLayout llCallPhone;//包含打他电话以及重新发送的布局
    @BindView(R.id.voice_time)
    TextView voiceTime;//语音验证码倒计时
    /**
     * Shown while the entered code is checked, and dismissed by both callbacks of checkAuthCode.
     */
    private ProgressDialog mProgressDialog;
    /**
     * The last countdown runnable posted by getCode, kept so onDestroyView can remove it from the
     * handler.
     */
    private Runnable mCountdownRun;

    // 上次触屏时间,防止快速点击
    long codeTouchTime = 0;
    /**
     * loginTouchTime guards upLoginBtnClick the same way codeTouchTime guards getCode: a tap
     * within 500 ms of the last accepted one is ignored.
     */
    long loginTouchTime = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The isRegistered check keeps a re-created view from registering the fragment twice;
        // onDestroyView unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Inflated with a null parent, so the layout root's params are not resolved against the
        // container.
        View view = View.inflate(getActivity(), R.layout.registry_fragment_view, null);
        ButterKnife.bind(this, view);
        
        // The dialog can't be cancelled by the user, so it stays up until the token request calls
        // back.
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setMessage(getResources().getString(R.string.regist_process));
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
        mUserAgreement.setTextFormat("<//u%s//>", "要买车用户服务协议");// 加下划线
        // true means a new code may be requested; the voice countdown sets it to false and
        // resetVoiceCodeText sets it back to true.
        tvVoice.setTag(true);
        mContext = getContext();
        return view;
    }

    /**
     * Either login outcome closes the registration activity; the null check covers events that
     * arrive after the fragment is detached.
     */
    public void onEvent(LoginEvent event) {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public void onEvent(LoginSuccessEvent event) {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @OnClick(R.id.tv_voice_verify_code)
    public void tvVoiceClick() {
        // While the SMS countdown holds mGetCodeText unclickable, a voice code is refused too, so
        // the two code types lock each other out.
        if (mGetCodeText.isClickable()) {
            Boolean voiceAllowed = (Boolean) tvVoice.getTag();
            if (voiceAllowed) {
                EventRecorder.onClickEvent(this, UmengEventUtils.REGISRGETVOCIECODE);
                MobclickAgent.onEvent(getActivity(), UmengEventUtils.REGISRGETVOCIECODE);
                getCode(VcodeType.VOICE);
            } else {
                UIUtils.showToast(getActivity(), getActivity().getString(R.string.voice_nextclick_toast), Toast.LENGTH_LONG);
            }
        } else {
            UIUtils.showToast(getActivity(), getActivity().getString(R.string.voice_nextclick_toast), Toast.LENGTH_LONG);
        }
    }

    @OnClick(R.id.get_code_text)
    public void getCodeClick() {
        // The SMS button is also refused while a voice countdown has set the tag to false.
        Boolean voiceAllowed = (Boolean) tvVoice.getTag();
        if (voiceAllowed) {
            EventRecorder.onClickEvent(this, UmengEventUtils.REGISTGETCODE);
            MobclickAgent.onEvent(getActivity(), UmengEventUtils.REGISTGETCODE);
            getCode(VcodeType.SMS);
        } else {
            UIUtils.showToast(getActivity(), getActivity().getString(R.string.voice_nextclick_toast), Toast.LENGTH_LONG);
        }

    }

    private void getCode(final VcodeType type) {
        // Taps within 500 ms of the last accepted request are dropped. The timestamp is updated
        // before validation, so a tap with an invalid number also starts the 500 ms window.
        if (System.currentTimeMillis() - codeTouchTime < 500) return;
        codeTouchTime = System.currentTimeMillis();
        InputMethodUtils.hideSoftInput(getActivity());

        // 验证手机号
        String phoneNumber = null;
        if (mPhoneInput.getText() != null) {
            phoneNumber = mPhoneInput.getText().toString();
        }

        // Empty input shakes the field and shows a toast. A non-empty number must also pass
        // checkMobile before any countdown starts.
        if (TextUtils.isEmpty(phoneNumber)) {
            shake(mPhoneInput);
            Toast.makeText(getActivity(), R.string.phone_number_nonnull, Toast.LENGTH_SHORT).show();
            return;
        } else if (!checkMobile(phoneNumber)) {
            shake(mPhoneInput);
            Toast.makeText(getActivity(), R.string.input_correct_phone, Toast.LENGTH_SHORT).show();
            return;
        }
        // The countdown starts before the server replies, so the button locks immediately; the
        // request callback removes the countdown again on failure.
        final Runnable run;
        if (type == VcodeType.SMS) {
            run = new Runnable() {
                private int delay = 1000;
                private int tik = 0;

                @Override
                public void run() {
                    // tik counts the runs. With DELAY_TIME 60 the label counts down from 60
                    // seconds to 1. On the 61st run tik equals 60, so the button gets back its
                    // initial label and nothing more is posted.
                    if (tik == DELAY_TIME) {
                        resetCodeText(true);
                    } else {
                        if (tik >= 0 && mGetCodeText != null) {
                            mGetCodeText.setClickable(false);
                            mGetCodeText.setEnabled(false);
                            mGetCodeText.setText(String.format("%d秒后\n重新获取", (DELAY_TIME - tik)));
                        }
                        tik++;
                        // The runnable re-posts itself only when the host is a BaseActivity;
                        // otherwise the countdown stops after this tick.
                        if (getActivity() instanceof BaseActivity) {
                            ((BaseActivity) getActivity()).mWeakHandler.postDelayed(this, delay);
                        }
                    }
                }
            };
        } else {//语音验证码
            run = new Runnable() {
                private int delay = 1000;
                private int tik = 0;

                @Override
                public void run() {
                    // Same schedule as the SMS countdown, but the lock is set by making the
                    // tvVoice tag false. voiceTime shows the remaining seconds, for example
                    // "(60s)" on the first tick.
                    if (tik == DELAY_TIME) {
                        resetVoiceCodeText(true);
                    } else {
                        if (tik >= 0 && mGetCodeText != null) {
                            tvVoice.setTag(false);
                            llCallPhone.setVisibility(View.VISIBLE);
                            voiceTime.setText(String.format("(%ds)", (DELAY_TIME - tik)));
                        }
                        tik++;
                        if (getActivity() instanceof BaseActivity) {
                            ((BaseActivity) getActivity()).mWeakHandler.postDelayed(this, delay);
                        }
                    }
                }
            };
        }
        // Stored before posting so onDestroyView can cancel it; post makes the first tick run on a
        // later turn of the handler.
        mCountdownRun = run;
        ((BaseActivity) getActivity()).mWeakHandler.post(run);
        // The code is requested for the REGISTER use case, and only an SMS success shows a toast.
        ClientUtil.vcode(mContext, phoneNumber, UseCase.REGISTER, type, new RequestCallbackInterface<String>() {
            @Override
            public void onSuccess(String result) {
                if (VcodeType.SMS.equals(type)) {//如果是验证码
                    Toast.makeText(mContext, R.string.send_verify_code_suc, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@android.support.annotation.NonNull CallException e) {

                // Removing run halts the countdown before the matching reset method unlocks its
                // button. After a failure the SMS button shows the resend label rather than the
                // initial one.
                if (((BaseActivity) mContext).mWeakHandler != null) {
                    ((BaseActivity) mContext).mWeakHandler.removeCallbacks(run);
                }

                if (VcodeType.SMS.equals(type)) {
                    resetCodeText(false);
                } else {//如果是语音验证码
                    resetVoiceCodeText(false);
                }

                Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 重置点击语音验证码按钮
     */
    private void resetVoiceCodeText(boolean init) {
        // Clears the voice lock, hides the countdown row and empties its seconds text.
        if (tvVoice != null) {
            tvVoice.setTag(true);
            llCallPhone.setVisibility(View.GONE);
            voiceTime.setText("");
        }
    }

    /**
     * init picks the label: true after a full countdown gives the initial prompt, false after a
     * failed send gives the resend prompt.
     */
    private void resetCodeText(boolean init) {
        if (mGetCodeText != null) {
            mGetCodeText.setClickable(true);
            mGetCodeText.setEnabled(true);
            mGetCodeText.setText(init ? "获取验证码" : "重新发送");
        }
    }


    @OnClick(R.id.up_login_btn)
    public void upLoginBtnClick() {
        EventRecorder.onClickEvent(this, UmengEventUtils.REGISTLOGIN);
        MobclickAgent.onEvent(getActivity(), UmengEventUtils.REGISTLOGIN);
        // Analytics are recorded before the 500 ms debounce, so each rapid repeated tap still
        // counts as a click.
        if (System.currentTimeMillis() - loginTouchTime < 500) return;
        loginTouchTime = System.currentTimeMillis();
        InputMethodUtils.hideSoftInput(getActivity());
        // 验证手机号
        String phoneNumber = null;
        if (mPhoneInput.getText() != null) {
            phoneNumber = mPhoneInput.getText().toString();
        }
        // Checks run in this order: phone number, verification code, agreement checkbox. The first
        // failure shakes its view, shows a toast and stops.
        if (TextUtils.isEmpty(phoneNumber)) {
            shake(mPhoneInput);
            Toast.makeText(getActivity(), R.string.phone_number_nonnull, Toast.LENGTH_SHORT).show();
            return;
        } else if (!checkMobile(phoneNumber)) {
            shake(mPhoneInput);
            Toast.makeText(getActivity(), R.string.input_correct_phone, Toast.LENGTH_SHORT).show();
            return;
        }

        // 验证用户验证码
        String verifyCode = null;
        if (mCodeInput.getText() != null) {
            verifyCode = mCodeInput.getText().toString();
        }
        if (TextUtils.isEmpty(verifyCode)) {
            shake(mCodeInput);
            Toast.makeText(getActivity(), R.string.verify_code_nonnull, Toast.LENGTH_SHORT).show();
            return;
        }

        // 勾选后注册
        if (!mCheckbox.isChecked()) {
            shake(mUserAgreement);
            Toast.makeText(getActivity(), R.string.agree_user_agreement, Toast.LENGTH_SHORT).show();
            return;
        }
        // The code is only checked for being non-empty here; the server decides whether it is
        // correct.
        checkAuthCode(phoneNumber, verifyCode);
    }

    /**
     * 验证用户输入的验证码是否正确
     */
    private void checkAuthCode(final String phoneNumber, final String verifyCode) {
        // The dialog blocks input until one of the callbacks dismisses it.
        mProgressDialog.show();

        ClientUtil.getTokenByCode(mContext, phoneNumber, UseCase.REGISTER, verifyCode, new RequestCallbackInterface<ReponseTokenBean>() {

            @Override
            public void onSuccess(ReponseTokenBean result) {
                mProgressDialog.dismiss();
                Toast.makeText(getActivity(), R.string.check_auth_suc, Toast.LENGTH_SHORT).show();
                // On success the flow continues in PasswordActivity with the phone number and the
                // code the server just accepted. Request code 147 identifies the result from that
                // activity to this fragment.
                Intent intent = new Intent(getActivity(), PasswordActivity.class);
                intent.putExtra("userPwd", 3);
                intent.putExtra("phoneNum", phoneNumber);
                intent.putExtra("verifyCode", verifyCode);

                // A continue-page URL is forwarded only when the host is a RegistryActivity and
                // the URL is non-empty.
                if (getActivity() instanceof RegistryActivity) {
                    String url = ((RegistryActivity) getActivity()).getContinuePageUrl();
                    if (!TextUtils.isEmpty(url)) {
                        intent.putExtra("continueGoPage", url);
                    }
                }
                startActivityForResult(intent, 147);
            }

            @Override
            public void onFailure(@android.support.annotation.NonNull CallException e) {
                // Failure closes the dialog and shows the error message.
                mProgressDialog.dismiss();
                Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 验证手机号格式
     */
    public boolean checkMobile(String mobile) {
        // Pattern.matches requires the whole string to match: an optional + with digits, then 1
        // and exactly ten more digits. For example, "13800000000" and "+8613800000000" pass, and
        // the ten-digit "1380000000" fails.
        String regex = "(\\+\\d+)?1\\d{10}$";
        return Pattern.matches(regex, mobile);
    }

    @OnClick(R.id.userAgreement)
    public void onUserAgreementClick() {
        EventRecorder.onClickEvent(this, UmengEventUtils.REGISTUSERPROTOCOL);
        MobclickAgent.onEvent(getActivity(), UmengEventUtils.REGISTUSERPROTOCOL);
        // The agreement page's title and URL come from the app configuration, and WebViewActivity
        // displays the page.
        AppConfig.ConfigEntity configEntity = AppConfig.getAppConfig(getActivity());
        Intent userAgreement = new Intent(getActivity(), WebViewActivity.class);
        userAgreement.putExtra("titleStr", configEntity.getShowTitles().getYmcUserProtocol());
        userAgreement.putExtra("linkUrl", configEntity.getHrefUrls().getYmcUserProtocolUrl());
        startActivity(userAgreement);
    }

    private void shake(View target) {
        // Only visible views are animated, so a call on a hidden or null view does nothing.
        if (target != null && target.getVisibility() == View.VISIBLE) {
            target.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.shake));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels a pending countdown tick before the views it updates are released.
        if (mCountdownRun != null && getActivity() instanceof BaseActivity
                && ((BaseActivity) getActivity()).mWeakHandler != null) {
            ((BaseActivity) getActivity()).mWeakHandler.removeCallbacks(mCountdownRun);
        }
        // Pairs with the registration in onCreateView, so events stop reaching this fragment once
        // its view is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
