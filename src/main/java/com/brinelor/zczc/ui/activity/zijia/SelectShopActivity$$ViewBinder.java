/*
 * Binds the two tip indicator views of a SelectShopActivity and sends taps on the left and right
 * buttons to its btn_left and btn_right methods through debouncing listeners. The buttons are kept
 * only in the binder's fields, not on the target, so unbind can remove their listeners. unbind
 * clears the target's fields and throws if it is called twice.
 */
package com.brinelor.zczc.ui.activity.zijia;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brinelor.zczc.R;

public class SelectShopActivity$$ViewBinder<T extends SelectShopActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SelectShopActivity> implements Unbinder {
    protected T target;
    private View view2131558614;
    private View view2131558615;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.tip_left = finder.findRequiredView(source, R.id.tip_left, "field 'tip_left'");
      target.tip_right = finder.findRequiredView(source, R.id.tip_right, "field 'tip_right'");
      // The description names only the method, because this button is not stored on the target.
      View view = finder.findRequiredView(source, R.id.btn_left, "method 'btn_left'");
      view2131558614 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.btn_left();
        }
      });
      view = finder.findRequiredView(source, R.id.btn_right, "method 'btn_right'");
      view2131558615 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.btn_right();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The guard against a second call works because target is set to null at the end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tip_left = null;
      target.tip_right = null;

      // Detaching the listeners drops their reference to the target.
      view2131558614.setOnClickListener(null);
      view2131558614 = null;
      view2131558615.setOnClickListener(null);
      view2131558615 = null;

      this.target = null;
    }
  }
}
