/*
 * Connects a PriceMxActivity to its layout for ButterKnife. The InnerUnbinder constructor finds
 * each required view in source and stores it in the activity field of the same name. It attaches
 * debounced click listeners for the left arrow, the right arrow and the call view, and keeps those
 * three views itself so unbind can clear their listeners after nulling the activity fields. A
 * second unbind throws because target is already null.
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
import com.jude.rollviewpager.RollPagerView;

public class PriceMxActivity$$ViewBinder<T extends PriceMxActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PriceMxActivity> implements Unbinder {
    protected T target;

    private View viewToleft;

    private View viewToright;

    private View viewCall;

    protected InnerUnbinder(final T target, final Finder finder, Object source) {
      this.target = target;

      // The arrows are fetched once as plain Views, cast to ImageView for the fields and reused
      // for listeners that move the pager by one page.
      View view = finder.findRequiredView(source, R.id.toleft, "field 'mToleft' and method 'toleft'");
      target.mToleft = (ImageView) finder.castView(view, R.id.toleft, "field 'mToleft'");
      viewToleft = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.toleft();
        }
      });
      view = finder.findRequiredView(source, R.id.toright, "field 'mToright' and method 'toright'");
      target.mToright = (ImageView) finder.castView(view, R.id.toright, "field 'mToright'");
      viewToright = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.toright();
        }
      });
      // Any missing id or wrong view class throws from findRequiredViewAsType with the quoted
      // field name, so the layout must contain all of these views.
      target.mTip1 = finder.findRequiredViewAsType(source, R.id.tip1, "field 'mTip1'", TextView.class);
      target.mTip2 = finder.findRequiredViewAsType(source, R.id.tip2, "field 'mTip2'", TextView.class);
      target.mTip3 = finder.findRequiredViewAsType(source, R.id.tip3, "field 'mTip3'", TextView.class);
      target.mParent = finder.findRequiredViewAsType(source, R.id.parent, "field 'mParent'", LinearLayout.class);
      target.mIndicatorLayout = finder.findRequiredViewAsType(source, R.id.indicatorLayout, "field 'mIndicatorLayout'", LinearLayout.class);
      target.mImgBack = finder.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
      target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
      target.mTitleRightTv = finder.findRequiredViewAsType(source, R.id.title_right_tv, "field 'mTitleRightTv'", TextView.class);
      target.mTitleRightImg = finder.findRequiredViewAsType(source, R.id.title_right_img, "field 'mTitleRightImg'", ImageView.class);
      target.mRelTitle = finder.findRequiredViewAsType(source, R.id.rel_title, "field 'mRelTitle'", RelativeLayout.class);
      // mRollview is a RollPagerView, and the activity reaches its inner ViewPager both for the
      // arrow buttons and for page tracking.
      target.mRollview = finder.findRequiredViewAsType(source, R.id.rollview, "field 'mRollview'", RollPagerView.class);
      // call has no field, only a listener; castParam hands the clicked view to call as a
      // TextView, and its text is the number dialled.
      view = finder.findRequiredView(source, R.id.call, "method 'call'");
      viewCall = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View view) {
          target.call(finder.<TextView>castParam(view, "doClick", 0, "call", 0));
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target marks this unbinder as already used, so a repeated call fails fast.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mToleft = null;
      target.mToright = null;
      target.mTip1 = null;
      target.mTip2 = null;
      target.mTip3 = null;
      target.mParent = null;
      target.mIndicatorLayout = null;
      target.mImgBack = null;
      target.mTitle = null;
      target.mTitleRightTv = null;
      target.mTitleRightImg = null;
      target.mRelTitle = null;
      target.mRollview = null;

      // Detaching the listeners drops the references that the anonymous listeners hold to target.
      viewToleft.setOnClickListener(null);
      viewToleft = null;
      viewToright.setOnClickListener(null);
      viewToright = null;
      viewCall.setOnClickListener(null);
      viewCall = null;

      this.target = null;
    }
  }
}
