/*
 * Shows a list of car entries as pages of the looping pager, with auto-scroll turned off. setData
 * replaces the list and refreshes the wrapped adapter. Each page is inflated from carlist_item,
 * and a tap opens CarInfoActivity for that entry's order number.
 */
package com.pribenix.velnedor.views.bannerview;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribenix.android.framework.helper.BitmapManager;
import com.pribenix.android.framework.views.roundangle.RoundAngleTextView;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.common.personal.CarInfoActivity;
import com.pribenix.velnedor.entities.carinfo.MyCarInfoEntity;

import java.util.List;

public class ViewPagerBannerView extends InfinitySameViewPager {

	private List<MyCarInfoEntity> beanList;
	
	public ViewPagerBannerView(Context context) {
		super(context);
	}

	public ViewPagerBannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setAutoScroll(false);
    	// Refreshes the adapter set during construction so the page count is read again;
    	// setAutoScroll(false) just before also cancels any pending advance.
    	getAdapter().notifyDataSetChanged();
	}
	
	@Override
	public int getItemCount() {
		return (beanList != null && !beanList.isEmpty()) ? beanList.size() : 0;
	}

	@Override
	public View getItemView(View view, final int position) {
		// A new view is inflated on every call and the passed-in view is ignored, so any field
		// skipped below keeps the layout's own text or image.
		View rootView = LayoutInflater.from(getContext()).inflate(R.layout.carlist_item, null);
		RoundAngleTextView order_intro = (RoundAngleTextView)rootView.findViewById(R.id.order_intro);
		TextView carName = (TextView) rootView.findViewById(R.id.car_name);
		TextView carModel = (TextView) rootView.findViewById(R.id.car_model);
		ImageView carImg = (ImageView) rootView.findViewById(R.id.car_img);
		final MyCarInfoEntity dataEntity=beanList.get(position);
		String status=dataEntity.vehicleStatus;
		
		if(!TextUtils.isEmpty(status)){
			order_intro.setVisibility(View.VISIBLE);
			order_intro.setText(status);
		}else {
			order_intro.setVisibility(View.GONE);
		}
		if(!TextUtils.isEmpty(dataEntity.getBrandName())){
			carName.setText(dataEntity.getBrandName());
		}
		if(!TextUtils.isEmpty(dataEntity.getDesignName())){
			carModel.setText(dataEntity.getDesignName());
		}
		if (!TextUtils.isEmpty(dataEntity.getVehicleImageUrl())){
			BitmapManager.getInstance(getContext()).bindView(carImg, dataEntity.getVehicleImageUrl());
		}
		// The entity rides on the view's tag, and the click listener reads it back from the
		// clicked view.
		rootView.setTag(dataEntity);
		rootView.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				if ((MyCarInfoEntity) v.getTag() != null) {
					MyCarInfoEntity dataEntity = (MyCarInfoEntity) v.getTag();
					Intent intent=new Intent(getContext(), CarInfoActivity.class);
					intent.putExtra("orderNumber",dataEntity.getOrderNumber());
					getContext().startActivity(intent);
				}
			}
		});
		return rootView;
	}
	
	public void setData(List<MyCarInfoEntity> listData) {
    	// Only the reference is stored, so later changes to the same list show only after another
    	// notifyDataSetChanged.
    	this.beanList = listData;
    	getAdapter().notifyDataSetChanged();
    }
	
}
