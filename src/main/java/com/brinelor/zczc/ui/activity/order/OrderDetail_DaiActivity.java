/*
 * Shows one order fetched from the server and keeps the screen in step with its status. initData
 * reads the order id from the launching Intent. Each onResume shows a loading dialog and calls
 * getData_detail_dai, whose callback parses the reply into mOrderDetail and calls updateUi.
 * updateUi fills the addresses and fee rows, picks a layout from the status string and may start a
 * TimeCount that rewrites mTipStatus every second until onPause cancels it. The SMS, call and
 * breakdown handlers do nothing until a reply has set mOrderDetail.
 */
package com.brinelor.zczc.ui.activity.order;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brinelor.zczc.R;
import com.brinelor.zczc.api.Apis;
import com.brinelor.zczc.entity.mine.OrderDetail;
import com.brinelor.zczc.http.MyCallback;
import com.brinelor.zczc.ui.activity.BaseActivity;
import com.brinelor.zczc.ui.activity.HuodongActivity;
import com.brinelor.zczc.util.CommonUtil;
import com.brinelor.zczc.util.DateUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONObject;

public class OrderDetail_DaiActivity extends BaseActivity
{

	@BindView(R.id.tipStatus)
	TextView mTipStatus;

	@BindView(R.id.img_back)
	ImageView mImgBack;
	@BindView(R.id.title)
	TextView mTitle;
	@BindView(R.id.title_right_tv)
	TextView mTitleRightTv;
	@BindView(R.id.title_right_img)
	ImageView mTitleRightImg;
	@BindView(R.id.rel_title)
	RelativeLayout mRelTitle;
	@BindView(R.id.money0)
	TextView mMoney0;
	@BindView(R.id.layout_top)
	LinearLayout mLayoutTop;
	@BindView(R.id.toplayout)
	LinearLayout mToplayout;
	@BindView(R.id.time)
	TextView mTime;
	@BindView(R.id.place1)
	TextView mPlace1;
	@BindView(R.id.place2)
	TextView mPlace2;
	@BindView(R.id.status)
	TextView mStatus;

	@BindView(R.id.drivername)
	TextView mDrivername;
	@BindView(R.id.carname)
	TextView mCarname;
	@BindView(R.id.duanxin)
	ImageView mDuanxin;
	@BindView(R.id.dianhua)
	ImageView mDianhua;
	@BindView(R.id.money1)
	TextView mMoney1;
	@BindView(R.id.hang1)
	LinearLayout mHang1;
	@BindView(R.id.money2)
	TextView mMoney2;
	@BindView(R.id.hang2)
	LinearLayout mHang2;
	@BindView(R.id.money3)
	TextView mMoney3;
	@BindView(R.id.hang3)
	LinearLayout mHang3;
	@BindView(R.id.line_mingxiTitle)
	LinearLayout mLineMingxiTitle;
	@BindView(R.id.tipmingxiimg)
	ImageView mTipmingxiimg;

	@BindView(R.id.layout_siji)
	LinearLayout mLayoutSiji;
	@BindView(R.id.price)
	TextView mPrice;
	@BindView(R.id.more_huodong)
	TextView mMoreHuodong;

	@BindView(R.id.money5)
	TextView mMoney5;
	@BindView(R.id.hang5)
	LinearLayout mHang5;
	@BindView(R.id.money6)
	TextView mMoney6;
	@BindView(R.id.hang6)
	LinearLayout mHang6;
	@BindView(R.id.money7)
	TextView mMoney7;
	@BindView(R.id.hang7)
	LinearLayout mHang7;
	@BindView(R.id.money8)
	TextView mMoney8;
	@BindView(R.id.hang8)
	LinearLayout mHang8;
	@BindView(R.id.money9)
	TextView mMoney9;
	@BindView(R.id.hang9)
	LinearLayout mHang9;
	@BindView(R.id.money10)
	TextView mMoney10;
	@BindView(R.id.hang10)
	LinearLayout mHang10;
	@BindView(R.id.money11)
	TextView mMoney11;
	@BindView(R.id.hang11)
	LinearLayout mHang11;
	@BindView(R.id.allmx)
	LinearLayout mAllmx;

