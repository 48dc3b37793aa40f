/*
 * A two-step phone-number change screen: the first press of the save row hides the first panel,
 * shows the second, relabels the button and retitles the host activity. Views are bound in
 * onCreateView and released in onDestroyView, so the bound fields are usable only between those
 * two calls.
 */
package com.pribenix.velnedor.common.personal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pribenix.android.framework.base.BaseFragment;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.views.ClearEditText;

public class TelephoneFragment extends BaseFragment {


    @BindView(R.id.editText)
    ClearEditText editText;
    @BindView(R.id.ll_first)
    LinearLayout llFirst;
    @BindView(R.id.ll_second)
    LinearLayout llSecond;
    @BindView(R.id.rl_save)
    RelativeLayout rlSave;
    @BindView(R.id.tv_save)
    TextView tvSave;

    private Unbinder unbinder;


    /**
     * True until the first save press; it flips once and is never reset, so only that first press
     * changes the screen.
     */
    boolean isFrist = true;//记录步骤

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout params from the XML are not resolved
        // against the container.
        View view = inflater.inflate(R.layout.modify_telephone_view, null);
        unbinder = ButterKnife.bind(this, view);
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    private void initData() {

    }


    @OnClick(R.id.rl_save)
    public void saveClick() {
        if (isFrist) {
            isFrist = false;
            llFirst.setVisibility(View.GONE);
            llSecond.setVisibility(View.VISIBLE);
            tvSave.setText("完成");
            // The title bar changes only when the host is ModifyPersonalInfoActivity; any other
            // host gets the panel swap alone.
            if (getActivity() instanceof ModifyPersonalInfoActivity) {
                ((ModifyPersonalInfoActivity) getActivity()).getActionTitleBar().setTitle("更换手机号");
            }
        }

    }




}
