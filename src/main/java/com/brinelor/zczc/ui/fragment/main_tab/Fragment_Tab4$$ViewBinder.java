/*
 * Binds the views of Fragment_Tab4's layout to its fields with ButterKnife and routes their clicks
 * to the fragment's handler methods. bind() does no work itself: the InnerUnbinder constructor
 * looks up every view through the Finder, assigns the target's fields and attaches click
 * listeners. It keeps the seven clickable views in its own fields so that unbind() can detach
 * their listeners later. unbind() clears every target field and listener and may run only once per
 * bind.
 */
package com.brinelor.zczc.ui.fragment.main_tab;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brinelor.zczc.R;

/**
 * Returns the unbinder; all view lookups and listener wiring happen inside its constructor, so the
 * views must already exist in source when bind is called.
 */
public class Fragment_Tab4$$ViewBinder<T extends Fragment_Tab4> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the bound fragment plus each view that got a click listener. These are the only
   * references unbind needs to undo the binding.
   */
  protected static class InnerUnbinder<T extends Fragment_Tab4> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the listener. The target's own field is cleared separately.
     */
    private View logoView;

    private View toLoginView;

    private View toRegistView;

    private View layout1View;

    private View layout2View;

    private View layout3View;

    private View layout4View;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView fails when the id is absent from source. The description string only
      // names the field and method in that failure message.
      view = finder.findRequiredView(source, R.id.logo, "field 'mLogo' and method 'logo'");
      target.mLogo = finder.castView(view, R.id.logo, "field 'mLogo'");
      logoView = view;
      // The anonymous listener captures target, so the view holds a reference to the fragment
      // until unbind removes it. ButterKnife's debouncing listener also filters rapid repeated
      // taps.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.logo();
        }
      });
      view = finder.findRequiredView(source, R.id.toLogin, "field 'mToLogin' and method 'toLogin'");
      target.mToLogin = finder.castView(view, R.id.toLogin, "field 'mToLogin'");
      toLoginView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.toLogin();
        }
      });
      view = finder.findRequiredView(source, R.id.toRegist, "field 'mToRegist' and method 'toRegist'");
      target.mToRegist = finder.castView(view, R.id.toRegist, "field 'mToRegist'");
      toRegistView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.toRegist();
        }
      });
      // These three layouts, like mPhoneNum below, have no click handler, so they are fetched
      // already cast and no view reference is kept for them.
      target.mLoginandregist = finder.findRequiredViewAsType(source, R.id.loginandregist, "field 'mLoginandregist'", LinearLayout.class);
      target.mAa = finder.findRequiredViewAsType(source, R.id.aa, "field 'mAa'", LinearLayout.class);
      target.mLayoutMine = finder.findRequiredViewAsType(source, R.id.layout_mine, "field 'mLayoutMine'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.layout1, "field 'mLayout1' and method 'layout1'");
      target.mLayout1 = finder.castView(view, R.id.layout1, "field 'mLayout1'");
      layout1View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.layout1();
        }
      });
      view = finder.findRequiredView(source, R.id.layout2, "field 'mLayout2' and method 'layout2'");
      target.mLayout2 = finder.castView(view, R.id.layout2, "field 'mLayout2'");
      layout2View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.layout2();
        }
      });
      view = finder.findRequiredView(source, R.id.layout3, "field 'mLayout3' and method 'layout3'");
      target.mLayout3 = finder.castView(view, R.id.layout3, "field 'mLayout3'");
      layout3View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.layout3();
        }
      });
      view = finder.findRequiredView(source, R.id.layout4, "field 'mLayout4' and method 'layout4'");
      target.mLayout4 = finder.castView(view, R.id.layout4, "field 'mLayout4'");
      layout4View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.layout4();
        }
      });
      target.mPhoneNum = finder.findRequiredViewAsType(source, R.id.phoneNum, "field 'mPhoneNum'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call throws instead of silently doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mLogo = null;
      target.mToLogin = null;
      target.mToRegist = null;
      target.mLoginandregist = null;
      target.mAa = null;
      target.mLayoutMine = null;
      target.mLayout1 = null;
      target.mLayout2 = null;
      target.mLayout3 = null;
      target.mLayout4 = null;
      target.mPhoneNum = null;

      // Removing each listener drops the captured fragment reference from views that may outlive
      // the binding.
      logoView.setOnClickListener(null);
      logoView = null;
      toLoginView.setOnClickListener(null);
      toLoginView = null;
      toRegistView.setOnClickListener(null);
      toRegistView = null;
      layout1View.setOnClickListener(null);
      layout1View = null;
      layout2View.setOnClickListener(null);
      layout2View = null;
      layout3View.setOnClickListener(null);
      layout3View = null;
      layout4View.setOnClickListener(null);
      layout4View = null;

      // Cleared last; this null is what makes a repeated unbind throw.
      this.target = null;
    }
  }
}
