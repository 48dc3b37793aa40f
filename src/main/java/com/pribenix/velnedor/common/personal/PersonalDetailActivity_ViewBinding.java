/*
 * Connects the profile-detail activity to its layout: it fills sixteen view fields on the target
 * by id and routes clicks from ten views to the target's handler methods. Seven rows (head,
 * nickname, sex, ID, telephone, password change and name) are both stored as
 * ClickShowRelativeLayout fields and given listeners. Three views (address, loan-ability judge and
 * logout) only get listeners. The rest are plain TextView, LinearLayout, CircleImageView or View
 * fields. Every lookup is required, so the layout must contain every id. unbind must follow
 * construction and works once; it nulls each field, removes each listener and then clears the
 * target.
 */
package com.pribenix.velnedor.common.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribenix.android.framework.views.clickshow.ClickShowRelativeLayout;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.views.CircleImageView;

public class PersonalDetailActivity_ViewBinding<T extends PersonalDetailActivity> implements Unbinder {
  /**
   * Activity that receives the fields and click calls; null after unbind, which marks the bindings
   * as cleared.
   */
  protected T target;

  /**
   * These ten private view fields exist only so unbind can reach each clickable view and detach
   * its listener; the numbers in their names are only names.
   */
  private View view2131624579;

  private View view2131624581;

  private View view2131624582;

  private View view2131624586;

  private View view2131624589;

  private View view2131624594;

  private View view2131624584;

  private View view2131624592;

  private View view2131624591;

  private View view2131624595;

