/*
 * Binds views of a fragment layout onto a MyFragment instance and sends their click and long-click
 * events to its methods, in the Butter Knife way. The constructor finds each view in source by its
 * R.id and stores the typed ones into the target's fields. For each interactive view it also keeps
 * a private reference and attaches listeners that call back into target. unbind reverses this: it
 * clears the target fields, detaches each listener from the kept views and drops target, so it can
 * succeed only once per binding.
 */
package com.pribenix.velnedor.common.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribenix.android.framework.views.clickshow.ClickShowRelativeLayout;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.views.bannerview.ViewPagerBannerView;

public class MyFragment_ViewBinding<T extends MyFragment> implements Unbinder {
  /**
   * Fragment being bound. It is non-null from construction until unbind, which uses null to detect
   * a second call.
   */
  protected T target;

  /**
   * Each of these private View fields holds one view that received listeners in the constructor,
   * so unbind can remove them later. Views bound only as fields, such as the banner or the phone
   * text, have no entry here.
   */
  private View view2131624537;

  private View view2131624531;

  private View view2131624530;

  private View view2131624539;

  private View view2131624540;

  private View view2131624536;

  private View view2131624517;

  private View view2131624521;

  private View view2131624518;

  private View view2131624519;

  private View view2131624522;

  private View view2131624523;

  private View view2131624525;

  private View view2131624527;

  private View view2131624528;

  private View view2131624529;

  private View view2131624520;

