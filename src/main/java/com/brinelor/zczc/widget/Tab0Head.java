/*
 * Builds a list header from a layout that holds a looping banner and two filter blocks. A click on
 * either block goes to the MainHeadClick, if one is set, as clickFilter1 or clickFilter2. The
 * banner adapter reads the outer list_data field, so setBannerData replaces that list and asks the
 * adapter to redraw. The list starts empty, which gives a banner with no pages.
 */
package com.brinelor.zczc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brinelor.zczc.R;
import com.brinelor.zczc.config.ImageLoader;
import com.brinelor.zczc.entity.MainTabEntity;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class Tab0Head extends RelativeLayout {
	LinearLayout mBtnFilter1, mBtnFilter2;
	Context mContext;
	MainHeadClick mMainHeadClick;
	BannerAdapter mBannerAdapter;
	List<MainTabEntity> list_data = new ArrayList<MainTabEntity>();
	RollPagerView mRollPagerView;

	public Tab0Head(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// mContext must be set before initView, because initBanner passes it to the banner
		// adapter.
		mContext = context;
		initView(context, attrs);
	}

	public Tab0Head(Context context) {
		this(context, null, 0);
		mContext = context;
	}

	/**
	 * The two-argument form is the one used when the view is inflated from XML.
	 */
	public Tab0Head(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public void initView(Context context, AttributeSet attrs) {
		LayoutInflater.from(context).inflate(R.layout.view_tab0head, this);
		mRollPagerView = findViewById(R.id.rollview);
		mBtnFilter1 = findViewById(R.id.block_dai);
		mBtnFilter2 = findViewById(R.id.block_zi);

		initBanner();

		mBtnFilter1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mMainHeadClick != null)
					mMainHeadClick.clickFilter1();
			}
		});
		mBtnFilter2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mMainHeadClick != null)
					mMainHeadClick.clickFilter2();
			}
		});
	}

	public void initBanner() {
		// 根据容器视图创建LoopPagerAdapter
		mBannerAdapter = new BannerAdapter(mContext, mRollPagerView);
		// 将数据设置到容器中
		mRollPagerView.setAdapter(mBannerAdapter);
	}

	/**
	 * The list must not be null, because the adapter takes its page count from the list's size.
	 */
	public void setBannerData(List<MainTabEntity> list_data) {
		this.list_data = list_data;
		if (mBannerAdapter != null)
			mBannerAdapter.notifyDataSetChanged();

	}

	public void setMainHeadClick(MainHeadClick mainHeadClick) {
		this.mMainHeadClick = mainHeadClick;
	}

	class BannerAdapter extends LoopPagerAdapter {
		Context mContext;

		public BannerAdapter(Context context, RollPagerView viewPager) {
			super(viewPager);
			mContext = context;
		}

		@Override
		public View getView(ViewGroup container, int position) {
			// Each page is a new ImageView. Its image is loaded from a fixed base address joined
			// with the entry's pic_url.
			ImageView view = new ImageView(container.getContext());
			ImageLoader.showByUrl(mContext, "http://test.example/" + list_data.get(position).getPic_url(), view);
			return view;
		}

		@Override
		public int getRealCount() {
			// The page count comes straight from the entry list, so an empty list shows no pages.
			return list_data.size();
		}
	}

	public interface MainHeadClick {
		public void clickFilter1();

		public void clickFilter2();
	}
}
