/*
 * Runs a booking screen: the user picks a car style from a horizontal list, a start time and start
 * and end places, and the screen gets a price quote from the server and then creates an order.
 * initData sets the default time and start place from AppContext, loads the car styles (the first
 * one becomes selected) and registers this fragment as a TextWatcher on the time view and both
 * place views. Every text change and every car-style tap calls calculatePrice, which sends a
 * request only when the time, start point and end point are all non-empty. Places come back from
 * AddressPoiActivity through onActivityResult, and submit sends the same values to create the
 * order before it opens PayTypeActivity.
 */
package com.brinelor.zczc.ui.fragment.main_tab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brinelor.zczc.R;
import com.brinelor.zczc.api.Apis;
import com.brinelor.zczc.app.AppContext;
import com.brinelor.zczc.config.ImageLoader;
import com.brinelor.zczc.entity.daijia.CarStyle;
import com.brinelor.zczc.entity.daijia.OrderPre;
import com.brinelor.zczc.http.MyCallback;
import com.brinelor.zczc.ui.activity.daijia.AddressPoiActivity;
import com.brinelor.zczc.ui.activity.daijia.PayTypeActivity;
import com.brinelor.zczc.ui.activity.daijia.PriceMxActivity;
import com.brinelor.zczc.ui.fragment.BaseFragment;
import com.brinelor.zczc.util.CommonUtil;
import com.brinelor.zczc.widget.PopDateHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_Tab2 extends BaseFragment implements TextWatcher {
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.et_shangche)
    TextView mEtShangche;
    @BindView(R.id.et_xiache)
    TextView mEtXiache;
    @BindView(R.id.qiehuang)
    ImageView mQiehuang;
    @BindView(R.id.rv_daijia)
    RecyclerView mRvDaijia;
    @BindView(R.id.tip_price)
    TextView mTipPrice;
    @BindView(R.id.tip_car)
    TextView mTipCar;
    @BindView(R.id.tip_mingxi)
    TextView mTipMingxi;
    @BindView(R.id.price)
    TextView mPrice;
    @BindView(R.id.submit)
    Button mSubmit;
    HorizontalAdapter mAdapter;
    /**
     * The raw car-style response, kept so tip_mingxi can hand it to PriceMxActivity unchanged.
     */
    String model_json;
    PopDateHelper mPopDateHelper;
    /**
     * Shared with the adapter; each CarStyle carries its own selected flag, and after a load or a
     * tap exactly one item is flagged.
     */
    List<CarStyle> list_carstyle = new ArrayList<>();
    /**
     * Null until the car-style response arrives, and then set by each tap.
     */
    private String currentCarStyleId;
    /**
     * Held as "yyyy-MM-dd HH:mm:ss", which is the format calculatePrice and submit send.
     */
    private String timeStart;
    /**
     * Each is "longitude,latitude", as built in initUi.
     */
    private String point_on, point_off;//默认点坐标，起点和终点

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_tab2;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // initAdapter must run before the request, because the response callback calls
        // mAdapter.setNewData. initPriceListener runs after initUi, so the texts that initUi sets
        // do not reach the watcher.
        initUi();
        initAdapter();
        showLoadingDialog();
        getCarStyleData();
        initPriceListener();
        mTipMingxi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTipMingxi.getPaint().setAntiAlias(true);//抗锯齿
    }

    public void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvDaijia.setLayoutManager(linearLayoutManager);
        mAdapter = new HorizontalAdapter(mContext);
        mRvDaijia.setAdapter(mAdapter);
    }

    public void getCarStyleData() {
        Apis.getInstance().getCarStyle(new MyCallback() {
            @Override
            public void responeData(String responeData, JSONObject json) {
                model_json = responeData;
                // This replaces the field with a new list, and setNewData below is what hands that
                // list to the adapter.
                list_carstyle = new Gson().fromJson(responeData, new TypeToken<List<CarStyle>>() {
                }.getType());
                dismissLoadingDialog();
                // Shows the tips for index 0; changeTipMsg returns without change when the list is
                // empty.
                changeTipMsg(0);
                // The first car style, if any, becomes the default selection and the type used for
                // pricing.
                if (!list_carstyle.isEmpty()) currentCarStyleId = list_carstyle.get(0).getId();
                for (int i = 0; i < list_carstyle.size(); i++) {
                    if (i == 0) {
                        list_carstyle.get(i).setSelected(true);
                    } else {
                        list_carstyle.get(i).setSelected(false);
                    }
                }
                mAdapter.setNewData(list_carstyle);

            }

            @Override
            public void responeDataFail(int err, String errorMsg) {
                showRequestError(err, errorMsg);
            }
        });
    }

    class HorizontalAdapter extends BaseQuickAdapter<CarStyle> {
        public HorizontalAdapter(Context context) {
            // Receives list_carstyle as it is at construction, which is still the initial empty
            // list.
            super(R.layout.item_dai_car, list_carstyle);
        }

        @Override
        protected void convert(BaseViewHolder helper, final CarStyle item) {
            // The position is captured when the row is bound, and both click handlers use it to
            // pick which item to flag.
            final int position = helper.getPosition();
            ImageView image = helper.getView(R.id.image);
            // The image address is a fixed base address joined to the item's pic_url.
            ImageLoader.showByUrl(mContext, "http://img.carhire.example/" + item.getPic_url(), image);
            helper.setText(R.id.name, item.getTypename());
            final CheckBox checkbox = helper.getView(R.id.checkbox);
            // The row and the checkbox run the same steps: record the id, flag only this item,
            // redraw so every checkbox reads its flag again, re-quote the price and refresh the
            // tips.
            helper.setOnClickListener(R.id.parent, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentCarStyleId = item.getId();
                    for (int i = 0; i < list_carstyle.size(); i++) {
                        CarStyle style = list_carstyle.get(i);
                        if (i == position) {
                            style.setSelected(true);
                        } else {
                            style.setSelected(false);
                        }
                    }
                    HorizontalAdapter.this.notifyDataSetChanged();
                    calculatePrice();
                    changeTipMsg(position);

                }
            });

            checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentCarStyleId = item.getId();
                    for (int i = 0; i < list_carstyle.size(); i++) {
                        CarStyle style = list_carstyle.get(i);
                        if (i == position) {
                            style.setSelected(true);
                        } else {
                            style.setSelected(false);
                        }
                    }
                    HorizontalAdapter.this.notifyDataSetChanged();
                    calculatePrice();
                    changeTipMsg(position);

                }
            });
            // The checked state always comes from the item's flag, so a tap on a checkbox is
            // overridden by the redraw that follows it.
            checkbox.setChecked(item.isSelected());
        }
    }

    public void initUi() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        timeStart = formatter.format(curDate);
        mTvTime.setText(timeStart);
        mEtShangche.setText(AppContext.getInstance().getAddress());
        point_on = AppContext.getInstance().getLongtitude() + "," + AppContext.getInstance().getLatitude();
    }

    public void initPriceListener() {
        // Any change to these three views goes to onTextChanged, which re-quotes the price.
        mTvTime.addTextChangedListener(this);
        mEtShangche.addTextChangedListener(this);
        mEtXiache.addTextChangedListener(this);
    }


    public void calculatePrice() {
        //计算价格
        if (TextUtils.isEmpty(timeStart) || TextUtils.isEmpty(point_on) || TextUtils.isEmpty(point_off)) return;
        Apis.getInstance().calculatePrice_dai(currentCarStyleId, timeStart, point_on, point_off, new MyCallback() {
            @Override
            public void responeData(String responeData, JSONObject json) {
                try {
                    JSONObject obj = new JSONObject(responeData);
                    // money_rent is shown as a double, so a value of 58 appears as "￥58.0". A
                    // response without it is only logged, and the old price stays.
                    mPrice.setText("￥" + obj.getDouble("money_rent"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void responeDataFail(int err, String errorMsg) {
                showRequestError(err, errorMsg);
            }
        });
    }

    @OnClick(R.id.tv_time)
    public void tv_time(View view) {
        // The popup is built once and reused on later taps, so its OK listener is registered a
        // single time.
        if (mPopDateHelper == null) {
            mPopDateHelper = new PopDateHelper(mContext);
            mPopDateHelper.setOnClickOkListener(new PopDateHelper.OnClickOkListener() {
                @Override
                public void onClickOk(String date, String stage, String hour, String minute) {
                    // For example, hour "14" and minute "30" give "<date> 14:30:00". setText then
                    // fires the watcher, which re-quotes the price.
                    timeStart = date + " " + hour + ":" + minute + ":00";
                    mTvTime.setText(timeStart);
                }
            });
        }
        // Dims the activity background to 40% alpha while the popup shows; the cast requires
        // mContext to be an Activity.
        CommonUtil.backgroundAlpha((Activity) mContext, 0.4f);
        mPopDateHelper.show(view);
    }

    @OnClick(R.id.et_shangche)
    public void et_shangche() {
        // Request codes 11 and 22 tell onActivityResult which of the two places the result fills.
        gotoActivityForResult(AddressPoiActivity.class, 11);
    }

    @OnClick(R.id.et_xiache)
    public void et_xiache() {
        gotoActivityForResult(AddressPoiActivity.class, 22);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no data is ignored; otherwise "point" is the coordinate string and "place"
        // is the text shown.
        if (data != null) {
            Bundle b = data.getExtras();
            String place = b.getString("place");
            String point = b.getString("point");
            // A result with any other request code changes nothing.
            if (requestCode == 11) {
                //设置起点
                point_on = point;
                mEtShangche.setText(place);
            } else if (requestCode == 22) {
                //设置终点
                point_off = point;
                mEtXiache.setText(place);
            }
        }
    }

    @OnClick(R.id.qiehuang)
    public void qiehuang() {
        //同时切换经纬度
        String tempPoint = point_off;
        // The points are swapped before the texts, because each setText fires the watcher, and the
        // quote it requests must already see the swapped points.
        point_off = point_on;
        point_on = tempPoint;
        String temp = mEtXiache.getText().toString().trim();
        mEtXiache.setText(mEtShangche.getText().toString().trim());
        mEtShangche.setText(temp);
    }

    @OnClick(R.id.tip_mingxi)
    public void tip_mingxi(View view) {
        // Does nothing until the car styles have loaded.
        if (!TextUtils.isEmpty(model_json)) {
            Bundle bundle = new Bundle();
            bundle.putString("model_json", model_json);
            gotoActivity(PriceMxActivity.class, bundle);
        }
    }

    @OnClick(R.id.submit)
    public void submit(View view) {
        if (TextUtils.isEmpty(timeStart)) {
            showToast("请选择时间");
            return;
        }
        if (TextUtils.isEmpty(point_on) || TextUtils.isEmpty(point_off)) {
            showToast("请先完善地址");
            return;
        }
        showLoadingDialog();
        // Sends the selected style id and the same time and points that the price quote used.
        Apis.getInstance().createOrder_daijia(AppContext.getInstance().getToken(), currentCarStyleId + "", timeStart, point_on, point_off, new MyCallback() {
            @Override
            public void responeData(String responeData, JSONObject json) {
                OrderPre orderPre = new Gson().fromJson(responeData, new TypeToken<OrderPre>() {
                }.getType());
                dismissLoadingDialog();
                Bundle bundle = new Bundle();
                bundle.putSerializable("model", orderPre);
                // PayTypeActivity receives the parsed order, the start time and the two place
                // texts as they are shown on screen.
                bundle.putString("time", timeStart);
                //起点和终点
                bundle.putString("place1", mEtShangche.getText().toString().trim());
                bundle.putString("place2", mEtXiache.getText().toString().trim());
                gotoActivity(PayTypeActivity.class, bundle);
            }

            @Override
            public void responeDataFail(int err, String errorMsg) {
                showRequestError(err, errorMsg);
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This is the same check that calculatePrice makes, so a change to any watched view
        // re-quotes the price only once all three values are set.
        if(!TextUtils.isEmpty(timeStart) && !TextUtils.isEmpty(point_on) && !TextUtils.isEmpty(point_off)){
            calculatePrice();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public void changeTipMsg(int position) {
        // Returns without change for a position past the end of the list, including the empty list
        // before loading.
        if (list_carstyle == null || list_carstyle.size()<=position){
            return;
        }
        CarStyle item = list_carstyle.get(position);
        // Builds three lines from the item's starting, per-minute and per-distance prices.
        mTipPrice.setText("起步价 ￥" + item.getStarting_price() + "(包含10公里，20分钟)\n" +
                "用时费 ￥" + item.getMinute_price() + "/分钟\n" +
                "里程费 ￥" + item.getDistance_price() + "/公里计费");
        mTipCar.setText(item.getDescription());
    }

    @OnClick(R.id.title_right_img)
    public void title_right_img() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        // Starts a call to a fixed number with ACTION_CALL.
        intent.setData(Uri.parse("tel:400-000-0000"));
        startActivity(intent);
    }
}
