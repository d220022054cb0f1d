/*
 * Binds Fragment_Tab0's layout views to its fields and wires five clickable blocks to its handler
 * methods, then undoes all of it on unbind. bind creates an InnerUnbinder whose constructor does
 * every lookup from the given source. The returned Unbinder must be kept and unbind called once
 * when the view goes away. Views that carry listeners are also kept privately, so unbind can
 * detach those listeners after clearing the target's fields.
 */
package com.brinelor.zczc.ui.fragment.main_tab;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brinelor.zczc.R;
import com.jude.rollviewpager.RollPagerView;

public class Fragment_Tab0$$ViewBinder<T extends Fragment_Tab0> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target until unbind nulls it, which marks these bindings as cleared.
   */
  protected static class InnerUnbinder<T extends Fragment_Tab0> implements Unbinder {
    protected T target;

    /**
     * These five views hold this binder's click listeners and are kept only so unbind can remove
     * them.
     */
    private View titleRrrView;

    private View blockDai4View;

    private View blockZi4View;

    private View blockDaiView;

    private View blockZiView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // view is a scratch variable, reused for each element that both fills a field and gets a
      // click handler.
      View view;
      // The findRequired lookups fail when the id is absent from source, and the description
      // string names the field in the failure.
      target.mImgBack = finder.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", TextView.class);
      target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
      target.mLayoutTitle = finder.findRequiredViewAsType(source, R.id.layout_title, "field 'mLayoutTitle'", RelativeLayout.class);
      target.mRollview = finder.findRequiredViewAsType(source, R.id.rollview, "field 'mRollview'", RollPagerView.class);
      target.mRvHuodong = finder.findRequiredViewAsType(source, R.id.rv_huodong, "field 'mRvHuodong'", RecyclerView.class);
      view = finder.findRequiredView(source, R.id.title_rrr, "field 'mTitleRrr' and method 'title_right'");
      // castView converts the found view to the field's declared type, ImageView for mTitleRrr.
      target.mTitleRrr = finder.castView(view, R.id.title_rrr, "field 'mTitleRrr'");
      titleRrrView = view;
      ((View) view).setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.title_right();
        }
      });
      target.mRollview4 = finder.findRequiredViewAsType(source, R.id.rollview4, "field 'mRollview4'", RollPagerView.class);
      // The two blocks suffixed 4 belong to the layout used for four or fewer activities; their
      // unsuffixed twins below belong to the scrolling layout.
      view = finder.findRequiredView(source, R.id.block_dai4, "field 'mBlockDai4' and method 'block_dai4'");
      target.mBlockDai4 = finder.castView(view, R.id.block_dai4, "field 'mBlockDai4'");
      blockDai4View = view;
      ((View) view).setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.block_dai4();
        }
      });
      view = finder.findRequiredView(source, R.id.block_zi4, "field 'mBlockZi4' and method 'block_zi4'");
      target.mBlockZi4 = finder.castView(view, R.id.block_zi4, "field 'mBlockZi4'");
      blockZi4View = view;
      ((View) view).setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.block_zi4();
        }
      });
      // mLayoutFor4 and mScrollView are the two alternative layouts the fragment toggles between.
      target.mLayoutFor4 = finder.findRequiredViewAsType(source, R.id.layoutFor4, "field 'mLayoutFor4'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.block_dai, "field 'mBlockDai' and method 'block_dai'");
      target.mBlockDai = finder.castView(view, R.id.block_dai, "field 'mBlockDai'");
      blockDaiView = view;
      ((View) view).setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.block_dai();
        }
      });
      view = finder.findRequiredView(source, R.id.block_zi, "field 'mBlockZi' and method 'block_zi'");
      target.mBlockZi = finder.castView(view, R.id.block_zi, "field 'mBlockZi'");
      blockZiView = view;
      ((View) view).setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.block_zi();
        }
      });
      target.mScrollView = finder.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
      // The four image slots get no listeners here; the fragment attaches those itself after data
      // arrives.
      target.mImage1 = finder.findRequiredViewAsType(source, R.id.image1, "field 'mImage1'", ImageView.class);
      target.mImage2 = finder.findRequiredViewAsType(source, R.id.image2, "field 'mImage2'", ImageView.class);
      target.mImage3 = finder.findRequiredViewAsType(source, R.id.image3, "field 'mImage3'", ImageView.class);
      target.mImage4 = finder.findRequiredViewAsType(source, R.id.image4, "field 'mImage4'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws, because the last step below nulls target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mImgBack = null;
      target.mTitle = null;
      target.mLayoutTitle = null;
      target.mRollview = null;
      target.mRvHuodong = null;
      target.mTitleRrr = null;
      target.mRollview4 = null;
      target.mBlockDai4 = null;
      target.mBlockZi4 = null;
      target.mLayoutFor4 = null;
      target.mBlockDai = null;
      target.mBlockZi = null;
      target.mScrollView = null;
      target.mImage1 = null;
      target.mImage2 = null;
      target.mImage3 = null;
      target.mImage4 = null;

      // Each anonymous listener captured target, so it must be removed for the views to stop
      // referencing the fragment.
      titleRrrView.setOnClickListener(null);
      titleRrrView = null;
      blockDai4View.setOnClickListener(null);
      blockDai4View = null;
      blockZi4View.setOnClickListener(null);
      blockZi4View = null;
      blockDaiView.setOnClickListener(null);
      blockDaiView = null;
      blockZiView.setOnClickListener(null);
      blockZiView = null;

      // Cleared last, so a failure partway through leaves target set.
      this.target = null;
    }
  }
}
