package com.pribenix.velnedor.common.login;

import android.os.Bundle;
import android.text.TextUtils;

import com.pribenix.velnedor.R;
import com.pribenix.velnedor.common.YMCBaseActivity;

/**
 * 注册: hosts RegistryFragment, which checks the code and then opens PasswordActivity.
 */
public class RegistryActivity extends YMCBaseActivity {

    private String mPageUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_view);
        addReturnAction();
        getActionTitleBar().setTitle("用户注册");
        getSupportFragmentManager().beginTransaction().replace(R.id.content, new RegistryFragment()).commit();
    }

    /**
     * The extra is read lazily and cached, as in LoginActivity.
     */
    public String getContinuePageUrl() {
        if (TextUtils.isEmpty(mPageUrl)) {
            mPageUrl = getIntent().getStringExtra("continueGoPage");
        }
        return mPageUrl;
    }
}
