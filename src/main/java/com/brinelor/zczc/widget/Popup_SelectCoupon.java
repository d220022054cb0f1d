/*
 * Shows a list of coupons in a popup and lets the user mark one by tapping its checkbox. The
 * selection lives on the Coupon objects themselves through setSelect, and the tapped index is also
 * kept in selectP. Each row draws its checkbox from isSelect on every render. The adapter reads
 * the outer list_data field, so when setData swaps the list, the rows change to match. The close
 * button dismisses the popup and then calls the registered BtnClick.
 */
package com.brinelor.zczc.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brinelor.zczc.R;
import com.brinelor.zczc.entity.Coupon;

import java.util.HashMap;
import java.util.List;

public class Popup_SelectCoupon extends PopupWindow {
	private Activity mContext;
	private View view;
	private ListView mListView;
	private List<Coupon> list_data;
	private CouponAdapter mAdapter;
	private Button close;
	BtnClick mBtnClick;
	/**
	 * Index of the last tapped coupon. It stays 0 until a checkbox is clicked, so 0 alone does not
	 * show that a choice was made.
	 */
	int selectP;

	/**
	 * This works only after construction, because it uses mAdapter. It rebuilds the index map for
	 * the new size before the redraw, and the list must not be null.
	 */
	public void setData(List<Coupon> list_data) {
		this.list_data = list_data;
		mAdapter.updateMap();
		mAdapter.notifyDataSetChanged();
	}

	public Popup_SelectCoupon(final Activity context, List<Coupon> list_data) {
		super(context);
		this.mContext = context;
		// Assigned before the adapter is built, because CouponAdapter's constructor sizes its map
		// from this field.
		this.list_data = list_data;
		view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.pop_select_coupon, null);
		mListView = view.findViewById(R.id.list_coupon);
		close = view.findViewById(R.id.close);
		view.findViewById(R.id.other).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						dismiss();
					}
				});
		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Dismissing first means the callback runs with the popup already closed.
				dismiss();

				if (mBtnClick != null) {
					mBtnClick.btnClick();
				}
			}
		});
		mAdapter = new CouponAdapter(list_data);
		mListView.setAdapter(mAdapter);
		// 设置PopupWindow的View
		this.setContentView(view);
		// 设置PopupWindow弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置PopupWindow弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置PopupWindow弹出窗体可点击
		this.setFocusable(true);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xB0000000);
		// 设置PopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);

	}

	public CouponAdapter getAdapter() {
		return mAdapter;
	}

	public void setOnSubmitClick(BtnClick mBtnClick) {
		this.mBtnClick = mBtnClick;
	}

	public interface BtnClick {
		public void btnClick();
	}

	public class CouponAdapter extends BaseAdapter {
		private List<Coupon> list;
		HashMap<Integer, Boolean> isSelected;
		Coupon selectedCoupon;

		public CouponAdapter(List<Coupon> list) {
			super();
			this.list = list;
			if (isSelected != null) {
				isSelected = null;
			}
			// Every index from 0 to size minus one starts at false, so the map holds one entry per
			// coupon.
			isSelected = new HashMap<Integer, Boolean>();
			for (int i = 0; i < list_data.size(); i++) {
				isSelected.put(i, false);
			}

			selectedCoupon = new Coupon();
		}

		public void updateMap() {
			isSelected = null;
			isSelected = new HashMap<Integer, Boolean>();
			for (int i = 0; i < list_data.size(); i++) {
				isSelected.put(i, false);
			}
		}

		public Coupon getSelectedData() {
			return selectedCoupon;
		}

		public int getSelectPosition() {
			return selectP;
		}

		@Override
		public int getCount() {
			return list_data.size();
		}

		@Override
		public Object getItem(int i) {
			return list_data.get(i);
		}

		@Override
		public long getItemId(int i) {
			return 0;
		}

		class ViewHolder {
			TextView name;
			CheckBox mCheckBox;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder viewholder = null;
			// Rows are recycled. A new row is inflated, and its views cached in the tag, only when
			// no convertView is passed in.
			if (convertView == null) {
				viewholder = new ViewHolder();
				convertView = View.inflate(mContext,
						R.layout.item_select_coupon, null);

				viewholder.name = convertView.findViewById(R.id.name);
				viewholder.mCheckBox = convertView.findViewById(R.id.check);

				convertView.setTag(viewholder);
			} else {
				viewholder = (ViewHolder) convertView.getTag();
			}
			Coupon item = list_data.get(position);
			final boolean isSelectedICON = item.isSelect();
			if (item != null) {
				// The listener is set again on every bind, so a recycled checkbox acts for its
				// current position and not for the one it was first built for.
				viewholder.mCheckBox
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								// Marks the tapped coupon and clears every other one. With three
								// coupons and a tap at 1, the flags become false, true, false and
								// selectP becomes 1.
								for (int i = 0; i < list_data.size(); i++) {
									Coupon coupon = list_data.get(i);
									if (i == position) {
										selectP = i;
										coupon.setSelect(true);
									} else {
										coupon.setSelect(false);
									}

								}
								// Redraws all rows so every checkbox shows the new flags.
								notifyDataSetChanged();
							}
						});
				viewholder.mCheckBox.setChecked(isSelectedICON);
				viewholder.name.setText(item.getPacket_name() + item.getMoney() + "元");

			}

			return convertView;
		}

	}
}
