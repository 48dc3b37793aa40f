/*
 * Shows a WebViewFragment in the container and passes it the address and optional title from the
 * launching intent. The fragment is reused after recreation, and the back key steps back inside
 * the fragment before closing the screen.
 */
package com.pribenix.velnedor.hybrid;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.pribenix.velnedor.R;
import com.pribenix.android.framework.base.ActionBarActivity;

public class WebViewActivity extends ActionBarActivity {

    private WebViewFragment mWebFragment;
    public static final String TITLE = "titleStr";
    public static final String LINK_URL = "linkUrl";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        String titleStr = getIntent().getStringExtra(TITLE);
        String urlStr = getIntent().getStringExtra(LINK_URL);
        if (!TextUtils.isEmpty(titleStr)) {
            setTitle(titleStr);
        }

        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(urlStr)) {
            // The key is the fully qualified String class name, so the fragment must read the
            // address under that same key.
            bundle.putString(String.class.getName(), urlStr);
        }
        // After recreation the fragment manager has already restored the fragment, so adding a new
        // one would stack a second fragment in the container.
        if (savedInstanceState != null) {
            mWebFragment = (WebViewFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }
        if (mWebFragment == null) {
            mWebFragment = new WebViewFragment();
            mWebFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.container, mWebFragment).commitAllowingStateLoss();
        }
    }

    private boolean canGoBack() {
        return mWebFragment != null && mWebFragment.canGoBack();
    }

    private void webViewGoBack() {
        if (mWebFragment != null) {
            mWebFragment.webViewGoBack();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // Both back branches leave result true, so the key is consumed and the default back
        // handling never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (canGoBack()) {
                webViewGoBack();
            } else {
                finish();
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

}
