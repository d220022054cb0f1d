/*
 * Wires FilterSelectActivity's views and click handlers to a layout source and later releases
 * them. bind hands the target, finder and source to InnerUnbinder, whose constructor looks up each
 * required view, casts it into the activity's field, and for clickable views attaches a
 * DebouncingOnClickListener that forwards the tap to the matching activity method. The constructor
 * also keeps its own reference to every clickable view, so unbind can detach listeners after the
 * activity fields are nulled. Each binding can be released once; a second unbind call throws.
 */
package com.brinelor.zczc.ui.activity.zijia;

import android.support.v7.widget.RecyclerView;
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
import com.brinelor.zczc.widget.RangeSeekbar;

/**
 * Holds no state of its own; every bind call creates a fresh InnerUnbinder, so each binding has
 * its own release state.
 */
public class FilterSelectActivity$$ViewBinder<T extends FilterSelectActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * The Unbinder returned from bind is the only handle that can release these bindings, so the
   * caller must keep it.
   */
  protected static class InnerUnbinder<T extends FilterSelectActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind treats null here as the sign that the
     * bindings were already cleared.
     */
    protected T target;

    /**
     * This field and the nine view fields below keep the clickable views apart from the activity's
     * fields, because unbind nulls those fields first and still needs these views to remove their
     * listeners.
     */
    private View view2131558870;

    private View view2131558590;

    private View view2131558591;

    private View view2131558592;

    private View view2131558515;

    private View view2131558581;

    private View view2131558583;

    private View view2131558585;

    private View view2131558587;

    private View view2131558593;

    /**
     * Lookups run in a fixed order, and a required lookup that finds no view throws, so the fields
     * set before that lookup stay filled while the later ones stay unset.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.parent = finder.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
      // A view with a click handler is fetched once as a plain View, cast into the field, then
      // reused as the listener host and saved for unbind; the quoted descriptions only appear in
      // error messages.
      view = finder.findRequiredView(source, R.id.title_right_tv, "field 'title_right_tv' and method 'title_right_tv'");
      target.title_right_tv = (TextView) finder.castView(view, R.id.title_right_tv, "field 'title_right_tv'");
      view2131558870 = view;
      // The debouncing listener lets quick repeated taps reach title_right_tv once rather than
      // several times.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.title_right_tv();
        }
      });
      view = finder.findRequiredView(source, R.id.orderBy6, "field 'orderBy6' and method 'orderBy6'");
      target.orderBy6 = (CheckBox) finder.castView(view, R.id.orderBy6, "field 'orderBy6'");
      view2131558590 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.orderBy6();
        }
      });
      view = finder.findRequiredView(source, R.id.orderBy7, "field 'orderBy7' and method 'orderBy7'");
      target.orderBy7 = (CheckBox) finder.castView(view, R.id.orderBy7, "field 'orderBy7'");
      view2131558591 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.orderBy7();
        }
      });
      view = finder.findRequiredView(source, R.id.orderBy8, "field 'orderBy8' and method 'orderBy8'");
      target.orderBy8 = (CheckBox) finder.castView(view, R.id.orderBy8, "field 'orderBy8'");
      view2131558592 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.orderBy8();
        }
      });
      target.mRangeSeekbar = finder.findRequiredViewAsType(source, R.id.seekbar, "field 'mRangeSeekbar'", RangeSeekbar.class);
      target.money_rang = finder.findRequiredViewAsType(source, R.id.mongy_rang, "field 'money_rang'", TextView.class);
      view = finder.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'img_back'");
      target.mImgBack = (ImageView) finder.castView(view, R.id.img_back, "field 'mImgBack'");
      view2131558515 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.img_back();
        }
      });
      target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
      target.mTitleRightImg = finder.findRequiredViewAsType(source, R.id.title_right_img, "field 'mTitleRightImg'", ImageView.class);
      target.mRelTitle = finder.findRequiredViewAsType(source, R.id.rel_title, "field 'mRelTitle'", RelativeLayout.class);
      target.mTip1 = finder.findRequiredViewAsType(source, R.id.tip1, "field 'mTip1'", TextView.class);
      view = finder.findRequiredView(source, R.id.select_time1, "field 'mSelectTime1' and method 'select_time1'");
      target.mSelectTime1 = (LinearLayout) finder.castView(view, R.id.select_time1, "field 'mSelectTime1'");
      view2131558581 = view;
      // select_time1 and select_time2 are the only handlers here that receive the clicked view as
      // an argument.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.select_time1(v);
        }
      });
      target.mTip2 = finder.findRequiredViewAsType(source, R.id.tip2, "field 'mTip2'", TextView.class);
      view = finder.findRequiredView(source, R.id.select_time2, "field 'mSelectTime2' and method 'select_time2'");
      target.mSelectTime2 = (LinearLayout) finder.castView(view, R.id.select_time2, "field 'mSelectTime2'");
      view2131558583 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.select_time2(v);
        }
      });
      view = finder.findRequiredView(source, R.id.layout_qu, "field 'mLayoutQu' and method 'layout_qu'");
      target.mLayoutQu = (LinearLayout) finder.castView(view, R.id.layout_qu, "field 'mLayoutQu'");
      view2131558585 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.layout_qu();
        }
      });
      view = finder.findRequiredView(source, R.id.layout_huan, "field 'mLayoutHuan' and method 'layout_huan'");
      target.mLayoutHuan = (LinearLayout) finder.castView(view, R.id.layout_huan, "field 'mLayoutHuan'");
      view2131558587 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.layout_huan();
        }
      });
      view = finder.findRequiredView(source, R.id.btn_select, "field 'mBtnSelect' and method 'btn_select'");
      target.mBtnSelect = (Button) finder.castView(view, R.id.btn_select, "field 'mBtnSelect'");
      view2131558593 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.btn_select();
        }
      });
      // Views bound with findRequiredViewAsType get no listener, so unbind only has to null their
      // fields.
      target.mPlace1111 = finder.findRequiredViewAsType(source, R.id.place1111, "field 'mPlace1111'", TextView.class);
      target.mPlace2222 = finder.findRequiredViewAsType(source, R.id.place2222, "field 'mPlace2222'", TextView.class);
      target.mRvScreentype = finder.findRequiredViewAsType(source, R.id.rv_screentype, "field 'mRvScreentype'", RecyclerView.class);
    }

    /**
     * The target is read into a local and checked before anything is cleared, so a repeated call
     * throws at once instead of failing on the already-null saved views.
     */
    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // After this point the activity's view fields are null and must not be used.
      target.parent = null;
      target.title_right_tv = null;
      target.orderBy6 = null;
      target.orderBy7 = null;
      target.orderBy8 = null;
      target.mRangeSeekbar = null;
      target.money_rang = null;
      target.mImgBack = null;
      target.mTitle = null;
      target.mTitleRightImg = null;
      target.mRelTitle = null;
      target.mTip1 = null;
      target.mSelectTime1 = null;
      target.mTip2 = null;
      target.mSelectTime2 = null;
      target.mLayoutQu = null;
      target.mLayoutHuan = null;
      target.mBtnSelect = null;
      target.mPlace1111 = null;
      target.mPlace2222 = null;
      target.mRvScreentype = null;

      // Listeners are removed through the saved references because the matching target fields were
      // nulled just above.
      view2131558870.setOnClickListener(null);
      view2131558870 = null;
      view2131558590.setOnClickListener(null);
      view2131558590 = null;
      view2131558591.setOnClickListener(null);
      view2131558591 = null;
      view2131558592.setOnClickListener(null);
      view2131558592 = null;
      view2131558515.setOnClickListener(null);
      view2131558515 = null;
      view2131558581.setOnClickListener(null);
      view2131558581 = null;
      view2131558583.setOnClickListener(null);
      view2131558583 = null;
      view2131558585.setOnClickListener(null);
      view2131558585 = null;
      view2131558587.setOnClickListener(null);
      view2131558587 = null;
      view2131558593.setOnClickListener(null);
      view2131558593 = null;

      // Clearing target last is what marks this binding as released for the guard at the top.
      this.target = null;
    }
  }
}
