package com.pribenix.android.framework.base;

import android.os.Bundle;
import android.view.View;

import com.trello.rxlifecycle.components.support.RxFragment;
import com.pribenix.android.framework.statistic.EventRecorder;

/**
 * Base fragment: reports its page show and end through EventRecorder, which sends them only for
 * fragments annotated with a PageEvent name.
 */
public class BaseFragment extends RxFragment {

    private String pageEventParams;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!isHidden()) {
            onFragmentShowed();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onFragmentShowed();
        }
    }

    /**
     * Called when the fragment is shown: once its view exists, and again each time a tab shows it.
     */
    protected void onFragmentShowed() {
    }

    @Override
    public void onResume() {
        super.onResume();
        EventRecorder.onFragmentPageShow(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventRecorder.onFragmentPageEnd(this);
    }

    /**
     * 页面需要相应自动统计，需要设定统计的页面打开事件参数
     */
    protected void setPageEventParams(String eventData) {
        this.pageEventParams = eventData;
    }

    public String getPageEventParams() {
        return this.pageEventParams;
    }
}
