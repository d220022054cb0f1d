/*
 * Finds each view of the login layout in the source, stores it in the target activity's fields,
 * and wires three clickable views: the register text to regist, the forgot-password text to
 * forgetpass, and the login button to btn_login. The InnerUnbinder constructor binds everything at
 * once, starting with the register view. unbind clears all ten fields, detaches the three
 * listeners and may run only once.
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

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends LoginActivity> implements Unbinder {
    protected T target;

    /**
     * The stored register view, kept so unbind can remove its listener.
     */
    private View view2131558600;

    /**
     * The stored forgot-password view, kept for the same reason.
     */
    private View view2131558601;

    /**
     * The stored login button, kept for the same reason.
     */
    private View view2131558602;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView throws with the quoted description if the id is missing; castView then
      // checks that the view fits the field's type.
      view = finder.findRequiredView(source, R.id.regist, "field 'tv_regist' and method 'regist'");
      target.tv_regist = finder.castView(view, R.id.regist, "field 'tv_regist'");
      view2131558600 = view;
      // A debounced listener, so a rapid double tap opens the register screen only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.regist();
        }
      });
      target.mImgBack = finder.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
      target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
      target.mTitleRightTv = finder.findRequiredViewAsType(source, R.id.title_right_tv, "field 'mTitleRightTv'", TextView.class);
      target.mTitleRightImg = finder.findRequiredViewAsType(source, R.id.title_right_img, "field 'mTitleRightImg'", ImageView.class);
      target.mRelTitle = finder.findRequiredViewAsType(source, R.id.rel_title, "field 'mRelTitle'", RelativeLayout.class);
      target.mEtName = finder.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
      target.mEtPass = finder.findRequiredViewAsType(source, R.id.et_pass, "field 'mEtPass'", EditText.class);
      view = finder.findRequiredView(source, R.id.forgetpass, "field 'mForgetpass' and method 'forgetpass'");
      target.mForgetpass = finder.castView(view, R.id.forgetpass, "field 'mForgetpass'");
      view2131558601 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.forgetpass();
        }
      });
      view = finder.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'btn_login'");
      target.mBtnLogin = finder.castView(view, R.id.btn_login, "field 'mBtnLogin'");
      view2131558602 = view;
      // Debounced, so a double tap on login sends a single login request.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.btn_login();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a repeat call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");


      target.tv_regist = null;
      target.mImgBack = null;
      target.mTitle = null;
      target.mTitleRightTv = null;
      target.mTitleRightImg = null;
      target.mRelTitle = null;
      target.mEtName = null;
      target.mEtPass = null;
      target.mForgetpass = null;
      target.mBtnLogin = null;

      // The views are reached through the stored references because the activity's fields were
      // just set to null.
      view2131558600.setOnClickListener(null);
      view2131558600 = null;
      view2131558601.setOnClickListener(null);
      view2131558601 = null;
      view2131558602.setOnClickListener(null);
      view2131558602 = null;

      this.target = null;
    }
  }
}
