/*
 * Binds the payment screen's views into the fields of a PayTypeActivity, wires four of them to its
 * click methods, and can undo all of it later. bind only creates an InnerUnbinder, and that
 * constructor does the lookups straight away. Each view is found in the source and cast, then
 * stored on the target. The account, Alipay and WeChat checkboxes and the pay button are also kept
 * in the binder's own fields and get a debouncing listener that calls the target method of the
 * same name. unbind clears the target's fields and removes those listeners, and it can run only
 * once.
 */
package com.brinelor.zczc.ui.activity.zijia;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brinelor.zczc.R;

public class PayTypeActivity$$ViewBinder<T extends PayTypeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target and the four clickable views, because unbind needs them to detach the
   * listeners after the target's fields are cleared.
   */
  protected static class InnerUnbinder<T extends PayTypeActivity> implements Unbinder {
    protected T target;
    private View view2131558687;
    private View view2131558547;
    private View view2131558548;
    private View view2131558688;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails at once if the id is missing or has the wrong type, and the
      // quoted text names the field in that error.
      target.mImgBack = finder.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
      target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
      target.mTitleRightTv = finder.findRequiredViewAsType(source, R.id.title_right_tv, "field 'mTitleRightTv'", TextView.class);
      target.mTitleRightImg = finder.findRequiredViewAsType(source, R.id.title_right_img, "field 'mTitleRightImg'", ImageView.class);
      target.mRelTitle = finder.findRequiredViewAsType(source, R.id.rel_title, "field 'mRelTitle'", RelativeLayout.class);
      target.mPayMoney = finder.findRequiredViewAsType(source, R.id.payMoney, "field 'mPayMoney'", TextView.class);
      target.mAccountMoney = finder.findRequiredViewAsType(source, R.id.accountMoney, "field 'mAccountMoney'", TextView.class);
      // The view is fetched untyped and cast on the next line because the same instance also gets
      // a listener. The description names both the field and the method so either failure is
      // reported against both.
      View view = finder.findRequiredView(source, R.id.check_accout, "field 'mCheckAccout' and method 'check_accout'");
      target.mCheckAccout = (CheckBox) finder.castView(view, R.id.check_accout, "field 'mCheckAccout'");
      view2131558687 = view;
      // ButterKnife's debouncing listener lets one click through and drops rapid repeats, so a
      // double tap calls check_accout once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.check_accout();
        }
      });
      view = finder.findRequiredView(source, R.id.check_alipay, "field 'mCheckAlipay' and method 'check_alipay'");
      target.mCheckAlipay = (CheckBox) finder.castView(view, R.id.check_alipay, "field 'mCheckAlipay'");
      view2131558547 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.check_alipay();
        }
      });
      view = finder.findRequiredView(source, R.id.check_wechat, "field 'mCheckWechat' and method 'check_wechat'");
      target.mCheckWechat = (CheckBox) finder.castView(view, R.id.check_wechat, "field 'mCheckWechat'");
      view2131558548 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.check_wechat();
        }
      });
      // The pay button goes through the debouncing listener too, so a fast double tap reaches
      // btn_pay only once.
      view = finder.findRequiredView(source, R.id.btn_pay, "field 'mBtnPay' and method 'btn_pay'");
      target.mBtnPay = (Button) finder.castView(view, R.id.btn_pay, "field 'mBtnPay'");
      view2131558688 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.btn_pay();
        }
      });
      target.mParent = finder.findRequiredViewAsType(source, R.id.parent, "field 'mParent'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mImgBack = null;
      target.mTitle = null;
      target.mTitleRightTv = null;
      target.mTitleRightImg = null;
      target.mRelTitle = null;
      target.mPayMoney = null;
      target.mAccountMoney = null;
      target.mCheckAccout = null;
      target.mCheckAlipay = null;
      target.mCheckWechat = null;
      target.mBtnPay = null;
      target.mParent = null;

      // Setting the listeners to null stops the views from holding the anonymous listeners, which
      // keep a reference to the target.
      view2131558687.setOnClickListener(null);
      view2131558687 = null;
      view2131558547.setOnClickListener(null);
      view2131558547 = null;
      view2131558548.setOnClickListener(null);
      view2131558548 = null;
      view2131558688.setOnClickListener(null);
      view2131558688 = null;

      // Clearing the target last is what makes the guard above reject a later call.
      this.target = null;
    }
  }
}
