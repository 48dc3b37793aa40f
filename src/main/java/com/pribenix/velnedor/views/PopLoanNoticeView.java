/*
 * Notice popup whose confirming button opens a web page at a URL. The same routine serves the
 * single-button click and the right-button click, and the left button adds no action here. If the
 * status is 4 or 5, that routine first sends a request to update the user's loan audit status. It
 * logs the outcome and opens the page without waiting for the reply. setStatus() and setUrl()
 * return this for chaining and must run before a click; otherwise the status is 0 and the URL is
 * null.
 */
package com.pribenix.velnedor.views;

import android.content.Context;

import com.pribenix.android.framework.network.Retrofit;
import com.pribenix.android.framework.utils.LogUtils;
import com.pribenix.velnedor.api.UserApi;
import com.pribenix.velnedor.common.login.LoginHelper;

public class PopLoanNoticeView extends PopupNoticeView implements PopupNoticeView.OnSingleButtonListener, PopupNoticeView.OnTwoButtonListener {

    private String mUrl;
    /**
     * Defaults to 0, which skips the status request.
     */
    private int mStatus;
    private final String TAG = "PopLoanNoticeView";

    public PopLoanNoticeView(Context context) {
        super(context);
        this.setSingleButtonListener(this);
        this.setTwoButtonListener(this);
        this.isSingleButton(false);
        this.setCanKeyBack(true);
    }

    @Override
    public void onSingleButtonClick() {
        updateLoanStatusAndStartWebView();
    }

    @Override
    public void onLeftButtonClick() {
    }

    @Override
    public void onRightButtonClick() {
        updateLoanStatusAndStartWebView();
    }

    private void updateLoanStatusAndStartWebView() {
        if(mStatus == 4 || mStatus == 5){
            // Success and failure are only logged. startWebViewActivity below runs right after
            // execute() returns, not inside these callbacks, so the page opens whatever the
            // request's outcome.
            new Retrofit().create(UserApi.class).updateLoanAuditStatus(LoginHelper.getUserId()).onSuccess(loanAuditStatusEntity -> {
                LogUtils.e(TAG,"updateLoanAuditStatus SUCCESS");
            }).onFailure(callException -> LogUtils.e(TAG,"updateLoanAuditStatus  Failed")).execute();
        }
        startWebViewActivity(mUrl);
    }

    public PopLoanNoticeView setStatus(int status) {
        mStatus = status;
        return this;
    }

    public PopLoanNoticeView setUrl(String url) {
        mUrl = url;
        return this;
    }
}
