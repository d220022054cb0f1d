/*
 * A filter screen that collects rental criteria (pick-up and return times, pick-up and return
 * places, a price range, a transmission choice and a car type) and hands them back to the activity
 * that opened it. It starts from values passed in the launching intent, loads car types from the
 * server into a five-column grid, and keeps each choice in fields that the click handlers and
 * callbacks update. Times are chosen through one shared date popup in two steps, start then end,
 * and places come back from SelectShopActivity through onActivityResult. btn_select writes the
 * fields into the result intent, reusing the time1, time2, money1 and money2 keys that initTime
 * and initSeekbar read, and then finishes.
 */
package com.brinelor.zczc.ui.activity.zijia;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brinelor.zczc.R;
import com.brinelor.zczc.api.Apis;
import com.brinelor.zczc.entity.zijia.CarType;
import com.brinelor.zczc.http.MyCallback;
import com.brinelor.zczc.ui.activity.BaseActivity;
import com.brinelor.zczc.util.DateUtil;
import com.brinelor.zczc.widget.PopDateHelper_OnOff;
import com.brinelor.zczc.widget.RangeSeekbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FilterSelectActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.title_right_img)
    ImageView mTitleRightImg;
    @BindView(R.id.rel_title)
    RelativeLayout mRelTitle;
    @BindView(R.id.tip1)
    TextView mTip1;
    @BindView(R.id.select_time1)
    LinearLayout mSelectTime1;
    @BindView(R.id.tip2)
    TextView mTip2;
    @BindView(R.id.select_time2)
    LinearLayout mSelectTime2;
    @BindView(R.id.place1111)
    TextView mPlace1111;
    @BindView(R.id.layout_qu)
    LinearLayout mLayoutQu;
    @BindView(R.id.place2222)
    TextView mPlace2222;
    @BindView(R.id.layout_huan)
    LinearLayout mLayoutHuan;
    @BindView(R.id.btn_select)
    Button mBtnSelect;
    @BindView(R.id.orderBy6)
    CheckBox orderBy6;
    @BindView(R.id.orderBy7)
    CheckBox orderBy7;
    @BindView(R.id.orderBy8)
    CheckBox orderBy8;
    @BindView(R.id.seekbar)
    RangeSeekbar mRangeSeekbar;
    @BindView(R.id.parent)
    LinearLayout parent;
    @BindView(R.id.rv_screentype)
    RecyclerView mRvScreentype;
    @BindView(R.id.title_right_tv)
    TextView title_right_tv;
    @BindView(R.id.mongy_rang)
    TextView money_rang;
    /**
     * Created by initTimePicker on the first tap on either time row, then reused for both start
     * and end selection.
     */
    PopDateHelper_OnOff mPopDateHelper;

    /**
     * ItemAdapter is built over this list and its click handler indexes into it; getCarStyleData
     * replaces it with the server list, whose index 0 is the "不限" entry with an empty id.
     */
    List<CarType> list_cartype = new ArrayList<>();

    /**
     * "----" marks that no time has been chosen; initTime, select_time2 and the reset all compare
     * against this exact text.
     */
    String time_start = "----";
    String time_end = "----";
    String place_start;
    String place_end;
    /**
     * Timestamps from DateUtil, used only for the minimum-span check in onClickOk.
     */
    long longTimeStart;
    long longTimeEnd;
    /**
     * Prices follow the seekbar stops 0, 200, 300, 500, 1000 and 9999, and any max above 1000 is
     * displayed as ∞.
     */
    int money_min = 0;
    int money_max = 9999;

    //车辆分类
    ItemAdapter mItemAdapter;
    /**
     * type1 holds the chosen car type id and type2 the chosen transmission label; an empty value
     * means no restriction for that filter.
     */
    private String type1 = "";
    private String type2 = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_filter_select;
    }

    /**
     * Order matters: the adapter must exist before getCarStyleData starts, because its success
     * callback calls setNewData on it, and only that callback dismisses the loading dialog shown
     * here.
     */
    @Override
    protected void initData(Bundle savedInstance) {
        title_right_tv.setVisibility(View.VISIBLE);
        title_right_tv.setText("重置选项");
        initTypeAdapter();
        showLoadingDialog();
        getCarStyleData();
        initTime();
        initSeekbar();
        // Each cursor move turns a stop index into a price and redraws the label; for example, a
        // min of 200 and the right cursor at 5 give a max of 9999, shown as "200-∞".
        mRangeSeekbar.setOnCursorChangeListener(new RangeSeekbar.OnCursorChangeListener() {
            @Override
            public void onLeftCursorChanged(int location, String textMark) {
                money_min = getNumFromLocation(location);
                money_rang.setText(Html.fromHtml(money_min + "-" + (money_max > 1000 ? "∞" : money_max + "")));
            }

            @Override
            public void onRightCursorChanged(int location, String textMark) {
                money_max = getNumFromLocation(location);
                money_rang.setText(Html.fromHtml(money_min + "-" + (money_max > 1000 ? "∞" : money_max + "")));
            }
        });
    }


    /**
     * Parses the reply body as a JSON array of CarType, puts a preselected "不限" entry in front,
     * and hands the list to the adapter.
     */
    public void getCarStyleData() {
        Apis.getInstance().getCarType(new MyCallback() {
            @Override
            public void responeData(String message, JSONObject json) {
                list_cartype = new Gson().fromJson(message, new TypeToken<List<CarType>>() {
                }.getType());
                dismissLoadingDialog();
                CarType buxian = new CarType();
                buxian.setId("");
                buxian.setTypename("不限");
                buxian.setSelected(true);
                // The entry must stay at index 0, because title_right_tv selects index 0 when
                // resetting.
                list_cartype.add(0, buxian);
                mItemAdapter.setNewData(list_cartype);
            }

            @Override
            public void responeDataFail(int code, String errorMessage) {
                showRequestError(code, errorMessage);
            }
        });
    }

    public void initTypeAdapter() {
        // Five car-type buttons per row.
        GridLayoutManager manager = new GridLayoutManager(this, 5);
        mRvScreentype.setLayoutManager(manager);
        mItemAdapter = new ItemAdapter(this);
        mRvScreentype.setAdapter(mItemAdapter);
    }

    /**
     * Takes both times from the launching intent; when the start equals "----", the first row
     * shows a prompt in the accent color instead of a time.
     */
    public void initTime() {

        time_start = getIntent().getStringExtra("time1");
        time_end = getIntent().getStringExtra("time2");
        // Computed here so that an end picked without picking the start again is still checked
        // against this start in onClickOk.
        longTimeStart = DateUtil.getStampTimebyDate(time_start);
        mTip1.setText(time_start);
        mTip1.setTextColor(Color.BLACK);
        // A null or empty end shows as "----".
        mTip2.setText(TextUtils.isEmpty(time_end) ? "----" : time_end);
        if ("----".equals(time_start))
        {
            mTip1.setText("请选择时间");
            mTip1.setTextColor(getResources().getColor(R.color.main_blue));
        }
    }

    /**
     * The money extras and seekbar positions are applied in a task posted for 100 ms later on this
     * thread, not during initData.
     */
    public void initSeekbar() {


        new Handler().postDelayed(new Runnable() {
            public void run() {
                money_min = getIntent().getIntExtra("money1", 0);
                // A missing money2 falls back to 0, which moves the right cursor to stop 0.
                money_max = getIntent().getIntExtra("money2", 0);
                money_rang.setText(money_min + "-" + (money_max > 1000 ? "∞" : money_max));
                // The inverse of getNumFromLocation: 0, 200, 300, 500 and 1000 select stops 0 to
                // 4, and anything above 1000 selects stop 5, so a money2 of 9999 selects 5; any
                // other value leaves that cursor where it is.
                if (money_min == 0) {
                    mRangeSeekbar.setLeftSelection(0);
                } else if (money_min == 200) {
                    mRangeSeekbar.setLeftSelection(1);
                } else if (money_min == 300) {
                    mRangeSeekbar.setLeftSelection(2);
                } else if (money_min == 500) {
                    mRangeSeekbar.setLeftSelection(3);
                } else if (money_min == 1000) {
                    mRangeSeekbar.setLeftSelection(4);
                } else if (money_min > 1000) {
                    mRangeSeekbar.setLeftSelection(5);
                }
                if (money_max == 0) {
                    mRangeSeekbar.setRightSelection(0);
                } else if (money_max == 200) {
                    mRangeSeekbar.setRightSelection(1);
                } else if (money_max == 300) {
                    mRangeSeekbar.setRightSelection(2);
                } else if (money_max == 500) {
                    mRangeSeekbar.setRightSelection(3);
                } else if (money_max == 1000) {
                    mRangeSeekbar.setRightSelection(4);
                } else if (money_max > 1000) {
                    mRangeSeekbar.setRightSelection(5);
                }

            }
        }, 100);
    }

    /**
     * Always opens the popup at the start step, with the start highlighted and "下一步" as the button
     * text.
     */
    @OnClick(R.id.select_time1)
    public void select_time1(View view) {

        if (mPopDateHelper == null) {
            initTimePicker();
        }
        mPopDateHelper.setNextText("下一步");
        mPopDateHelper.setTime_start(time_start);
        mPopDateHelper.setTime_end(time_end);
        mPopDateHelper.setTime_startColor(getResources().getColor(R.color.main_blue));
        mPopDateHelper.setTime_endColor(getResources().getColor(R.color.black));
        mPopDateHelper.showBegin();
        mPopDateHelper.show(mRelTitle);

    }

    /**
     * With no start chosen this behaves like select_time1; otherwise the start is kept and the end
     * is highlighted, with "完成" as the button text.
     */
    @OnClick(R.id.select_time2)
    public void select_time2(View view) {
        if (mPopDateHelper == null) {
            initTimePicker();
        }
        mPopDateHelper.setTime_start(time_start);
        mPopDateHelper.setTime_end(time_end);
        if("----".equals(time_start))
        {
            mPopDateHelper.setNextText("下一步");
            mPopDateHelper.setTime_startColor(getResources().getColor(R.color.main_blue));
            mPopDateHelper.setTime_endColor(getResources().getColor(R.color.black));
        }else
        {
            mPopDateHelper.setNextText("完成");
            mPopDateHelper.setTime_startColor(getResources().getColor(R.color.black));
            mPopDateHelper.setTime_endColor(getResources().getColor(R.color.main_blue));
        }
        mPopDateHelper.showBegin();
        mPopDateHelper.show(mRelTitle);

    }

    /**
     * The listener ties both popup steps to this activity: onClickNext records a new start and
     * clears the end, and onClickOk checks and records the end.
     */
    public void initTimePicker() {
        mPopDateHelper = new PopDateHelper_OnOff(mContext);
        mPopDateHelper.setOnClickOkListener(new PopDateHelper_OnOff.OnClickOkListener() {
            @Override
            public void onClickNext(String time, String xingqi) {
                mTip1.setText(time);
                mTip1.setTextColor(Color.BLACK);
                mTip2.setText("----");
                time_start = time;
                // After a new start, time_end is empty rather than "----", so btn_select returns
                // an empty end until one is confirmed.
                time_end = "";
                longTimeStart = DateUtil.getStampTimebyDate(time_start);
            }

            @Override
            public void onClickOk(String time, String xingqi) {
                longTimeEnd = DateUtil.getStampTimebyDate(time);
                // The end must come at least 24 hours after the start; an end 23 hours later
                // differs by less than 86,400,000, so the toast is shown and the popup stays open
                // with time_end unchanged.
                if(longTimeEnd - longTimeStart < (1000*60*60*24))
                {
                    showToast("2天起租");
                    return ;
                }else
                {
                    time_end = time;
                    mPopDateHelper.getPop().dismiss();
                    mTip2.setText(time_end);
                    mTip2.setTextColor(Color.BLACK);
                }


            }
        });
    }

    @OnClick(R.id.img_back)
    public void img_back() {
        finish();
    }

    /**
     * Restores the defaults: the first car type, the "either" transmission box, the full price
     * range, empty place labels and no times.
     */
    @OnClick(R.id.title_right_tv)
    public void title_right_tv() {
        // Moves the selection back to the "不限" entry at index 0. Until the type list has loaded,
        // list_cartype is empty and there is nothing to move.
        for (int i =0;i<list_cartype.size();i++)
        {
            if(i==0)
            {
                list_cartype.get(i).setSelected(true);
            }else
            {
                list_cartype.get(i).setSelected(false);
            }
        }
        mItemAdapter.notifyDataSetChanged();




        // The boxes are set directly here rather than through orderBy8(), so type2 is cleared
        // explicitly below.
        reset3();
        orderBy8.setChecked(true);
        type1 = "";
        type2 = "";


        // These match the seekbar stops 0 and 5 set at the end of this method.
        money_min = 0;
        money_max = 9999;

        mPlace1111.setText("");
        mPlace2222.setText("");

        mTip2.setText("----");
        mTip1.setText("请选择时间");
        mTip1.setTextColor(Color.parseColor("#00a7cc"));
        // Times are cleared to the "----" marker, so select_time2 starts with the pick-up step.
        time_start = "----";
        time_end = "----";

        mRangeSeekbar.setLeftSelection(0);
        mRangeSeekbar.setRightSelection(5);
    }


    /**
     * Request codes 11 and 22 tell pick-up and return apart; onActivityResult checks only for 11,
     * so any other code fills the return side.
     */
    @OnClick(R.id.layout_qu)
    public void layout_qu() {
        gotoActivityForResult(SelectShopActivity.class, 11);
    }

    @OnClick(R.id.layout_huan)
    public void layout_huan() {
        gotoActivityForResult(SelectShopActivity.class, 22);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a reply without data leaves the current place unchanged.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                String place = data.getStringExtra("place");
                String point = data.getStringExtra("point");
                if (requestCode == 11) {
                    place_start = place;
                    mPlace1111.setText(place);
                } else {
                    place_end = place;
                    mPlace2222.setText(place);
                }
            }
        }
    }

    /**
     * Returns the current selections; the place extras are null when no place was ever picked in
     * this screen.
     */
    @OnClick(R.id.btn_select)
    public void btn_select() {
        Intent intent = new Intent();
        intent.putExtra("time1", time_start);
        intent.putExtra("time2", time_end);
        intent.putExtra("place1", place_start);
        intent.putExtra("place2", place_end);
        intent.putExtra("money1", money_min);
        intent.putExtra("money2", money_max);

        intent.putExtra("type1", type1);
        intent.putExtra("type2", type2);
        setResult(RESULT_OK, intent);
        finish();


    }

    /**
     * Each transmission handler clears all three boxes, checks its own and sets type2, so exactly
     * one box is checked after any tap.
     */
    @OnClick(R.id.orderBy6)
    public void orderBy6() {
        reset3();
        orderBy6.setChecked(true);
        type2 = "手动";
    }

    @OnClick(R.id.orderBy7)
    public void orderBy7() {
        reset3();
        orderBy7.setChecked(true);
        type2 = "自动";
    }

    @OnClick(R.id.orderBy8)
    public void orderBy8() {
        reset3();
        orderBy8.setChecked(true);
        type2 = "";
    }

    /**
     * Unchecks all three boxes; every caller checks one box right afterwards.
     */
    public void reset3() {
        orderBy6.setChecked(false);
        orderBy7.setChecked(false);
        orderBy8.setChecked(false);
    }

    /**
     * Maps a seekbar stop index to a price, the inverse of the table in initSeekbar; an index
     * outside 0 to 5 yields 0.
     */
    public int getNumFromLocation(int location) {
        int price = 0;
        switch (location) {
            case 0: {
                price = 0;
                break;
            }
            case 1: {
                price = 200;
                break;
            }
            case 2: {
                price = 300;
                break;
            }
            case 3: {
                price = 500;
                break;
            }
            case 4: {
                price = 1000;
                break;
            }
            case 5: {
                price = 9999;
                break;
            }
        }
        return price;
    }


    /**
     * An inner class so that a tap can write type1 and read list_cartype directly; it starts on
     * the empty list and receives the loaded data through setNewData.
     */
    class ItemAdapter extends BaseQuickAdapter<CarType> {

        public ItemAdapter(Context context) {
            super(R.layout.item_screentype, list_cartype);
        }

        @Override
        protected void convert(final BaseViewHolder helper, CarType item) {
            // The position is captured when the row is bound and used later to index list_cartype,
            // which is why every change is followed by notifyDataSetChanged to bind the rows
            // again.
            final int position = helper.getPosition();
            Button button = helper.getView(R.id.item);
            button.setText(item.getTypename());
            if (item.isSelected()) {
                button.setSelected(true);
            } else {
                button.setSelected(false);
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping "不限" sets type1 to its empty id, the same value the reset uses.
                    type1 = list_cartype.get(position).getId();

                    // Single selection: the tapped entry is marked, every other entry is cleared,
                    // and then the whole grid is redrawn.
                    for(int i = 0;i<list_cartype.size();i++)
                    {
                        if(i == position)
                        {
                            list_cartype.get(i).setSelected(true);
                        }else
                        {
                            list_cartype.get(i).setSelected(false);
                        }

                    }
                    mItemAdapter.notifyDataSetChanged();
                }
            });

        }
    }


}
