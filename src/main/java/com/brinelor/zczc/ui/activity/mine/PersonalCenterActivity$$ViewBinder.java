/*
 * Binds the personal-centre screen's layout views into the fields of PersonalCenterActivity, hooks
 * four of them to its click handlers, and later undoes all of it. bind hands the work to an
 * InnerUnbinder, whose constructor looks up each view in the source by id and assigns it to the
 * target. Four views are looked up once and serve as both a field and a click source. Those four
 * are also kept in the unbinder itself so their listeners can be removed later. unbind clears the
 * target's fields, detaches the listeners and forgets the target, so it can run only once.
 */
package com.brinelor.zczc.ui.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brinelor.zczc.R;

public class PersonalCenterActivity$$ViewBinder<T extends com.brinelor.zczc.ui.activity.mine.PersonalCenterActivity>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The returned unbinder is the only handle that can release these bindings, so the caller has
    // to keep it until the views are no longer used.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PersonalCenterActivity> implements Unbinder {
    protected T target;

    /**
     * Each of these four fields keeps a clickable view after the matching target field is nulled,
     * so unbind can still reach that view to remove its listener.
     */
    private View view2131558698;

    private View view2131558699;

    private View view2131558701;

    private View view2131558702;

    /**
     * Every lookup uses a required-view call, so the layout given as source must contain each id
     * with a compatible view type, or binding stops with an exception naming the field.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mImgBack = finder.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
      target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
      target.mTitleRightTv = finder.findRequiredViewAsType(source, R.id.title_right_tv, "field 'mTitleRightTv'", TextView.class);
      target.mTitleRightImg = finder.findRequiredViewAsType(source, R.id.title_right_img, "field 'mTitleRightImg'", ImageView.class);
      target.mRelTitle = finder.findRequiredViewAsType(source, R.id.rel_title, "field 'mRelTitle'", RelativeLayout.class);
      // A view that is both a field and a click source is fetched untyped, then cast for the
      // field. The description names both uses, so a lookup failure says which field and which
      // method needed it.
      view = finder.findRequiredView(source, R.id.layout_logo, "field 'mLayoutLogo' and method 'layout_logo'");
      target.mLayoutLogo = finder.castView(view, R.id.layout_logo, "field 'mLayoutLogo'");
      view2131558698 = view;
      // The debouncing listener drops rapid repeat clicks before they reach layout_logo, so one
      // tap opens the photo popup once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.layout_logo();
        }
      });
      target.mTvNickname = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
      view = finder.findRequiredView(source, R.id.layout_nickname, "field 'mLayoutNickname' and method 'layout_nickname'");
      target.mLayoutNickname = finder.castView(view, R.id.layout_nickname, "field 'mLayoutNickname'");
      view2131558699 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.layout_nickname();
        }
      });
      view = finder.findRequiredView(source, R.id.layout_alterpass, "field 'mLayoutAlterpass' and method 'layout_alterpass'");
      target.mLayoutAlterpass = finder.castView(view, R.id.layout_alterpass, "field 'mLayoutAlterpass'");
      view2131558701 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.layout_alterpass();
        }
      });
      view = finder.findRequiredView(source, R.id.btn_logout, "field 'mBtnLogout' and method 'btn_logout'");
      target.mBtnLogout = finder.castView(view, R.id.btn_logout, "field 'mBtnLogout'");
      view2131558702 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.btn_logout();
        }
      });
      // parent is stored as a plain View with no cast, because the activity only uses it as the
      // anchor for the photo popup.
      target.parent = finder.findRequiredView(source, R.id.parent, "field 'parent'");
      target.logo = finder.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The null target is the marker of an earlier unbind, so a second call fails instead of
      // dereferencing the cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mImgBack = null;
      target.mTitle = null;
      target.mTitleRightTv = null;
      target.mTitleRightImg = null;
      target.mRelTitle = null;
      target.mLayoutLogo = null;
      target.mTvNickname = null;
      target.mLayoutNickname = null;
      target.mLayoutAlterpass = null;
      target.mBtnLogout = null;
      target.parent = null;
      target.logo = null;

      // Listeners are removed through the unbinder's own copies because the target's fields were
      // already set to null above.
      view2131558698.setOnClickListener(null);
      view2131558698 = null;
      view2131558699.setOnClickListener(null);
      view2131558699 = null;
      view2131558701.setOnClickListener(null);
      view2131558701 = null;
      view2131558702.setOnClickListener(null);
      view2131558702 = null;

      // Dropping the target last leaves the unbinder holding no reference to the activity, and it
      // arms the check at the top for any repeat call.
      this.target = null;
    }
  }
}
