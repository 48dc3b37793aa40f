/*
 * Hosts one editing fragment for a personal-profile field, chosen by an int extra stored under
 * key. onCreate reads that extra (-1 when absent) and copies it into the fragment arguments. For
 * NICKNAME, NAME and ID it sets a matching title, forwards the caller's "edit" string and puts a
 * NickNameFragment into the content container; TELEPHONE shows a TelephoneFragment instead. Any
 * other value, including -1, LOAN and MODIFYPASS, adds no fragment and leaves the container empty.
 */
package com.pribenix.velnedor.common.personal;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.pribenix.android.framework.base.BaseFragment;
import com.pribenix.android.framework.statistic.PageEvent;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.common.YMCBaseActivity;

/**
 * Tags this page with an id and name for the framework's statistic module.
 */
@PageEvent(pageId = "userinfo-per", pageName = "用户信息-个人")
public class ModifyPersonalInfoActivity extends YMCBaseActivity {
    /**
     * Extra name shared by the calling intent and the fragment arguments; NickNameFragment reads
     * the code back with this same key. It is not final.
     */
    public static String key = "key";//个人资料进入哪个界面
    /**
     * NickNameFragment switches on these same codes, so their values must stay consistent between
     * the two classes.
     */
    public static final int NICKNAME = 0;
    public static final int ID = 1;
    public static final int TELEPHONE = 2;
    public static final int LOAN = 3;
    public static final int MODIFYPASS = 4;
    public static final int NAME = 5;
    public static final String REALNAME = "realName";
    public static final String IDCARD = "idCard";
    String help = "信息采集只用于银行审批,我们保证信息的私密性,你提供的信息须保证与实际情况一致,否则可能影响银行最终审批结果";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_view);
        addReturnAction();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // When the extra is missing, -1 matches no case and the screen opens empty.
        int id = getIntent().getIntExtra(key,-1);
        // A NickNameFragment is created for every code, but it gets arguments and is attached only
        // in the three cases below.
        BaseFragment fragment = new NickNameFragment();
        Bundle args = new Bundle();
        args.putInt(key, id);

        switch (id) {
            case NICKNAME:
                getActionTitleBar().setTitle("修改昵称");
                args.putString("edit",getIntent().getStringExtra("edit"));
                fragment.setArguments(args);
                ft.replace(R.id.content, fragment);
                break;
            case NAME:
                getActionTitleBar().setTitle("修改姓名");
                args.putString("edit",getIntent().getStringExtra("edit"));
                fragment.setArguments(args);
                ft.replace(R.id.content, fragment);
                break;
            case ID:
                getActionTitleBar().setTitle("修改身份证号");
                args.putString("edit",getIntent().getStringExtra("edit"));
                fragment.setArguments(args);
                ft.replace(R.id.content, fragment);
                break;
            case TELEPHONE:
                getActionTitleBar().setTitle("身份验证");
                // TelephoneFragment is given no arguments.
                ft.replace(R.id.content, new TelephoneFragment());
                break;

            default:
                break;
        }
        // Committed even when no case added a fragment, giving an empty transaction.
        ft.commit();

    }

    /**
     * Converts dp to pixels by rounding to nearest: at density 1.5, 3 dp gives 4.5 + 0.5 = 5.0,
     * which truncates to 5.
     */
    private int dip2px( int dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