	@Override
	protected int getLayoutResId()
	{
		return R.layout.activity_order_detail_dai;
	}

	/**
	 * Order id taken from the launching Intent's "oid" extra and sent with every detail request.
	 */
	private String oid;
	/**
	 * Null until the first successful reply; the click handlers check it before use, and each
	 * resume's fetch replaces it.
	 */
	OrderDetail mOrderDetail;
	TimeCount timeCount;//倒计时，离开界面时取消

	@Override
	protected void initData(Bundle savedInstance)
	{
		initTitle("订单详情");
		// A missing or empty extra shows an error toast and finishes the screen.
		oid = getIntent().getStringExtra("oid");
		if (TextUtils.isEmpty(oid))
		{
			showToast("异常");
			finish();
		}
		// Draws the activity link underlined; setFlags replaces the paint's existing flags rather
		// than adding to them.
		mMoreHuodong.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

	}

	@Override protected void onResume()
	{
		super.onResume();
		// The fetch runs on every resume, not only on first start, so coming back from the SMS or
		// phone app shows the order's current status.
		showLoadingDialog();
		getData_detail_dai();
	}

	@Override protected void onPause()
	{
		super.onPause();
		// onResume fetches the order again, and updateUi starts the countdown anew.
		if (timeCount != null)
		{
			timeCount.cancel();
		}
	}

	public void getData_detail_dai()
	{
		// The reply body is read as a JSON array of orders, and only its first element is shown.
		Apis.getInstance().getOrderDetail_daijia(getToken(), oid, new MyCallback()
		{
			@Override public void responeData(String body, JSONObject json)
			{
					try
					{
						// TypeToken keeps the List<OrderDetail> element type that erasure would
						// lose, so Gson builds OrderDetail objects.
						java.lang.reflect.Type type = new TypeToken<List<OrderDetail>>()
						{
						}.getType();

						List<OrderDetail> temp = new Gson().fromJson(body, type);
						// An empty array makes get(0) throw into the catch below; so does any
						// parse error raised inside updateUi, since it runs within this try.
						mOrderDetail = temp.get(0);
						// Dismissed before updateUi so the dialog is already closed while the
						// views are filled.
						dismissLoadingDialog();
						updateUi();
					}
					catch (Exception e)
					{
						showToast("数据异常");
						dismissLoadingDialog();
					}
			}

			@Override public void responeDataFail(int responseStatus, String errMsg)
			{
				showRequestError(responseStatus, errMsg);
			}
		});

	}

