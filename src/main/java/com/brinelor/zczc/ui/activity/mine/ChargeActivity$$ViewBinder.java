/*
 * Binds the recharge screen. The two account TextViews, the two payment CheckBoxes and the amount
 * EditText are stored on the ChargeActivity target. Clicks on both CheckBoxes and on the charge
 * button are routed to the target's handlers. The charge button has no target field and is kept
 * only in btnChargeView. All three clickable views are held so that unbind can remove their
 * listeners after nulling the fields, and a second unbind throws.
 */
package com.brinelor.zczc.ui.activity.mine;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brinelor.zczc.R;

public class ChargeActivity$$ViewBinder<T extends com.brinelor.zczc.ui.activity.mine.ChargeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.brinelor.zczc.ui.activity.mine.ChargeActivity> implements Unbinder {
    protected T target;

    private View checkAlipayView;

    private View checkWechatView;

    private View btnChargeView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.accountNum = finder.findRequiredViewAsType(source, R.id.accountNum, "field 'accountNum'", TextView.class);
      target.accountMoney = finder.findRequiredViewAsType(source, R.id.accountMoney, "field 'accountMoney'", TextView.class);
      // Each CheckBox is both a field and a click target, so it is found once, cast into its field
      // and remembered for unbind.
      View view = finder.findRequiredView(source, R.id.check_alipay, "field 'check_alipay' and method 'check_alipay'");
      target.check_alipay = finder.castView(view, R.id.check_alipay, "field 'check_alipay'");
      checkAlipayView = view;
      // DebouncingOnClickListener ignores a second click that comes right after the first, so
      // rapid taps call check_alipay once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.check_alipay();
        }
      });
      view = finder.findRequiredView(source, R.id.check_wechat, "field 'check_wechat' and method 'check_wechat'");
      target.check_wechat = finder.castView(view, R.id.check_wechat, "field 'check_wechat'");
      checkWechatView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.check_wechat();
        }
      });
      // The field name differs from the view id, and the error text uses the field name money.
      target.money = finder.findRequiredViewAsType(source, R.id.chargeMoney, "field 'money'", EditText.class);
      view = finder.findRequiredView(source, R.id.btn_charge, "method 'btn_charge'");
      btnChargeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.btn_charge();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.accountNum = null;
      target.accountMoney = null;
      target.check_alipay = null;
      target.check_wechat = null;
      target.money = null;

      // Removing the listeners drops the references that the anonymous listeners hold back to the
      // target.
      checkAlipayView.setOnClickListener(null);
      checkAlipayView = null;
      checkWechatView.setOnClickListener(null);
      checkWechatView = null;
      btnChargeView.setOnClickListener(null);
      btnChargeView = null;

      this.target = null;
    }
  }
}
