/*
 * Connects a PayTypeActivity to its inflated layout for ButterKnife. bind wraps the work in an
 * InnerUnbinder, whose constructor looks up each required view in source and stores it in the
 * matching activity field. It also attaches debounced click listeners that forward to the
 * activity's handlers. The unbinder keeps its own references to the five clickable views so unbind
 * can detach their listeners after it nulls the activity fields. unbind may run only once, because
 * a second call finds target null and throws.
 */
package com.brinelor.zczc.ui.activity.daijia;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brinelor.zczc.R;

/**
 * Holds no state, and every bind call creates a fresh InnerUnbinder, so a binding can only be
 * undone through the Unbinder that call returned.
 */
public class PayTypeActivity$$ViewBinder<T extends PayTypeActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PayTypeActivity> implements Unbinder {
    protected T target;

    /**
     * These view references exist only so unbind can remove the click listeners; the activity
     * fields such as mBtnPay are cleared separately.
     */
    private View viewBtnPay;

    private View viewCall;

    private View viewLayout1;

    private View viewLayout2;

    private View viewLayout3;

    protected InnerUnbinder(final T target, final Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws if the id is missing from source or the view has another
      // class, and the quoted text names the field in that error, so the layout must contain every
      // one of these views.
      target.mImgBack = finder.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
      target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
      target.mTitleRightTv = finder.findRequiredViewAsType(source, R.id.title_right_tv, "field 'mTitleRightTv'", TextView.class);
      target.mTitleRightImg = finder.findRequiredViewAsType(source, R.id.title_right_img, "field 'mTitleRightImg'", ImageView.class);
      target.mRelTitle = finder.findRequiredViewAsType(source, R.id.rel_title, "field 'mRelTitle'", RelativeLayout.class);
      target.mMoney = finder.findRequiredViewAsType(source, R.id.money, "field 'mMoney'", TextView.class);
      target.mTimeWeed = finder.findRequiredViewAsType(source, R.id.time_weed, "field 'mTimeWeed'", TextView.class);
      target.mTvShang = finder.findRequiredViewAsType(source, R.id.tv_shang, "field 'mTvShang'", TextView.class);
      target.mTvXia = finder.findRequiredViewAsType(source, R.id.tv_xia, "field 'mTvXia'", TextView.class);
      target.mAccountMoney = finder.findRequiredViewAsType(source, R.id.accountMoney, "field 'mAccountMoney'", TextView.class);
      // The pay button is both a field and a click target, so it is fetched once as a plain View,
      // cast for the field and reused for the listener.
      View view = finder.findRequiredView(source, R.id.btn_pay, "field 'mBtnPay' and method 'btn_pay'");
      target.mBtnPay = (TextView) finder.castView(view, R.id.btn_pay, "field 'mBtnPay'");
      viewBtnPay = view;
      // ButterKnife's debouncing listener ignores further clicks until the main thread runs its
      // re-enable step, so a rapid double tap reaches btn_pay once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.btn_pay();
        }
      });
      view = finder.findRequiredView(source, R.id.call, "field 'mCall' and method 'call'");
      target.mCall = (TextView) finder.castView(view, R.id.call, "field 'mCall'");
      viewCall = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View view) {
          // castParam hands the clicked view to call as a TextView, and call dials that view's own
          // text.
          target.call(finder.<TextView>castParam(view, "doClick", 0, "call", 0));
        }
      });
      target.mParent = finder.findRequiredViewAsType(source, R.id.parent, "field 'mParent'", LinearLayout.class);
      target.mGou1 = finder.findRequiredViewAsType(source, R.id.gou1, "field 'mGou1'", ImageView.class);
      target.mGou2 = finder.findRequiredViewAsType(source, R.id.gou2, "field 'mGou2'", ImageView.class);
      target.mGou3 = finder.findRequiredViewAsType(source, R.id.gou3, "field 'mGou3'", ImageView.class);
      // The three option rows have no field, only a listener, so the description names just the
      // method; each handler sets the pay type and moves the tick mark.
      view = finder.findRequiredView(source, R.id.layout1, "method 'check_accout'");
      viewLayout1 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.check_accout();
        }
      });
      view = finder.findRequiredView(source, R.id.layout2, "method 'check_alipay'");
      viewLayout2 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.check_alipay();
        }
      });
      view = finder.findRequiredView(source, R.id.layout3, "method 'check_wechat'");
      viewLayout3 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.check_wechat();
        }
      });
    }

    @Override public void unbind() {
      // target is read into a local and this.target is nulled at the end, so a repeated unbind
      // fails fast instead of touching cleared views.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mImgBack = null;
      target.mTitle = null;
      target.mTitleRightTv = null;
      target.mTitleRightImg = null;
      target.mRelTitle = null;
      target.mMoney = null;
      target.mTimeWeed = null;
      target.mTvShang = null;
      target.mTvXia = null;
      target.mAccountMoney = null;
      target.mBtnPay = null;
      target.mCall = null;
      target.mParent = null;
      target.mGou1 = null;
      target.mGou2 = null;
      target.mGou3 = null;

      // Listeners are removed before the view references are dropped, because the anonymous
      // listeners capture target and would otherwise keep the activity reachable through the
      // views.
      viewBtnPay.setOnClickListener(null);
      viewBtnPay = null;
      viewCall.setOnClickListener(null);
      viewCall = null;
      viewLayout1.setOnClickListener(null);
      viewLayout1 = null;
      viewLayout2.setOnClickListener(null);
      viewLayout2 = null;
      viewLayout3.setOnClickListener(null);
      viewLayout3 = null;

      this.target = null;
    }
  }
}
