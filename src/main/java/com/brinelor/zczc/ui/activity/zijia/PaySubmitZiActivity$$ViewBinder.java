/*
 * Binds the views of a PaySubmitZiActivity to its fields and click methods, then releases them on
 * request. bind builds an InnerUnbinder whose constructor finds each required view by id in
 * source, casts it and stores it in the target's field. Five of those views also get debounced
 * click listeners that forward to the target's methods. unbind reverses all of it: it nulls every
 * field, detaches the five listeners and drops the target, so it can run only once per bind.
 */
package com.brinelor.zczc.ui.activity.zijia;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brinelor.zczc.R;

/**
 * All lookups happen inside the InnerUnbinder constructor, so the returned Unbinder is the only
 * handle the caller needs for a later unbind.
 */
public class PaySubmitZiActivity$$ViewBinder<T extends PaySubmitZiActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Besides the target, it keeps just the views that received click listeners, since those
   * listeners must be removed again in unbind.
   */
  protected static class InnerUnbinder<T extends PaySubmitZiActivity> implements Unbinder {
    protected T target;

    /**
     * The five View fields below exist only so unbind can clear the listener set on each; views
     * without a listener are not kept here.
     */
    private View switch1View;

    private View switch2View;

    private View payView;

    private View clickMingxiView;

    private View layoutCouponView;

    protected InnerUnbinder(final T target, final Finder finder, Object source) {
      this.target = target;

      View view;
      // Each lookup searches source for the id and casts the view to the given class. The quoted
      // text names the binding in the error raised when the view is absent or of the wrong type,
      // so a layout without rv_mingxi fails here at bind time.
      target.mRvMingxi = finder.findRequiredViewAsType(source, R.id.rv_mingxi, "field 'mRvMingxi'", RecyclerView.class);
      target.mImgBack = finder.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
      target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
      target.mTitleRightTv = finder.findRequiredViewAsType(source, R.id.title_right_tv, "field 'mTitleRightTv'", TextView.class);
      target.mTitleRightImg = finder.findRequiredViewAsType(source, R.id.title_right_img, "field 'mTitleRightImg'", ImageView.class);
      target.mRelTitle = finder.findRequiredViewAsType(source, R.id.rel_title, "field 'mRelTitle'", RelativeLayout.class);
      target.mTvOn = finder.findRequiredViewAsType(source, R.id.tv_on, "field 'mTvOn'", TextView.class);
      target.mTime1 = finder.findRequiredViewAsType(source, R.id.time1, "field 'mTime1'", TextView.class);
      target.mXingqi1 = finder.findRequiredViewAsType(source, R.id.xingqi1, "field 'mXingqi1'", TextView.class);
      target.mTvOff = finder.findRequiredViewAsType(source, R.id.tv_off, "field 'mTvOff'", TextView.class);
      target.mTime2 = finder.findRequiredViewAsType(source, R.id.time2, "field 'mTime2'", TextView.class);
      target.mXingqi2 = finder.findRequiredViewAsType(source, R.id.xingqi2, "field 'mXingqi2'", TextView.class);
      target.mDays = finder.findRequiredViewAsType(source, R.id.days, "field 'mDays'", TextView.class);
      target.mPlaceOn = finder.findRequiredViewAsType(source, R.id.place_on, "field 'mPlaceOn'", TextView.class);
      target.mPlaceOff = finder.findRequiredViewAsType(source, R.id.place_off, "field 'mPlaceOff'", TextView.class);
      target.mMoney1 = finder.findRequiredViewAsType(source, R.id.money1, "field 'mMoney1'", TextView.class);
      target.mMoney2tip = finder.findRequiredViewAsType(source, R.id.money2tip, "field 'mMoney2tip'", TextView.class);
      target.mMoney2 = finder.findRequiredViewAsType(source, R.id.money2, "field 'mMoney2'", TextView.class);
      target.mMoneyPay1 = finder.findRequiredViewAsType(source, R.id.money_pay1, "field 'mMoneyPay1'", TextView.class);
      // switch1 is needed both as a field and as a click target. It is fetched once untyped, cast
      // for mSwitch1, remembered in switch1View, and then given its listener.
      view = finder.findRequiredView(source, R.id.switch1, "field 'mSwitch1' and method 'switch1'");
      target.mSwitch1 = finder.castView(view, R.id.switch1, "field 'mSwitch1'");
      switch1View = view;
      // The debouncing listener drops clicks that arrive before the previous one has been handled,
      // so a quick double tap calls switch1 only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          // castParam casts the clicked view to Switch for switch1's single parameter. The strings
          // name the listener and method in the error if that cast fails.
          target.switch1(finder.<Switch>castParam(p0, "doClick", 0, "switch1", 0));
        }
      });
      target.mMoneyPay2 = finder.findRequiredViewAsType(source, R.id.money_pay2, "field 'mMoneyPay2'", TextView.class);
      view = finder.findRequiredView(source, R.id.switch2, "field 'mSwitch2' and method 'switch2'");
      target.mSwitch2 = finder.castView(view, R.id.switch2, "field 'mSwitch2'");
      switch2View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.switch2(finder.<Switch>castParam(p0, "doClick", 0, "switch2", 0));
        }
      });
      target.mSelectCoupon = finder.findRequiredViewAsType(source, R.id.select_coupon, "field 'mSelectCoupon'", TextView.class);
      target.mMoney4 = finder.findRequiredViewAsType(source, R.id.money4, "field 'mMoney4'", TextView.class);
      target.mTotalMoney = finder.findRequiredViewAsType(source, R.id.total_money, "field 'mTotalMoney'", TextView.class);
      view = finder.findRequiredView(source, R.id.pay, "field 'mPay' and method 'pay'");
      target.mPay = finder.castView(view, R.id.pay, "field 'mPay'");
      payView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          // pay takes no parameter, so the clicked view is not passed on.
          target.pay();
        }
      });
      target.mParent = finder.findRequiredViewAsType(source, R.id.parent, "field 'mParent'", LinearLayout.class);
      target.mTime11 = finder.findRequiredViewAsType(source, R.id.time11, "field 'mTime11'", TextView.class);
      target.mTime22 = finder.findRequiredViewAsType(source, R.id.time22, "field 'mTime22'", TextView.class);
      target.jiantou = finder.findRequiredViewAsType(source, R.id.jiantou, "field 'jiantou'", ImageView.class);
      // click_mingxi is bound only as a method with no field, so only the view for the listener is
      // kept.
      view = finder.findRequiredView(source, R.id.click_mingxi, "method 'click_mingxi'");
      clickMingxiView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.click_mingxi();
        }
      });
      // The layout_coupon id forwards to a method with a different name, select_coupon. No field
      // receives this view.
      view = finder.findRequiredView(source, R.id.layout_coupon, "method 'select_coupon'");
      layoutCouponView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.select_coupon();
        }
      });
    }

    @Override public void unbind() {
      // The target is copied to a local before the check. A second unbind finds this.target
      // already null and throws instead of touching views again.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mRvMingxi = null;
      target.mImgBack = null;
      target.mTitle = null;
      target.mTitleRightTv = null;
      target.mTitleRightImg = null;
      target.mRelTitle = null;
      target.mTvOn = null;
      target.mTime1 = null;
      target.mXingqi1 = null;
      target.mTvOff = null;
      target.mTime2 = null;
      target.mXingqi2 = null;
      target.mDays = null;
      target.mPlaceOn = null;
      target.mPlaceOff = null;
      target.mMoney1 = null;
      target.mMoney2tip = null;
      target.mMoney2 = null;
      target.mMoneyPay1 = null;
      target.mSwitch1 = null;
      target.mMoneyPay2 = null;
      target.mSwitch2 = null;
      target.mSelectCoupon = null;
      target.mMoney4 = null;
      target.mTotalMoney = null;
      target.mPay = null;
      target.mParent = null;
      target.mTime11 = null;
      target.mTime22 = null;
      target.jiantou = null;

      // Removing each listener stops the views from holding anonymous listeners that still
      // reference the target. The view references are then dropped as well.
      switch1View.setOnClickListener(null);
      switch1View = null;
      switch2View.setOnClickListener(null);
      switch2View = null;
      payView.setOnClickListener(null);
      payView = null;
      clickMingxiView.setOnClickListener(null);
      clickMingxiView = null;
      layoutCouponView.setOnClickListener(null);
      layoutCouponView = null;

      // Clearing target last makes any further unbind call fail the check above.
      this.target = null;
    }
  }
}
