/*
 * Connects a LoanFragment's layout to the fragment: the constructor looks up each view by id under
 * the given root view, assigns the text views and three row layouts to fields on the fragment, and
 * gives fifteen clickable views listeners that call the matching fragment methods. The clickable
 * views are also kept in this object's own fields so that unbind can detach their listeners later.
 * The expected order is one construction followed by one unbind call; a second unbind call throws,
 * because unbind clears the reference to the fragment.
 */
package com.pribenix.velnedor.common.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribenix.android.framework.views.clickshow.ClickShowRelativeLayout;
import com.pribenix.velnedor.R;

/**
 * The type parameter lets the same binding code serve LoanFragment or any subclass, since it only
 * touches members that LoanFragment declares.
 */
public class LoanFragment_ViewBinding<T extends LoanFragment> implements Unbinder {
  /**
   * The fragment that receives the views and handles the clicks; unbind sets it to null, and that
   * null is the check which rejects a repeated unbind.
   */
  protected T target;

  /**
   * These View fields exist only so unbind can remove each listener set in the constructor; the
   * fragment's own fields are cleared separately.
   */
  private View rlResidencePermitView;

  private View rlLicenceYearsView;

  private View rlHouseCityView;

  private View pickCarCityView;

  private View cityNameView;

  private View workCityView;

  private View jumpToCreditWebsiteView;

  private View socialSecurityView;

  private View incomeRecordView;

  private View reserveFundsView;

  private View creditRecordView;

  private View houseStatusView;

  private View workTypeView;

  private View incomeView;

  private View degreeView;

