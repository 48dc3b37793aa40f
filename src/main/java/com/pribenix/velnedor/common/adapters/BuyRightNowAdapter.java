/*
 * Binds each "buy right now" entry to a row of item_buy_right_now through BaseQuickAdapter,
 * setting the title, the picture URL and two prices in units of ten thousand.
 */
package com.pribenix.velnedor.common.adapters;

import android.content.Context;

import com.pribenix.velnedor.R;
import com.pribenix.velnedor.common.adapters.rvbaseadapter.BaseQuickAdapter;
import com.pribenix.velnedor.common.adapters.rvbaseadapter.BaseViewHolder;
import com.pribenix.velnedor.entities.Index.IndexEntity;
import com.pribenix.velnedor.utils.StringUtils;

import java.util.List;

public class BuyRightNowAdapter extends BaseQuickAdapter<IndexEntity.NowPurchaseListBean> {

    public BuyRightNowAdapter(Context context, List<IndexEntity.NowPurchaseListBean> datas) {
        super(context, datas, R.layout.item_buy_right_now);
    }

    @Override
    protected void convert(BaseViewHolder holder, IndexEntity.NowPurchaseListBean bean) {
        // Prices are divided by 1e4 for display: a ymcPrice of 125800 shows as 12.58 万元, and a
        // priceGap of 15000 shows as 直降：1.5 万元.
        holder.setText(R.id.tv_car_model_name, bean.getTitle())
                .setImageUrl(R.id.iv_car, StringUtils.getImageUrl(bean.getPicURL()))
                .setText(R.id.tv_ymc_price, String.format("%.2f 万元", bean.getYmcPrice()/1e4f))
                .setText(R.id.tv_decrease_price, String.format("直降：%.1f 万元", bean.getPriceGap()/1e4f));
    }
}
