/*
 * A phone-number login screen that signs a user in with an SMS verification code. A get-code click
 * checks the number, starts a 60-tick countdown on the hosting activity's handler and requests a
 * code; a failed request stops the countdown and re-enables the button. A login click checks the
 * number and code, logs in, stores the returned auth, then fetches and stores the user info before
 * finishing the activity. A progress dialog stays up from the login request until the user-info
 * request ends. A third button opens registration and passes on the page to continue to.
 */
package com.pribenix.velnedor.common.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribenix.android.framework.base.BaseActivity;
import com.pribenix.android.framework.base.BaseFragment;
import com.pribenix.android.framework.network.Retrofit;
import com.pribenix.android.framework.network.response.CallException;
import com.pribenix.android.framework.utils.InputMethodUtils;
import com.pribenix.android.framework.views.clickshow.ClickShowTextView;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.api.UserApi;
import com.pribenix.velnedor.entities.user.UserAuth;
import com.pribenix.velnedor.entities.user.UserInfoEntity;
import com.pribenix.velnedor.views.ClearEditText;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import rx.functions.Action1;

/**
 * Both request flows cast the hosting activity to BaseActivity, so this fragment expects to live
 * in one.
 */
public class PhoneLoginFragment extends BaseFragment {
    @Bind(R.id.phone_input)
    ClearEditText mPhoneInput;
    @Bind(R.id.password_input)
    ClearEditText mPasswordInput;
    @Bind(R.id.code_input)
    ClearEditText mCodeInput;
    @Bind(R.id.get_code_text)
    ClickShowTextView mGetCodeText;
    @Bind(R.id.up_login_btn)
    ClickShowTextView mUpLoginBtn;
    @Bind(R.id.down_login_btn)
    ClickShowTextView mDownLoginBtn;
    @Bind(R.id.code_area)
    LinearLayout mCodeArea;
    @Bind(R.id.last_line)
    View mLastLine;
    @Bind(R.id.forget_pwd)
    View mForgetPWD;
    @Bind(R.id.middle_line)
    View middleLine;

    /**
     * Number of one-second ticks in the resend countdown, so the button stays disabled for about
     * 60 seconds.
     */
    private static final int DELAY_TIME = 60;

    /**
     * Time of the last accepted get-code click; starting at 0 lets the first click through the 500
     * ms guard.
     */
    long codeTouchTime = 0;

    /**
     * Same guard as codeTouchTime, kept separately for the login button so the two buttons don't
     * block each other.
     */
    long lastTouchTime = 0;