  @UiThread
  public PersonalDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The view is looked up once and then used both as the field value and as the click source, so
    // both refer to the same object; the description string names both in the failure message.
    view = Utils.findRequiredView(source, R.id.my_head_item, "field 'myHeadItem' and method 'myHeadClick'");
    // castView fails if the found view is not a ClickShowRelativeLayout, so the layout type must
    // match the field type.
    target.myHeadItem = Utils.castView(view, R.id.my_head_item, "field 'myHeadItem'", ClickShowRelativeLayout.class);
    view2131624579 = view;
    // Debouncing drops rapid repeat taps, so a fast double tap opens the head-photo action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myHeadClick();
      }
    });
    // Fields with no click handler use a single lookup that also checks the type against the
    // expected class.
    target.myPlanIntro = Utils.findRequiredViewAsType(source, R.id.my_plan_intro, "field 'myPlanIntro'", TextView.class);
    view = Utils.findRequiredView(source, R.id.my_nickname_item, "field 'myNicknameItem' and method 'myNickNameClick'");
    target.myNicknameItem = Utils.castView(view, R.id.my_nickname_item, "field 'myNicknameItem'", ClickShowRelativeLayout.class);
    view2131624581 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myNickNameClick();
      }
    });
    // Text views such as this one are filled here in the same pass as the clickable rows; their
    // order relative to the rows does not affect the result.
    target.mySexIntro = Utils.findRequiredViewAsType(source, R.id.my_sex_intro, "field 'mySexIntro'", TextView.class);
    view = Utils.findRequiredView(source, R.id.my_sex_item, "field 'mySexItem' and method 'mySexClick'");
    target.mySexItem = Utils.castView(view, R.id.my_sex_item, "field 'mySexItem'", ClickShowRelativeLayout.class);
    view2131624582 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mySexClick();
      }
    });
    // Like the head row, the ID row is both stored and made clickable, so the activity can change
    // its state while clicks still reach myIDClick.
    view = Utils.findRequiredView(source, R.id.my_ID_item, "field 'myIDItem' and method 'myIDClick'");
    target.myIDItem = Utils.castView(view, R.id.my_ID_item, "field 'myIDItem'", ClickShowRelativeLayout.class);
    view2131624586 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myIDClick();
      }
    });
    target.myTelephoneText = Utils.findRequiredViewAsType(source, R.id.my_telephone_text, "field 'myTelephoneText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.my_telephone_item, "field 'myTelephoneItem' and method 'myTelephoneClick'");
    target.myTelephoneItem = Utils.castView(view, R.id.my_telephone_item, "field 'myTelephoneItem'", ClickShowRelativeLayout.class);
    view2131624589 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myTelephoneClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_pass_item, "field 'modifyPassItem' and method 'modifyPassClick'");
    target.modifyPassItem = Utils.castView(view, R.id.modify_pass_item, "field 'modifyPassItem'", ClickShowRelativeLayout.class);
    view2131624594 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyPassClick();
      }
    });
    target.myIDIntro = Utils.findRequiredViewAsType(source, R.id.my_ID_intro, "field 'myIDIntro'", TextView.class);
    target.myNameIntro = Utils.findRequiredViewAsType(source, R.id.my_name_intro, "field 'myNameIntro'", TextView.class);
    view = Utils.findRequiredView(source, R.id.my_name_item, "field 'myNameItem' and method 'myNameClick'");
    target.myNameItem = Utils.castView(view, R.id.my_name_item, "field 'myNameItem'", ClickShowRelativeLayout.class);
    view2131624584 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myNameClick();
      }
    });
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.ivUserPhoto = Utils.findRequiredViewAsType(source, R.id.iv_userPhoto, "field 'ivUserPhoto'", CircleImageView.class);
    // modifyPwdLine is stored as a plain View, so no cast is done and any view type with this id
    // is accepted.
    target.modifyPwdLine = Utils.findRequiredView(source, R.id.modifyPwdLine, "field 'modifyPwdLine'");
    target.telephone = Utils.findRequiredViewAsType(source, R.id.tv_telePhone, "field 'telephone'", TextView.class);
    // Click-only views such as this address row are not stored on the target; only this class
    // keeps a reference, for unbind.
    view = Utils.findRequiredView(source, R.id.rl_address, "method 'addressClick'");
    view2131624592 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addressClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.loan_ability_judge, "method 'loadAbilityJudgeClick'");
    view2131624591 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loadAbilityJudgeClick();
      }
    });
    // A logout tap calls onLogoutClick with the same debouncing as the other rows.
    view = Utils.findRequiredView(source, R.id.logoutBtn, "method 'onLogoutClick'");
    view2131624595 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogoutClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise call setOnClickListener on view fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's fields lets the views be released; any activity code that runs after
    // unbind sees null here.
    target.myHeadItem = null;
    target.myPlanIntro = null;
    target.myNicknameItem = null;
    target.mySexIntro = null;
    target.mySexItem = null;
    target.myIDItem = null;
    target.myTelephoneText = null;
    target.myTelephoneItem = null;
    target.modifyPassItem = null;
    target.myIDIntro = null;
    target.myNameIntro = null;
    target.myNameItem = null;
    target.llTop = null;
    target.ivUserPhoto = null;
    target.modifyPwdLine = null;
    target.telephone = null;

    // Each listener holds the final target reference, so removing all ten stops clicks from
    // reaching an activity whose bindings are cleared.
    view2131624579.setOnClickListener(null);
    view2131624579 = null;
    view2131624581.setOnClickListener(null);
    view2131624581 = null;
    view2131624582.setOnClickListener(null);
    view2131624582 = null;
    view2131624586.setOnClickListener(null);
    view2131624586 = null;
    view2131624589.setOnClickListener(null);
    view2131624589 = null;
    view2131624594.setOnClickListener(null);
    view2131624594 = null;
    view2131624584.setOnClickListener(null);
    view2131624584 = null;
    view2131624592.setOnClickListener(null);
    view2131624592 = null;
    view2131624591.setOnClickListener(null);
    view2131624591 = null;
    view2131624595.setOnClickListener(null);
    view2131624595 = null;

    // Cleared last, after the fields and listeners, so the guard above catches any repeated call.
    this.target = null;
  }
}
