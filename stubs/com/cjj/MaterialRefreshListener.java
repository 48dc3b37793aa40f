// Stand-in for MaterialRefreshLayout's listener (the library is not served): told when the user pulls
// the layout to refresh.
package com.cjj;

public abstract class MaterialRefreshListener {
    public abstract void onRefresh(MaterialRefreshLayout materialRefreshLayout);
}
