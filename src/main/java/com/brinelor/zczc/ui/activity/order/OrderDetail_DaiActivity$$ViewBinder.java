/*
 * Binds the order-detail activity's views and click handlers for ButterKnife. bind passes the
 * target and the view source to InnerUnbinder. Its constructor looks up each view by resource id
 * through the Finder and writes it into the matching activity field. For four of those views it
 * also attaches a listener that calls an activity method. unbind undoes this once: it clears the
 * fields, detaches the four listeners and then marks itself used, so a second call fails.
 */
package com.brinelor.zczc.ui.activity.order;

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

public class OrderDetail_DaiActivity$$ViewBinder<T extends OrderDetail_DaiActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All binding happens inside the constructor, so by the time this returns every listed field
    // on target is already set.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends OrderDetail_DaiActivity> implements Unbinder {
    /**
     * Holds the activity so unbind can clear its fields; it is set to null at the very end of
     * unbind, which is what makes a repeated unbind throw.
     */
    protected T target;

    /**
     * One saved reference for each clickable view, so unbind can remove their listeners after the
     * activity's own fields for those views have been nulled.
     */
    private View duanxinView;

    private View dianhuaView;

    private View lineMingxiTitleView;

    private View moreHuodongView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Reused for each clickable view: findRequiredView returns it untyped, castView checks it
      // against the field's declared type, and the same reference then gets the listener and is
      // saved for unbind.
      View view;
      // Each lookup throws if the id is absent from source or the view has the wrong class, and
      // the quoted text names the field in that error, so a layout edit that drops or retypes an
      // id fails as soon as the screen binds.
      target.mImgBack = finder.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
      target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
      target.mTitleRightTv = finder.findRequiredViewAsType(source, R.id.title_right_tv, "field 'mTitleRightTv'", TextView.class);
      target.mTitleRightImg = finder.findRequiredViewAsType(source, R.id.title_right_img, "field 'mTitleRightImg'", ImageView.class);
      target.mRelTitle = finder.findRequiredViewAsType(source, R.id.rel_title, "field 'mRelTitle'", RelativeLayout.class);
      target.mMoney0 = finder.findRequiredViewAsType(source, R.id.money0, "field 'mMoney0'", TextView.class);
      target.mLayoutTop = finder.findRequiredViewAsType(source, R.id.layout_top, "field 'mLayoutTop'", LinearLayout.class);
      target.mToplayout = finder.findRequiredViewAsType(source, R.id.toplayout, "field 'mToplayout'", LinearLayout.class);
      target.mTime = finder.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
      target.mPlace1 = finder.findRequiredViewAsType(source, R.id.place1, "field 'mPlace1'", TextView.class);
      target.mPlace2 = finder.findRequiredViewAsType(source, R.id.place2, "field 'mPlace2'", TextView.class);
      target.mStatus = finder.findRequiredViewAsType(source, R.id.status, "field 'mStatus'", TextView.class);
      target.mTipStatus = finder.findRequiredViewAsType(source, R.id.tipStatus, "field 'mTipStatus'", TextView.class);
      target.mDrivername = finder.findRequiredViewAsType(source, R.id.drivername, "field 'mDrivername'", TextView.class);
      target.mCarname = finder.findRequiredViewAsType(source, R.id.carname, "field 'mCarname'", TextView.class);
      // This id feeds both a field and a click handler, so removing either member from the
      // activity means changing this binding too.
      view = finder.findRequiredView(source, R.id.duanxin, "field 'mDuanxin' and method 'duanxin'");
      target.mDuanxin = finder.castView(view, R.id.duanxin, "field 'mDuanxin'");
      duanxinView = view;
      // The listener captures the constructor's target parameter rather than this.target, so
      // clearing this.target alone would not release the activity; unbind therefore removes the
      // listener from the view itself.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.duanxin();
        }
      });
      view = finder.findRequiredView(source, R.id.dianhua, "field 'mDianhua' and method 'dianhua'");
      target.mDianhua = finder.castView(view, R.id.dianhua, "field 'mDianhua'");
      dianhuaView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.dianhua();
        }
      });
      target.mMoney1 = finder.findRequiredViewAsType(source, R.id.money1, "field 'mMoney1'", TextView.class);
      target.mHang1 = finder.findRequiredViewAsType(source, R.id.hang1, "field 'mHang1'", LinearLayout.class);
      target.mMoney2 = finder.findRequiredViewAsType(source, R.id.money2, "field 'mMoney2'", TextView.class);
      target.mHang2 = finder.findRequiredViewAsType(source, R.id.hang2, "field 'mHang2'", LinearLayout.class);
      target.mMoney3 = finder.findRequiredViewAsType(source, R.id.money3, "field 'mMoney3'", TextView.class);
      target.mHang3 = finder.findRequiredViewAsType(source, R.id.hang3, "field 'mHang3'", LinearLayout.class);
      // This header row is the toggle for the fee breakdown, and its handler shows or hides the
      // mAllmx container bound at the end.
      view = finder.findRequiredView(source, R.id.line_mingxiTitle, "field 'mLineMingxiTitle' and method 'clickMx'");
      target.mLineMingxiTitle = finder.castView(view, R.id.line_mingxiTitle, "field 'mLineMingxiTitle'");
      lineMingxiTitleView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickMx();
        }
      });
      target.mTipmingxiimg = finder.findRequiredViewAsType(source, R.id.tipmingxiimg, "field 'mTipmingxiimg'", ImageView.class);
      target.mLayoutSiji = finder.findRequiredViewAsType(source, R.id.layout_siji, "field 'mLayoutSiji'", LinearLayout.class);
      target.mPrice = finder.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
      view = finder.findRequiredView(source, R.id.more_huodong, "field 'mMoreHuodong' and method 'moreHuodong'");
      target.mMoreHuodong = finder.castView(view, R.id.more_huodong, "field 'mMoreHuodong'");
      moreHuodongView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.moreHuodong();
        }
      });
      // The fee rows run 1 to 3 and then 5 to 11, the same set of fields the activity declares.
      target.mMoney5 = finder.findRequiredViewAsType(source, R.id.money5, "field 'mMoney5'", TextView.class);
      target.mHang5 = finder.findRequiredViewAsType(source, R.id.hang5, "field 'mHang5'", LinearLayout.class);
      target.mMoney6 = finder.findRequiredViewAsType(source, R.id.money6, "field 'mMoney6'", TextView.class);
      target.mHang6 = finder.findRequiredViewAsType(source, R.id.hang6, "field 'mHang6'", LinearLayout.class);
      target.mMoney7 = finder.findRequiredViewAsType(source, R.id.money7, "field 'mMoney7'", TextView.class);
      target.mHang7 = finder.findRequiredViewAsType(source, R.id.hang7, "field 'mHang7'", LinearLayout.class);
      target.mMoney8 = finder.findRequiredViewAsType(source, R.id.money8, "field 'mMoney8'", TextView.class);
      target.mHang8 = finder.findRequiredViewAsType(source, R.id.hang8, "field 'mHang8'", LinearLayout.class);
      target.mMoney9 = finder.findRequiredViewAsType(source, R.id.money9, "field 'mMoney9'", TextView.class);
      target.mHang9 = finder.findRequiredViewAsType(source, R.id.hang9, "field 'mHang9'", LinearLayout.class);
      target.mMoney10 = finder.findRequiredViewAsType(source, R.id.money10, "field 'mMoney10'", TextView.class);
      target.mHang10 = finder.findRequiredViewAsType(source, R.id.hang10, "field 'mHang10'", LinearLayout.class);
      target.mMoney11 = finder.findRequiredViewAsType(source, R.id.money11, "field 'mMoney11'", TextView.class);
      target.mHang11 = finder.findRequiredViewAsType(source, R.id.hang11, "field 'mHang11'", LinearLayout.class);
      target.mAllmx = finder.findRequiredViewAsType(source, R.id.allmx, "field 'mAllmx'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second call finds target already null and throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // After this point the activity's view fields read null, so any activity code that runs
      // after unbind must not touch them.
      target.mImgBack = null;
      target.mTitle = null;
      target.mTitleRightTv = null;
      target.mTitleRightImg = null;
      target.mRelTitle = null;
      target.mMoney0 = null;
      target.mLayoutTop = null;
      target.mToplayout = null;
      target.mTime = null;
      target.mPlace1 = null;
      target.mPlace2 = null;
      target.mStatus = null;
      target.mTipStatus = null;
      target.mDrivername = null;
      target.mCarname = null;
      target.mDuanxin = null;
      target.mDianhua = null;
      target.mMoney1 = null;
      target.mHang1 = null;
      target.mMoney2 = null;
      target.mHang2 = null;
      target.mMoney3 = null;
      target.mHang3 = null;
      target.mLineMingxiTitle = null;
      target.mTipmingxiimg = null;
      target.mLayoutSiji = null;
      target.mPrice = null;
      target.mMoreHuodong = null;
      target.mMoney5 = null;
      target.mHang5 = null;
      target.mMoney6 = null;
      target.mHang6 = null;
      target.mMoney7 = null;
      target.mHang7 = null;
      target.mMoney8 = null;
      target.mHang8 = null;
      target.mMoney9 = null;
      target.mHang9 = null;
      target.mMoney10 = null;
      target.mHang10 = null;
      target.mMoney11 = null;
      target.mHang11 = null;
      target.mAllmx = null;

      // Listeners are removed before the saved views are dropped, since the anonymous listeners
      // still reference the activity through the captured target.
      duanxinView.setOnClickListener(null);
      duanxinView = null;
      dianhuaView.setOnClickListener(null);
      dianhuaView = null;
      lineMingxiTitleView.setOnClickListener(null);
      lineMingxiTitleView = null;
      moreHuodongView.setOnClickListener(null);
      moreHuodongView = null;

      // Cleared only after all the work above, so the guard at the top fires on any later call.
      this.target = null;
    }
  }
}
