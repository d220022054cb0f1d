/*
 * Shows one order's details, fetched by the id passed in the intent. On every resume it requests
 * the order through Apis, parses the first element of the returned JSON array into mOrderDetail,
 * and updateUi copies its fields into the views that ButterKnife binds. updateStep maps the
 * order's status string onto a five-step progress bar, or onto a cancelled banner. It also shows
 * the pay button only for status "1", and that button hands a summary of the order to
 * PayTypeActivity. initMxData fills list_mingxi with per-day prices, and the five-column
 * MingxiAdapter grid that the click_mingxi row toggles reads from that list. mOrderDetail stays
 * null until the first successful response, so updateUi, initMxData and pay all rely on that
 * callback having run.
 */
package com.brinelor.zczc.ui.activity.order;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brinelor.zczc.R;
import com.brinelor.zczc.api.Apis;
import com.brinelor.zczc.config.ImageLoader;
import com.brinelor.zczc.entity.Mingxi;
import com.brinelor.zczc.entity.Order;
import com.brinelor.zczc.entity.mine.OrderDetail;
import com.brinelor.zczc.http.MyCallback;
import com.brinelor.zczc.ui.activity.BaseActivity;
import com.brinelor.zczc.ui.activity.zijia.PayTypeActivity;
import com.brinelor.zczc.ui.adapter.MingxiAdapter;
import com.brinelor.zczc.util.CommonUtil;
import com.brinelor.zczc.util.DateUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OrderDetail_ZiActivity extends BaseActivity
{

    /**
     * ButterKnife fills each annotated field from the view with the matching id in
     * activity_order_detail_zi. Keep the ids and the field types in step with that layout.
     */
    @BindView(R.id.stepViewP)
    LinearLayout mStepViewP;
    @BindView(R.id.topstatus)
    TextView mTopstatus;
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
    @BindView(R.id.step_img1)
    ImageView mStepImg1;
    @BindView(R.id.step_line1)
    ImageView mStepLine1;
    @BindView(R.id.step_img2)
    ImageView mStepImg2;
    @BindView(R.id.step_line2)
    ImageView mStepLine2;
    @BindView(R.id.step_img3)
    ImageView mStepImg3;
    @BindView(R.id.step_line3)
    ImageView mStepLine3;
    @BindView(R.id.step_img4)
    ImageView mStepImg4;
    @BindView(R.id.step_line4)
    ImageView mStepLine4;
    @BindView(R.id.step_img5)
    ImageView mStepImg5;
    @BindView(R.id.step_msg1)
    TextView mStepMsg1;
    @BindView(R.id.step_msg2)
    TextView mStepMsg2;
    @BindView(R.id.step_msg3)
    TextView mStepMsg3;
    @BindView(R.id.step_msg4)
    TextView mStepMsg4;
    @BindView(R.id.step_msg5)
    TextView mStepMsg5;
    @BindView(R.id.orderId)
    TextView mOrderId;
    @BindView(R.id.orderTime)
    TextView mOrderTime;
    @BindView(R.id.pic)
    ImageView mPic;
    @BindView(R.id.carName)
    TextView mCarName;
    @BindView(R.id.biansuxiang)
    TextView mBiansuxiang;
    @BindView(R.id.youhao)
    TextView mYouhao;
    @BindView(R.id.tv_on)
    TextView mTvOn;
    @BindView(R.id.time1)
    TextView mTime1;
    @BindView(R.id.time11)
    TextView mTime11;
    @BindView(R.id.xingqi1)
    TextView mXingqi1;
    @BindView(R.id.tv_off)
    TextView mTvOff;
    @BindView(R.id.time2)
    TextView mTime2;
    @BindView(R.id.time22)
    TextView mTime22;
    @BindView(R.id.xingqi2)
    TextView mXingqi2;
    @BindView(R.id.days)
    TextView mDays;
    @BindView(R.id.place_on)
    TextView mPlaceOn;
    @BindView(R.id.place_off)
    TextView mPlaceOff;
    @BindView(R.id.money1)
    TextView mMoney1;
    @BindView(R.id.rv_mingxi)
    RecyclerView mRvMingxi;
    @BindView(R.id.money2tip)
    TextView mMoney2tip;
    @BindView(R.id.money2)
    TextView mMoney2;
    @BindView(R.id.money3tip)
    TextView mMoney3tip;
    @BindView(R.id.money3)
    TextView mMoney3;
    @BindView(R.id.money4tip)
    TextView mMoney4tip;
    @BindView(R.id.money4)
    TextView mMoney4;
    @BindView(R.id.total_money)
    TextView mTotalMoney;
    @BindView(R.id.pay)
    Button mPay;
    @BindView(R.id.jiantou)
    ImageView jiantou;
    @BindView(R.id.click_mingxi)
    LinearLayout mClickMingxi;

    /**
     * The order id read from the "oid" intent extra and sent with every detail request.
     */
    private String oid;

    @Override
    protected int getLayoutResId()
    {
        return R.layout.activity_order_detail_zi;
    }

    @Override
    protected void initData(Bundle savedInstance)
    {
        initTitle("订单详情");
        oid = getIntent().getStringExtra("oid");
        // A missing or empty extra shows a toast and finishes the activity. finish() only asks for
        // the activity to close, so the layout manager and adapter lines below still run.
        if (TextUtils.isEmpty(oid))
        {
            showToast("异常");
            this.finish();
        }
        // Five columns fit the detail list, because initMxData never produces more than five
        // entries.
        mRvMingxi.setLayoutManager(new GridLayoutManager(this, 5));
        // The adapter is attached before any data exists, and initMxData later fills the same list
        // in place.
        initAdapter();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // This runs on every return to the foreground, for example when coming back from
        // PayTypeActivity. The status, progress bar and pay button are therefore refreshed from
        // the server each time.
        showLoadingDialog();
        getData_detail_zi();
    }


    /**
     * Filled only by the success callback and replaced on each reload. It is null before the first
     * response arrives.
     */
    OrderDetail mOrderDetail;


    public void getData_detail_zi()
    {
        Apis.getInstance().getOrderDetail_zijia(getToken(), oid, new MyCallback()
        {
            @Override
            public void responeData(String body, JSONObject json)
            {
                try
                {
                    // The body must be a JSON array of OrderDetail, and only its first element is
                    // used. An empty array makes get(0) throw, which ends in the toast below.
                    List<OrderDetail> temp = new Gson().fromJson(body, new TypeToken<List<OrderDetail>>()
                    {
                    }.getType());
                    mOrderDetail = temp.get(0);
                    dismissLoadingDialog();
                    // updateUi runs inside this try block. A bad value it meets, such as a
                    // non-numeric timestamp or day count, is caught here and shows the toast
                    // instead of crashing.
                    updateUi();
                }
                catch (Exception e)
                {
                    showToast("异常");
                    dismissLoadingDialog();
                }
            }

            @Override
            public void responeDataFail(int responseStatus, String errMsg)
            {
                // The failure path only hands the status and message to showRequestError. The
                // views keep whatever they showed before.
                showRequestError(responseStatus, errMsg);
            }
        });

    }


    public void updateUi()
    {
        // The progress bar is set first, from the status alone, before any numeric parsing below
        // that could throw.
        updateStep();

        mOrderId.setText(mOrderDetail.getOrder_info().getOid());
        // Stime is in seconds and the DateUtil formatters take milliseconds, hence the factor of
        // 1000. The same applies to take_time and end_time below.
        mOrderTime.setText(DateUtil.getDateFromTimeStamp3(Long.parseLong(mOrderDetail.getOrder_info().getStime()) * 1000));
        ImageLoader.showByUrl(mContext, "http://test.example/" + mOrderDetail.getOrder_info().getLitpic(), mPic);
        mCarName.setText(mOrderDetail.getOrder_info().getTitle());

        mBiansuxiang.setText(mOrderDetail.getShop_info().getDang());
        mYouhao.setText(mOrderDetail.getShop_info().getDisplacement());

        String takeTimeText = DateUtil.getDateFromTimeStamp4(Long.parseLong(mOrderDetail.getOrder_info().getTake_time()) * 1000);
        String endTimeText = DateUtil.getDateFromTimeStamp4(Long.parseLong(mOrderDetail.getOrder_info().getEnd_time()) * 1000);
        // Each formatted date is split in two. The first four characters go into one view and
        // everything from index 5 goes into the other, so the character at index 4 is dropped.
        mTime1.setText(takeTimeText.substring(0, 4));
        mTime2.setText(endTimeText.substring(0, 4));
        mTime11.setText(takeTimeText.substring(5, takeTimeText.length()));
        mTime22.setText(endTimeText.substring(5, endTimeText.length()));
        String takeWeek = DateUtil.getWeekFromTimestamp(Long.parseLong(mOrderDetail.getOrder_info().getTake_time()) * 1000);
        String endWeek = DateUtil.getWeekFromTimestamp(Long.parseLong(mOrderDetail.getOrder_info().getEnd_time()) * 1000);
        // Only the last character of the weekday text is shown. For example "周六" becomes "六".
        mXingqi1.setText(takeWeek.substring(takeWeek.length() - 1, takeWeek.length()));
        mXingqi2.setText(endWeek.substring(endWeek.length() - 1, endWeek.length()));
        // buy_num may carry a decimal part. Splitting on a literal dot (escaped, because split
        // takes a regex) turns "3.00" into "3", which displays as "3天".
        mDays.setText(Integer.parseInt(mOrderDetail.getOrder_info().getBuy_num().split("\\.")[0]) + "天");

        mPlaceOn.setText(mOrderDetail.getOrder_info().getTake_location());
        mPlaceOff.setText(mOrderDetail.getOrder_info().getEnd_location());

        mMoney1.setText(CommonUtil.formatDouble2(mOrderDetail.getOrder_info().getMoney_rent()));
        mMoney2.setText(CommonUtil.formatDouble2(mOrderDetail.getOrder_info().getMoney_insurance()));
        // The insurance tip combines the shop's daily rate with the same truncated day count used
        // for the days label.
        mMoney2tip.setText("保险费" + CommonUtil.formatDouble2(mOrderDetail.getShop_info().getMoney_insurance_day()) + "元x" + Integer.parseInt(mOrderDetail.getOrder_info().getBuy_num().split("\\.")[0]) + "天");


        // The choice depends on the order's deposit, but the amount shown comes from shop_info. A
        // deposit of 0 shows the store deposit with the store label; any other value shows the
        // online deposit.
        if (Double.parseDouble(mOrderDetail.getOrder_info().getMoney_deposit()) == 0)
        {
            mMoney3tip.setText("门店支付");
            mMoney3.setText(CommonUtil.formatDouble2(mOrderDetail.getShop_info().getMoney_deposit_store()));
        }
        else
        {
            mMoney3tip.setText("在线支付");
            mMoney3.setText(CommonUtil.formatDouble2(mOrderDetail.getShop_info().getMoney_deposit_online()));
        }

        try
        {
            // A zero coupon amount hides the coupon row. If the value cannot be parsed, the
            // exception is ignored and the row keeps its layout visibility.
            if (Double.parseDouble(mOrderDetail.getOrder_info().getPacket_money()) == 0)
            {
                mLineCoupon.setVisibility(View.GONE);
            }
        }
        catch (Exception e)
        {
        }
        // The amount and name are written whether or not the row was hidden. The amount is
        // prefixed with a minus sign because it is a deduction.
        mMoney4.setText("-" + CommonUtil.formatDouble2(mOrderDetail.getOrder_info().getPacket_money()));
        mMoney4tip.setText(mOrderDetail.getOrder_info().getPacket_name());
        mTotalMoney.setText("￥" + CommonUtil.formatDouble2(mOrderDetail.getOrder_info().getMoney_count()));

        // The per-day list is rebuilt last, after all the summary fields are set.
        initMxData();
    }


    public void updateStep()
    {
        // Each status string selects exactly one branch. Values 1, 2, 3, 5, 6 and 7 map to
        // setStep1 through setStep6 in that order, and any other value leaves the progress bar as
        // it was.
        if ("1".equals(mOrderDetail.getOrder_info().getStatus()))
        {
            setStep1();
        }
        else if ("2".equals(mOrderDetail.getOrder_info().getStatus()))
        {
            setStep2();
        }
        else if ("3".equals(mOrderDetail.getOrder_info().getStatus()))
        {
            setStep3();
        }
        else if ("4".equals(mOrderDetail.getOrder_info().getStatus())
                || "8".equals(mOrderDetail.getOrder_info().getStatus()))
        {
            // Statuses 4 and 8 replace the whole progress bar with the cancelled text.
            mStepViewP.setVisibility(View.GONE);
            mTopstatus.setVisibility(View.VISIBLE);
            mTopstatus.setText("已取消");
        }
        else if ("5".equals(mOrderDetail.getOrder_info().getStatus()))
        {
            setStep4();
        }
        else if ("6".equals(mOrderDetail.getOrder_info().getStatus()))
        {
            setStep5();
        }
        else if ("7".equals(mOrderDetail.getOrder_info().getStatus()))
        {
            setStep6();
        }


        //判断是否是可支付状态
        if ("1".equals(mOrderDetail.getOrder_info().getStatus()))
        {
            // The pay button is visible only for status "1" and hidden for every other value.
            mPay.setVisibility(View.VISIBLE);
        }
        else
        {
            mPay.setVisibility(View.GONE);
        }

    }


    @OnClick(R.id.click_mingxi)
    public void mingxi()
    {
        // Clicking the row toggles the grid's visibility and swaps the arrow icon to match.
        if (mRvMingxi.getVisibility() == View.VISIBLE)
        {
            jiantou.setBackgroundResource(R.mipmap.arrow_bottom);
            mRvMingxi.setVisibility(View.GONE);
        }
        else
        {
            // The adapter is refreshed around the visibility change, so the grid shows whatever
            // initMxData last put into list_mingxi.
            mMingxiAdapter.notifyDataSetChanged();
            jiantou.setBackgroundResource(R.mipmap.arrow_up);
            mRvMingxi.setVisibility(View.VISIBLE);
            mMingxiAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.pay)
    public void pay()
    {
        // The payment screen receives only the id, title, body and total; the total is parsed from
        // its string form. Passing false for isDaijia marks this as a non-daijia order.
        Order model = new Order();
        model.setOrdersId(mOrderDetail.getOrder_info().getOid());
        model.setTitle(mOrderDetail.getOrder_info().getTitle());
        model.setBody(mOrderDetail.getShop_info().getBody());
        model.setMoney_count(Double.parseDouble(mOrderDetail.getOrder_info().getMoney_count()));

        Bundle bundle = new Bundle();
        bundle.putSerializable("model", model);
        bundle.putBoolean("isDaijia", false);

        gotoActivity(PayTypeActivity.class, bundle);
    }

    /**
     * Highlights step 1 in red with the pressed icon and resets steps 2–5 to normal. Every setStep
     * method sets the icon and colour of all five steps, so the result does not depend on which
     * one ran before.
     */
    public void setStep1()
    {
        mStepImg1.setImageResource(R.mipmap.icon_step_pressed);
        mStepMsg1.setTextColor(getResources().getColor(R.color.red));
        mStepLine1.setImageResource(R.mipmap.icon_step_line);

        mStepImg2.setImageResource(R.mipmap.icon_step_normal);
        mStepMsg2.setTextColor(getResources().getColor(R.color.tv_color_normal));
        mStepLine2.setImageResource(R.mipmap.icon_step_line);

        mStepImg3.setImageResource(R.mipmap.icon_step_normal);
        mStepMsg3.setTextColor(getResources().getColor(R.color.tv_color_normal));
        mStepLine3.setImageResource(R.mipmap.icon_step_line);

        mStepImg4.setImageResource(R.mipmap.icon_step_normal);
        mStepMsg4.setTextColor(getResources().getColor(R.color.tv_color_normal));
        mStepLine4.setImageResource(R.mipmap.icon_step_line);

        mStepImg5.setImageResource(R.mipmap.icon_step_normal);
        mStepMsg5.setTextColor(getResources().getColor(R.color.tv_color_normal));
    }

    /**
     * Step 1 becomes blue with a filled connector, the other steps stay normal, and the first
     * label is set to "已付款".
     */
    public void setStep2()
    {
        mStepImg1.setImageResource(R.mipmap.blue_point);
        mStepMsg1.setTextColor(getResources().getColor(R.color.main_blue));
        mStepLine1.setImageResource(R.mipmap.step_line_p);

        mStepImg2.setImageResource(R.mipmap.icon_step_normal);
        mStepMsg2.setTextColor(getResources().getColor(R.color.tv_color_normal));
        mStepLine2.setImageResource(R.mipmap.icon_step_line);

        mStepImg3.setImageResource(R.mipmap.icon_step_normal);
        mStepMsg3.setTextColor(getResources().getColor(R.color.tv_color_normal));
        mStepLine3.setImageResource(R.mipmap.icon_step_line);

        mStepImg4.setImageResource(R.mipmap.icon_step_normal);
        mStepMsg4.setTextColor(getResources().getColor(R.color.tv_color_normal));
        mStepLine4.setImageResource(R.mipmap.icon_step_line);

        mStepImg5.setImageResource(R.mipmap.icon_step_normal);
        mStepMsg5.setTextColor(getResources().getColor(R.color.tv_color_normal));

        mStepMsg1.setText("已付款");
    }

    /**
     * Steps 1–2 become blue and steps 3–5 stay normal. Only the first two labels are rewritten.
     */
    public void setStep3()
    {
        mStepImg1.setImageResource(R.mipmap.blue_point);
        mStepMsg1.setTextColor(getResources().getColor(R.color.main_blue));
        mStepLine1.setImageResource(R.mipmap.step_line_p);

        mStepImg2.setImageResource(R.mipmap.blue_point);
        mStepMsg2.setTextColor(getResources().getColor(R.color.main_blue));
        mStepLine2.setImageResource(R.mipmap.step_line_p);

        mStepImg3.setImageResource(R.mipmap.icon_step_normal);
        mStepMsg3.setTextColor(getResources().getColor(R.color.tv_color_normal));
        mStepLine3.setImageResource(R.mipmap.icon_step_line);

        mStepImg4.setImageResource(R.mipmap.icon_step_normal);
        mStepMsg4.setTextColor(getResources().getColor(R.color.tv_color_normal));
        mStepLine4.setImageResource(R.mipmap.icon_step_line);

        mStepImg5.setImageResource(R.mipmap.icon_step_normal);
        mStepMsg5.setTextColor(getResources().getColor(R.color.tv_color_normal));

        mStepMsg1.setText("已付款");
        mStepMsg2.setText("已确认");
    }

    /**
     * Steps 1–3 become blue and steps 4–5 stay normal. The first three labels are rewritten.
     */
    public void setStep4()
    {
        mStepImg1.setImageResource(R.mipmap.blue_point);
        mStepMsg1.setTextColor(getResources().getColor(R.color.main_blue));
        mStepLine1.setImageResource(R.mipmap.step_line_p);

        mStepImg2.setImageResource(R.mipmap.blue_point);
        mStepMsg2.setTextColor(getResources().getColor(R.color.main_blue));
        mStepLine2.setImageResource(R.mipmap.step_line_p);

        mStepImg3.setImageResource(R.mipmap.blue_point);
        mStepMsg3.setTextColor(getResources().getColor(R.color.main_blue));
        mStepLine3.setImageResource(R.mipmap.step_line_p);

        mStepImg4.setImageResource(R.mipmap.icon_step_normal);
        mStepMsg4.setTextColor(getResources().getColor(R.color.tv_color_normal));
        mStepLine4.setImageResource(R.mipmap.icon_step_line);

        mStepImg5.setImageResource(R.mipmap.icon_step_normal);
        mStepMsg5.setTextColor(getResources().getColor(R.color.tv_color_normal));

        mStepMsg1.setText("已付款");
        mStepMsg2.setText("已确认");
        mStepMsg3.setText("已取车");
    }

    /**
     * Steps 1–4 become blue and only step 5 stays normal. Labels 4 and 5 are not touched.
     */
    public void setStep5()
    {
        mStepImg1.setImageResource(R.mipmap.blue_point);
        mStepMsg1.setTextColor(getResources().getColor(R.color.main_blue));
        mStepLine1.setImageResource(R.mipmap.step_line_p);

        mStepImg2.setImageResource(R.mipmap.blue_point);
        mStepMsg2.setTextColor(getResources().getColor(R.color.main_blue));
        mStepLine2.setImageResource(R.mipmap.step_line_p);

        mStepImg3.setImageResource(R.mipmap.blue_point);
        mStepMsg3.setTextColor(getResources().getColor(R.color.main_blue));
        mStepLine3.setImageResource(R.mipmap.step_line_p);

        mStepImg4.setImageResource(R.mipmap.blue_point);
        mStepMsg4.setTextColor(getResources().getColor(R.color.main_blue));
        mStepLine4.setImageResource(R.mipmap.step_line_p);

        mStepImg5.setImageResource(R.mipmap.icon_step_normal);
        mStepMsg5.setTextColor(getResources().getColor(R.color.tv_color_normal));

        mStepMsg1.setText("已付款");
        mStepMsg2.setText("已确认");
        mStepMsg3.setText("已取车");
    }

    /**
     * All five steps become blue, with the same three label texts as setStep5.
     */
    public void setStep6()
    {
        mStepImg1.setImageResource(R.mipmap.blue_point);
        mStepMsg1.setTextColor(getResources().getColor(R.color.main_blue));
        mStepLine1.setImageResource(R.mipmap.step_line_p);

        mStepImg2.setImageResource(R.mipmap.blue_point);
        mStepMsg2.setTextColor(getResources().getColor(R.color.main_blue));
        mStepLine2.setImageResource(R.mipmap.step_line_p);

        mStepImg3.setImageResource(R.mipmap.blue_point);
        mStepMsg3.setTextColor(getResources().getColor(R.color.main_blue));
        mStepLine3.setImageResource(R.mipmap.step_line_p);

        mStepImg4.setImageResource(R.mipmap.blue_point);
        mStepMsg4.setTextColor(getResources().getColor(R.color.main_blue));
        mStepLine4.setImageResource(R.mipmap.step_line_p);

        mStepImg5.setImageResource(R.mipmap.blue_point);
        mStepMsg5.setTextColor(getResources().getColor(R.color.main_blue));

        mStepMsg1.setText("已付款");
        mStepMsg2.setText("已确认");
        mStepMsg3.setText("已取车");
    }


    /**
     * This is the same list instance given to MingxiAdapter. initMxData clears and refills it
     * rather than assigning a new list, so the adapter keeps seeing the current entries.
     */
    List<Mingxi> list_mingxi = new ArrayList<>();
    MingxiAdapter mMingxiAdapter;

    /**
     * Called once from initData, before any order data has arrived.
     */
    private void initAdapter()
    {
        mMingxiAdapter = new MingxiAdapter(OrderDetail_ZiActivity.this, list_mingxi);
        mRvMingxi.setAdapter(mMingxiAdapter);
    }

    public void initMxData()
    {
        // rebuilt on every reload, so drop the previous entries
        list_mingxi.clear();
        // day_price is taken in whole yuan: "150.00" gives 150.
        int unitPrice = (int) Double.parseDouble(mOrderDetail.getShop_info().getDay_price());
        // take_time and end_time are stored in seconds, so they are converted to milliseconds to
        // match the day arithmetic below.
        long timeBegin = Long.parseLong(mOrderDetail.getOrder_info().getTake_time()) * 1000;
        long timeEnd = Long.parseLong(mOrderDetail.getOrder_info().getEnd_time()) * 1000;
        // The day count is inclusive. For example, take 0 s and end 172800 s give 172800000 /
        // 86400000 = 2, plus 1 = 3 entries. Integer division drops any partial day.
        long daySize = ((timeEnd - timeBegin) / (24 * 60 * 60 * 1000)) + 1;

        // With fewer than six days, each day gets its own entry. With six or more, the list holds
        // the first two days, an ellipsis and the last two days, which is always five entries.
        if (daySize < 6)
        {
            for (int i = 0; i < daySize; i++)
            {
                Mingxi item = new Mingxi();
                item.setDay(DateUtil.timeStampToDate(timeBegin) + DateUtil.getWeekFromTimestamp(timeBegin));
                String week = DateUtil.getWeekFromTimestamp(timeBegin);
                int price;
                // Saturday and Sunday cost 1.2 times the daily price, truncated to an int. For
                // example, 151 × 1.2 = 181.2, which becomes ￥181.
                if ("周六".equals(week) || "周日".equals(week))
                {
                    price = new Double(unitPrice * 1.2).intValue();
                }
                else
                {
                    price = unitPrice;
                }
                item.setMoney("￥" + price);
                list_mingxi.add(item);

                // Each pass steps one day forward, so the next entry gets the next date and
                // weekday.
                timeBegin += 24 * 60 * 60 * 1000;
            }
        }
        else
        {
            //第一个
            Mingxi item1 = new Mingxi();
            item1.setDay(DateUtil.timeStampToDate(timeBegin) + DateUtil.getWeekFromTimestamp(timeBegin));
            String week1 = DateUtil.getWeekFromTimestamp(timeBegin);
            int price1;
            if ("周六".equals(week1) || "周日".equals(week1))
            {
                price1 = new Double(unitPrice * 1.2).intValue();
            }
            else
            {
                price1 = unitPrice;
            }
            item1.setMoney("￥" + price1);
            list_mingxi.add(item1);

            //第二个
            timeBegin += 24 * 60 * 60 * 1000;
            Mingxi item2 = new Mingxi();
            item2.setDay(DateUtil.timeStampToDate(timeBegin) + DateUtil.getWeekFromTimestamp(timeBegin));
            String week2 = DateUtil.getWeekFromTimestamp(timeBegin);
            int price2;
            if ("周六".equals(week2) || "周日".equals(week2))
            {
                price2 = new Double(unitPrice * 1.2).intValue();
            }
            else
            {
                price2 = unitPrice;
            }
            item2.setMoney("￥" + price2);
            list_mingxi.add(item2);

            // This placeholder stands for all the middle days, which are not listed.
            Mingxi item3 = new Mingxi();
            item3.setDay("···");
            item3.setMoney("···");
            list_mingxi.add(item3);

            //倒数1
            Mingxi item5 = new Mingxi();
            // The last day is built first, from the unchanged end time, before timeEnd is moved
            // back one day for the second-to-last entry.
            item5.setDay(DateUtil.timeStampToDate(timeEnd) + DateUtil.getWeekFromTimestamp(timeEnd));
            String week5 = DateUtil.getWeekFromTimestamp(timeEnd);
            int price5;
            if ("周六".equals(week5) || "周日".equals(week5))
            {
                price5 = new Double(unitPrice * 1.2).intValue();
            }
            else
            {
                price5 = unitPrice;
            }
            item5.setMoney("￥" + price5);

            //倒数2
            timeEnd -= 24 * 60 * 60 * 1000;
            // This is the second-to-last day, priced by the same weekend rule as the other
            // entries.
            Mingxi item4 = new Mingxi();
            item4.setDay(DateUtil.timeStampToDate(timeEnd) + DateUtil.getWeekFromTimestamp(timeEnd));
            String week4 = DateUtil.getWeekFromTimestamp(timeEnd);
            int price4;
            if ("周六".equals(week4) || "周日".equals(week4))
            {
                price4 = new Double(unitPrice * 1.2).intValue();
            }
            else
            {
                price4 = unitPrice;
            }
            item4.setMoney("￥" + price4);

            // The second-to-last entry is added before the last one, so the list stays in date
            // order.
            list_mingxi.add(item4);
            list_mingxi.add(item5);
        }
    }

    /**
     * The coupon row that updateUi hides when the coupon amount is zero.
     */
    @BindView(R.id.line_coupon)
    LinearLayout mLineCoupon;


}
