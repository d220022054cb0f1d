/*
 * Shows the details of one self-drive car and collects pickup and return places and dates before
 * an order is placed. initData takes the title, car id, image and any preset times and places from
 * the intent extras, then getData loads the car asynchronously; once it arrives, updateUi fills in
 * the price and spec fields from model. The place rows open SelectShopActivity with request code
 * 11 or 22, and onActivityResult writes the chosen place back to the matching row. The two date
 * rows share one lazily built Popup_Calendar, and time_index tells its onSubmit whether to write
 * time_start or time_end. tozu checks all four choices and model, asks the server for the rent,
 * and passes everything on to PaySubmitZiActivity; the text "----" marks an unset time or place,
 * both in the fields and in the labels.
 */
package com.brinelor.zczc.ui.activity.zijia;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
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
import com.brinelor.zczc.entity.daijia.CarDetail_daijia;
import com.brinelor.zczc.http.MyCallback;
import com.brinelor.zczc.ui.activity.BaseActivity;
import com.brinelor.zczc.ui.activity.PriceRuleActivity;
import com.brinelor.zczc.ui.activity.mine.authentication.AuthActivity;
import com.brinelor.zczc.ui.view.KCalendar;
import com.brinelor.zczc.util.DateUtil;
import com.brinelor.zczc.widget.Popup_Calendar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kymjs.rxvolley.client.HttpCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailZiActivity extends BaseActivity {
    /**
     * The number that call() dials.
     */
    private String phoneNumber = "4000000000";

    /**
     * The views in this group are assigned by DetailZiActivity$$ViewBinder and are null again
     * after its unbind.
     */
    @BindView(R.id.parent)
    LinearLayout parent;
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
    @BindView(R.id.tip_money1)
    TextView mTipMoney1;
    @BindView(R.id.tip_msg1)
    TextView mTipMsg1;
    @BindView(R.id.tip_money2)
    TextView mTipMoney2;
    @BindView(R.id.tip_msg2)
    TextView mTipMsg2;
    @BindView(R.id.place1)
    TextView mPlace1;
    @BindView(R.id.tip_place1)
    TextView mTipPlace1;
    @BindView(R.id.place2)
    TextView mPlace2;
    @BindView(R.id.tip_place2)
    TextView mTipPlace2;
    @BindView(R.id.time1)
    TextView mTime1;
    @BindView(R.id.tip_time1)
    TextView mTipTime1;
    @BindView(R.id.time2)
    TextView mTime2;
    @BindView(R.id.tip_time2)
    TextView mTipTime2;
    @BindView(R.id.time_zu)
    TextView mTimeZu;
    @BindView(R.id.car_code)
    TextView mCarCode;
    @BindView(R.id.msg)
    TextView mMsg;
    @BindView(R.id.call)
    Button mCall;
    @BindView(R.id.tozu)
    Button mTozu;
    @BindView(R.id.tiptime)
    TextView mTiptime;
    @BindView(R.id.miaoshu1)
    TextView mMiaoshu1;
    @BindView(R.id.miaoshu2)
    TextView mMiaoshu2;
    @BindView(R.id.miaoshu3)
    TextView mMiaoshu3;
    @BindView(R.id.miaoshu4)
    TextView mMiaoshu4;
    @BindView(R.id.miaoshu5)
    TextView mMiaoshu5;
    @BindView(R.id.miaoshu6)
    TextView mMiaoshu6;
    @BindView(R.id.logo)
    ImageView logo;

    /**
     * "----" means that no time has been picked. tozu and layout_time2 compare against this exact
     * text, and onSubmit writes it back into time_end when the start time changes.
     */
    private String time_start = "----";
    private String time_end = "----";
    /**
     * The last valid day tapped in the calendar, in slash form. onSubmit reads it and never clears
     * it, so submitting again without a new tap reuses the previous day.
     */
    private String time_day;
    Popup_Calendar popup_calendar;
    /**
     * Set to 1 by the pickup row and 2 by the return row before the popup opens; in onSubmit, any
     * value other than 1 is treated as the return time.
     */
    int time_index;

    private String id, carimageUrl;
    /**
     * Rental length in days, counting both ends. It is recomputed whenever both times are known
     * and is passed on to the payment screen.
     */
    private int days_zu;
    private String xingqi_shang, xingqi_xia;

    /**
     * Millisecond stamps of the chosen days, used only for the minimum-length check in onSubmit.
     */
    long longTimeStart, longTimeEnd;
    /**
     * Stays null until getData succeeds; onTitleRightPressed, tozu and the calendar price code all
     * check for that.
     */
    private CarDetail_daijia model;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_detail_zi;
    }

    @Override
    protected void initData(Bundle savedInstance) {
        initTextView();
        // The activity has to be started with extras, because bundle is used without a null check.
        Bundle bundle = getIntent().getExtras();
        initTitle(bundle.getString("title"), "计费规则");
        id = bundle.getString("id");
        carimageUrl = bundle.getString("imageurl");
        ImageLoader.showByUrl(this, "http://images.example/" + carimageUrl, R.mipmap.icon_car, logo);
        // An empty or missing time extra leaves the "----" default in place; otherwise the label
        // and the stamp are set from it.
        if (!TextUtils.isEmpty(bundle.getString("time1"))) {
            time_start = bundle.getString("time1");
            mTipTime1.setText(time_start);
            longTimeStart = DateUtil.getStampTimebyDate(time_start);
        }
        if (!TextUtils.isEmpty(bundle.getString("time2"))) {
            time_end = bundle.getString("time2");
            mTipTime2.setText(time_end);
            // The day count is computed only when both times are real. If getDaysBetweenTwoDay
            // returns 2, the label shows "3天".
            if (!"----".equals(time_start) && !"----".equals(time_end) && !TextUtils.isEmpty(time_start) && !TextUtils.isEmpty(time_end)) {
                days_zu = DateUtil.getDaysBetweenTwoDay(time_start, time_end) + 1;
                mTimeZu.setText(days_zu + "天");
            }
        }
        if (!TextUtils.isEmpty(bundle.getString("place1"))) {
            mTipPlace1.setText(bundle.getString("place1"));
        }
        if (!TextUtils.isEmpty(bundle.getString("place2"))) {
            mTipPlace2.setText(bundle.getString("place2"));
        }
        xingqi_shang = bundle.getString("xingqi1");
        xingqi_xia = bundle.getString("xingqi2");
        // The loading dialog is dismissed by getData's success callback.
        showLoadingDialog();
        getData();
    }

    /**
     * Does nothing until model has loaded. Otherwise it passes four prices to PriceRuleActivity,
     * each with the same per-day suffix.
     */
    @Override
    protected void onTitleRightPressed() {
        super.onTitleRightPressed();
        if (model != null) {
            Bundle bundle = new Bundle();
            bundle.putString("money1", model.getDay_price() + "元/天");
            bundle.putString("money2", model.getOver_day_price() + "元/天");
            bundle.putString("money3", model.getMoney_insurance_day() + "元/天");
            bundle.putString("money4", model.getMoney_deposit_online() + "元/天");
            gotoActivity(PriceRuleActivity.class, bundle);
        }
    }

    /**
     * Parses the response into model with Gson and then redraws. On failure, model is left as it
     * was and only the error is shown.
     */
    public void getData() {
        Apis.getInstance().getCarDetail(id, new MyCallback() {
            @Override
            public void responeData(String data, JSONObject json) {
                model = new Gson().fromJson(data, new TypeToken<CarDetail_daijia>() {
                }.getType());
                dismissLoadingDialog();
                updateUi();
            }

            @Override
            public void responeDataFail(int code, String msg) {
                showRequestError(code, msg);
            }
        });

    }

    /**
     * Requires model to be non-null; within this class it is called only after model is assigned
     * in getData.
     */
    public void updateUi() {
        mTipMoney1.setText("￥" + (TextUtils.isEmpty(model.getDay_price()) ? "--" : model.getDay_price()));
        // The second price is 1.5 times the day price, truncated toward zero ("199" gives 298.5,
        // shown as 298). An empty day price shows "--" here too.
        mTipMoney2.setText("￥" + (TextUtils.isEmpty(model.getDay_price()) ? "--" : new Double(Double.parseDouble(model.getDay_price()) * 1.5).intValue()));
        mMiaoshu1.setText(TextUtils.isEmpty(model.getDisplacement()) ? "--" : model.getDisplacement());
        mMiaoshu2.setText(TextUtils.isEmpty(model.getDang()) ? "--" : model.getDang());
        // The unit suffix is added in every case, so a missing value shows as "--座".
        mMiaoshu3.setText((TextUtils.isEmpty(model.getCar_door_number()) ? "--" : model.getCar_door_number()) + "座");
        mMiaoshu4.setText(TextUtils.isEmpty(model.getSeat()) ? "--" : model.getSeat());
        // The two fuel fields are joined before the check, a missing one as empty, so "--" appears
        // only when both are empty.
        String fuel = (model.getFuel_label() == null ? "" : model.getFuel_label()) + (model.getFuel_type() == null ? "" : model.getFuel_type());
        mMiaoshu5.setText(TextUtils.isEmpty(fuel) ? "--" : fuel);
        mMiaoshu6.setText(TextUtils.isEmpty(model.getSkylight()) ? "--" : model.getSkylight());
        mCarCode.setText(TextUtils.isEmpty(model.getLicense_plate()) ? "--" : model.getLicense_plate());

        // Checks the labels instead of the time fields; they hold the same text because every
        // place that sets one also sets the other.
        if (!"----".equals(mTipTime1.getText().toString()) && !"----".equals(mTipTime2.getText().toString())) {
            days_zu = DateUtil.getDaysBetweenTwoDay(time_start, time_end) + 1;
            mTimeZu.setText(days_zu + "天");
        }
    }

    /**
     * The checks run in order (login, pickup place, return place, start time, end time), and only
     * the first failing one shows a toast. If model is still null, nothing happens at all.
     */
    @OnClick(R.id.tozu)
    public void tozu() {
        if (hasToken()) {
            if ("----".equals(mTipPlace1.getText().toString())) {
                showToast("请选择上车地点");
            } else if ("----".equals(mTipPlace2.getText().toString())) {
                showToast("请选择下车地点");
            } else if ("----".equals(time_start)) {
                showToast("请选择上车时间");
            } else if ("----".equals(time_end)) {
                showToast("请选择下车时间");
            } else if (model != null) {
                showLoadingDialog();
                // This uses model's aid, so it runs only once the car details have loaded.
                Apis.getInstance().calculatePrice_Zijia(getToken(), model.getAid(), time_start, time_end, new MyCallback() {
                    @Override
                    public void responeData(String data, JSONObject json) {
                        try {
                            dismissLoadingDialog();
                            // If "money_rent" is missing, getString throws; the catch only logs
                            // it, so the dialog closes and the screen stays where it is.
                            String price_mx = new JSONObject(data).getString("money_rent");

                            Bundle bundle = new Bundle();
                            bundle.putSerializable("model", model);
                            bundle.putString("time1", time_start);
                            bundle.putString("time2", time_end);
                            bundle.putString("place1", mTipPlace1.getText().toString().trim());
                            bundle.putString("place2", mTipPlace2.getText().toString().trim());
                            // Sends the last computed count. A time passed in through the extras
                            // only updates it once both times are set.
                            bundle.putInt("days_zu", days_zu);
                            bundle.putString("price_mx", price_mx);
                            gotoActivity(PaySubmitZiActivity.class, bundle);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void responeDataFail(int code, String msg) {
                        showRequestError(code, msg);
                    }
                });
            }
        } else {
            showToast("请先登录");
        }
    }

    /**
     * Request code 11 marks the pickup place; onActivityResult relies on it.
     */
    @OnClick(R.id.layout_place1)
    public void layout_place1() {
        gotoActivityForResult(SelectShopActivity.class, 11);
    }

    @OnClick(R.id.layout_place2)
    public void layout_place2() {
        gotoActivityForResult(SelectShopActivity.class, 22);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are cancelled or have no data are ignored, so the label keeps its previous
        // text.
        if (resultCode == RESULT_OK && null != data) {
            String place = data.getStringExtra("place");
            String point = data.getStringExtra("point");

            // Any code other than 11 writes the return label; this class starts the picker only
            // with 11 and 22.
            if (requestCode == 11) {
                mTipPlace1.setText(place);
            } else {
                mTipPlace2.setText(place);
            }
        }
    }

    /**
     * The popup is built on first use and shared with the return row. time_index is set before
     * show so that onSubmit knows which time to fill.
     */
    @OnClick(R.id.layout_time1)
    public void layout_time1(View view) {
        time_index = 1;
        if (popup_calendar == null) {
            initPopView();
        }
        popup_calendar.show(view);
    }

    @OnClick(R.id.layout_time2)
    public void layout_time2(View view) {

        // A return date needs a pickup date first, because onSubmit compares it against
        // longTimeStart.
        if (TextUtils.isEmpty(time_start) || "----".equals(time_start)) {
            showToast("请先选择取车时间");
        } else {
            time_index = 2;
            if (popup_calendar == null) {
                initPopView();
            }
            popup_calendar.show(view);
        }
    }

    /**
     * Builds the calendar popup, loads holiday data for the current month and wires its listeners.
     * It is called once, from whichever time row is tapped first.
     */
    public void initPopView() {
        popup_calendar = new Popup_Calendar(this);

        // Date.getMonth is zero-based and getYear counts from 1900, so month index 2 becomes "03"
        // and the key passed on has the form year followed by two-digit month.
        Date d = new Date();
        String mm;
        if (d.getMonth() + 1 < 10) {
            mm = "0" + (d.getMonth() + 1);
        } else {
            mm = (d.getMonth() + 1) + "";
        }

        getIsHoleday((d.getYear() + 1900) + mm);
        // Scrolling to another month fetches that month's holiday data, which also redraws the
        // calendar.
        popup_calendar.setOnScrollLeftOrRight(new Popup_Calendar.OnScrollLeftOrRight() {
            @Override
            public void getData(String date) {
                getIsHoleday(date);
            }
        });
        popup_calendar.setOnClickListener(new Popup_Calendar.OnClickListener() {
            @Override
            public void onLast() {
                popup_calendar.getCalendar().lastMonth();
            }

            @Override
            public void onNext() {
                popup_calendar.getCalendar().nextMonth();
            }

            @Override
            public void onItemClick(int startPosition, int selectPosition, String date) {

                if (!TextUtils.isEmpty(date)) {
                    // The calendar gives dashed dates; DateUtil and the stored times use slashes.
                    date = date.replace("-", "/");

                    long timeStartLong = DateUtil.getStampTimebyDate(date);

                    // Days whose stamp is earlier than now are ignored, which leaves time_day
                    // unchanged.
                    if (timeStartLong >= System.currentTimeMillis()) {
                        time_day = date;

                        // Days belonging to a neighbouring month are not highlighted
                        int pickedMonth = Integer.parseInt(date.substring(date.indexOf("/") + 1, date.lastIndexOf("/")));
                        KCalendar calendar = popup_calendar.getCalendar();
                        // A difference of 1 or 11 means the picked day belongs to the previous or
                        // next month; 11 covers a year wrap, for example calendar month 1 with a
                        // picked month of 12. time_day is still updated for such days, so they can
                        // be submitted even though they are not highlighted.
                        if (calendar.getCalendarMonth() - pickedMonth == 1 || calendar.getCalendarMonth() - pickedMonth == -11 || pickedMonth - calendar.getCalendarMonth() == 1 || pickedMonth - calendar.getCalendarMonth() == -11) {

                        } else {
                            calendar.setCalendarDayBgColor(date.replace("/", "-"));
                        }
                    }
                }
            }

            @Override
            public void onSubmit() {
                // Submit does nothing until at least one valid day has been tapped.
                if (TextUtils.isEmpty(time_day)) {

                } else {
                    // A new start resets the return time and its label to "----", so the end has
                    // to be picked again and updateUi skips the day count until it is.
                    if (time_index == 1) {
                        if (popup_calendar.getPop().isShowing()) {
                            popup_calendar.getPop().dismiss();
                        }
                        time_start = time_day;
                        mTipTime1.setText(time_start);
                        mTipTime2.setText("----");
                        time_end = "----";
                        longTimeStart = DateUtil.getStampTimebyDate(time_day);
                    } else {
                        longTimeEnd = DateUtil.getStampTimebyDate(time_day);
                        // The end stamp must be at least 24 hours after the start stamp. The same
                        // day gives 0 and is rejected with a toast while the popup stays open; the
                        // next day is exactly 24 hours later and is accepted.
                        if (longTimeEnd - longTimeStart < 1000 * 60 * 60 * 24) {
                            showToast("2天起租");
                        } else {
                            if (popup_calendar.getPop().isShowing()) {
                                popup_calendar.getPop().dismiss();
                            }
                            time_end = time_day;

                            // At this point time_end is always a picked day, and time_start is set
                            // because layout_time2 requires it before the popup opens.
                            if (!TextUtils.isEmpty(time_start) && !TextUtils.isEmpty(time_end)) {
                                days_zu = DateUtil.getDaysBetweenTwoDay(time_start, time_end) + 1;
                                mTimeZu.setText(days_zu + "天");
                            }


                            mTipTime2.setText(time_end);

                        }
                    }
                }
            }
        });
    }

    /**
     * Fetches holiday data for one month key and redraws the calendar; the response object holds
     * the day list under that same key.
     */
    public void getIsHoleday(final String date) {
        Apis.getInstance().isHoliday(date, new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    JSONObject json = new JSONObject(t);
                    // getJSONArray throws if the key is absent, and the catch block then redraws
                    // with the price alone, without holiday data.
                    JSONArray array = json.getJSONArray(date);
                    List data = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        data.add(array.get(i));
                    }

                    // The price is set before the holiday data and redraw. Both paths take
                    // model's day price in whole yuan; before the car details have loaded, or
                    // without a day price, it is 0 and the calendar shows no prices.
                    popup_calendar.getCalendar().setUnitPrice(model == null || TextUtils.isEmpty(model.getDay_price()) ? 0 : (int) Double.parseDouble(model.getDay_price()));
                    popup_calendar.getCalendar().setHolidayData(data);
                    popup_calendar.getCalendar().setCalendarDate();
                } catch (JSONException e) {
                    e.printStackTrace();
                    popup_calendar.getCalendar().setUnitPrice(model == null || TextUtils.isEmpty(model.getDay_price()) ? 0 : (int) Double.parseDouble(model.getDay_price()));
                    popup_calendar.getCalendar().setCalendarDate();
                }
            }
        });
    }

    public void initTextView() {
        // Html.fromHtml turns the font tag into a coloured span around the opening hours.
        mTiptime.setText(Html.fromHtml("·正常取还车时间：每天<font color=\"#ff8631\">08：00—22：00</font>"));
        String linkText = "前往认证";
        SpannableString link = new SpannableString(linkText);
        // The span covers the whole link text, and EXCLUSIVE_INCLUSIVE lets it extend over text
        // inserted at its end.
        link.setSpan(new MClickableSpan(linkText, this), 0, linkText.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mMsg.setText("为了更好地服务用户，提交订单成功2小时之内，我们的客服会与您联系，确认订单行程。此外，确认订单的\n" +
                "同时，假如您还未通过身份认证，我们需要您完成认证操作，");
        mMsg.append(link);
        // Without LinkMovementMethod, touches would not reach the ClickableSpan and the link would
        // not respond.
        mMsg.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * As an inner class it uses the activity's hasToken, gotoActivity and showToast directly.
     */
    class MClickableSpan extends ClickableSpan {
        String string;
        Context context;

        public MClickableSpan(String text, Context context) {
            string = text;
            this.context = context;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super is not called, so only the colour is applied and the default link underline is
            // not drawn.
            ds.setColor(Color.parseColor("#00A6CC"));
        }

        @Override
        public void onClick(View widget) {
            if (hasToken()) {
                gotoActivity(AuthActivity.class);
            } else {
                showToast("请先登录");
            }
        }
    }

    @OnClick(R.id.call)
    public void call() {
        // ACTION_CALL places the call directly instead of opening the dialer, which Android allows
        // only when the CALL_PHONE permission has been granted.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        startActivity(intent);
    }

}