	/**
	 * Sets the fields shared by all statuses first, then branches once on the status string; a
	 * status outside 1 to 8 leaves only the shared fields set, and each branch changes only the
	 * visibilities it names.
	 */
	public void updateUi()//更新界面
	{
		// take_time arrives in seconds and is scaled to milliseconds; Long.parseLong throws on
		// null or non-numeric text.
		long lt = Long.parseLong(mOrderDetail.getOrder_info().getTake_time()) * 1000;
		mTime.setText(DateUtil.getDateFromTimeStamp(lt));
		mPlace1.setText(mOrderDetail.getOrder_info().getTake_location());
		mPlace2.setText(mOrderDetail.getOrder_info().getEnd_location());
		mMoney0.setText("￥" + CommonUtil.formatDouble2(mOrderDetail.getOrder_info().getMoney_count()));
		mMoney1.setText("￥" + CommonUtil.formatDouble2(mOrderDetail.getOrder_info().getStarting_price()));
		mMoney2.setText("￥" + CommonUtil.formatDouble2(mOrderDetail.getOrder_info().getTime_price()));
		mMoney3.setText("￥" + CommonUtil.formatDouble2(mOrderDetail.getOrder_info().getDistance_price()));
		mMoney5.setText("￥" + CommonUtil.formatDouble2(mOrderDetail.getOrder_info().getMoney_travel()));
		mMoney6.setText("￥" + CommonUtil.formatDouble2(mOrderDetail.getOrder_info().getMoney_traffic()));
		mMoney7.setText("￥" + CommonUtil.formatDouble2(mOrderDetail.getOrder_info().getMoney_clean()));
		mMoney8.setText("￥" + CommonUtil.formatDouble2(mOrderDetail.getOrder_info().getMoney_business()));
		mMoney9.setText("￥" + CommonUtil.formatDouble2(mOrderDetail.getOrder_info().getMoney_parking()));
		mMoney10.setText("￥" + CommonUtil.formatDouble2(mOrderDetail.getOrder_info().getMoney_cancle()));
		mMoney11.setText("￥" + CommonUtil.formatDouble2(mOrderDetail.getOrder_info().getMoney_complete()));

		//司机
		String driverName = mOrderDetail.getOrder_info().getDrivername();
		// An empty or null driver name still keeps the separator, so the line reads "-" followed
		// by the plate.
		mDrivername.setText((TextUtils.isEmpty(driverName) ? "" : driverName) + "-" + mOrderDetail.getShop_info().getLicense_plate());

		mCarname.setText(mOrderDetail.getShop_info().getBrand());
		//判断订单状态
		if ("1".equals(mOrderDetail.getOrder_info().getStatus()) || "2".equals(mOrderDetail.getOrder_info().getStatus()))
		{//提交成功||派单中
			mStatus.setVisibility(View.VISIBLE);
			mTipStatus.setVisibility(View.VISIBLE);
			if ("1".equals(mOrderDetail.getOrder_info().getStatus()))
			{
				mStatus.setText("提交成功!");
			}
			else
			{
				mStatus.setText("派单中!");
			}

			// stime is the order time in seconds. Example: an order placed 30 minutes ago leaves
			// 7,200,000 − 1,800,000 = 5,400,000 ms, so the tip counts down from about 01:30:00;
			// after two hours no timer starts.
			long time_order = Long.parseLong(mOrderDetail.getOrder_info().getStime()) * 1000;//下单时间
			long currentTime = System.currentTimeMillis();
			long twoHours = 60 * 60 * 1000 * 2;
			if (currentTime - time_order < twoHours)//倒计时  最大为2小时
			{
				timeCount = new TimeCount(mTipStatus, twoHours - (currentTime - time_order), 1000);
				timeCount.start();
			}

		}
		else if ("3".equals(mOrderDetail.getOrder_info().getStatus()))//'3' => '等待服务',
		{

			mStatus.setVisibility(View.VISIBLE);
			mTipStatus.setVisibility(View.VISIBLE);
			mLayoutSiji.setVisibility(View.VISIBLE);
			mStatus.setText("等待服务");
			long startLong = Long.parseLong(mOrderDetail.getOrder_info().getTake_time()) * 1000;
			long currentTime = System.currentTimeMillis();
			long daylong = 24 * 60 * 60 * 1000;

			// Under a day before pickup the tip becomes a live countdown; a pickup time already
			// past gives a negative span, so the timer finishes at once and shows 00:00:00.
			if (startLong - currentTime < daylong)
			{//距离接车时间不足1天时 出现倒计时
				timeCount = new TimeCount(mTipStatus, startLong - currentTime, 1000);
				timeCount.start();
			}
			else
			{
				// Whole days, truncated: a pickup 3.5 days ahead shows "3天".
				long days = (startLong - currentTime) / daylong;
				mTipStatus.setText(days + "天");
			}

		}
		else if ("4".equals(mOrderDetail.getOrder_info().getStatus()) || "8".equals(mOrderDetail.getOrder_info().getStatus())//'4' => '服务中',

				)
		{//服务中
			// Statuses 4 and 8 share this view; no timer starts, so only the fixed tip text shows.
			mStatus.setVisibility(View.VISIBLE);
			mTipStatus.setVisibility(View.VISIBLE);
			mLayoutSiji.setVisibility(View.VISIBLE);

			mStatus.setText("服务中");
			mTipStatus.setText("极致舒适，让你享受更具品味的专车服务");

		}
		else if ("5".equals(mOrderDetail.getOrder_info().getStatus()))//'5' => '已到达',
		{
			// Arrived but not yet settled: the route and fee breakdown are hidden, and this is the
			// only branch that makes the activity link visible.
			mStatus.setVisibility(View.VISIBLE);
			mTipStatus.setVisibility(View.VISIBLE);
			mLayoutSiji.setVisibility(View.VISIBLE);
			mMoreHuodong.setVisibility(View.VISIBLE);
			mLineMingxiTitle.setVisibility(View.GONE);
			mAllmx.setVisibility(View.GONE);
			mPlace1.setVisibility(View.GONE);
			mPlace2.setVisibility(View.GONE);

			mStatus.setText("您已到达目的地\n服务结束");
			mTipStatus.setText("稍后等待系统结算费用...");
		}
		else if ("6".equals(mOrderDetail.getOrder_info().getStatus()))//'6' => '已完成',
		{
			// Completed: the settled total is shown in mPrice, and the top block and route are
			// hidden.
			mPrice.setVisibility(View.VISIBLE);
			mStatus.setVisibility(View.VISIBLE);
			mTipStatus.setVisibility(View.VISIBLE);
			mLayoutSiji.setVisibility(View.VISIBLE);
			mToplayout.setVisibility(View.GONE);
			mPlace1.setVisibility(View.GONE);
			mPlace2.setVisibility(View.GONE);

			mPrice.setText("￥" + CommonUtil.formatDouble2(mOrderDetail.getOrder_info().getMoney_complete()));
			mStatus.setText("成功支付");
			mTipStatus.setTextSize(20);
			mTipStatus.setTextColor(getResources().getColor(R.color.gray));
			mTipStatus.setText("祝您旅途愉快!");
			// The breakdown header is shown, and each row whose amount parses to zero is then
			// hidden; for example, a time_price of "0.00" hides row 2. Rows 10 and 11 are not
			// checked here.
			mLineMingxiTitle.setVisibility(View.VISIBLE);
			//判断项目
			if (0 == Double.parseDouble(mOrderDetail.getOrder_info().getStarting_price()))
			{
				mHang1.setVisibility(View.GONE);
			}
			if (0 == Double.parseDouble(mOrderDetail.getOrder_info().getTime_price()))
			{
				mHang2.setVisibility(View.GONE);
			}
			if (0 == Double.parseDouble(mOrderDetail.getOrder_info().getDistance_price()))
			{
				mHang3.setVisibility(View.GONE);
			}
			if (0 == Double.parseDouble(mOrderDetail.getOrder_info().getMoney_travel()))
			{
				mHang5.setVisibility(View.GONE);
			}
			if (0 == Double.parseDouble(mOrderDetail.getOrder_info().getMoney_traffic()))
			{
				mHang6.setVisibility(View.GONE);
			}
			if (0 == Double.parseDouble(mOrderDetail.getOrder_info().getMoney_clean()))
			{
				mHang7.setVisibility(View.GONE);
			}
			if (0 == Double.parseDouble(mOrderDetail.getOrder_info().getMoney_business()))
			{
				mHang8.setVisibility(View.GONE);
			}
			if (0 == Double.parseDouble(mOrderDetail.getOrder_info().getMoney_parking()))
			{
				mHang9.setVisibility(View.GONE);
			}

		}
		else if ("7".equals(mOrderDetail.getOrder_info().getStatus()))//'7' => '已取消',
		{

			mStatus.setVisibility(View.VISIBLE);
			mTipStatus.setVisibility(View.VISIBLE);
			mLineMingxiTitle.setVisibility(View.VISIBLE);

			mStatus.setText("已取消");
			String str = "";
			// A non-zero penalty is printed from the raw double, so an amount of 5 shows as "5.0"
			// rather than going through formatDouble2.
			double d = Double.parseDouble(mOrderDetail.getOrder_info().getMoney_cancle());
			if (d == 0)
			{
				str = "本次服务已取消 \n 欢迎你使用总裁专车";
			}
			else
			{
				str = "本次服务已取消 \n 将自动扣除违约金" + d + "元";
			}
			mTipStatus.setText(str);
			mTipStatus.setTextColor(getResources().getColor(R.color.gray));

		}

	}

