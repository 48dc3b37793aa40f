/*
 * Binds a HomeNativeFragment's view fields to views found under a root object and sends taps on
 * nine of those views to the fragment's single OnClick method. bind looks up each view by its id
 * through the supplied Finder, casts it to the field's declared type and stores it on the target.
 * Where a view also handles taps, a debouncing listener is attached to it. unbind later sets back
 * to null every field that bind filled, but leaves the listeners in place. Since bind writes the
 * fragment's fields directly, those fields must not be private.
 */
package com.pribenix.velnedor.common.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribenix.velnedor.R;
import com.pribenix.velnedor.views.VerticalSwipeRefreshLayout;
import com.pribenix.velnedor.views.bannerview.ViewPagerIndexBannerView;

/**
 * Typed on T rather than HomeNativeFragment, so the same binder also serves subclasses of the
 * fragment. It holds no state of its own, so one instance can bind any number of targets.
 */
public class HomeNativeFragment$$ViewBinder<T extends HomeNativeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. The listener lambdas capture target, never view, so
    // reassigning view does not change which object a listener calls.
    View view;
    // The quoted description is text for the error message only. findRequiredView fails with it
    // when the id is absent, and castView fails with it when the view's class does not match the
    // cast.
    view = finder.findRequiredView(source, R.id.layout_content, "field 'layoutContent'");
    target.layoutContent = (LinearLayout) finder.castView(view, R.id.layout_content, "field 'layoutContent'");
    view = finder.findRequiredView(source, R.id.layout_exception, "field 'layoutException'");
    target.layoutException = (RelativeLayout) finder.castView(view, R.id.layout_exception, "field 'layoutException'");
    // The description names both the field and the method because this view supplies the btnReload
    // field and also a click target.
    view = finder.findRequiredView(source, R.id.btn_reload, "field 'btnReload' and method 'OnClick'");
    target.btnReload = (Button) finder.castView(view, R.id.btn_reload, "field 'btnReload'");
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous click has been
    // handled, so a double tap calls OnClick only once. The tapped view is passed through as p0,
    // and OnClick can only tell this button from the other eight tap targets by that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollView'");
    target.scrollView = (ScrollView) finder.castView(view, R.id.scrollview, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.img_address, "field 'imgAddress' and method 'OnClick'");
    target.imgAddress = (ImageView) finder.castView(view, R.id.img_address, "field 'imgAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Plain lookup and cast with no listener. The two store text views are only filled in by the
    // fragment.
    view = finder.findRequiredView(source, R.id.tvw_storeName, "field 'tvwStoreName'");
    target.tvwStoreName = (TextView) finder.castView(view, R.id.tvw_storeName, "field 'tvwStoreName'");
    view = finder.findRequiredView(source, R.id.tvw_storeAddress, "field 'tvwStoreAddress'");
    target.tvwStoreAddress = (TextView) finder.castView(view, R.id.tvw_storeAddress, "field 'tvwStoreAddress'");
    view = finder.findRequiredView(source, R.id.img_radio_close, "field 'imgRadioClose' and method 'OnClick'");
    target.imgRadioClose = (ImageView) finder.castView(view, R.id.img_radio_close, "field 'imgRadioClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The flipper is stored as-is. Anything it shows or cycles through is set up by the fragment
    // and not here.
    view = finder.findRequiredView(source, R.id.view_flipper, "field 'viewFlipper'");
    target.viewFlipper = (ViewFlipper) finder.castView(view, R.id.view_flipper, "field 'viewFlipper'");
    view = finder.findRequiredView(source, R.id.layout_radio, "field 'layoutRadio'");
    target.layoutRadio = (RelativeLayout) finder.castView(view, R.id.layout_radio, "field 'layoutRadio'");
    view = finder.findRequiredView(source, R.id.layout_special, "field 'layoutSpecial'");
    target.layoutSpecial = (LinearLayout) finder.castView(view, R.id.layout_special, "field 'layoutSpecial'");
    // layoutSpecialTitle, layoutSpecialItem and layoutSpecialItem1 each keep a field and also
    // route taps to the same OnClick, so the handler has to compare the passed view against these
    // fields or their ids.
    view = finder.findRequiredView(source, R.id.layout_special_title, "field 'layoutSpecialTitle' and method 'OnClick'");
    target.layoutSpecialTitle = (LinearLayout) finder.castView(view, R.id.layout_special_title, "field 'layoutSpecialTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_special_item, "field 'layoutSpecialItem' and method 'OnClick'");
    target.layoutSpecialItem = (LinearLayout) finder.castView(view, R.id.layout_special_item, "field 'layoutSpecialItem'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_special_item1, "field 'layoutSpecialItem1' and method 'OnClick'");
    target.layoutSpecialItem1 = (LinearLayout) finder.castView(view, R.id.layout_special_item1, "field 'layoutSpecialItem1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The first of two parallel car entries, each with an image, a title and three price texts.
    // The suffix 1 or 2 matches its layout id, so adding a third entry means adding five more
    // lookups and five more nulls in unbind.
    view = finder.findRequiredView(source, R.id.img_car1, "field 'imgCar1'");
    target.imgCar1 = (ImageView) finder.castView(view, R.id.img_car1, "field 'imgCar1'");
    view = finder.findRequiredView(source, R.id.tvw_title1, "field 'tvwTitle1'");
    target.tvwTitle1 = (TextView) finder.castView(view, R.id.tvw_title1, "field 'tvwTitle1'");
    view = finder.findRequiredView(source, R.id.tvw_guide_price1, "field 'tvwGuidePrice1'");
    target.tvwGuidePrice1 = (TextView) finder.castView(view, R.id.tvw_guide_price1, "field 'tvwGuidePrice1'");
    view = finder.findRequiredView(source, R.id.tvw_sale_price1, "field 'tvwSalePrice1'");
    target.tvwSalePrice1 = (TextView) finder.castView(view, R.id.tvw_sale_price1, "field 'tvwSalePrice1'");
    view = finder.findRequiredView(source, R.id.tvw_cuts_price1, "field 'tvwCutsPrice1'");
    target.tvwCutsPrice1 = (TextView) finder.castView(view, R.id.tvw_cuts_price1, "field 'tvwCutsPrice1'");
    view = finder.findRequiredView(source, R.id.img_car2, "field 'imgCar2'");
    target.imgCar2 = (ImageView) finder.castView(view, R.id.img_car2, "field 'imgCar2'");
    view = finder.findRequiredView(source, R.id.tvw_title2, "field 'tvwTitle2'");
    target.tvwTitle2 = (TextView) finder.castView(view, R.id.tvw_title2, "field 'tvwTitle2'");
    view = finder.findRequiredView(source, R.id.tvw_guide_price2, "field 'tvwGuidePrice2'");
    target.tvwGuidePrice2 = (TextView) finder.castView(view, R.id.tvw_guide_price2, "field 'tvwGuidePrice2'");
    view = finder.findRequiredView(source, R.id.tvw_sale_price2, "field 'tvwSalePrice2'");
    target.tvwSalePrice2 = (TextView) finder.castView(view, R.id.tvw_sale_price2, "field 'tvwSalePrice2'");
    view = finder.findRequiredView(source, R.id.tvw_cuts_price2, "field 'tvwCutsPrice2'");
    target.tvwCutsPrice2 = (TextView) finder.castView(view, R.id.tvw_cuts_price2, "field 'tvwCutsPrice2'");
    // These group layouts are looked up without listeners, so any tap handling for them must be
    // set up elsewhere in the fragment.
    view = finder.findRequiredView(source, R.id.layout_sgzc, "field 'layoutSgzc'");
    target.layoutSgzc = (LinearLayout) finder.castView(view, R.id.layout_sgzc, "field 'layoutSgzc'");
    view = finder.findRequiredView(source, R.id.layout_gcbj, "field 'layoutGcbj'");
    target.layoutGcbj = (LinearLayout) finder.castView(view, R.id.layout_gcbj, "field 'layoutGcbj'");
    view = finder.findRequiredView(source, R.id.layout_groupon, "field 'layoutGroupon'");
    target.layoutGroupon = (LinearLayout) finder.castView(view, R.id.layout_groupon, "field 'layoutGroupon'");
    view = finder.findRequiredView(source, R.id.layout_gcbj1, "field 'layoutGcbj1'");
    target.layoutGcbj1 = (LinearLayout) finder.castView(view, R.id.layout_gcbj1, "field 'layoutGcbj1'");
    view = finder.findRequiredView(source, R.id.layout_gcbj2, "field 'layoutGcbj2'");
    target.layoutGcbj2 = (LinearLayout) finder.castView(view, R.id.layout_gcbj2, "field 'layoutGcbj2'");
    // The cast is to the app's own VerticalSwipeRefreshLayout. If the layout declares a different
    // widget class under this id, castView fails.
    view = finder.findRequiredView(source, R.id.swp_refresh, "field 'swpRefresh'");
    target.swpRefresh = (VerticalSwipeRefreshLayout) finder.castView(view, R.id.swp_refresh, "field 'swpRefresh'");
    // There are four banner slots, each with a container and an image. The containers come first
    // and then the images, but bind order has no effect beyond which missing view is reported
    // first.
    view = finder.findRequiredView(source, R.id.layout_banner1, "field 'layoutBanner1'");
    target.layoutBanner1 = (LinearLayout) finder.castView(view, R.id.layout_banner1, "field 'layoutBanner1'");
    view = finder.findRequiredView(source, R.id.layout_banner2, "field 'layoutBanner2'");
    target.layoutBanner2 = (LinearLayout) finder.castView(view, R.id.layout_banner2, "field 'layoutBanner2'");
    view = finder.findRequiredView(source, R.id.layout_banner3, "field 'layoutBanner3'");
    target.layoutBanner3 = (LinearLayout) finder.castView(view, R.id.layout_banner3, "field 'layoutBanner3'");
    view = finder.findRequiredView(source, R.id.layout_banner4, "field 'layoutBanner4'");
    target.layoutBanner4 = (LinearLayout) finder.castView(view, R.id.layout_banner4, "field 'layoutBanner4'");
    view = finder.findRequiredView(source, R.id.img_banner1, "field 'imgBanner1'");
    target.imgBanner1 = (ImageView) finder.castView(view, R.id.img_banner1, "field 'imgBanner1'");
    view = finder.findRequiredView(source, R.id.img_banner2, "field 'imgBanner2'");
    target.imgBanner2 = (ImageView) finder.castView(view, R.id.img_banner2, "field 'imgBanner2'");
    view = finder.findRequiredView(source, R.id.img_banner3, "field 'imgBanner3'");
    target.imgBanner3 = (ImageView) finder.castView(view, R.id.img_banner3, "field 'imgBanner3'");
    view = finder.findRequiredView(source, R.id.img_banner4, "field 'imgBanner4'");
    target.imgBanner4 = (ImageView) finder.castView(view, R.id.img_banner4, "field 'imgBanner4'");
    // Three promise slots follow, each with an image, a title and an info text. Of their
    // containers, only layout_promise1 and layout_promise2 get tap handlers below.
    view = finder.findRequiredView(source, R.id.img_promise1, "field 'imgPromise1'");
    target.imgPromise1 = (ImageView) finder.castView(view, R.id.img_promise1, "field 'imgPromise1'");
    view = finder.findRequiredView(source, R.id.tvw_promise_title1, "field 'tvwPromiseTitle1'");
    target.tvwPromiseTitle1 = (TextView) finder.castView(view, R.id.tvw_promise_title1, "field 'tvwPromiseTitle1'");
    view = finder.findRequiredView(source, R.id.tvw_promise_info1, "field 'tvwPromiseInfo1'");
    target.tvwPromiseInfo1 = (TextView) finder.castView(view, R.id.tvw_promise_info1, "field 'tvwPromiseInfo1'");
    view = finder.findRequiredView(source, R.id.img_promise2, "field 'imgPromise2'");
    target.imgPromise2 = (ImageView) finder.castView(view, R.id.img_promise2, "field 'imgPromise2'");
    view = finder.findRequiredView(source, R.id.tvw_promise_title2, "field 'tvwPromiseTitle2'");
    target.tvwPromiseTitle2 = (TextView) finder.castView(view, R.id.tvw_promise_title2, "field 'tvwPromiseTitle2'");
    view = finder.findRequiredView(source, R.id.tvw_promise_info2, "field 'tvwPromiseInfo2'");
    target.tvwPromiseInfo2 = (TextView) finder.castView(view, R.id.tvw_promise_info2, "field 'tvwPromiseInfo2'");
    view = finder.findRequiredView(source, R.id.img_promise3, "field 'imgPromise3'");
    target.imgPromise3 = (ImageView) finder.castView(view, R.id.img_promise3, "field 'imgPromise3'");
    view = finder.findRequiredView(source, R.id.tvw_promise_title3, "field 'tvwPromiseTitle3'");
    target.tvwPromiseTitle3 = (TextView) finder.castView(view, R.id.tvw_promise_title3, "field 'tvwPromiseTitle3'");
    view = finder.findRequiredView(source, R.id.tvw_promise_info3, "field 'tvwPromiseInfo3'");
    target.tvwPromiseInfo3 = (TextView) finder.castView(view, R.id.tvw_promise_info3, "field 'tvwPromiseInfo3'");
    // layoutContact is both a stored field and a tap target, like the special-offer layouts above.
    view = finder.findRequiredView(source, R.id.layout_contact, "field 'layoutContact' and method 'OnClick'");
    target.layoutContact = (LinearLayout) finder.castView(view, R.id.layout_contact, "field 'layoutContact'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The banner view and its indicator are separate lookups. The code here does not link them, so
    // any pairing has to come from the fragment.
    view = finder.findRequiredView(source, R.id.bannerView, "field 'mBannerView'");
    target.mBannerView = (ViewPagerIndexBannerView) finder.castView(view, R.id.bannerView, "field 'mBannerView'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'llIndicator'");
    target.llIndicator = (LinearLayout) finder.castView(view, R.id.indicator, "field 'llIndicator'");
    // The field name mTopBanner differs from the id rl_galleryTop. The description string uses the
    // field name so that an error points at the right field.
    view = finder.findRequiredView(source, R.id.rl_galleryTop, "field 'mTopBanner'");
    target.mTopBanner = (RelativeLayout) finder.castView(view, R.id.rl_galleryTop, "field 'mTopBanner'");
    view = finder.findRequiredView(source, R.id.img_special_right_arrow, "field 'imgSpecialRightArrow'");
    target.imgSpecialRightArrow = (ImageView) finder.castView(view, R.id.img_special_right_arrow, "field 'imgSpecialRightArrow'");
    // This view is looked up only to attach a listener and is never stored on the target. That is
    // why unbind has no line for it.
    view = finder.findRequiredView(source, R.id.layout_promise1, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_promise2, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only references are cleared. The listeners set in bind still hold target, so a tap on a
    // retained view would still reach OnClick.
    target.layoutContent = null;
    target.layoutException = null;
    target.btnReload = null;
    target.scrollView = null;
    target.imgAddress = null;
    target.tvwStoreName = null;
    target.tvwStoreAddress = null;
    target.imgRadioClose = null;
    target.viewFlipper = null;
    target.layoutRadio = null;
    target.layoutSpecial = null;
    target.layoutSpecialTitle = null;
    target.layoutSpecialItem = null;
    target.layoutSpecialItem1 = null;
    target.imgCar1 = null;
    target.tvwTitle1 = null;
    target.tvwGuidePrice1 = null;
    target.tvwSalePrice1 = null;
    target.tvwCutsPrice1 = null;
    target.imgCar2 = null;
    target.tvwTitle2 = null;
    target.tvwGuidePrice2 = null;
    target.tvwSalePrice2 = null;
    target.tvwCutsPrice2 = null;
    target.layoutSgzc = null;
    target.layoutGcbj = null;
    target.layoutGroupon = null;
    target.layoutGcbj1 = null;
    target.layoutGcbj2 = null;
    target.swpRefresh = null;
    target.layoutBanner1 = null;
    target.layoutBanner2 = null;
    target.layoutBanner3 = null;
    target.layoutBanner4 = null;
    target.imgBanner1 = null;
    target.imgBanner2 = null;
    target.imgBanner3 = null;
    target.imgBanner4 = null;
    target.imgPromise1 = null;
    target.tvwPromiseTitle1 = null;
    target.tvwPromiseInfo1 = null;
    target.imgPromise2 = null;
    target.tvwPromiseTitle2 = null;
    target.tvwPromiseInfo2 = null;
    target.imgPromise3 = null;
    target.tvwPromiseTitle3 = null;
    target.tvwPromiseInfo3 = null;
    target.layoutContact = null;
    target.mBannerView = null;
    target.llIndicator = null;
    target.mTopBanner = null;
    target.imgSpecialRightArrow = null;
  }
}
