/*
 * Finds each view of the forgot-password layout in the source, stores it in the target activity's
 * fields, and wires two buttons: the code button to btn_getcode and the next button to btn_next.
 * The InnerUnbinder constructor does all lookups at once. Its unbind clears every field, detaches
 * both listeners and may run only once.
 */
package com.brinelor.zczc.ui.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brinelor.zczc.R;

public class ForgetPass$$ViewBinder<T extends ForgetPass> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ForgetPass> implements Unbinder {
    protected T target;

    /**
     * Holds the code button so unbind can remove its listener after the field is nulled.
     */
    private View view2131558595;

    /**
     * Holds the next button for the same reason.
     */
    private View view2131558596;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each required lookup throws with the quoted field name if the id is missing or the view
      // has another type.
      target.mImgBack = finder.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
      target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
      target.mTitleRightTv = finder.findRequiredViewAsType(source, R.id.title_right_tv, "field 'mTitleRightTv'", TextView.class);
      target.mTitleRightImg = finder.findRequiredViewAsType(source, R.id.title_right_img, "field 'mTitleRightImg'", ImageView.class);
      target.mRelTitle = finder.findRequiredViewAsType(source, R.id.rel_title, "field 'mRelTitle'", RelativeLayout.class);
      target.mEtName = finder.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
      target.mEtYzhm = finder.findRequiredViewAsType(source, R.id.et_yzhm, "field 'mEtYzhm'", EditText.class);
      // findRequiredView plus castView is used where the view also needs a listener, so the plain
      // View can be kept for unbind.
      view = finder.findRequiredView(source, R.id.btn_getcode, "field 'mBtnGetcode' and method 'btn_getcode'");
      target.mBtnGetcode = finder.castView(view, R.id.btn_getcode, "field 'mBtnGetcode'");
      view2131558595 = view;
      // Debounced, so rapid repeated taps trigger only one code request.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.btn_getcode();
        }
      });
      view = finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'btn_next'");
      target.mBtnNext = finder.castView(view, R.id.btn_next, "field 'mBtnNext'");
      view2131558596 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.btn_next();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");


      target.mImgBack = null;
      target.mTitle = null;
      target.mTitleRightTv = null;
      target.mTitleRightImg = null;
      target.mRelTitle = null;
      target.mEtName = null;
      target.mEtYzhm = null;
      target.mBtnGetcode = null;
      target.mBtnNext = null;

      // Listeners are removed through the stored views because the activity's fields were already
      // set to null above.
      view2131558595.setOnClickListener(null);
      view2131558595 = null;
      view2131558596.setOnClickListener(null);
      view2131558596 = null;

      this.target = null;
    }
  }
}
