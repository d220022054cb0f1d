/*
 * Binds the views and click handlers of a DetailZiActivity and later releases them. bind creates
 * an InnerUnbinder, whose constructor does all the work at once: it looks up each view by id in
 * the given source, assigns the typed view to the matching activity field, and attaches click
 * listeners to six views that forward to activity methods. Those six views are kept in the
 * unbinder so that unbind can detach their listeners and then clear every field it set. Each
 * InnerUnbinder supports one bind followed by one unbind; a second unbind throws.
 */
package com.brinelor.zczc.ui.activity.zijia;

import android.view.View;
import android.widget.Button;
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
 * Connects DetailZiActivity's annotated fields and click methods to views found through a Finder;
 * the type parameter lets subclasses of the activity reuse it.
 */
public class DetailZiActivity$$ViewBinder<T extends DetailZiActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // No lookup is deferred: if a required view is absent or has the wrong type, the failure
    // happens inside this call rather than at first use.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and the six views that received listeners; it is the only object that can
   * undo this binding.
   */
  protected static class InnerUnbinder<T extends DetailZiActivity> implements Unbinder {
    /**
     * Also serves as the bound/unbound flag, since unbind sets it to null as its last step.
     */
    protected T target;

    /**
     * Each of these six view fields is kept only so that unbind can remove the listener that was
     * set on it; the layout views among them have no matching activity field.
     */
    private View view2131558579;

    private View view2131558580;

    private View view2131558557;

    private View view2131558560;

    private View view2131558563;

    private View view2131558566;

    /**
     * Each findRequiredViewAsType call either returns a view of the requested class or fails, and
     * the quoted string names the field in that failure message. If any lookup fails, the fields
     * assigned before it stay set and no unbinder is returned.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.parent = finder.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
      target.mImgBack = finder.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
      target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
      target.mTitleRightTv = finder.findRequiredViewAsType(source, R.id.title_right_tv, "field 'mTitleRightTv'", TextView.class);
      target.mTitleRightImg = finder.findRequiredViewAsType(source, R.id.title_right_img, "field 'mTitleRightImg'", ImageView.class);
      target.mRelTitle = finder.findRequiredViewAsType(source, R.id.rel_title, "field 'mRelTitle'", RelativeLayout.class);
      target.mTipMoney1 = finder.findRequiredViewAsType(source, R.id.tip_money1, "field 'mTipMoney1'", TextView.class);
      target.mTipMsg1 = finder.findRequiredViewAsType(source, R.id.tip_msg1, "field 'mTipMsg1'", TextView.class);
      target.mTipMoney2 = finder.findRequiredViewAsType(source, R.id.tip_money2, "field 'mTipMoney2'", TextView.class);
      target.mTipMsg2 = finder.findRequiredViewAsType(source, R.id.tip_msg2, "field 'mTipMsg2'", TextView.class);
      target.mPlace1 = finder.findRequiredViewAsType(source, R.id.place1, "field 'mPlace1'", TextView.class);
      target.mTipPlace1 = finder.findRequiredViewAsType(source, R.id.tip_place1, "field 'mTipPlace1'", TextView.class);
      target.mPlace2 = finder.findRequiredViewAsType(source, R.id.place2, "field 'mPlace2'", TextView.class);
      target.mTipPlace2 = finder.findRequiredViewAsType(source, R.id.tip_place2, "field 'mTipPlace2'", TextView.class);
      target.mTime1 = finder.findRequiredViewAsType(source, R.id.time1, "field 'mTime1'", TextView.class);
      target.mTipTime1 = finder.findRequiredViewAsType(source, R.id.tip_time1, "field 'mTipTime1'", TextView.class);
      target.mTime2 = finder.findRequiredViewAsType(source, R.id.time2, "field 'mTime2'", TextView.class);
      target.mTipTime2 = finder.findRequiredViewAsType(source, R.id.tip_time2, "field 'mTipTime2'", TextView.class);
      target.mTimeZu = finder.findRequiredViewAsType(source, R.id.time_zu, "field 'mTimeZu'", TextView.class);
      target.mCarCode = finder.findRequiredViewAsType(source, R.id.car_code, "field 'mCarCode'", TextView.class);
      target.mMsg = finder.findRequiredViewAsType(source, R.id.msg, "field 'mMsg'", TextView.class);
      // For a view that has both a field and a click method, the view is found once and then cast,
      // so the field and the listener refer to the same View instance.
      view = finder.findRequiredView(source, R.id.call, "field 'mCall' and method 'call'");
      target.mCall = (Button) finder.castView(view, R.id.call, "field 'mCall'");
      view2131558579 = view;
      // The debouncing listener suppresses quickly repeated clicks, so a fast double tap does not
      // run target.call() twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.call();
        }
      });
      view = finder.findRequiredView(source, R.id.tozu, "field 'mTozu' and method 'tozu'");
      target.mTozu = (Button) finder.castView(view, R.id.tozu, "field 'mTozu'");
      view2131558580 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.tozu();
        }
      });
      target.mTiptime = finder.findRequiredViewAsType(source, R.id.tiptime, "field 'mTiptime'", TextView.class);
      target.mMiaoshu1 = finder.findRequiredViewAsType(source, R.id.miaoshu1, "field 'mMiaoshu1'", TextView.class);
      target.mMiaoshu2 = finder.findRequiredViewAsType(source, R.id.miaoshu2, "field 'mMiaoshu2'", TextView.class);
      target.mMiaoshu3 = finder.findRequiredViewAsType(source, R.id.miaoshu3, "field 'mMiaoshu3'", TextView.class);
      target.mMiaoshu4 = finder.findRequiredViewAsType(source, R.id.miaoshu4, "field 'mMiaoshu4'", TextView.class);
      target.mMiaoshu5 = finder.findRequiredViewAsType(source, R.id.miaoshu5, "field 'mMiaoshu5'", TextView.class);
      target.mMiaoshu6 = finder.findRequiredViewAsType(source, R.id.miaoshu6, "field 'mMiaoshu6'", TextView.class);
      target.logo = finder.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
      // The four layout rows are bound for clicks only; the activity has no field for them.
      view = finder.findRequiredView(source, R.id.layout_place1, "method 'layout_place1'");
      view2131558557 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.layout_place1();
        }
      });
      view = finder.findRequiredView(source, R.id.layout_place2, "method 'layout_place2'");
      view2131558560 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.layout_place2();
        }
      });
      view = finder.findRequiredView(source, R.id.layout_time1, "method 'layout_time1'");
      view2131558563 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // The two time rows pass the clicked view through, because the activity uses it as the
          // anchor when it shows its calendar popup.
          target.layout_time1(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.layout_time2, "method 'layout_time2'");
      view2131558566 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.layout_time2(p0);
        }
      });
    }

    /**
     * Reverses the constructor: it clears the fields, then detaches the listeners, then drops the
     * target.
     */
    @Override
    public void unbind() {
      T target = this.target;
      // A second call throws, because target was cleared by the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.parent = null;
      target.mImgBack = null;
      target.mTitle = null;
      target.mTitleRightTv = null;
      target.mTitleRightImg = null;
      target.mRelTitle = null;
      target.mTipMoney1 = null;
      target.mTipMsg1 = null;
      target.mTipMoney2 = null;
      target.mTipMsg2 = null;
      target.mPlace1 = null;
      target.mTipPlace1 = null;
      target.mPlace2 = null;
      target.mTipPlace2 = null;
      target.mTime1 = null;
      target.mTipTime1 = null;
      target.mTime2 = null;
      target.mTipTime2 = null;
      target.mTimeZu = null;
      target.mCarCode = null;
      target.mMsg = null;
      target.mCall = null;
      target.mTozu = null;
      target.mTiptime = null;
      target.mMiaoshu1 = null;
      target.mMiaoshu2 = null;
      target.mMiaoshu3 = null;
      target.mMiaoshu4 = null;
      target.mMiaoshu5 = null;
      target.mMiaoshu6 = null;
      target.logo = null;

      // Removing the listeners drops the anonymous listeners that capture target, so no view still
      // refers to the activity through them.
      view2131558579.setOnClickListener(null);
      view2131558579 = null;
      view2131558580.setOnClickListener(null);
      view2131558580 = null;
      view2131558557.setOnClickListener(null);
      view2131558557 = null;
      view2131558560.setOnClickListener(null);
      view2131558560 = null;
      view2131558563.setOnClickListener(null);
      view2131558563 = null;
      view2131558566.setOnClickListener(null);
      view2131558566 = null;

      // This step runs last, so an exception earlier in unbind leaves the unbinder still marked as
      // bound.
      this.target = null;
    }
  }
}
