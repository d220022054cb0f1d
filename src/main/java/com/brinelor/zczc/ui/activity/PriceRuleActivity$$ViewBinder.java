/*
 * Connects PriceRuleActivity's title and price text fields to their views by id, and attaches the
 * click handler for R.id.call. The constructor fills the fields and keeps the call view, and
 * unbind clears both, so the activity and the listener stop holding references. Each id must exist
 * in the searched source as the stated type.
 */
package com.brinelor.zczc.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brinelor.zczc.R;

public class PriceRuleActivity$$ViewBinder<T extends PriceRuleActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PriceRuleActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the click listener it set.
     */
    private View callView;

    protected InnerUnbinder(final T target, final Finder finder, Object source) {
      this.target = target;

      target.mImgBack = finder.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
      target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
      target.mTitleRightTv = finder.findRequiredViewAsType(source, R.id.title_right_tv, "field 'mTitleRightTv'", TextView.class);
      target.mTitleRightImg = finder.findRequiredViewAsType(source, R.id.title_right_img, "field 'mTitleRightImg'", ImageView.class);
      target.mRelTitle = finder.findRequiredViewAsType(source, R.id.rel_title, "field 'mRelTitle'", RelativeLayout.class);
      target.mMoney1 = finder.findRequiredViewAsType(source, R.id.money1, "field 'mMoney1'", TextView.class);
      target.mMoney2 = finder.findRequiredViewAsType(source, R.id.money2, "field 'mMoney2'", TextView.class);
      target.mMoney3 = finder.findRequiredViewAsType(source, R.id.money3, "field 'mMoney3'", TextView.class);
      target.mMoney4 = finder.findRequiredViewAsType(source, R.id.money4, "field 'mMoney4'", TextView.class);
      target.mMoney5 = finder.findRequiredViewAsType(source, R.id.money5, "field 'mMoney5'", TextView.class);
      View view = finder.findRequiredView(source, R.id.call, "method 'call'");
      callView = view;
      // The debouncing listener drops further clicks that arrive right after one has been handled,
      // so a quick double tap does not start two calls.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // castParam casts the clicked view to TextView before passing it to call; the names and
          // indexes only go into the error message if the cast fails.
          target.call(finder.<TextView>castParam(p0, "doClick", 0, "call", 0));
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // Throws on a second unbind, because target is already null by then.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mImgBack = null;
      target.mTitle = null;
      target.mTitleRightTv = null;
      target.mTitleRightImg = null;
      target.mRelTitle = null;
      target.mMoney1 = null;
      target.mMoney2 = null;
      target.mMoney3 = null;
      target.mMoney4 = null;
      target.mMoney5 = null;

      // The listener is removed before the reference is dropped, so the view no longer holds the
      // target through it.
      callView.setOnClickListener(null);
      callView = null;

      this.target = null;
    }
  }
}