    private ProgressDialog mProgressDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.login_fragment_view, null);
        ButterKnife.bind(this, view);
        // Code login needs no password, so the password field and its divider are removed from the
        // layout; the forgot-password link is INVISIBLE instead, so its space is still taken.
        mPasswordInput.setVisibility(View.GONE);
        middleLine.setVisibility(View.GONE);
        mForgetPWD.setVisibility(View.INVISIBLE);
        // The dialog cannot be cancelled by the user, so only the login callbacks close it.
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setMessage(this.getResources().getString(R.string.login_process));
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
        return view;
    }

    @OnClick(R.id.get_code_text)
    public void getCodeClick() {
        // Ignores a click less than 500 ms after the last accepted one, e.g. a click at t=1200
        // after one at t=1000 returns here.
        if (System.currentTimeMillis() - codeTouchTime < 500) {
            return;
        }
        codeTouchTime = System.currentTimeMillis();
        InputMethodUtils.hideSoftInput(getActivity());
        String phoneNumber = null;
        if (mPhoneInput.getText() != null) {
            phoneNumber = mPhoneInput.getText().toString();
        }
        if (TextUtils.isEmpty(phoneNumber)) {
            shake(mPhoneInput);
            Toast.makeText(getActivity(),R.string.phone_number_nonnull,Toast.LENGTH_SHORT).show();
            return;
        }
        if (!checkMobile(phoneNumber)) {
            shake(mPhoneInput);
            Toast.makeText(getActivity(),R.string.input_correct_phone,Toast.LENGTH_SHORT).show();
            return;
        }

        // Counts down once per second and disables the button until the countdown ends
        final Runnable run = new Runnable() {
            private int delay = 1000;
            private int tik = 0;

            @Override
            public void run() {
                // Trace: the first run has tik 0 and shows 60, then reposts every 1000 ms; the run
                // with tik 59 shows 1; the next run finds tik equal to 60, restores the initial
                // label and stops reposting.
                if (tik == DELAY_TIME) {
                    resetCodeText(true);
                } else {
                    if (tik >= 0) {
                        if (mGetCodeText != null) {
                            mGetCodeText.setClickable(false);
                            mGetCodeText.setEnabled(false);
                            mGetCodeText.setText(String.format("%d秒后\n可重新获取", DELAY_TIME - tik));
                        }
                    }
                    tik++;
                    // The next tick is scheduled only while the fragment has an activity, so the
                    // countdown ends once the fragment is detached.
                    if (getActivity() != null) {
                        ((BaseActivity) getActivity()).mWeakHandler.postDelayed(this, delay);
                    }
                }
            }
        };
        ((BaseActivity) getActivity()).mWeakHandler.post(run);
        // The countdown starts before the request returns; a success only shows a toast and lets
        // the countdown run on.
        new Retrofit().create(UserApi.class).sendAuthCode(phoneNumber,2)
                .onSuccess((String s)->{
                    Toast.makeText(getActivity(),R.string.send_verify_code_suc,Toast.LENGTH_SHORT).show();
                })
                .onFailure(new Action1<CallException>() {
                    @Override
                    public void call(CallException e) {
                        // On failure the pending tick is removed from the handler, so the
                        // countdown stops and the button switches to the resend label right away.
                        if(getActivity() != null && ((BaseActivity) getActivity()).mWeakHandler != null) {
                            ((BaseActivity) getActivity()).mWeakHandler.removeCallbacks(run);
                        }
                        resetCodeText(false);
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(),e.getMessage(),Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .execute();
    }

    /**
     * Pattern.matches must match the whole string: an optional '+' with digits, then 1 and exactly
     * ten more digits. For example, 11 digits starting with 1 pass, 10 digits fail, and a country
     * prefix is accepted only after a '+'.
     */
    public boolean checkMobile(String mobile){
        String regex = "(\\+\\d+)?1\\d{10}$";
        return Pattern.matches(regex,mobile);
    }

    /**
     * isInit picks the first-time label after a full countdown; false gives the resend label after
     * a failed send. mGetCodeText may already be null from unbind.
     */
    private void resetCodeText(boolean isInit) {
        if(mGetCodeText != null) {
            mGetCodeText.setClickable(true);
            mGetCodeText.setEnabled(true);
            mGetCodeText.setText(isInit ? "获取验证码" : "重新发送");
        }
    }

    @OnClick(R.id.up_login_btn)
    public void upLoginBtnClick(){
        if (System.currentTimeMillis() - lastTouchTime < 500) {
            return;
        }
        lastTouchTime = System.currentTimeMillis();
        InputMethodUtils.hideSoftInput(getActivity());
        String phoneNumber = null;
        if (mPhoneInput.getText() != null) {
            phoneNumber = mPhoneInput.getText().toString();
        }
        if (TextUtils.isEmpty(phoneNumber)) {
            shake(mPhoneInput);
            Toast.makeText(getActivity(),R.string.phone_number_nonnull,Toast.LENGTH_SHORT).show();
            return;
        }
        if (!checkMobile(phoneNumber)) {
            shake(mPhoneInput);
            Toast.makeText(getActivity(),R.string.input_correct_phone,Toast.LENGTH_SHORT).show();
            return;
        }
        // The code is only checked for being empty; its format is left to the server.
        String verifyCode = null;
        if (mCodeInput.getText() != null) {
            verifyCode = mCodeInput.getText().toString();
        }
        if(TextUtils.isEmpty(verifyCode)) {
            shake(mCodeInput);
            Toast.makeText(getActivity(),R.string.verify_code_nonnull,Toast.LENGTH_SHORT).show();
            return;
        }
        login(phoneNumber,verifyCode);
    }

    private void login(String phone, String verifyCode) {
        // Shown here and closed only when login fails or the later user-info request ends, so it
        // covers both requests.
        mProgressDialog.show();
        Map<String,String> loginParams = new HashMap<>();
        loginParams.put("phoneNumber",phone);
        loginParams.put("verificationCode",verifyCode);
        loginParams.put("case","2");
        new Retrofit().create(UserApi.class)
                .loginByCode(loginParams)
                .onSuccess((UserAuth userAuth)->{
                    // The auth is marked as coming from phone login and stored before the user
                    // info is fetched.
                    userAuth.setIsFromPhone(true);
                    LoginHelper.setUserAuth(userAuth);
                    getUserInfo(userAuth);
                })
                .onFailure(new Action1<CallException>() {
                    @Override
                    public void call(CallException e) {
                        mProgressDialog.dismiss();
                        Toast.makeText(getActivity(),e.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                })
                .execute();
    }

    private void getUserInfo(UserAuth userAuth) {
        new Retrofit().create(UserApi.class)
                .getUserInfo(userAuth.getUserID())
                .onSuccess((UserInfoEntity userInfoEntity) -> {
                    mProgressDialog.dismiss();
                    LoginHelper.setUserInfo(userInfoEntity);
                    // Moves on to the continue page only when the host is a LoginActivity, and
                    // finishes any host activity still attached.
                    if(getActivity() instanceof LoginActivity) {
                        ((LoginActivity)getActivity()).goContinuePage();
                    }
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                })
                .onFailure(new Action1<CallException>() {
                    @Override
                    public void call(CallException e) {
                        mProgressDialog.dismiss();
                        // If the user info can't be loaded, LoginHelper.logout(false) is called
                        // after the auth was already stored by login.
                        LoginHelper.logout(false);
                        Toast.makeText(getActivity(),e.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                })
                .execute();
    }

    /**
     * No time guard here; only the binder's debouncing listener stands between repeated clicks.
     */
    @OnClick(R.id.down_login_btn)
    public void downLoginBtnClick(){
        InputMethodUtils.hideSoftInput(getActivity());
        Intent intent = new Intent(getActivity(),RegistryActivity.class);
        if(getActivity() instanceof LoginActivity) {
            // The continue-page URL is forwarded under "continueGoPage" only when non-empty, so
            // registration can go on to the same page.
            String targetPageUrl = ((LoginActivity)getActivity()).getContinuePageUrl();
            if(!TextUtils.isEmpty(targetPageUrl)) {
             intent.putExtra("continueGoPage", targetPageUrl);
            }
        }
        startActivity(intent);
    }

    private void shake(View target) {
        // Shaking is skipped for a null view or one that is not VISIBLE, since the animation would
        // have nothing to show.
        if(target == null || target.getVisibility() != View.VISIBLE) {
            return;
        }
        target.startAnimation(AnimationUtils.loadAnimation(getActivity(),R.anim.shake));
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound fields, which is why the countdown and resetCodeText check
        // mGetCodeText before using it.
        ButterKnife.unbind(this);
    }
}
