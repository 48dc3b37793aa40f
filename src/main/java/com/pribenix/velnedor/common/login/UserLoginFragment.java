/*
 * Login screen that takes a phone number and password, checks them locally, then signs in through
 * UserApi. onCreateView binds the views and puts the screen into password mode with the code row
 * hidden. A successful login stores the auth in LoginHelper and chains to getUserInfo, and the
 * host activity is finished only after that second call succeeds. One non-cancelable progress
 * dialog covers both requests. The code-request handler runs a one-second countdown on the host
 * activity's mWeakHandler while its request is in flight.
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
import java.util.regex.Pattern;

import rx.functions.Action1;

public class UserLoginFragment extends BaseFragment {

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    // Inflated with no parent; ButterKnife.bind must run before any bound field is used below.
    View view = View.inflate(getActivity(), R.layout.login_fragment_view, null);

    ButterKnife.bind(this, view);

    mUpLoginBtn.setText(getResources().getText(R.string.login_text));
    mDownLoginBtn.setText(getResources().getText(R.string.regist_text));

    mCodeArea.setVisibility(View.GONE);
    mLastLine.setVisibility(View.GONE);
    mProgressDialog = new ProgressDialog(getActivity());
    mProgressDialog.setMessage(getResources().getString(R.string.login_process));
    // Neither outside touches nor back close the dialog; only the login and user-info failure
    // paths and the user-info success path dismiss it.
    mProgressDialog.setCanceledOnTouchOutside(false);
    mProgressDialog.setCancelable(false);

    return view;
  }

  @Bind(R.id.phone_input)
  ClearEditText mPhoneInput;

  @Bind(R.id.password_input)
  ClearEditText mPasswordInput;

  @Bind(R.id.code_input)
  ClearEditText mCodeInput;

  @Bind(R.id.get_code_text)
  ClickShowTextView mGetCodeText;

  @OnClick(R.id.get_code_text)
  public void getCodeClick() {
    // Taps under 500 ms after the last accepted one return without updating codeTouchTime, so taps
    // at 0, 300 and 600 ms pass at 0 and 600 only.
    if (System.currentTimeMillis() - codeTouchTime < 500L) {
      return;
    }
    codeTouchTime = System.currentTimeMillis();
    String phoneNum = null;
    if (mPhoneInput.getText() != null) {
      phoneNum = mPhoneInput.getText().toString();
    }
    if (TextUtils.isEmpty(phoneNum)) {
      shake(mPhoneInput);
      Toast.makeText(getActivity(), R.string.phone_number_nonnull, Toast.LENGTH_SHORT).show();
    } else if (!checkMobile(phoneNum)) {
      shake(mPhoneInput);
      Toast.makeText(getActivity(), R.string.input_correct_phone, Toast.LENGTH_SHORT).show();
    } else {

      // counts down once per second until the code can be requested again
      final Runnable run = new Runnable() {
        // Each run shows DELAY_TIME - tik and reposts itself after delay ms, so the text shows 60,
        // 59 ... 1 once per second, and the run with tik 60 resets the button and stops reposting.
        private int delay = 1000;
        private int tik = 0;

        @Override
        public void run() {

          if (tik == DELAY_TIME) {
            resetCodeText(true);
          } else {
            // Covers runs that fire after onDestroyView, when unbinding has cleared mGetCodeText.
            if (tik >= 0 && mGetCodeText != null) {
              mGetCodeText.setClickable(false);
              mGetCodeText.setEnabled(false);
              mGetCodeText.setText(String.format("%d秒后\n可重新获取", DELAY_TIME - tik));
            }

            tik++;
            if (getActivity() != null) {
              ((BaseActivity) getActivity()).mWeakHandler.postDelayed(this, delay);
            }
          }
        }
      };

      ((BaseActivity) getActivity()).mWeakHandler.post(run);

      final int VALUE2 = 2;
      // The countdown is already running before this request answers; run is final so the failure
      // callback can cancel it.
      new Retrofit().create(UserApi.class)
          .sendAuthCode(phoneNum, VALUE2)
          .onSuccess(result -> {
            Toast.makeText(getActivity(), R.string.send_verify_code_suc, Toast.LENGTH_SHORT).show();
          })
          .onFailure(new Action1<CallException>() {
            @Override public void call(CallException callException) {
              if (getActivity() != null && ((BaseActivity) getActivity()).mWeakHandler != null) {
                ((BaseActivity) getActivity()).mWeakHandler.removeCallbacks(run);
              }
              // After a failure the button is re-enabled at once with the resend label, not the
              // initial one.
              resetCodeText(false);
              if (getActivity() != null) {
                Toast.makeText(getActivity(), callException.getMessage(), Toast.LENGTH_SHORT).show();
              }
            }
          })
          .execute();
    }
  }

  /**
   * true gives the first-request label used when the countdown ends; false gives the resend label
   * used after a failed request.
   */
  private void resetCodeText(boolean init) {
    if (mGetCodeText != null) {
      mGetCodeText.setClickable(true);
      mGetCodeText.setEnabled(true);
      mGetCodeText.setText(init ? "获取验证码" : "重新发送");
    }
  }

  @Bind(R.id.up_login_btn)
  ClickShowTextView mUpLoginBtn;

  @OnClick(R.id.forget_pwd)
  public void forgetPWDClick() {
    com.pribenix.android.framework.utils.InputMethodUtils.hideSoftInput(getActivity());
    Intent intent = new Intent(getActivity(), ForgetPwdActivity.class);
    startActivity(intent);
  }

  @Bind(R.id.down_login_btn)
  ClickShowTextView mDownLoginBtn;

  @Bind(R.id.last_line)
  View mLastLine;

  @Bind(R.id.code_area)
  LinearLayout mCodeArea;

  @OnClick(R.id.up_login_btn)
  public void upLoginBtnClick() {
    // Same 500 ms guard as getCodeClick, with its own timestamp so the two buttons do not block
    // each other.
    if (System.currentTimeMillis() - loginTouchTime < 500L) {
      return;
    }
    loginTouchTime = System.currentTimeMillis();
    com.pribenix.android.framework.utils.InputMethodUtils.hideSoftInput(getActivity());
    String phoneNum = null;
    if (mPhoneInput.getText() != null) {
      phoneNum = mPhoneInput.getText().toString();
    }
    if (TextUtils.isEmpty(phoneNum)) {
      shake(mPhoneInput);
      Toast.makeText(getActivity(), R.string.phone_number_nonnull, Toast.LENGTH_SHORT).show();
      return;
    } else if (!checkMobile(phoneNum)) {
      shake(mPhoneInput);
      Toast.makeText(getActivity(), R.string.input_correct_phone, Toast.LENGTH_SHORT).show();
      return;
    }

    String password = null;
    if (mPasswordInput.getText() != null) {
      password = mPasswordInput.getText().toString();
    }
    if (TextUtils.isEmpty(password)) {
      shake(mPasswordInput);
      Toast.makeText(getActivity(), R.string.password_nonnull, Toast.LENGTH_SHORT).show();
      return;
    } else if (password.length() < 6) {
      shake(mPasswordInput);
      Toast.makeText(getActivity(), R.string.password_no_long_enough, Toast.LENGTH_SHORT).show();
      return;
    }
    login(phoneNum, password);
  }

  public boolean checkMobile(String from) {
    // Pattern.matches needs the whole string to fit: an optional + with digits, then 1 and ten
    // digits, so 12345678901 and +8612345678901 pass but 1234567890 does not.
    String regExp = "(\\+\\d+)?1\\d{10}$";
    return Pattern.matches(regExp, from);
  }

  private int mLoginCount = 0;

  private void login(String phoneNum, final String password) {
    // The dialog stays up through this request and, on success, through getUserInfo.
    mProgressDialog.show();

    HashMap<String, String> param = new HashMap<>();
    param.put("userName", phoneNum);
    param.put("password", password);

    new Retrofit().create(UserApi.class)
        .login(param)
        .onSuccess(userAuth -> {
          // mLoginCount counts consecutive failures of login and getUserInfo and returns to 0 on
          // either success.
          mLoginCount = 0;
          userAuth.setIsFromPhone(false);
          // The password and the isFromPhone flag are set on the auth before LoginHelper receives
          // it.
          userAuth.setPassword(password);
          LoginHelper.setUserAuth(userAuth);
          getUserInfo(userAuth);
        }).onFailure(new Action1<CallException>() {
      @Override public void call(CallException callException) {
        mProgressDialog.dismiss();
        mLoginCount++;
        Toast.makeText(getActivity(), callException.getMessage(), Toast.LENGTH_SHORT).show();
      }
    })
        .execute();
  }

  private void getUserInfo(UserAuth userAuth) {
    new Retrofit().create(UserApi.class)
        .getUserInfo(userAuth.getUserID())
        .onSuccess(userInfo -> {
          mProgressDialog.dismiss();
          mLoginCount = 0;
          LoginHelper.setUserInfo(userInfo);
          // goContinuePage runs only for a LoginActivity host, but any non-null host is finished.
          if (getActivity() instanceof LoginActivity) {
            ((LoginActivity) getActivity()).goContinuePage();
          }
          if (getActivity() != null) {
            getActivity().finish();
          }
        })
        .onFailure(new Action1<CallException>() {
          @Override public void call(CallException callException) {
            // login has already stored the auth through LoginHelper.setUserAuth, and this path
            // calls LoginHelper.logout(false) before showing the error.
            LoginHelper.logout(false);
            mProgressDialog.dismiss();
            mLoginCount++;
            Toast.makeText(getActivity(), callException.getMessage(), Toast.LENGTH_SHORT).show();
          }
        }).execute();
  }

  @OnClick(R.id.down_login_btn)
  public void downLoginBtnClick() {
    com.pribenix.android.framework.utils.InputMethodUtils.hideSoftInput(getActivity());
    Intent intent = new Intent(getActivity(), RegistryActivity.class);
    // The continue-page URL goes to registration as extra continueGoPage only from a LoginActivity
    // host and only when non-empty.
    if (getActivity() instanceof LoginActivity) {
      String continuePageUrl = ((LoginActivity) this.getActivity()).getContinuePageUrl();
      if (!TextUtils.isEmpty(continuePageUrl)) {
        intent.putExtra("continueGoPage", continuePageUrl);
      }
    }
    startActivity(intent);
  }

  private void shake(View v) {
    // A null or non-visible view is skipped.
    if (v != null && v.getVisibility() == View.VISIBLE) {
      v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.shake));
    }
  }

  /**
   * Countdown length in one-second ticks.
   */
  private static final int DELAY_TIME = 60;

  private ProgressDialog mProgressDialog;

  /**
   * Epoch millis of the last accepted tap; starting at 0 lets the first tap through.
   */
  long codeTouchTime = 0L;
  long loginTouchTime = 0L;

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Unbinding nulls the bound fields, which is why the countdown and resetCodeText check
    // mGetCodeText for null.
    ButterKnife.unbind(this);
  }
}
