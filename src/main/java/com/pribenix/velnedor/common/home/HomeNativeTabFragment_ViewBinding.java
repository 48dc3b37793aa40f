/*
 * Binds a fragment's home-screen layout to that fragment: the constructor looks up each required
 * view in the given root by resource id, casts it where a type is needed, and stores it in a field
 * of the target. Thirteen of those views also get a debounced click listener that forwards to the
 * target's single onClick method. Views that carry a listener are also kept in this object's own
 * fields so that unbind can detach them. Construction must happen on the UI thread with a fully
 * inflated root, and unbind may be called exactly once; a second call throws.
 */
package com.pribenix.velnedor.common.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cjj.MaterialRefreshLayout;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.views.InsideViewPager;
import com.pribenix.velnedor.views.PullableScrollView;
import com.pribenix.velnedor.views.bannerview.ScreenRatioRelativeLayout;
import com.pribenix.velnedor.views.bannerview.ViewPagerIndexBannerView;

/**
 * Instances are bound to one fragment type T for their lifetime; the type bound lets the
 * constructor write T's view fields directly, so every field assigned here must stay visible to
 * this class.
 */
public class HomeNativeTabFragment_ViewBinding<T extends HomeNativeTabFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here as the marker that bindings
   * have already been cleared.
   */
  protected T target;

  /**
   * Each of these private fields keeps a view that received a click listener, whether or not the
   * target also has a field for it; unbind needs them to remove those listeners.
   */
  private View tvwStoreNameView;

  private View btnReloadView;

  private View iconFindLineBlackView;

  private View layoutSpecialTitleView;

  private View layoutSpecialItemView;

  private View layoutSpecialItem1View;

  private View tvwPromiseInfo5View;

  private View findMoreView;

  private View mLayoutClickSeeMoreView;

  private View layoutPromise1View;

  private View layoutPromise2View;

  private View layoutPromise3View;

  private View tvFindMoreView;

  /**
   * Every lookup is required, so if any id is absent from source, or a view has the wrong class,
   * the library throws IllegalStateException and the target is left partly bound. The quoted
   * description strings only feed that exception's message.
   */
  @UiThread
  public HomeNativeTabFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Scratch slot reused for each clickable view between the lookup, the cast and the listener
    // setup.
    View view;
    // findRequiredViewAsType does the lookup and the cast in one call; use it for views that only
    // need a field and no listener.
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", ViewPagerIndexBannerView.class);
    target.indicatorLayout = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicatorLayout'", LinearLayout.class);
    // This id comes from the platform's android.R, not the app's R, so the layout must declare the
    // view with the framework's custom id.
    target.custom = Utils.findRequiredViewAsType(source, android.R.id.custom, "field 'custom'", ScreenRatioRelativeLayout.class);
    target.homeBgArcWhite = Utils.findRequiredViewAsType(source, R.id.home_bg_arc_white, "field 'homeBgArcWhite'", ImageView.class);
    target.rlGalleryTop = Utils.findRequiredViewAsType(source, R.id.rl_galleryTop, "field 'rlGalleryTop'", RelativeLayout.class);
    // Clickable views follow a fixed four-step pattern: plain lookup, cast into the target field,
    // remember the raw view here, then attach the listener. Adding a new clickable view needs all
    // four steps plus a matching pair of lines in unbind.
    view = Utils.findRequiredView(source, R.id.tvw_storeName, "field 'tvwStoreName' and method 'onClick'");
    target.tvwStoreName = Utils.castView(view, R.id.tvw_storeName, "field 'tvwStoreName'", TextView.class);
    tvwStoreNameView = view;
    // The debouncing listener ignores a click that arrives before the previous click has finished
    // being handled on the main thread, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The anonymous listener captures the constructor parameter, not this.target, so it keeps
        // the fragment reachable until unbind removes it from the view. onClick receives the
        // clicked view and must tell the sources apart from it.
        target.onClick(v);
      }
    });
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", LinearLayout.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", PullableScrollView.class);
    target.swpRefresh = Utils.findRequiredViewAsType(source, R.id.swp_refresh, "field 'swpRefresh'", MaterialRefreshLayout.class);
    target.retry = Utils.findRequiredViewAsType(source, R.id.retry, "field 'retry'", TextView.class);
    // The reload button uses the same forwarding path as every other clickable view; onClick sees
    // it only through its view.
    view = Utils.findRequiredView(source, R.id.btn_reload, "field 'btnReload' and method 'onClick'");
    target.btnReload = Utils.castView(view, R.id.btn_reload, "field 'btnReload'", Button.class);
    btnReloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layoutException = Utils.findRequiredViewAsType(source, R.id.layout_exception, "field 'layoutException'", LinearLayout.class);
    target.homeTitle = Utils.findRequiredViewAsType(source, R.id.home_title, "field 'homeTitle'", RelativeLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", InsideViewPager.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.icon_find_line_black, "field 'iconFindLineBlack' and method 'onClick'");
    target.iconFindLineBlack = Utils.castView(view, R.id.icon_find_line_black, "field 'iconFindLineBlack'", TextView.class);
    iconFindLineBlackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_special_title, "field 'layoutSpecialTitle' and method 'onClick'");
    target.layoutSpecialTitle = Utils.castView(view, R.id.layout_special_title, "field 'layoutSpecialTitle'", LinearLayout.class);
    layoutSpecialTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The first special-offer block: image, title, guide price and sale price are display-only
    // fields. Only the enclosing item layout, bound further down, receives clicks.
    target.imgCar1 = Utils.findRequiredViewAsType(source, R.id.img_car1, "field 'imgCar1'", ImageView.class);
    target.tvwTitle1 = Utils.findRequiredViewAsType(source, R.id.tvw_title1, "field 'tvwTitle1'", TextView.class);
    target.tvwGuidePrice1 = Utils.findRequiredViewAsType(source, R.id.tvw_guide_price1, "field 'tvwGuidePrice1'", TextView.class);
    target.tvwSalePrice1 = Utils.findRequiredViewAsType(source, R.id.tvw_sale_price1, "field 'tvwSalePrice1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_special_item, "field 'layoutSpecialItem' and method 'onClick'");
    target.layoutSpecialItem = Utils.castView(view, R.id.layout_special_item, "field 'layoutSpecialItem'", LinearLayout.class);
    layoutSpecialItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The second special-offer block mirrors the first, and its click target is the item1 layout
    // below.
    target.imgCar2 = Utils.findRequiredViewAsType(source, R.id.img_car2, "field 'imgCar2'", ImageView.class);
    target.tvwTitle2 = Utils.findRequiredViewAsType(source, R.id.tvw_title2, "field 'tvwTitle2'", TextView.class);
    target.tvwGuidePrice2 = Utils.findRequiredViewAsType(source, R.id.tvw_guide_price2, "field 'tvwGuidePrice2'", TextView.class);
    target.tvwSalePrice2 = Utils.findRequiredViewAsType(source, R.id.tvw_sale_price2, "field 'tvwSalePrice2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_special_item1, "field 'layoutSpecialItem1' and method 'onClick'");
    target.layoutSpecialItem1 = Utils.castView(view, R.id.layout_special_item1, "field 'layoutSpecialItem1'", LinearLayout.class);
    layoutSpecialItem1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The remaining block of advertising, banner and section layouts is display-only, so the
    // lookups need no listeners and unbind only nulls the fields.
    target.layoutSpecial = Utils.findRequiredViewAsType(source, R.id.layout_special, "field 'layoutSpecial'", LinearLayout.class);
    target.layoutTjxcContent = Utils.findRequiredViewAsType(source, R.id.layout_tjxc_content, "field 'layoutTjxcContent'", LinearLayout.class);
    target.colorAdvertiseAd1 = Utils.findRequiredViewAsType(source, R.id.color_advertise_ad1, "field 'colorAdvertiseAd1'", LinearLayout.class);
    target.colorAdvertiseAd2Code1 = Utils.findRequiredViewAsType(source, R.id.color_advertise_ad2_code1, "field 'colorAdvertiseAd2Code1'", LinearLayout.class);
    target.colorAdvertiseAd2Code2 = Utils.findRequiredViewAsType(source, R.id.color_advertise_ad2_code2, "field 'colorAdvertiseAd2Code2'", LinearLayout.class);
    target.colorAdvertiseAd2Layout = Utils.findRequiredViewAsType(source, R.id.color_advertise_ad2_layout, "field 'colorAdvertiseAd2Layout'", LinearLayout.class);
    target.colorAdvertiseLayout = Utils.findRequiredViewAsType(source, R.id.color_advertise_layout, "field 'colorAdvertiseLayout'", LinearLayout.class);
    target.colorAdvertiseAd1Banner1 = Utils.findRequiredViewAsType(source, R.id.color_advertise_ad1_banner1, "field 'colorAdvertiseAd1Banner1'", ImageView.class);
    target.colorAdvertiseAd2Code1Banner1 = Utils.findRequiredViewAsType(source, R.id.color_advertise_ad2_code1_banner1, "field 'colorAdvertiseAd2Code1Banner1'", ImageView.class);
    target.colorAdvertiseAd2Code2Banner1 = Utils.findRequiredViewAsType(source, R.id.color_advertise_ad2_code2_banner1, "field 'colorAdvertiseAd2Code2Banner1'", ImageView.class);
    target.layoutSgzc = Utils.findRequiredViewAsType(source, R.id.layout_sgzc, "field 'layoutSgzc'", LinearLayout.class);
    target.layoutGcbj = Utils.findRequiredViewAsType(source, R.id.layout_gcbj, "field 'layoutGcbj'", LinearLayout.class);
    target.layoutGroupon = Utils.findRequiredViewAsType(source, R.id.layout_groupon, "field 'layoutGroupon'", LinearLayout.class);
    target.layoutGcbj1 = Utils.findRequiredViewAsType(source, R.id.layout_gcbj1, "field 'layoutGcbj1'", LinearLayout.class);
    target.layoutGcbj2 = Utils.findRequiredViewAsType(source, R.id.layout_gcbj2, "field 'layoutGcbj2'", LinearLayout.class);
    target.layoutBanner1 = Utils.findRequiredViewAsType(source, R.id.layout_banner1, "field 'layoutBanner1'", LinearLayout.class);
    target.layoutBanner2 = Utils.findRequiredViewAsType(source, R.id.layout_banner2, "field 'layoutBanner2'", LinearLayout.class);
    target.layoutBanner3 = Utils.findRequiredViewAsType(source, R.id.layout_banner3, "field 'layoutBanner3'", LinearLayout.class);
    target.layoutBanner4 = Utils.findRequiredViewAsType(source, R.id.layout_banner4, "field 'layoutBanner4'", LinearLayout.class);
    target.imgBanner1 = Utils.findRequiredViewAsType(source, R.id.img_banner1, "field 'imgBanner1'", ImageView.class);
    target.imgBanner2 = Utils.findRequiredViewAsType(source, R.id.img_banner2, "field 'imgBanner2'", ImageView.class);
    target.imgBanner3 = Utils.findRequiredViewAsType(source, R.id.img_banner3, "field 'imgBanner3'", ImageView.class);
    target.imgBanner4 = Utils.findRequiredViewAsType(source, R.id.img_banner4, "field 'imgBanner4'", ImageView.class);
    target.imgBanner5 = Utils.findRequiredViewAsType(source, R.id.img_banner5, "field 'imgBanner5'", ImageView.class);
    target.imgBanner6 = Utils.findRequiredViewAsType(source, R.id.img_banner6, "field 'imgBanner6'", ImageView.class);
    target.imgBanner7 = Utils.findRequiredViewAsType(source, R.id.img_banner7, "field 'imgBanner7'", ImageView.class);
    target.imgBanner8 = Utils.findRequiredViewAsType(source, R.id.img_banner8, "field 'imgBanner8'", ImageView.class);
    target.tvwPromiseTitle1 = Utils.findRequiredViewAsType(source, R.id.tvw_promise_title1, "field 'tvwPromiseTitle1'", TextView.class);
    target.tvwPromiseInfo1 = Utils.findRequiredViewAsType(source, R.id.tvw_promise_info1, "field 'tvwPromiseInfo1'", TextView.class);
    target.imgPromise2 = Utils.findRequiredViewAsType(source, R.id.img_promise2, "field 'imgPromise2'", ImageView.class);
    target.tvwPromiseTitle2 = Utils.findRequiredViewAsType(source, R.id.tvw_promise_title2, "field 'tvwPromiseTitle2'", TextView.class);
    target.tvwPromiseInfo2 = Utils.findRequiredViewAsType(source, R.id.tvw_promise_info2, "field 'tvwPromiseInfo2'", TextView.class);
    target.imgPromise3 = Utils.findRequiredViewAsType(source, R.id.img_promise3, "field 'imgPromise3'", ImageView.class);
    target.tvwPromiseTitle3 = Utils.findRequiredViewAsType(source, R.id.tvw_promise_title3, "field 'tvwPromiseTitle3'", TextView.class);
    target.tvwPromiseInfo3 = Utils.findRequiredViewAsType(source, R.id.tvw_promise_info3, "field 'tvwPromiseInfo3'", TextView.class);
    // The fifth promise text is the only promise view with both a target field and a listener;
    // promise texts one to four are display-only.
    view = Utils.findRequiredView(source, R.id.tvw_promise_info5, "field 'tvwPromiseInfo5' and method 'onClick'");
    target.tvwPromiseInfo5 = Utils.castView(view, R.id.tvw_promise_info5, "field 'tvwPromiseInfo5'", TextView.class);
    tvwPromiseInfo5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.imgPromise1 = Utils.findRequiredViewAsType(source, R.id.img_promise1, "field 'imgPromise1'", ImageView.class);
    target.tvwPromiseTitle4 = Utils.findRequiredViewAsType(source, R.id.tvw_promise_title4, "field 'tvwPromiseTitle4'", TextView.class);
    target.tvwPromiseInfo4 = Utils.findRequiredViewAsType(source, R.id.tvw_promise_info4, "field 'tvwPromiseInfo4'", TextView.class);
    // The field and the resource id have different names here, so the layout's view with id text
    // fills tvBannerTitle; renaming either side breaks the binding at runtime, not at compile
    // time.
    target.tvBannerTitle = Utils.findRequiredViewAsType(source, R.id.text, "field 'tvBannerTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.find_more, "field 'findMore' and method 'onClick'");
    target.findMore = Utils.castView(view, R.id.find_more, "field 'findMore'", TextView.class);
    findMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These four are stored as plain View with no cast, so any view class in the layout satisfies
    // them.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.view3 = Utils.findRequiredView(source, R.id.view3, "field 'view3'");
    target.view4 = Utils.findRequiredView(source, R.id.view4, "field 'view4'");
    target.homeBannerImageView = Utils.findRequiredViewAsType(source, R.id.home_banner_imageview, "field 'homeBannerImageView'", ImageView.class);
    target.allLayout = Utils.findRequiredViewAsType(source, R.id.all_layout, "field 'allLayout'", RelativeLayout.class);
    // Also stored as an untyped View; only its presence is required.
    target.layoutSpecialInterval = Utils.findRequiredView(source, R.id.layout_special_interval, "field 'layoutSpecialInterval'");
    target.mRecyclerBuyRightNow = Utils.findRequiredViewAsType(source, R.id.recycler_buy_right_now, "field 'mRecyclerBuyRightNow'", RecyclerView.class);
    target.mLayoutBuyRightNow = Utils.findRequiredViewAsType(source, R.id.layout_buy_right_now, "field 'mLayoutBuyRightNow'", LinearLayout.class);
    // The see-more layout is the last clickable view that also has a target field.
    view = Utils.findRequiredView(source, R.id.ll_click_see_more, "field 'mLayoutClickSeeMore' and method 'onClick'");
    target.mLayoutClickSeeMore = Utils.castView(view, R.id.ll_click_see_more, "field 'mLayoutClickSeeMore'", LinearLayout.class);
    mLayoutClickSeeMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The three promise layouts and tv_find_more have no field in the target; they exist here only
    // to route clicks, so this object's fields are their sole references from the binding.
    view = Utils.findRequiredView(source, R.id.layout_promise1, "method 'onClick'");
    layoutPromise1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_promise2, "method 'onClick'");
    layoutPromise2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_promise3, "method 'onClick'");
    layoutPromise3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // A separate view from find_more above; both lead to the same onClick, which must tell them
    // apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.tv_find_more, "method 'onClick'");
    tvFindMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Releases all bindings for the fragment's view teardown. Subclasses overriding it must call
   * through, as the annotation requires, or the listeners and fields set up here stay in place.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Reading the field into a local first lets the null check and the clearing work on one value,
    // while this.target is reset only at the very end.
    T target = this.target;
    // A second unbind finds null here and fails fast instead of throwing a NullPointerException
    // partway through the clearing below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field set in the constructor drops the fragment's references to the old view
    // tree, so later code in the fragment must null-check these fields after unbind.
    target.bannerView = null;
    target.indicatorLayout = null;
    target.custom = null;
    target.homeBgArcWhite = null;
    target.rlGalleryTop = null;
    target.tvwStoreName = null;
    target.layoutContent = null;
    target.scrollview = null;
    target.swpRefresh = null;
    target.retry = null;
    target.btnReload = null;
    target.layoutException = null;
    target.homeTitle = null;
    target.viewpager = null;
    target.container = null;
    target.iconFindLineBlack = null;
    target.layoutSpecialTitle = null;
    target.imgCar1 = null;
    target.tvwTitle1 = null;
    target.tvwGuidePrice1 = null;
    target.tvwSalePrice1 = null;
    target.layoutSpecialItem = null;
    target.imgCar2 = null;
    target.tvwTitle2 = null;
    target.tvwGuidePrice2 = null;
    target.tvwSalePrice2 = null;
    target.layoutSpecialItem1 = null;
    target.layoutSpecial = null;
    target.layoutTjxcContent = null;
    target.colorAdvertiseAd1 = null;
    target.colorAdvertiseAd2Code1 = null;
    target.colorAdvertiseAd2Code2 = null;
    target.colorAdvertiseAd2Layout = null;
    target.colorAdvertiseLayout = null;
    target.colorAdvertiseAd1Banner1 = null;
    target.colorAdvertiseAd2Code1Banner1 = null;
    target.colorAdvertiseAd2Code2Banner1 = null;
    target.layoutSgzc = null;
    target.layoutGcbj = null;
    target.layoutGroupon = null;
    target.layoutGcbj1 = null;
    target.layoutGcbj2 = null;
    target.layoutBanner1 = null;
    target.layoutBanner2 = null;
    target.layoutBanner3 = null;
    target.layoutBanner4 = null;
    target.imgBanner1 = null;
    target.imgBanner2 = null;
    target.imgBanner3 = null;
    target.imgBanner4 = null;
    target.imgBanner5 = null;
    target.imgBanner6 = null;
    target.imgBanner7 = null;
    target.imgBanner8 = null;
    target.tvwPromiseTitle1 = null;
    target.tvwPromiseInfo1 = null;
    target.imgPromise2 = null;
    target.tvwPromiseTitle2 = null;
    target.tvwPromiseInfo2 = null;
    target.imgPromise3 = null;
    target.tvwPromiseTitle3 = null;
    target.tvwPromiseInfo3 = null;
    target.tvwPromiseInfo5 = null;
    target.imgPromise1 = null;
    target.tvwPromiseTitle4 = null;
    target.tvwPromiseInfo4 = null;
    target.tvBannerTitle = null;
    target.findMore = null;
    target.view1 = null;
    target.view2 = null;
    target.view3 = null;
    target.view4 = null;
    target.homeBannerImageView = null;
    target.allLayout = null;
    target.layoutSpecialInterval = null;
    target.mRecyclerBuyRightNow = null;
    target.mLayoutBuyRightNow = null;
    target.mLayoutClickSeeMore = null;

    // Removing the listener breaks the link from each view back to the captured target; without
    // it, a view that outlives this binding would keep the fragment alive and could still call its
    // onClick.
    tvwStoreNameView.setOnClickListener(null);
    tvwStoreNameView = null;
    btnReloadView.setOnClickListener(null);
    btnReloadView = null;
    iconFindLineBlackView.setOnClickListener(null);
    iconFindLineBlackView = null;
    layoutSpecialTitleView.setOnClickListener(null);
    layoutSpecialTitleView = null;
    layoutSpecialItemView.setOnClickListener(null);
    layoutSpecialItemView = null;
    layoutSpecialItem1View.setOnClickListener(null);
    layoutSpecialItem1View = null;
    tvwPromiseInfo5View.setOnClickListener(null);
    tvwPromiseInfo5View = null;
    findMoreView.setOnClickListener(null);
    findMoreView = null;
    mLayoutClickSeeMoreView.setOnClickListener(null);
    mLayoutClickSeeMoreView = null;
    // These four listener-only views have no target field, so this is the only place their click
    // routing is undone.
    layoutPromise1View.setOnClickListener(null);
    layoutPromise1View = null;
    layoutPromise2View.setOnClickListener(null);
    layoutPromise2View = null;
    layoutPromise3View.setOnClickListener(null);
    layoutPromise3View = null;
    tvFindMoreView.setOnClickListener(null);
    tvFindMoreView = null;

    // Done last, after every field and listener is cleared, so that a repeated call is rejected by
    // the check above rather than re-running the teardown.
    this.target = null;
  }
}
