/*
 * Binds Auth_jiazhaoActivity to its layout views and click handlers, and releases them in unbind.
 * The constructor needs parent, img_jiashizheng and submit to be present in source, and unbind may
 * run only once.
 */
package com.brinelor.zczc.ui.activity.mine.authentication;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brinelor.zczc.R;

/**
 * Butter Knife binder for Auth_jiazhaoActivity. It binds parent and mImgJiashizheng and wires two click
 * handlers.
 */
public class Auth_jiazhaoActivity$$ViewBinder<T extends Auth_jiazhaoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends Auth_jiazhaoActivity> implements Unbinder {
    protected T target;

    private View imgJiashizhengView;

    private View submitView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.parent = finder.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
      View view;
      view = finder.findRequiredView(source, R.id.img_jiashizheng, "field 'mImgJiashizheng' and method 'img_jiashizheng'");
      target.mImgJiashizheng = finder.castView(view, R.id.img_jiashizheng, "field 'mImgJiashizheng'");
      imgJiashizhengView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.img_jiashizheng();
        }
      });
      // submit has no field on the activity, so this lookup only attaches the listener and keeps
      // the view for unbind.
      view = finder.findRequiredView(source, R.id.submit, "method 'submit'");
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
      // Repeat calls throw because the first one nulled target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.parent = null;
      target.mImgJiashizheng = null;

      // Detaching the listeners drops their captured target reference before the view references
      // are cleared.
      imgJiashizhengView.setOnClickListener(null);
      imgJiashizhengView = null;
      submitView.setOnClickListener(null);
      submitView = null;
      this.target = null;
    }
  }
}
