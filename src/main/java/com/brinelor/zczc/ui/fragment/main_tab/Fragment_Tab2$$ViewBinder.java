/*
 * Wires Fragment_Tab2's views into its fields and routes their clicks to its handler methods,
 * using ButterKnife's Finder. bind builds an InnerUnbinder, and its constructor does every lookup,
 * cast and listener registration at once. The fragment keeps the returned Unbinder and must call
 * unbind once when its views go away, which nulls the fields and detaches the listeners. Views
 * that carry a click handler are also kept in the unbinder's own fields so unbind can still reach
 * them.
 */
package com.brinelor.zczc.ui.fragment.main_tab;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brinelor.zczc.R;

public class Fragment_Tab2$$ViewBinder<T extends Fragment_Tab2> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Each call does a fresh set of lookups against source, so it must come after the fragment's
    // view hierarchy exists.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends Fragment_Tab2> implements Unbinder {
    /**
     * unbind sets this to null, and a null value marks the bindings as already cleared.
     */
    protected T target;

    /**
     * Each view that gets a listener is stored in one of these fields so unbind can detach it;
     * title_right_img has no field on the target, so this unbinder is the only holder of its view.
     */
    private View view2131558758;

    private View view2131558759;

    private View view2131558760;

    private View view2131558761;

    private View view2131558763;

    private View view2131558539;

    private View view2131558757;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView fails when the id is absent, and the description string goes into that
      // error, so it names both the field and the method that depend on the view.
      view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime' and method 'tv_time'");
      target.mTvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'mTvTime'");
      view2131558758 = view;
      // The debouncing listener drops a second click that arrives before the main thread has run
      // again, so one tap starts at most one handler call.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // The clicked view is passed on because tv_time uses it as the anchor for the date
          // popup.
          target.tv_time(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.et_shangche, "field 'mEtShangche' and method 'et_shangche'");
      target.mEtShangche = (TextView) finder.castView(view, R.id.et_shangche, "field 'mEtShangche'");
      view2131558759 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.et_shangche();
        }
      });
      view = finder.findRequiredView(source, R.id.et_xiache, "field 'mEtXiache' and method 'et_xiache'");
      target.mEtXiache = (TextView) finder.castView(view, R.id.et_xiache, "field 'mEtXiache'");
      view2131558760 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.et_xiache();
        }
      });
      view = finder.findRequiredView(source, R.id.qiehuang, "field 'mQiehuang' and method 'qiehuang'");
      target.mQiehuang = (ImageView) finder.castView(view, R.id.qiehuang, "field 'mQiehuang'");
      view2131558761 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.qiehuang();
        }
      });
      // These three views have no click handler, so lookup and cast are combined and no reference
      // is kept for unbind.
      target.mRvDaijia = finder.findRequiredViewAsType(source, R.id.rv_daijia, "field 'mRvDaijia'", RecyclerView.class);
      target.mTipPrice = finder.findRequiredViewAsType(source, R.id.tip_price, "field 'mTipPrice'", TextView.class);
      target.mTipCar = finder.findRequiredViewAsType(source, R.id.tip_car, "field 'mTipCar'", TextView.class);
      view = finder.findRequiredView(source, R.id.tip_mingxi, "field 'mTipMingxi' and method 'tip_mingxi'");
      target.mTipMingxi = (TextView) finder.castView(view, R.id.tip_mingxi, "field 'mTipMingxi'");
      view2131558763 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.tip_mingxi(p0);
        }
      });
      target.mPrice = finder.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
      view = finder.findRequiredView(source, R.id.submit, "field 'mSubmit' and method 'submit'");
      target.mSubmit = (Button) finder.castView(view, R.id.submit, "field 'mSubmit'");
      view2131558539 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.submit(p0);
        }
      });
      // Only a click handler is bound here; the target has no field for this view.
      view = finder.findRequiredView(source, R.id.title_right_img, "method 'title_right_img'");
      view2131558757 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.title_right_img();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call throws instead of running again on null fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // After this the fragment must not touch these fields until it is bound again.
      target.mTvTime = null;
      target.mEtShangche = null;
      target.mEtXiache = null;
      target.mQiehuang = null;
      target.mRvDaijia = null;
      target.mTipPrice = null;
      target.mTipCar = null;
      target.mTipMingxi = null;
      target.mPrice = null;
      target.mSubmit = null;

      // Listeners are removed before the references are dropped, because each listener captures
      // target and would keep it reachable from the view.
      view2131558758.setOnClickListener(null);
      view2131558758 = null;
      view2131558759.setOnClickListener(null);
      view2131558759 = null;
      view2131558760.setOnClickListener(null);
      view2131558760 = null;
      view2131558761.setOnClickListener(null);
      view2131558761 = null;
      view2131558763.setOnClickListener(null);
      view2131558763 = null;
      view2131558539.setOnClickListener(null);
      view2131558539 = null;
      view2131558757.setOnClickListener(null);
      view2131558757 = null;

      this.target = null;
    }
  }
}