  /**
   * The annotation says the constructor must run on the UI thread; source is the root view whose
   * descendants are searched by id.
   */
  @UiThread
  public LoanFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // A scratch variable that is reused for every clickable view; each value is saved to its own
    // field before the next lookup overwrites it.
    View view;
    // The quoted description names the field, so if a required view is missing or has the wrong
    // type the error message points to the field that failed.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvRealName = Utils.findRequiredViewAsType(source, R.id.tv_realName, "field 'tvRealName'", TextView.class);
    target.tvID = Utils.findRequiredViewAsType(source, R.id.tv_ID, "field 'tvID'", TextView.class);
    target.tvIdCard = Utils.findRequiredViewAsType(source, R.id.tv_idCard, "field 'tvIdCard'", TextView.class);
    target.tvCityName = Utils.findRequiredViewAsType(source, R.id.tv_cityName, "field 'tvCityName'", TextView.class);
    target.tvHouseCity = Utils.findRequiredViewAsType(source, R.id.tv_houseCity, "field 'tvHouseCity'", TextView.class);
    target.tvWorkType = Utils.findRequiredViewAsType(source, R.id.tv_workType, "field 'tvWorkType'", TextView.class);
    target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tvIncome'", TextView.class);
    target.tvDegree = Utils.findRequiredViewAsType(source, R.id.tv_degree, "field 'tvDegree'", TextView.class);
    target.tvHouseStatus = Utils.findRequiredViewAsType(source, R.id.tv_houseStatus, "field 'tvHouseStatus'", TextView.class);
    target.tvPickCarCity = Utils.findRequiredViewAsType(source, R.id.tv_pick_car_city, "field 'tvPickCarCity'", TextView.class);
    target.tvWorkCity = Utils.findRequiredViewAsType(source, R.id.tv_work_city, "field 'tvWorkCity'", TextView.class);
    target.tvLoanCreditRecord = Utils.findRequiredViewAsType(source, R.id.tv_loan_credit_record, "field 'tvLoanCreditRecord'", TextView.class);
    target.tvResidencePermit = Utils.findRequiredViewAsType(source, R.id.tv_residence_permit, "field 'tvResidencePermit'", TextView.class);
    target.tvLicenceYears = Utils.findRequiredViewAsType(source, R.id.tv_licence_years, "field 'tvLicenceYears'", TextView.class);
    target.tvSalaryRecord = Utils.findRequiredViewAsType(source, R.id.tv_salary_record, "field 'tvSalaryRecord'", TextView.class);
    target.tvSocialSecurity = Utils.findRequiredViewAsType(source, R.id.tv_social_security, "field 'tvSocialSecurity'", TextView.class);
    target.tvReserveFunds = Utils.findRequiredViewAsType(source, R.id.tv_right_reserve_funds, "field 'tvReserveFunds'", TextView.class);
    // The next three rows are bound twice: once as a ClickShowRelativeLayout field on the
    // fragment, and once as a click source. castView fails with the field's description if the
    // view found under this id is a different class.
    view = Utils.findRequiredView(source, R.id.rl_residence_permit, "field 'rlResidencePermit' and method 'residencePermitClick'");
    target.rlResidencePermit = Utils.castView(view, R.id.rl_residence_permit, "field 'rlResidencePermit'", ClickShowRelativeLayout.class);
    rlResidencePermitView = view;
    // The debouncing listener runs doClick only for taps it does not treat as repeats, so a quick
    // double tap on a row calls the fragment's handler once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.residencePermitClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_licence_years, "field 'rlLicenceYears' and method 'licenceYearsClick'");
    target.rlLicenceYears = Utils.castView(view, R.id.rl_licence_years, "field 'rlLicenceYears'", ClickShowRelativeLayout.class);
    rlLicenceYearsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.licenceYearsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_houseCity, "field 'rlHouseCity' and method 'houseCityClick'");
    target.rlHouseCity = Utils.castView(view, R.id.rl_houseCity, "field 'rlHouseCity'", ClickShowRelativeLayout.class);
    rlHouseCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.houseCityClick();
      }
    });
    // From here on, each row is wired only for clicks and is not stored on the fragment, so the
    // fragment can react to it but cannot reach the view itself.
    view = Utils.findRequiredView(source, R.id.rl_pick_car_city, "method 'pickCarCityClick'");
    pickCarCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickCarCityClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_cityName, "method 'cityNameClick'");
    cityNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cityNameClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_work_city, "method 'workCityClick'");
    workCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.workCityClick();
      }
    });
    // A view whose id names a text view is also used as a click source here; a missing view under
    // this id makes construction fail in the same way as for the rows.
    view = Utils.findRequiredView(source, R.id.tv_jump_to_credit_website, "method 'jumpToCreditWebsite'");
    jumpToCreditWebsiteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpToCreditWebsite();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_social_security, "method 'socialSecurityClick'");
    socialSecurityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.socialSecurityClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_income_record, "method 'incomeRecordClick'");
    incomeRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.incomeRecordClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_reserve_funds, "method 'reserveFundsClick'");
    reserveFundsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reserveFundsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_credit_record, "method 'creditRecordClick'");
    creditRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.creditRecordClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_houseStatus, "method 'houseStatusClick'");
    houseStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.houseStatusClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_workType, "method 'workTypeClick'");
    workTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.workTypeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_income, "method 'incomeClick'");
    incomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.incomeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_degree, "method 'degreeClick'");
    degreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.degreeClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied into a local so the null check and the clearing steps below all use the
    // same fragment reference.
    T target = this.target;
    // Calling unbind a second time gets here, because the last step of the first call set the
    // field to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these fields stops the fragment from keeping views that belong to a destroyed
    // layout.
    target.tvName = null;
    target.tvRealName = null;
    target.tvID = null;
    target.tvIdCard = null;
    target.tvCityName = null;
    target.tvHouseCity = null;
    target.tvWorkType = null;
    target.tvIncome = null;
    target.tvDegree = null;
    target.tvHouseStatus = null;
    target.tvPickCarCity = null;
    target.tvWorkCity = null;
    target.tvLoanCreditRecord = null;
    target.tvResidencePermit = null;
    target.tvLicenceYears = null;
    target.tvSalaryRecord = null;
    target.tvSocialSecurity = null;
    target.tvReserveFunds = null;
    target.rlResidencePermit = null;
    target.rlLicenceYears = null;
    target.rlHouseCity = null;

    // Each anonymous listener keeps a reference to the fragment, so removing the listener also
    // removes the link from the view back to the fragment. All fifteen views that received a
    // listener in the constructor are handled here.
    rlResidencePermitView.setOnClickListener(null);
    rlResidencePermitView = null;
    rlLicenceYearsView.setOnClickListener(null);
    rlLicenceYearsView = null;
    rlHouseCityView.setOnClickListener(null);
    rlHouseCityView = null;
    pickCarCityView.setOnClickListener(null);
    pickCarCityView = null;
    cityNameView.setOnClickListener(null);
    cityNameView = null;
    workCityView.setOnClickListener(null);
    workCityView = null;
    jumpToCreditWebsiteView.setOnClickListener(null);
    jumpToCreditWebsiteView = null;
    socialSecurityView.setOnClickListener(null);
    socialSecurityView = null;
    incomeRecordView.setOnClickListener(null);
    incomeRecordView = null;
    reserveFundsView.setOnClickListener(null);
    reserveFundsView = null;
    creditRecordView.setOnClickListener(null);
    creditRecordView = null;
    houseStatusView.setOnClickListener(null);
    houseStatusView = null;
    workTypeView.setOnClickListener(null);
    workTypeView = null;
    incomeView.setOnClickListener(null);
    incomeView = null;
    degreeView.setOnClickListener(null);
    degreeView = null;

    // This is done last so that the check at the top of the method only reports "already cleared"
    // after every earlier step has finished.
    this.target = null;
  }
}
