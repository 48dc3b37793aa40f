// Stand-in for MaterialRefreshLayout's header hooks (the library is not served): a header view set
// with setHeadListener is told when a refresh starts and when it is finished.
package com.cjj;

public interface MaterialHeadListener {
    void onRefreshing(MaterialRefreshLayout materialRefreshLayout);

    void onComplete(MaterialRefreshLayout materialRefreshLayout);
}