  /**
   * Must run on the UI thread. Every lookup is required: Butter Knife's Utils throws
   * IllegalStateException, naming the quoted field or method, when an id is absent from source. A
   * layout missing any of these ids therefore fails here instead of leaving a null field.
   */
  @UiThread
  public MyFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType combines the lookup with a cast to the given class, so a view of the
    // wrong type in the layout also fails here with the quoted description.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPagerBannerView, "field 'viewPager'", ViewPagerBannerView.class);
    target.mHeadBg = Utils.findRequiredViewAsType(source, R.id.head_bg, "field 'mHeadBg'", ImageView.class);
    // my_head carries a field and two handlers. It is looked up once as a plain View and then cast
    // separately for the field, while the same reference gets both listeners.
    view = Utils.findRequiredView(source, R.id.my_head, "field 'mHeadView', method 'myInfoClick', and method 'myHeadLongClick'");
    target.mHeadView = Utils.castView(view, R.id.my_head, "field 'mHeadView'", ImageView.class);
    view2131624537 = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been dispatched
    // and the main thread has moved on, so rapid taps in the same frame reach myInfoClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myInfoClick();
      }
    });
    // The long-click result comes straight from myHeadLongClick. Returning true consumes the
    // event, so no click is performed on release.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.myHeadLongClick();
      }
    });
    // Bound as a plain View with no cast, so any view type is accepted for loginArea, and likewise
    // for my_car_title below.
    target.mLoginArea = Utils.findRequiredView(source, R.id.loginArea, "field 'mLoginArea'");
    target.mPhoneText = Utils.findRequiredViewAsType(source, R.id.userPhone, "field 'mPhoneText'", TextView.class);
    target.myCarItem = Utils.findRequiredViewAsType(source, R.id.my_car_item, "field 'myCarItem'", RelativeLayout.class);
    target.mMyCarTitle = Utils.findRequiredView(source, R.id.my_car_title, "field 'mMyCarTitle'");
    // clear_Data_size and clear_Data_layout both go to the same onClick(View), passing the clicked
    // view so the fragment can tell them apart.
    view = Utils.findRequiredView(source, R.id.clear_Data_size, "field 'clearDataSize' and method 'onClick'");
    target.clearDataSize = Utils.castView(view, R.id.clear_Data_size, "field 'clearDataSize'", TextView.class);
    view2131624531 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_Data_layout, "field 'clearDataLayout' and method 'onClick'");
    target.clearDataLayout = Utils.castView(view, R.id.clear_Data_layout, "field 'clearDataLayout'", ClickShowRelativeLayout.class);
    view2131624530 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From login onward the views are needed only for their handlers, so no target field is set.
    // The kept reference exists solely so that unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.login, "method 'loginClick'");
    view2131624539 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.registry, "method 'registryClick'");
    view2131624540 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registryClick();
      }
    });
    // titleArrow, like my_head, gets both a debounced click and a long-click whose boolean result
    // decides whether the event is consumed.
    view = Utils.findRequiredView(source, R.id.titleArrow, "method 'onTitleArrowClick' and method 'onTitleArrowLongClick'");
    view2131624536 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleArrowClick();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onTitleArrowLongClick();
      }
    });
    // Each remaining list item maps one view to one no-argument handler. Method names are used as
    // they appear on MyFragment, for example myOidCarItemClick for my_oilcard_item.
    view = Utils.findRequiredView(source, R.id.my_order_item, "method 'myOrderItemClick'");
    view2131624517 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOrderItemClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_plan_item, "method 'myPlanItemClick'");
    view2131624521 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myPlanItemClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_rushcar_item, "method 'myRushCarItemClick'");
    view2131624518 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myRushCarItemClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_tuan_item, "method 'myTuanItemClick'");
    view2131624519 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myTuanItemClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_wallet_item, "method 'myWalletItemClick'");
    view2131624522 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myWalletItemClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_oilcard_item, "method 'myOidCarItemClick'");
    view2131624523 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOidCarItemClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_coupon_item, "method 'myCouponItemClick'");
    view2131624525 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myCouponItemClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.help_center_item, "method 'helpCenterItemClick'");
    view2131624527 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.helpCenterItemClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.about_us_item, "method 'aboutUSItemClick'");
    view2131624528 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.aboutUSItemClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.client_call, "method 'clientCallItemClickI'");
    view2131624529 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clientCallItemClickI();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_intention_item, "method 'myIntentionItemClick'");
    view2131624520 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myIntentionItemClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these fields stops the fragment from keeping views of a layout it no longer uses.
    target.viewPager = null;
    target.mHeadBg = null;
    target.mHeadView = null;
    target.mLoginArea = null;
    target.mPhoneText = null;
    target.myCarItem = null;
    target.mMyCarTitle = null;
    target.clearDataSize = null;
    target.clearDataLayout = null;

    // Each listener is an anonymous object that captures target. Detaching it breaks the reference
    // from the view tree back to the fragment. my_head and titleArrow also lose their long-click
    // listeners.
    view2131624537.setOnClickListener(null);
    view2131624537.setOnLongClickListener(null);
    view2131624537 = null;
    view2131624531.setOnClickListener(null);
    view2131624531 = null;
    view2131624530.setOnClickListener(null);
    view2131624530 = null;
    view2131624539.setOnClickListener(null);
    view2131624539 = null;
    view2131624540.setOnClickListener(null);
    view2131624540 = null;
    view2131624536.setOnClickListener(null);
    view2131624536.setOnLongClickListener(null);
    view2131624536 = null;
    view2131624517.setOnClickListener(null);
    view2131624517 = null;
    view2131624521.setOnClickListener(null);
    view2131624521 = null;
    view2131624518.setOnClickListener(null);
    view2131624518 = null;
    view2131624519.setOnClickListener(null);
    view2131624519 = null;
    view2131624522.setOnClickListener(null);
    view2131624522 = null;
    view2131624523.setOnClickListener(null);
    view2131624523 = null;
    view2131624525.setOnClickListener(null);
    view2131624525 = null;
    view2131624527.setOnClickListener(null);
    view2131624527 = null;
    view2131624528.setOnClickListener(null);
    view2131624528 = null;
    view2131624529.setOnClickListener(null);
    view2131624529 = null;
    view2131624520.setOnClickListener(null);
    view2131624520 = null;

    // Cleared last; this is the value the guard at the top checks on a repeated call.
    this.target = null;
  }
}
