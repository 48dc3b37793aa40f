/*
 * Binds each recommended car brand to a row that holds only its logo image. The image is loaded
 * from a URL that StringUtils.getImageUrl builds from the entry's logo path.
 */
package com.pribenix.velnedor.common.adapters;

import android.content.Context;

import com.pribenix.velnedor.R;
import com.pribenix.velnedor.common.adapters.rvbaseadapter.BaseQuickAdapter;
import com.pribenix.velnedor.common.adapters.rvbaseadapter.BaseViewHolder;
import com.pribenix.velnedor.entities.buycartab.BuyCarDataBean;
import com.pribenix.velnedor.utils.StringUtils;

import java.util.List;

public class HotBrandAdapter extends BaseQuickAdapter<BuyCarDataBean.RecommendCarBrandListEntity> {
    private final String TAG = "HotBrandAdapter";

    public HotBrandAdapter(Context context, List<BuyCarDataBean.RecommendCarBrandListEntity> data) {
        super(context, data, R.layout.item_hot_brand);
    }

    @Override
    protected void convert(BaseViewHolder holder, BuyCarDataBean.RecommendCarBrandListEntity item) {
        // Only the logo is bound; no text or click handling is set for the row here.
        holder.setImageUrl(R.id.iv_hot_brand, StringUtils.getImageUrl(item.getCarBrandLogoUrl()));
    }
}
