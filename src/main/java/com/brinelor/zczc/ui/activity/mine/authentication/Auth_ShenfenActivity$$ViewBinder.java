/*
 * Connects Auth_ShenfenActivity's fields and click methods to views looked up by resource ID, and
 * undoes that link on request. bind hands the work to InnerUnbinder, whose constructor fills
 * eleven fields on the target and attaches debounced listeners to the img_zheng, img_fang and
 * submit views. unbind later nulls those same fields and detaches the listeners, so the returned
 * Unbinder must be kept until then.
 */
package com.brinelor.zczc.ui.activity.mine.authentication;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brinelor.zczc.R;

public class Auth_ShenfenActivity$$ViewBinder<T extends Auth_ShenfenActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Each call builds a fresh InnerUnbinder, so binding the same target twice yields two
    // independent unbinders that both write the same fields.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends Auth_ShenfenActivity> implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; a null value marks the bindings as already
     * cleared.
     */
    protected T target;

    /**
     * Kept so unbind can remove the click listener; the matching field on the target is nulled
     * separately.
     */
    private View imgZhengView;

    private View imgFangView;

    private View submitView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws, naming the field, when the ID is absent from source or the
      // view has another type, so any layout used with this activity must contain all of these
      // IDs.
      target.parent = finder.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
      target.mImgBack = finder.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
      target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
      target.mTitleRightTv = finder.findRequiredViewAsType(source, R.id.title_right_tv, "field 'mTitleRightTv'", TextView.class);
      target.mTitleRightImg = finder.findRequiredViewAsType(source, R.id.title_right_img, "field 'mTitleRightImg'", ImageView.class);
      target.mRelTitle = finder.findRequiredViewAsType(source, R.id.rel_title, "field 'mRelTitle'", RelativeLayout.class);
      target.mEtName = finder.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
      target.mEtCode = finder.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
      View view;
      // One lookup serves both the field and the click handler, and the description string names
      // both so a missing view reports each use.
      view = finder.findRequiredView(source, R.id.img_zheng, "field 'mImgZheng' and method 'img_zheng'");
      target.mImgZheng = finder.castView(view, R.id.img_zheng, "field 'mImgZheng'");
      imgZhengView = view;
      // The debouncing listener ignores repeat clicks arriving in quick succession, so a double
      // tap triggers img_zheng once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.img_zheng();
        }
      });
      view = finder.findRequiredView(source, R.id.img_fang, "field 'mImgFang' and method 'img_fang'");
      target.mImgFang = finder.castView(view, R.id.img_fang, "field 'mImgFang'");
      imgFangView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.img_fang();
        }
      });
      // submit is both stored as mSubmit and wired to target.submit, so the activity keeps the
      // button reference while taps run the upload.
      view = finder.findRequiredView(source, R.id.submit, "field 'mSubmit' and method 'submit'");
      target.mSubmit = finder.castView(view, R.id.submit, "field 'mSubmit'");
      submitView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.submit();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws instead of silently doing nothing, because the first call nulled
      // target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.parent = null;
      target.mImgBack = null;
      target.mTitle = null;
      target.mTitleRightTv = null;
      target.mTitleRightImg = null;
      target.mRelTitle = null;
      target.mEtName = null;
      target.mEtCode = null;
      target.mImgZheng = null;
      target.mImgFang = null;
      target.mSubmit = null;

      // Listeners are removed before the references are dropped; each anonymous listener captures
      // target, so leaving it attached would keep the activity reachable from the view.
      imgZhengView.setOnClickListener(null);
      imgZhengView = null;
      imgFangView.setOnClickListener(null);
      imgFangView = null;
      submitView.setOnClickListener(null);
      submitView = null;
      this.target = null;
    }
  }
}
