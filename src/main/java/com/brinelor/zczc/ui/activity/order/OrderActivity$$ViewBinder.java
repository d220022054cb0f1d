/*
 * Connects the order list screen's views to its fields and its two tab buttons to click handlers,
 * and undoes both on unbind. bind creates an InnerUnbinder whose constructor finds each required
 * view in the source and assigns it to the target. unbind then clears those fields and listeners,
 * and it may be called only once.
 */
package com.brinelor.zczc.ui.activity.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brinelor.zczc.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class OrderActivity$$ViewBinder<T extends com.brinelor.zczc.ui.activity.order.OrderActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.brinelor.zczc.ui.activity.order.OrderActivity> implements Unbinder {
    protected T target;

    /**
     * Keeps the left button so that unbind can remove its click listener; view2131558615 keeps the
     * right button the same way.
     */
    private View view2131558614;

    private View view2131558615;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mPtrClassicFrameLayout = finder.findRequiredViewAsType(source, R.id.ptrlayout, "field 'mPtrClassicFrameLayout'", PtrClassicFrameLayout.class);
      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.rv_order, "field 'mRecyclerView'", RecyclerView.class);
      target.tip_left = finder.findRequiredView(source, R.id.tip_left, "field 'tip_left'");
      target.tip_right = finder.findRequiredView(source, R.id.tip_right, "field 'tip_right'");
      // One lookup serves both the field and the click handler, so the error text names both.
      view = finder.findRequiredView(source, R.id.btn_left, "field 'btn_left' and method 'btn_left'");
      target.btn_left = finder.castView(view, R.id.btn_left, "field 'btn_left'");
      view2131558614 = view;
      // The debouncing wrapper passes the click on to the activity's btn_left handler.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.btn_left();
        }
      });
      view = finder.findRequiredView(source, R.id.btn_right, "field 'btn_right' and method 'btn_right'");
      target.btn_right = finder.castView(view, R.id.btn_right, "field 'btn_right'");
      view2131558615 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.btn_right();
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws instead of touching views that were
      // already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mPtrClassicFrameLayout = null;
      target.mRecyclerView = null;
      target.tip_left = null;
      target.tip_right = null;
      target.btn_left = null;
      target.btn_right = null;

      // Removing the listeners means the views no longer hold callbacks that reference the
      // activity.
      view2131558614.setOnClickListener(null);
      view2131558614 = null;
      view2131558615.setOnClickListener(null);
      view2131558615 = null;

      this.target = null;
    }
  }
}
