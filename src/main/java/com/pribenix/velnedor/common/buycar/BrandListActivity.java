package com.pribenix.velnedor.common.buycar;

import android.os.Bundle;

import com.pribenix.velnedor.R;
import com.pribenix.velnedor.common.YMCBaseActivity;
import com.pribenix.velnedor.common.home.BuyCarNativeTabFragment;

/**
 * Shows the car-buying fragment full screen with a return action. The not_show_title argument
 * tells the fragment not to draw its own title.
 */
public class BrandListActivity extends YMCBaseActivity {

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_buy_car);

    addReturnAction();
    BuyCarNativeTabFragment fragment = new BuyCarNativeTabFragment();
    Bundle bundle = new Bundle();
    bundle.putBoolean("not_show_title",true);
    fragment.setArguments(bundle);
    getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commit();
  }
}
