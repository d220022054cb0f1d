/*
 * Looks up each view of the registration screen from the source and stores it in the matching
 * field of the RegistActivity target. It also routes clicks on three of those views to the
 * target's handler methods. bind only builds an InnerUnbinder, whose constructor does all the
 * lookups and listener wiring. The returned Unbinder keeps the target and the three clickable
 * views so that unbind can later clear the fields and detach the listeners. unbind may run only
 * once, because a second call finds target already null and throws.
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

public class RegistActivity$$ViewBinder<T extends com.brinelor.zczc.ui.activity.login.RegistActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.brinelor.zczc.ui.activity.login.RegistActivity> implements Unbinder {
    protected T target;

    /**
     * The three view fields hold the clickable views so unbind can still reach them to remove
     * their listeners after the target's own fields are nulled.
     */
    private View btnGetcodeView;

    private View xieyiView;

    private View btnSubmitView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws if the id is absent or the view has another type, and the
      // quoted text names the field in that error.
      target.mImgBack = finder.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
      target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
      target.mTitleRightTv = finder.findRequiredViewAsType(source, R.id.title_right_tv, "field 'mTitleRightTv'", TextView.class);
      target.mTitleRightImg = finder.findRequiredViewAsType(source, R.id.title_right_img, "field 'mTitleRightImg'", ImageView.class);
      target.mRelTitle = finder.findRequiredViewAsType(source, R.id.rel_title, "field 'mRelTitle'", RelativeLayout.class);
      target.mEtName = finder.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
      target.mEtYzhm = finder.findRequiredViewAsType(source, R.id.et_yzhm, "field 'mEtYzhm'", EditText.class);
      // A view that is both a field and a click target is found once as a plain View, cast into
      // the field and remembered for unbind. Its description names both uses.
      View view = finder.findRequiredView(source, R.id.btn_getcode, "field 'mBtnGetcode' and method 'btn_getcode'");
      target.mBtnGetcode = finder.castView(view, R.id.btn_getcode, "field 'mBtnGetcode'");
      btnGetcodeView = view;
      // DebouncingOnClickListener ignores a second click that arrives right after the first, so a
      // quick double tap calls btn_getcode once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.btn_getcode();
        }
      });
      target.mEtPass = finder.findRequiredViewAsType(source, R.id.et_pass, "field 'mEtPass'", EditText.class);
      view = finder.findRequiredView(source, R.id.xieyi, "field 'mXieyi' and method 'xieyi'");
      target.mXieyi = finder.castView(view, R.id.xieyi, "field 'mXieyi'");
      xieyiView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.xieyi();
        }
      });
      view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'btn_submit'");
      target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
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
      // Reading target into a local lets the null check reject a second unbind before anything is
      // touched.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mImgBack = null;
      target.mTitle = null;
      target.mTitleRightTv = null;
      target.mTitleRightImg = null;
      target.mRelTitle = null;
      target.mEtName = null;
      target.mEtYzhm = null;
      target.mBtnGetcode = null;
      target.mEtPass = null;
      target.mXieyi = null;
      target.mBtnSubmit = null;

      // Removing the listeners drops the references that the anonymous listeners hold back to the
      // target.
      btnGetcodeView.setOnClickListener(null);
      btnGetcodeView = null;
      xieyiView.setOnClickListener(null);
      xieyiView = null;
      btnSubmitView.setOnClickListener(null);
      btnSubmitView = null;

      // Clearing target last marks this unbinder as spent for the check at the top.
      this.target = null;
    }
  }
}
