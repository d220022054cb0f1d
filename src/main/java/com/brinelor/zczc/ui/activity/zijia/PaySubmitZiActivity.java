/*
 * Shows the order confirmation for a self-drive car rental and submits the order. initData reads
 * the car model, dates, places and rental days from the Intent, fills the summary in updateUi,
 * builds the daily price breakdown and the coupon popup, and then requests the user's coupons. Two
 * switches form a pair: one mode adds the online deposit to the total and the other leaves it out.
 * selectSwitch1 and selectSwitch2 recompute the shown total from price_subtotal, price_online and
 * price_coupon. Confirming in the coupon popup sets the coupon fields, and pay sends the dates,
 * places, switch state and coupon to createOrder_zijia before opening PayTypeActivity with the
 * returned Order.
 */
package com.brinelor.zczc.ui.activity.zijia;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brinelor.zczc.R;
import com.brinelor.zczc.api.Apis;
import com.brinelor.zczc.entity.Coupon;
import com.brinelor.zczc.entity.Mingxi;
import com.brinelor.zczc.entity.Order;
import com.brinelor.zczc.entity.daijia.CarDetail_daijia;
import com.brinelor.zczc.http.MyCallback;
import com.brinelor.zczc.ui.activity.BaseActivity;
import com.brinelor.zczc.ui.adapter.MingxiAdapter;
import com.brinelor.zczc.util.CommonUtil;
import com.brinelor.zczc.util.DateUtil;
import com.brinelor.zczc.widget.Popup_SelectCoupon;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PaySubmitZiActivity extends BaseActivity {


    @BindView(R.id.rv_mingxi)
    RecyclerView mRvMingxi;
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
    @BindView(R.id.tv_on)
    TextView mTvOn;
    @BindView(R.id.time1)
    TextView mTime1;
    @BindView(R.id.xingqi1)
    TextView mXingqi1;
    @BindView(R.id.tv_off)
    TextView mTvOff;
    @BindView(R.id.time2)
    TextView mTime2;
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
    @BindView(R.id.money2tip)
    TextView mMoney2tip;
    @BindView(R.id.money2)
    TextView mMoney2;
    @BindView(R.id.money_pay1)
    TextView mMoneyPay1;
    @BindView(R.id.switch1)
    Switch mSwitch1;
    @BindView(R.id.money_pay2)
    TextView mMoneyPay2;
    @BindView(R.id.switch2)
    Switch mSwitch2;
    @BindView(R.id.select_coupon)
    TextView mSelectCoupon;
    @BindView(R.id.money4)
    TextView mMoney4;
    @BindView(R.id.total_money)
    TextView mTotalMoney;
    @BindView(R.id.pay)
    Button mPay;
    @BindView(R.id.parent)
    LinearLayout mParent;
    @BindView(R.id.time11)
    TextView mTime11;
    @BindView(R.id.time22)
    TextView mTime22;


    /**
     * These are raw Intent extras. The time strings are split on "/" in updateUi and passed
     * unchanged to DateUtil and createOrder_zijia.
     */
    private String place1, place2, time1, time2;
    private int days_zu;
    /**
     * hasRedPacket becomes true only when the coupon popup's submit runs. The coupon picked
     * automatically in initCoupon sets redPacketId but leaves this flag false.
     */
    private boolean hasRedPacket, needsGetCoupon = true;  // 是否选择了红包
    private String redPacketId;
    /**
     * price_subtotal is rental plus insurance, and price_online is the online deposit.
     * price_coupon stays 0 until a coupon is confirmed in the popup.
     */
    private double price_total, price_online, price_coupon, price_subtotal;
    Popup_SelectCoupon mPopup_selectCoupon;
    /**
     * This list is replaced by the parsed response in initCoupon. The popup was built with the
     * earlier instance, which is why select_coupon hands it the current list through setData.
     */
    List<Coupon> list_coupon = new ArrayList<>();

    CarDetail_daijia model;
    @BindView(R.id.jiantou)
    ImageView jiantou;

    /**
     * These are millisecond stamps parsed from time1 and time2. initMxData moves them while
     * building the breakdown rows.
     */
    long timeBegin, timeEnd;
    /**
     * The daily price is truncated to whole yuan, for example 99.9 becomes 99.
     */
    private int unitPrice;


    MingxiAdapter mMingxiAdapter;
    List<Mingxi> list_mingxi = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pay_submit_zi;
    }

    @Override
    protected void initData(Bundle savedInstance) {
        model = (CarDetail_daijia) getIntent().getSerializableExtra("model");
        // Without a model nothing below can run, so the activity shows a toast and closes. The
        // return stops initTitle from being called on a null model.
        if (model == null) {
            showToast("异常");
            this.finish();
            return;
        }
        initTitle(model.getTitle());

        Intent intent = getIntent();
        time1 = intent.getStringExtra("time1");
        time2 = intent.getStringExtra("time2");
        place1 = intent.getStringExtra("place1");
        place2 = intent.getStringExtra("place2");
        days_zu = intent.getIntExtra("days_zu", 0);

        // Order matters here. updateUi sets the price fields, and initMXAdapter creates the popup
        // that select_coupon needs. initCoupon comes last because its callback writes into views
        // that are already filled.
        updateUi();
        initMXAdapter();
        initCoupon();
    }

    public void updateUi() {
        try {
            // Both time strings must have at least three "/"-separated parts. Part 0 goes to the
            // first view and parts 1 and 2 are rejoined, so "a/b/c" shows "a" and "b/c". If a part
            // is missing, the exception skips every remaining line of the try block.
            String[] startParts = time1.split("/");
            String[] endParts = time2.split("/");
            mTime1.setText(startParts[0]);
            mTime11.setText(startParts[1] + "/" + startParts[2]);
            mTime2.setText(endParts[0]);
            mTime22.setText(endParts[1] + "/" + endParts[2]);
            mXingqi1.setText(DateUtil.getWeek(time1));
            mXingqi2.setText(DateUtil.getWeek(time2));
            mPlaceOn.setText(place1);
            mPlaceOff.setText(place2);
            mDays.setText(days_zu + "天");


            String price_mx = getIntent().getStringExtra("price_mx");
            mMoney1.setText(CommonUtil.formatDouble2(price_mx) + "");
            mMoney2tip.setText("保险费" + CommonUtil.formatDouble2(model.getMoney_insurance_day()) + "元X" + days_zu);
            // Insurance is the daily rate times the number of days, for example 50 × 3 = 150.
            mMoney2.setText(CommonUtil.formatDouble2(Double.parseDouble(model.getMoney_insurance_day()) * days_zu) + "");
            price_online = Double.parseDouble(model.getMoney_deposit_online());
            mMoneyPay1.setText("在线支付" + CommonUtil.formatDouble2(price_online) + "元");
            mMoneyPay2.setText("门店/当车送到时支付" + CommonUtil.formatDouble2(model.getMoney_deposit_store()) + "元");

            // Example: price_mx "600", insurance 50 per day and 3 days give a subtotal of 750.
            // With an online deposit of 200, the total shown is ¥950. This first total assumes the
            // online mode and no coupon.
            price_subtotal = Double.parseDouble(price_mx) +
                    days_zu * Double.parseDouble(model.getMoney_insurance_day());
            mTotalMoney.setText("￥" + CommonUtil.formatDouble2(price_subtotal + price_online));
        } catch (Exception ex) {

        }
    }

    @OnClick(R.id.switch1)
    public void switch1(Switch v) {
        // Clicking a Switch toggles it before the click listener runs, so isChecked is already the
        // new state. Unchecking switch1 moves to the other mode, so one of the two switches always
        // ends up on.
        if (mSwitch1.isChecked()) {
            selectSwitch1();
        } else {
            selectSwitch2();
        }
    }

    @OnClick(R.id.switch2)
    public void switch2(Switch v) {
        // Mirrors switch1. Turning switch2 off falls back to the switch1 mode.
        if (mSwitch2.isChecked()) {
            selectSwitch2();
        } else {
            selectSwitch1();
        }
    }

    public void selectSwitch1() {
        // Both switches are set explicitly, so calling this from code as well as from a click
        // leaves the pair consistent.
        mSwitch1.setChecked(true);
        mSwitch2.setChecked(false);
        mMoneyPay1.setTextColor(getResources().getColor(R.color.black));
        mMoneyPay2.setTextColor(Color.parseColor("#D4D4D4"));
        mMoneyPay1.setTextColor(getResources().getColor(R.color.black));
        mMoneyPay2.setTextColor(Color.parseColor("#D4D4D4"));
        // Online mode total is subtotal + deposit − coupon. For example, 750 + 200 − 30 gives
        // ¥920.
        mTotalMoney.setText("￥" + CommonUtil.formatDouble2(price_subtotal + price_online - price_coupon));
    }

    public void selectSwitch2() {
        mSwitch2.setChecked(true);
        mSwitch1.setChecked(false);
        mMoneyPay2.setTextColor(getResources().getColor(R.color.black));
        mMoneyPay1.setTextColor(Color.parseColor("#D4D4D4"));
        mMoneyPay2.setTextColor(getResources().getColor(R.color.black));
        mMoneyPay1.setTextColor(Color.parseColor("#D4D4D4"));
        // Store mode leaves out the online deposit. For example, 750 − 30 gives ¥720.
        mTotalMoney.setText("￥" + CommonUtil.formatDouble2(price_subtotal - price_coupon));
    }

    @OnClick(R.id.click_mingxi)
    public void click_mingxi() {
        // Toggles the breakdown grid and flips the arrow image. The adapter is refreshed only when
        // the grid is being shown.
        if (mRvMingxi.getVisibility() == View.VISIBLE) {
            mRvMingxi.setVisibility(View.GONE);
            jiantou.setBackgroundResource(R.mipmap.arrow_bottom);
        } else {
            mRvMingxi.setVisibility(View.VISIBLE);
            jiantou.setBackgroundResource(R.mipmap.arrow_up);
            mMingxiAdapter.notifyDataSetChanged();
        }
    }

    public void initCoupon() {
        Apis.getInstance().getListCoupon(getToken(), 1, 999, new MyCallback() {
            @Override
            public void responeData(String respone, JSONObject dataObject) {
                try {
                    Gson gson = new Gson();
                    // The response is read as a JSON array of Coupon and replaces list_coupon. A
                    // parse failure is swallowed and leaves the old list in place.
                    list_coupon = gson.fromJson(respone, new TypeToken<List<Coupon>>() {
                    }.getType());
                    // The first coupon is marked selected, and its id, name and amount are shown.
                    // price_coupon and hasRedPacket are not changed, so the total stays as it was
                    // until the popup is confirmed.
                    if (list_coupon.size() > 0) {
                        Coupon coupon = list_coupon.get(0);
                        coupon.setSelect(true);
                        redPacketId = coupon.getId();
                        mSelectCoupon.setText(coupon.getPacket_name());
                        mMoney4.setText("-" + CommonUtil.formatDouble2(coupon.getMoney()));
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void responeDataFail(int code, String msg) {
                showRequestError(code, msg);
            }
        });
    }


    @OnClick(R.id.layout_coupon)
    public void select_coupon() {
        // Covers both a null result from Gson and an empty coupon list. Either way the user gets a
        // toast instead of an empty popup.
        if (list_coupon == null || list_coupon.size() == 0) {
            showToast("你还没有获得任何红包！");
            return;
        }
        // The list is passed again because initCoupon may have replaced the list object that the
        // popup was built with.
        mPopup_selectCoupon.setData(list_coupon);
        mPopup_selectCoupon.getAdapter().notifyDataSetChanged();
        // The popup is anchored to the root layout and placed at the bottom edge.
        mPopup_selectCoupon.showAtLocation((View) PaySubmitZiActivity.this.findViewById(R.id.parent),
                Gravity.BOTTOM, 0, 0);
    }


    @OnClick(R.id.pay)
    public void pay() {
        // The order carries the raw time and place strings, mSwitch1's checked state as the
        // payment mode, and the coupon flag and id.
        Apis.getInstance().createOrder_zijia(getToken(), model.getAid(), time1, time2, place1, place2,
                mSwitch1.isChecked(), hasRedPacket, redPacketId, new MyCallback() {
                    @Override
                    public void responeData(String respone, JSONObject dataObject) {
                        Gson gson = new Gson();
                        // The response is parsed as an Order and forwarded with isDaijia set to
                        // false, so PayTypeActivity handles it as a self-drive order.
                        Order order = gson.fromJson(respone, new TypeToken<Order>() {
                        }.getType());
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("model", order);
                        bundle.putBoolean("isDaijia", false);
                        gotoActivity(PayTypeActivity.class, bundle);
                    }

                    @Override
                    public void responeDataFail(int code, String msg) {
                        showRequestError(code, msg);
                    }
                });
    }

    private void initMXAdapter() {

        // The popup keeps the list instance current at this point, which is still the empty list
        // before initCoupon replaces it.
        mPopup_selectCoupon = new Popup_SelectCoupon(this, list_coupon);
        mPopup_selectCoupon.setOnSubmitClick(new Popup_SelectCoupon.BtnClick() {
            @Override
            public void btnClick() {
                hasRedPacket = true;
                // The popup adapter's selected position indexes into list_coupon. This works
                // because select_coupon gave the popup that same list.
                int index = mPopup_selectCoupon.getAdapter().getSelectPosition();
                Coupon coupon = list_coupon.get(index);
                redPacketId = coupon.getId();
                mSelectCoupon.setText(coupon.getPacket_name());
                try {
                    // If the amount does not parse, the catch skips the total update, although the
                    // coupon id and name above are already set.
                    price_coupon = Double.parseDouble(coupon.getMoney());
                    mMoney4.setText("-" + CommonUtil.formatDouble2(price_coupon));

                    // Reapplies the current payment mode so the total is recomputed with the new
                    // price_coupon.
                    if (mSwitch1.isChecked()) {
                        selectSwitch1();
                    } else {
                        selectSwitch2();
                    }
                } catch (Exception ex) {

                }

            }
        });


        // Five columns fit the long-rental layout exactly: two first days, a "···" cell and two
        // last days.
        GridLayoutManager manager = new GridLayoutManager(this, 5);
        mRvMingxi.setLayoutManager(manager);
        // The rows are filled before the adapter is created, so the first display already has
        // data.
        initMxData();
        mMingxiAdapter = new MingxiAdapter(this, list_mingxi);
        mRvMingxi.setAdapter(mMingxiAdapter);
    }

    public void initMxData() {
        // day_price is taken in whole yuan, as DetailZiActivity's calendar takes it.
        unitPrice = (int) Double.parseDouble(model.getDay_price());
        timeBegin = DateUtil.getStampTimebyDate(time1);
        timeEnd = DateUtil.getStampTimebyDate(time2);
        // Fewer than 6 days get one row per day. Longer rentals get the shortened five-cell layout
        // below.
        int betweenDays = DateUtil.getDaysBetweenTwoDay(time1, time2) + 1; // 租车天数


        int price;
        if (betweenDays < 6) {
            for (int i = 0; i < betweenDays; i++) {
                Mingxi item = new Mingxi();
                item.setDay(DateUtil.timeStampToDate(timeBegin) + DateUtil.getWeekFromTimestamp(timeBegin));
                // 判断是否是周末，周末加价20%
                String week = DateUtil.getWeekFromTimestamp(timeBegin);
                if ("周六".equals(week) || "周日".equals(week)) {
                    // Weekend days cost 1.2 times the unit price, truncated. For example, 99 × 1.2
                    // = 118.8, which shows as ¥118.
                    price = new Double(unitPrice * 1.2).intValue();
                } else {
                    price = unitPrice;
                }
                item.setMoney("￥" + price);
                list_mingxi.add(item);
                // Advances by one day in milliseconds (86,400,000) for the next row.
                timeBegin += 24 * 60 * 60 * 1000;
            }
        } else {
            // 大于5天:显示头两天,以及尾两天
            Mingxi item1 = new Mingxi();
            item1.setDay(DateUtil.timeStampToDate(timeBegin) + DateUtil.getWeekFromTimestamp(timeBegin));
            // 判断是否是周末，周末加价20%
            String week = DateUtil.getWeekFromTimestamp(timeBegin);
            if ("周六".equals(week) || "周日".equals(week)) {
                price = new Double(unitPrice * 1.2).intValue();
            } else {
                price = unitPrice;
            }
            item1.setMoney("￥" + price);
            list_mingxi.add(item1);
            // Advance once so item2 is the second rental day. timeBegin is not moved again.
            timeBegin += 24 * 60 * 60 * 1000;

            Mingxi item2 = new Mingxi();
            item2.setDay(DateUtil.timeStampToDate(timeBegin) + DateUtil.getWeekFromTimestamp(timeBegin));
            // 判断是否是周末，周末加价20%
            String week2 = DateUtil.getWeekFromTimestamp(timeBegin);
            if ("周六".equals(week2) || "周日".equals(week2)) {
                price = new Double(unitPrice * 1.2).intValue();
            } else {
                price = unitPrice;
            }
            item2.setMoney("￥" + price);
            list_mingxi.add(item2);

            Mingxi item3 = new Mingxi();
            // This placeholder cell stands in for all the middle days that are not listed.
            item3.setDay("···");
            item3.setMoney("···");
            list_mingxi.add(item3);

            Mingxi item5 = new Mingxi();
            item5.setDay(DateUtil.timeStampToDate(timeEnd) + DateUtil.getWeekFromTimestamp(timeEnd));
            // 判断是否是周末，周末加价20%
            String week5 = DateUtil.getWeekFromTimestamp(timeEnd);
            if ("周六".equals(week5) || "周日".equals(week5)) {
                price = new Double(unitPrice * 1.2).intValue();
            } else {
                price = unitPrice;
            }
            item5.setMoney("￥" + price);
            // Step back one day so item4 shows the day before the return date. item5 was built
            // first but is added last, so the row stays in date order. With 8 days that gives day
            // 1, day 2, "···", day 7, day 8.
            timeEnd -= 24 * 60 * 60 * 1000;

            Mingxi item4 = new Mingxi();
            item4.setDay(DateUtil.timeStampToDate(timeEnd) + DateUtil.getWeekFromTimestamp(timeEnd));
            // 判断是否是周末，周末加价20%
            String week4 = DateUtil.getWeekFromTimestamp(timeEnd);
            if ("周六".equals(week4) || "周日".equals(week4)) {
                price = new Double(unitPrice * 1.2).intValue();
            } else {
                price = unitPrice;
            }
            item4.setMoney("￥" + price);
            list_mingxi.add(item4);
            list_mingxi.add(item5);

        }


    }


    /**
     * Drops the first five characters, so "abcdefgh" becomes "fgh". A string shorter than five
     * characters throws.
     */
    public String getRelTime(String time) {
        return time.substring(5, time.length());
    }

}
