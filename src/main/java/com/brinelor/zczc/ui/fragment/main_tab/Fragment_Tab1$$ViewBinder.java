/*
 * Fills the view fields of a Fragment_Tab1 by looking up each layout id in a given source through
 * Butter Knife's Finder, and clears them again on unbind. bind only creates an InnerUnbinder,
 * whose constructor does every lookup at once and keeps the target. The caller holds that Unbinder
 * and calls unbind once, when the views go away.
 */
package com.brinelor.zczc.ui.fragment.main_tab;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brinelor.zczc.R;
import com.jude.rollviewpager.RollPagerView;

/**
 * Generic in T so the same binder serves Fragment_Tab1 and any subclass of it; since it writes the
 * fields directly from outside the class, they must stay visible to this package.
 */
public class Fragment_Tab1$$ViewBinder<T extends Fragment_Tab1> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups happen in the constructor, before the Unbinder is returned, so a missing or
    // mistyped view fails at bind time rather than on first use.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends Fragment_Tab1> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup finds the view by id in source and casts it to the given class; the quoted
      // text names the field in the error raised when the id is absent or the view has another
      // type.
      target.mImgBack = finder.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", TextView.class);
      target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
      target.mLayoutTitle = finder.findRequiredViewAsType(source, R.id.layout_title, "field 'mLayoutTitle'", RelativeLayout.class);
      target.mRollview = finder.findRequiredViewAsType(source, R.id.rollview, "field 'mRollview'", RollPagerView.class);
      target.mBlock1 = finder.findRequiredViewAsType(source, R.id.block1, "field 'mBlock1'", ImageView.class);
      target.mBlock2 = finder.findRequiredViewAsType(source, R.id.block2, "field 'mBlock2'", ImageView.class);
      target.mBlock3 = finder.findRequiredViewAsType(source, R.id.block3, "field 'mBlock3'", ImageView.class);
      target.mBlock4 = finder.findRequiredViewAsType(source, R.id.block4, "field 'mBlock4'", ImageView.class);
      target.mBlock5 = finder.findRequiredViewAsType(source, R.id.block5, "field 'mBlock5'", ImageView.class);
      target.mBlock6 = finder.findRequiredViewAsType(source, R.id.block6, "field 'mBlock6'", ImageView.class);
      target.mBlock7 = finder.findRequiredViewAsType(source, R.id.block7, "field 'mBlock7'", ImageView.class);
      target.mBlock8 = finder.findRequiredViewAsType(source, R.id.block8, "field 'mBlock8'", ImageView.class);
      target.mBlock9 = finder.findRequiredViewAsType(source, R.id.block9, "field 'mBlock9'", ImageView.class);
      target.mBlock10 = finder.findRequiredViewAsType(source, R.id.block10, "field 'mBlock10'", ImageView.class);
      target.mBlock11 = finder.findRequiredViewAsType(source, R.id.block11, "field 'mBlock11'", ImageView.class);
      target.mBlock12 = finder.findRequiredViewAsType(source, R.id.block12, "field 'mBlock12'", ImageView.class);
      target.mRvHuodong = finder.findRequiredViewAsType(source, R.id.rv_huodong, "field 'mRvHuodong'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call fails here because the first one set target to null, so each Unbinder
      // can be used only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling every field drops the fragment's references to its old views, so they are not held
      // after the view hierarchy is gone.
      target.mImgBack = null;
      target.mTitle = null;
      target.mLayoutTitle = null;
      target.mRollview = null;
      target.mBlock1 = null;
      target.mBlock2 = null;
      target.mBlock3 = null;
      target.mBlock4 = null;
      target.mBlock5 = null;
      target.mBlock6 = null;
      target.mBlock7 = null;
      target.mBlock8 = null;
      target.mBlock9 = null;
      target.mBlock10 = null;
      target.mBlock11 = null;
      target.mBlock12 = null;
      target.mRvHuodong = null;

      // Clearing target is what marks this Unbinder as spent for the check above.
      this.target = null;
    }
  }
}
