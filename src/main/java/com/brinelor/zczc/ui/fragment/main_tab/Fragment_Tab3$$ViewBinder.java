/*
 * Binds the fragment's view fields and click handlers by finding each required view in the source
 * through the Finder, and later undoes that binding. bind hands all the work to the InnerUnbinder
 * constructor. The constructor assigns seven view fields on the target and attaches debouncing
 * click listeners to four views. It keeps those four views in its own fields so that unbind can
 * detach their listeners. unbind then clears the target's fields and drops the target, so a second
 * call throws.
 */
package com.brinelor.zczc.ui.fragment.main_tab;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brinelor.zczc.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class Fragment_Tab3$$ViewBinder<T extends Fragment_Tab3> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Binding happens entirely in the InnerUnbinder constructor, so the returned object is both
    // the result of binding and the only handle for undoing it.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends Fragment_Tab3> implements Unbinder {
    protected T target;

    /**
     * Holds the start-time view so unbind can remove its listener; the next three view fields do
     * the same for the end-time, money and more views.
     */
    private View view2131558767;

    private View view2131558769;

    private View view2131558771;

    private View view2131558773;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
      target.title_qu = finder.findRequiredViewAsType(source, R.id.title_qu, "field 'title_qu'", TextView.class);
      target.title_huan = finder.findRequiredViewAsType(source, R.id.title_huan, "field 'title_huan'", TextView.class);
      target.title_zu = finder.findRequiredViewAsType(source, R.id.title_zu, "field 'title_zu'", TextView.class);
      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.rv_carlist, "field 'mRecyclerView'", RecyclerView.class);
      target.layout_top = finder.findRequiredViewAsType(source, R.id.layout_top, "field 'layout_top'", LinearLayout.class);
      target.mPtrClassicFrameLayout = finder.findRequiredViewAsType(source, R.id.ptrlayout, "field 'mPtrClassicFrameLayout'", PtrClassicFrameLayout.class);
      // The local view is reused for each clickable view, but each one is stored in its own field
      // before its listener is attached.
      View view = finder.findRequiredView(source, R.id.select_time_start, "method 'select_time_start'");
      view2131558767 = view;
      // Each listener captures target and forwards doClick to a fragment method; select_money and
      // select_more take no argument, so the clicked view is dropped for those two.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.select_time_start(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.select_time_end, "method 'select_time_end'");
      view2131558769 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.select_time_end(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.select_money, "method 'select_money'");
      view2131558771 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.select_money();
        }
      });
      view = finder.findRequiredView(source, R.id.select_more, "method 'select_more'");
      view2131558773 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.select_more();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a repeated call fails here instead of touching
      // views that were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.title = null;
      target.title_qu = null;
      target.title_huan = null;
      target.title_zu = null;
      target.mRecyclerView = null;
      target.layout_top = null;
      target.mPtrClassicFrameLayout = null;

      // Listeners are detached before the fields are nulled, because the fields are the only
      // references left to these views; the listeners hold target, so leaving them attached keeps
      // the fragment reachable from the views.
      view2131558767.setOnClickListener(null);
      view2131558767 = null;
      view2131558769.setOnClickListener(null);
      view2131558769 = null;
      view2131558771.setOnClickListener(null);
      view2131558771 = null;
      view2131558773.setOnClickListener(null);
      view2131558773 = null;

      // Cleared last so that the null check at the top marks this binder as spent.
      this.target = null;
    }
  }
}
