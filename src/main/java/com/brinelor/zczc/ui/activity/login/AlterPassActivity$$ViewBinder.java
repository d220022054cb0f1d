/*
 * Finds each view of the password-change layout in the source, stores it in the target activity's
 * matching field, and sends submit-button clicks to the activity's btn_submit. All lookups happen
 * once, in the InnerUnbinder constructor. The Unbinder that bind returns is the only way to undo
 * them, and its unbind may run only once.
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

public class AlterPassActivity$$ViewBinder<T extends AlterPassActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends AlterPassActivity> implements Unbinder {
    protected T target;

    /**
     * Holds the submit button so unbind can detach its listener after the activity's own field has
     * been cleared.
     */
    private View view2131558523;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // A missing id or a view of another type throws with the quoted field name, so a bound field
      // is never left null.
      target.mImgBack = finder.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
      target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
      target.mTitleRightTv = finder.findRequiredViewAsType(source, R.id.title_right_tv, "field 'mTitleRightTv'", TextView.class);
      target.mTitleRightImg = finder.findRequiredViewAsType(source, R.id.title_right_img, "field 'mTitleRightImg'", ImageView.class);
      target.mRelTitle = finder.findRequiredViewAsType(source, R.id.rel_title, "field 'mRelTitle'", RelativeLayout.class);
      target.mEtPass1 = finder.findRequiredViewAsType(source, R.id.et_pass1, "field 'mEtPass1'", EditText.class);
      target.mEtPass2 = finder.findRequiredViewAsType(source, R.id.et_pass2, "field 'mEtPass2'", EditText.class);
      view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'btn_submit'");
      target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
      view2131558523 = view;
      // The debouncing listener filters rapid repeated clicks, so a double tap calls btn_submit
      // once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.btn_submit();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A cleared target means unbind already ran, so a second call fails here before touching the
      // stored view.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");


      target.mImgBack = null;
      target.mTitle = null;
      target.mTitleRightTv = null;
      target.mTitleRightImg = null;
      target.mRelTitle = null;
      target.mEtPass1 = null;
      target.mEtPass2 = null;
      target.mBtnSubmit = null;

      // Detaching the listener drops its captured target reference, so the button view no longer
      // keeps the activity reachable.
      view2131558523.setOnClickListener(null);
      view2131558523 = null;

      this.target = null;
    }
  }
}
