/*
 * Connects HuodongActivity's view fields to the views with the matching resource ids, and clears
 * them again on unbind. bind creates an InnerUnbinder, which fills the fields in its constructor.
 * Each id must exist in the searched source as the stated view type. The message strings name the
 * field, so a missing view can be traced to it.
 */
package com.brinelor.zczc.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brinelor.zczc.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class HuodongActivity$$ViewBinder<T extends HuodongActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target only so unbind knows which fields to clear.
   */
  protected static class InnerUnbinder<T extends HuodongActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mImgBack = finder.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
      target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
      target.mTitleRightTv = finder.findRequiredViewAsType(source, R.id.title_right_tv, "field 'mTitleRightTv'", TextView.class);
      target.mTitleRightImg = finder.findRequiredViewAsType(source, R.id.title_right_img, "field 'mTitleRightImg'", ImageView.class);
      target.mRelTitle = finder.findRequiredViewAsType(source, R.id.rel_title, "field 'mRelTitle'", RelativeLayout.class);
      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.rv_coupon, "field 'mRecyclerView'", RecyclerView.class);
      target.mPtrlayout = finder.findRequiredViewAsType(source, R.id.ptrlayout, "field 'mPtrlayout'", PtrClassicFrameLayout.class);
      target.mParent = finder.findRequiredViewAsType(source, R.id.parent, "field 'mParent'", LinearLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, so each binding can be cleared only
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mImgBack = null;
      target.mTitle = null;
      target.mTitleRightTv = null;
      target.mTitleRightImg = null;
      target.mRelTitle = null;
      target.mRecyclerView = null;
      target.mPtrlayout = null;
      target.mParent = null;

      // target is cleared last, after every view field, so a completed unbind cannot be run again.
      this.target = null;
    }
  }
}
