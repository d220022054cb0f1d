/*
 * Presents a price-range picker in a popup: a RangeSeekbar with six stops whose left and right
 * cursors set min and max, a label that echoes the current range, and a submit button that hands
 * the pair to a registered BtnClick. Cursor moves only change the label and the two fields; the
 * callback fires only on submit. Releasing a touch above the parent view, or clicking the other
 * view, dismisses the popup, and each dismissal passes 1f to CommonUtil.backgroundAlpha.
 */
package com.brinelor.zczc.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brinelor.zczc.R;
import com.brinelor.zczc.util.CommonUtil;

public class Popup_Seekbar extends PopupWindow {
	private Activity mContext;
	private View view;
	private RangeSeekbar mRangeSeekbar;
	private TextView submit;
	BtnClick mBtnClick;
	TextView money_rang;
	LinearLayout main;
	/**
	 * The popup starts at the full range. 9999 is the top stop and is shown as ∞ rather than as a
	 * number.
	 */
	int min = 0;
	int max = 9999;

	public Popup_Seekbar(final Activity context) {
		super(context);
		this.mContext = context;
		view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.popup_rangeseekbar, null);
		mRangeSeekbar = view.findViewById(R.id.seekbar);
		submit = view.findViewById(R.id.submit);
		money_rang = view.findViewById(R.id.mongy_rang);
		main = view.findViewById(R.id.main);

		view.findViewById(R.id.other).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						dismiss();
					}
				});
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Submit adds 元 to a bounded range, so left at stop 1 and right at stop 3 reads
				// "200-500元". With the right cursor at the last stop it reads "200-∞".
				money_rang.setText(min + "-"
						+ (max == 9999 ? "∞" : (max + "元")));
				if (mBtnClick != null)
					mBtnClick.btnClick(min, max);
			}
		});
		mRangeSeekbar.setOnCursorChangeListener(new RangeSeekbar.OnCursorChangeListener() {

			@Override
			public void onLeftCursorChanged(int location, String textMark) {
				// The cursor reports a stop index, not a price, so getNumFromLocation turns it
				// into the bound.
				min = getNumFromLocation(location);
				money_rang.setText(Html.fromHtml(min + "-"
						+ (max == 9999 ? "∞" : "" + max)));
			}

			@Override
			public void onRightCursorChanged(int location, String textMark) {
				max = getNumFromLocation(location);
				money_rang.setText(Html.fromHtml(min + "-"
						+ (max == 9999 ? "∞" : "" + max)));
			}
		});

		// 设置PopupWindow的View
		this.setContentView(view);
		// 设置PopupWindow弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置PopupWindow弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置PopupWindow弹出窗体可点击
		this.setOutsideTouchable(true);
		this.setFocusable(true);

		// PopupWindow needs a background drawable, even an empty one, for outside-touch dismissal
		// to work on older platform versions.
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setAnimationStyle(R.style.popupwindowAnimation2);
		this.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				CommonUtil.backgroundAlpha(context, 1f);
			}
		});
		// 加触摸监听
		view.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 获取parent布局距离顶部的高度
				int height = view.findViewById(R.id.parent).getTop();
				// The coordinate is relative to the root view, so any release above the top edge
				// of the parent view counts as outside. Returning true consumes every touch on the
				// root, including touches below that edge.
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) { // 点击的是除开popupwindow以外的其它位置
						dismiss();
					}
				}
				return true;
			}
		});

	}

	public RangeSeekbar getRangeSeekbar() {
		return mRangeSeekbar;
	}

	/**
	 * Replays the drop-in animation on the main area. Hiding the area first and showing it again
	 * after starting restarts the animation on every call.
	 */
	public void showBegin() {
		if (main == null)
			main = view.findViewById(R.id.main);
		main.setVisibility(View.GONE);
		Animation animation = AnimationUtils.loadAnimation(mContext,
				R.anim.anima_top_to_bottom);
		main.startAnimation(animation);
		main.setVisibility(View.VISIBLE);
	}

	public void setLeftSelection(int index) {
		if (mRangeSeekbar != null)
			mRangeSeekbar.setLeftSelection(index);
	}

	public void setRightSelection(int index) {
		if (mRangeSeekbar != null)
			mRangeSeekbar.setRightSelection(index);
	}

	public void setMoneyRang(String str) {
		money_rang.setText(str);
	}

	/*
	 * <item>默认</item>
	 * 
	 * <item>200以下</item>
	 * 
	 * <item>200-300</item>
	 * 
	 * <item>300-500</item>
	 * 
	 * <item>500-1000</item>
	 * 
	 * <item>1000以上</item>
	 */
	public int getNumFromLocation(int location) {
		int price = 0;
		// Maps a stop index from 0 to 5 onto the price bounds 0, 200, 300, 500, 1000 and 9999. Any
		// other index matches no case and gives 0. For example, index 4 gives 1000.
		switch (location) {
		case 0:
			price = 0;
			break;
		case 1:
			price = 200;
			break;
		case 2:
			price = 300;
			break;
		case 3:
			price = 500;
			break;
		case 4:
			price = 1000;
			break;
		case 5:
			price = 9999;
			break;

		}
		return price;
	}

	public interface BtnClick {
		public void btnClick(int min, int max);

	}

	/**
	 * Only one listener is kept, so a later call replaces the earlier one. Passing null makes
	 * submit only update the label.
	 */
	public void setOnSubmitClick(BtnClick mBtnClick) {
		this.mBtnClick = mBtnClick;
	}
}
