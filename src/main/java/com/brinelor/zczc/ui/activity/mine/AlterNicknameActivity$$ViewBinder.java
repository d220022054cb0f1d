/*
 * Binds the nickname screen by storing the EditTextWithDel found by id in ed_name and routing
 * clicks on the submit view to btn_submit. The submit view has no target field and is kept only in
 * btnSubmitView so unbind can remove its listener. unbind clears both, and a second call throws
 * because target is already null.
 */
package com.brinelor.zczc.ui.activity.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brinelor.zczc.R;
import com.brinelor.zczc.ui.view.EditTextWithDel;

public class AlterNicknameActivity$$ViewBinder<T extends com.brinelor.zczc.ui.activity.mine.AlterNicknameActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.brinelor.zczc.ui.activity.mine.AlterNicknameActivity> implements Unbinder {
    protected T target;

    private View btnSubmitView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.ed_name = finder.findRequiredViewAsType(source, R.id.ed_name, "field 'ed_name'", EditTextWithDel.class);
      // The description names only the method because the target has no field for this view. A
      // missing id still fails here.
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

      target.ed_name = null;

      btnSubmitView.setOnClickListener(null);
      btnSubmitView = null;

      this.target = null;
    }
  }
}