	/**
	 * Opens a messaging app addressed to the driver's phone with an empty body; does nothing
	 * before the order has loaded.
	 */
	@OnClick(R.id.duanxin) public void duanxin()
	{
		if (mOrderDetail != null)
		{
			Uri smsToUri = Uri.parse("smsto:" + mOrderDetail.getOrder_info().getDriverphone());
			Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
			intent.putExtra("sms_body", "");
			startActivity(intent);
		}
	}

	/**
	 * ACTION_CALL places the call to the driver straight away rather than opening the dialer with
	 * the number filled in.
	 */
	@OnClick(R.id.dianhua) public void dianhua()
	{
		if (mOrderDetail != null)
		{
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_CALL);
			intent.setData(Uri.parse("tel:" + mOrderDetail.getOrder_info().getDriverphone()));
			startActivity(intent);
		}
	}

	/**
	 * Toggles the fee breakdown and swaps the header icon to match; the current visibility of
	 * mAllmx is the only state it reads.
	 */
	@OnClick(R.id.line_mingxiTitle) public void clickMx()//明细
	{
		if (mOrderDetail != null)
		{
			if (mAllmx.getVisibility() == View.VISIBLE)
			{
				mAllmx.setVisibility(View.GONE);
				mTipmingxiimg.setImageResource(R.mipmap.button_mingxi);
			}
			else
			{
				mAllmx.setVisibility(View.VISIBLE);
				mTipmingxiimg.setImageResource(R.mipmap.button_mingxi2);
			}
		}

	}

	/**
	 * Opens HuodongActivity; of updateUi's branches, only status 5 makes this link visible.
	 */
	@OnClick(R.id.more_huodong) public void moreHuodong()
	{
		gotoActivity(HuodongActivity.class);
	}
	/**
	 * CountDownTimer subclass that writes the remaining time as hh:mm:ss into the TextView it was
	 * given; it holds that view, so it is cancelled in onPause.
	 */
	class TimeCount extends CountDownTimer
	{
		private TextView tv;

		public TimeCount(TextView textView, long millisInFuture, long countDownInterval)
		{
			super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
			tv = textView;
		}

		@Override public void onFinish()
		{
			// Only the countdown text changes on finish; the status line keeps its text.
			tv.setText("00:00:00");
		}

		@Override public void onTick(long millisUntilFinished)
		{
			// Splits the remaining time by successive remainders. Example: 3,723,000 ms gives 1
			// hour, the remaining 123,000 ms give 2 minutes, then 3 seconds, shown as 01:02:03.
			long hourlong = 1000 * 60 * 60;
			long minslong = 1000 * 60;
			long secondlong = 1000;
			long hour = millisUntilFinished / hourlong;
			long mins = (millisUntilFinished - (hour * hourlong)) / minslong;
			long second = (millisUntilFinished - (hour * hourlong) - (mins * minslong)) / (secondlong);

			// Each part is zero-padded to two digits; hours are not capped, so 100 hours or more
			// would print three digits.
			String strHour = hour < 10 ? ("0" + hour) : ("" + hour);
			String strMins = mins < 10 ? ("0" + mins) : ("" + mins);
			String strSecond = second < 10 ? ("0" + second) : ("" + second);
			tv.setText(strHour + ":" + strMins + ":" + strSecond);//设置倒计时时间
		}
	}
}
