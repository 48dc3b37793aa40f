package com.pribenix.android.framework.base;

import com.trello.rxlifecycle.components.support.RxFragment;
import com.pribenix.android.framework.statistic.EventRecorder;

/**
 * Base fragment: reports its page show and end through EventRecorder, which sends them only for
 * fragments annotated with a PageEvent name.
 */
public class BaseFragment extends RxFragment {

    private String pageEventParams;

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
