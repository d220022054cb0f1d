/*
 * Binds the verification screen's views into AuthActivity and connects the phone, ID-card and
 * driver-license rows to its click methods. bind returns an InnerUnbinder that performs every
 * lookup in its constructor and assigns the results to the target. The three clickable rows are
 * also held privately so their listeners outlive the cleared target fields. unbind reverses the
 * work once and then refuses to run again.
 */
package com.brinelor.zczc.ui.activity.mine.authentication;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brinelor.zczc.R;

public class AuthActivity$$ViewBinder<T extends AuthActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Binding is finished once this returns; the caller keeps the result to release the views
    // later.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends AuthActivity> implements Unbinder {
    protected T target;

    /**
     * These three hold the clickable rows, in the same order their listeners are attached and
     * later removed.
     */
    private View view2131558532;

    private View view2131558534;

    private View view2131558536;

    /**
     * A missing id or a view of the wrong type makes the matching required lookup throw, and the
     * message names the field, so the layout must supply all fourteen views.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mImgBack = finder.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
      target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
      target.mTitleRightTv = finder.findRequiredViewAsType(source, R.id.title_right_tv, "field 'mTitleRightTv'", TextView.class);
      target.mTitleRightImg = finder.findRequiredViewAsType(source, R.id.title_right_img, "field 'mTitleRightImg'", ImageView.class);
      target.mRelTitle = finder.findRequiredViewAsType(source, R.id.rel_title, "field 'mRelTitle'", RelativeLayout.class);
      // The tip text, the three status labels and the completeness label and image are written
      // only by AuthActivity's status code; none of them gets a listener here.
      target.mTipMsg = finder.findRequiredViewAsType(source, R.id.tipMsg, "field 'mTipMsg'", TextView.class);
      target.mLjrzhPhone = finder.findRequiredViewAsType(source, R.id.ljrzh_phone, "field 'mLjrzhPhone'", TextView.class);
      // Each clickable row is fetched once and used twice, as the field after castView and as the
      // view that carries the listener.
      view = finder.findRequiredView(source, R.id.auth_phone, "field 'mAuthPhone' and method 'auth_phone'");
      target.mAuthPhone = finder.castView(view, R.id.auth_phone, "field 'mAuthPhone'");
      view2131558532 = view;
      // The debounced listener stops a quick double tap from starting the same verification screen
      // twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.auth_phone();
        }
      });
      target.mLjrzhShenfen = finder.findRequiredViewAsType(source, R.id.ljrzh_shenfen, "field 'mLjrzhShenfen'", TextView.class);
      view = finder.findRequiredView(source, R.id.auth_shenfen, "field 'mAuthShenfen' and method 'auth_shenfen'");
      target.mAuthShenfen = finder.castView(view, R.id.auth_shenfen, "field 'mAuthShenfen'");
      view2131558534 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.auth_shenfen();
        }
      });
      target.mLjrzhJiazhao = finder.findRequiredViewAsType(source, R.id.ljrzh_jiazhao, "field 'mLjrzhJiazhao'", TextView.class);
      view = finder.findRequiredView(source, R.id.auth_jiazhao, "field 'mAuthJiazhao' and method 'auth_jiazhao'");
      target.mAuthJiazhao = finder.castView(view, R.id.auth_jiazhao, "field 'mAuthJiazhao'");
      view2131558536 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.auth_jiazhao();
        }
      });
      target.mTipAuth = finder.findRequiredViewAsType(source, R.id.tip_auth, "field 'mTipAuth'", TextView.class);
      target.mImgAuth = finder.findRequiredViewAsType(source, R.id.img_auth, "field 'mImgAuth'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A cleared target means unbind already ran, so a repeat call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mImgBack = null;
      target.mTitle = null;
      target.mTitleRightTv = null;
      target.mTitleRightImg = null;
      target.mRelTitle = null;
      target.mTipMsg = null;
      target.mLjrzhPhone = null;
      target.mAuthPhone = null;
      target.mLjrzhShenfen = null;
      target.mAuthShenfen = null;
      target.mLjrzhJiazhao = null;
      target.mAuthJiazhao = null;
      target.mTipAuth = null;
      target.mImgAuth = null;

      // The listeners are detached through the stored views because the target's copies are
      // already null at this point.
      view2131558532.setOnClickListener(null);
      view2131558532 = null;
      view2131558534.setOnClickListener(null);
      view2131558534 = null;
      view2131558536.setOnClickListener(null);
      view2131558536 = null;

      // Nulling the target releases the activity and makes any later unbind call fail the check
      // above.
      this.target = null;
    }
  }
}
