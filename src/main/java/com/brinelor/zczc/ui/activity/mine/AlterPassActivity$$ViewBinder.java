/*
 * Binds the password-change screen. The EditTexts pass1, pass2 and pass3 are found by id and
 * stored on the target, and clicks on the submit view go to btn_submit. The submit view is kept
 * only in btnSubmitView so unbind can detach its listener. unbind nulls the three fields and that
 * view, and a second call throws because target is already null.
 */
package com.brinelor.zczc.ui.activity.mine;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brinelor.zczc.R;

public class AlterPassActivity$$ViewBinder<T extends com.brinelor.zczc.ui.activity.mine.AlterPassActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.brinelor.zczc.ui.activity.mine.AlterPassActivity> implements Unbinder {
    protected T target;

    private View btnSubmitView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.pass1 = finder.findRequiredViewAsType(source, R.id.pass1, "field 'pass1'", EditText.class);
      target.pass2 = finder.findRequiredViewAsType(source, R.id.pass2, "field 'pass2'", EditText.class);
      target.pass3 = finder.findRequiredViewAsType(source, R.id.pass3, "field 'pass3'", EditText.class);
      // Looked up as a plain View because the target has no field for it, and the description
      // therefore names only the method.
      View view = finder.findRequiredView(source, R.id.btn_submit, "method 'btn_submit'");
      btnSubmitView = view;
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
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.pass1 = null;
      target.pass2 = null;
      target.pass3 = null;

      btnSubmitView.setOnClickListener(null);
      btnSubmitView = null;

      this.target = null;
    }
  }
}
