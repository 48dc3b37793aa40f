/*
 * Hosts one car-information screen chosen by the int extra stored under key. The detail,
 * repayment-plan or insurance fragment is placed in the content container, with the order number
 * as its argument. The website case instead forwards its URL to WebViewActivity and closes this
 * activity.
 */
package com.pribenix.velnedor.common.mycar;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.pribenix.velnedor.R;
import com.pribenix.velnedor.common.YMCBaseActivity;
import com.pribenix.velnedor.common.web.WebViewActivity;

/**
 * 修改我的车信息
 */

public class ModifyCarInfoActivity extends YMCBaseActivity {

    /**
     * Callers put one of these values under key to choose the screen.
     */
    public static final int CARDETAIL = 0;
    public static final int REPAYMENTPLAN = 1;
    public static final int AUTOINSURANCE = 2;
    public static final int WEBSITEADDRESS = 3;

    /**
     * The extra name under which callers pass one of the constants above.
     */
    public static String key = "key";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_view);

        addReturnAction();

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The same bundle, which holds only the order number, goes to whichever fragment is
        // chosen; each fragment reads it in onCreateView.
        Bundle bundle = new Bundle();
        bundle.putString("orderNumber", getIntent().getStringExtra("orderNumber"));
        // When the extra is absent, -1 is returned, which matches no case, so no fragment is
        // added.
        int id = getIntent().getIntExtra(key, -1);
        switch (id) {
            case CARDETAIL:
                getActionTitleBar().setTitle("车辆资料");
                CarDetailFragment carDetailFragment = new CarDetailFragment();
                carDetailFragment.setArguments(bundle);
                fragmentTransaction.replace(R.id.content, carDetailFragment);
                break;
            case REPAYMENTPLAN:
                getActionTitleBar().setTitle("还款计划");
                RepaymentPlanFragment repaymentPlanFragment = new RepaymentPlanFragment();
                repaymentPlanFragment.setArguments(bundle);
                fragmentTransaction.replace(R.id.content, repaymentPlanFragment);
                break;
            case AUTOINSURANCE:
                getActionTitleBar().setTitle("车险服务");
                AutoInsuranceFragment autoInsuranceFragment = new AutoInsuranceFragment();
                autoInsuranceFragment.setArguments(bundle);
                fragmentTransaction.replace(R.id.content, autoInsuranceFragment);
                break;
            case WEBSITEADDRESS:
                String webUrl = getIntent().getStringExtra("webUrl");
                Intent intent = new Intent(ModifyCarInfoActivity.this, WebViewActivity.class);
                intent.putExtra("showTitle", true);
                intent.putExtra("linkUrl", webUrl);
                startActivity(intent);
                // finish() is called so that going back from the web page does not return to this
                // empty activity.
                finish();
                break;
            default:
                break;
        }
        // The commit runs in every case, including the website and default cases, where the
        // transaction holds no operations.
        fragmentTransaction.commit();
    }
}
