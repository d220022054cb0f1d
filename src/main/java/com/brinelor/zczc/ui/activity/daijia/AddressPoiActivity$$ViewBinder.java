/*
 * Binds eight annotated views of AddressPoiActivity onto its fields and connects click listeners
 * for the back image, the top layout and the clear-history button. bind hands the work to
 * InnerUnbinder, whose constructor does every lookup at once. Each view is fetched through a
 * required lookup, so a layout without one of these ids makes binding fail. The three clickable
 * views are kept in fields so unbind can detach their listeners. unbind may run only once, because
 * it nulls target and a second call then throws.
 */
package com.brinelor.zczc.ui.activity.daijia;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brinelor.zczc.R;
import com.brinelor.zczc.ui.view.EditTextWithDel;

public class AddressPoiActivity$$ViewBinder<T extends AddressPoiActivity> implements ViewBinder<T> {
  /**
   * Returns an unbinder whose bindings are already in place; the caller keeps it so it can release
   * the views later.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends AddressPoiActivity> implements Unbinder {
    protected T target;

    /**
     * Holds the img_back view so unbind can remove its click listener; the next two fields do the
     * same for layout_top and btn_clear_history.
     */
    private View view2131558515;

    private View view2131558517;

    private View view2131558521;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The raw view is kept for the listener, and castView assigns the typed field from that same
      // lookup.
      view = finder.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'back'");
      target.mImgBack = finder.castView(view, R.id.img_back, "field 'mImgBack'");
      view2131558515 = view;
      // The debouncing base class filters rapid repeat taps, then forwards the click to
      // target.back().
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.back();
        }
      });
      // Non-clickable views are found and typed in one call, so no view reference is kept for
      // them.
      target.mTv1 = finder.findRequiredViewAsType(source, R.id.tv1, "field 'mTv1'", TextView.class);
      target.mTv2 = finder.findRequiredViewAsType(source, R.id.tv2, "field 'mTv2'", TextView.class);
      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.rv_address_poi, "field 'mRecyclerView'", RecyclerView.class);
      target.mParent = finder.findRequiredViewAsType(source, R.id.parent, "field 'mParent'", LinearLayout.class);
      target.mEtKey = finder.findRequiredViewAsType(source, R.id.et_key, "field 'mEtKey'", EditTextWithDel.class);
      view = finder.findRequiredView(source, R.id.layout_top, "field 'mLayoutTop' and method 'layout_top'");
      target.mLayoutTop = finder.castView(view, R.id.layout_top, "field 'mLayoutTop'");
      view2131558517 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.layout_top();
        }
      });
      view = finder.findRequiredView(source, R.id.btn_clear_history, "field 'mBtnClearHistory' and method 'btn_clear_history'");
      target.mBtnClearHistory = finder.castView(view, R.id.btn_clear_history, "field 'mBtnClearHistory'");
      view2131558521 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.btn_clear_history();
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // This guard fires on a second unbind, because the last step below nulls this.target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mImgBack = null;
      target.mTv1 = null;
      target.mTv2 = null;
      target.mRecyclerView = null;
      target.mParent = null;
      target.mEtKey = null;
      target.mLayoutTop = null;
      target.mBtnClearHistory = null;

      // Clearing each listener drops the reference to target that the anonymous listener captured.
      view2131558515.setOnClickListener(null);
      view2131558515 = null;
      view2131558517.setOnClickListener(null);
      view2131558517 = null;
      view2131558521.setOnClickListener(null);
      view2131558521 = null;

      this.target = null;
    }
  }
}
