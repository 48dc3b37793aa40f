/*
 * Binds search results to RecyclerView rows built on BaseQuickAdapter, each row showing the
 * matching car series name as its content.
 */
package com.pribenix.velnedor.common.adapters;

import android.content.Context;

import com.pribenix.velnedor.R;
import com.pribenix.velnedor.common.adapters.rvbaseadapter.BaseQuickAdapter;
import com.pribenix.velnedor.common.adapters.rvbaseadapter.BaseViewHolder;
import com.pribenix.velnedor.entities.buycartab.SearchResultBean;

import java.util.List;

public class SearchResultAdapter extends BaseQuickAdapter<SearchResultBean> {

    public SearchResultAdapter(Context context, List<SearchResultBean> data) {
        super(context, data, R.layout.item_search_result);
    }

    @Override
    protected void convert(BaseViewHolder holder, SearchResultBean item) {
        // Only the series name is read from each result entry.
        holder.setText(R.id.tv_result_name, item.getCarSeriesName());
    }
}
