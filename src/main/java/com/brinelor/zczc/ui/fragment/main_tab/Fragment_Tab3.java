/*
 * Shows a paged list of cars fetched from the server and filtered by a price range and two type
 * strings, with pull-down refresh and pull-up paging. initData builds the adapter and the price
 * popup, then loads page 1. Each filter change clears the adapter, resets currentPage to 1 and
 * calls getData: the time picker's OK step, the price popup's submit and a result from the filter
 * screen. getData appends each parsed page to the adapter. The time, place and price fields are
 * shared by the popups, the filter-screen round trip and the detail screen, which receives the
 * chosen times and places when an item is tapped.
 */
package com.brinelor.zczc.ui.fragment.main_tab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brinelor.zczc.R;
import com.brinelor.zczc.api.Apis;
import com.brinelor.zczc.config.ImageLoader;
import com.brinelor.zczc.entity.daijia.Car_daijia;
import com.brinelor.zczc.http.MyCallback;
import com.brinelor.zczc.ui.activity.zijia.DetailZiActivity;
import com.brinelor.zczc.ui.activity.zijia.FilterSelectActivity;
import com.brinelor.zczc.ui.fragment.BaseFragment;
import com.brinelor.zczc.util.DateUtil;
import com.brinelor.zczc.widget.PopDateHelper_OnOff;
import com.brinelor.zczc.widget.Popup_Seekbar;
import com.brinelor.zczc.widget.SpacesItemDecoration;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Fragment_Tab3 extends BaseFragment {

    @BindView(R.id.layout_top)
    LinearLayout layout_top;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.title_qu)
    TextView title_qu;
    @BindView(R.id.title_huan)
    TextView title_huan;
    @BindView(R.id.title_zu)
    TextView title_zu;
    @BindView(R.id.rv_carlist)
    RecyclerView mRecyclerView;
    @BindView(R.id.ptrlayout)
    PtrClassicFrameLayout mPtrClassicFrameLayout;

    ListAdapter mAdapter;
    /**
     * getData reassigns this to each parsed page, so after a response it holds only the latest
     * page; the rest of the class reads the full list through mAdapter.getData().
     */
    List<Car_daijia> list_data = new ArrayList<>();

    //    带开关的时间选择器
    PopDateHelper_OnOff mPopDateHelper;
    Popup_Seekbar mPopup_seekbar;

    /**
     * "----" marks an unset time, and onClickNext sets time_end to "", so the checks in the item
     * click and onActivityResult treat both "" and "----" as unset.
     */
    String time_start = "----";
    String time_end = "----";
    String xingqi1;
    String xingqi2;
    String place_start;
    String place_end;
    /**
     * Epoch milliseconds parsed by DateUtil, used by onClickOk to compare the start and end times.
     */
    long longTimeStart;
    long longTimeEnd;
    int money_min;
    /**
     * 9999 is the default upper bound; the submit handler in initPopSeekBar shows exactly this
     * value as "∞".
     */
    int money_max = 9999;

    private String type1;
    private String type2;
    /**
     * Pages are 1-based. Pull-down and every filter change reset to 1; pull-up increments before
     * the request.
     */
    private int currentPage = 1;

    public static final int REQUEST_CODE = 100;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_tab3;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        title.setText("自驾");

        // The adapter must exist before getData, whose callback adds to mAdapter; building the
        // popup here also gives setSeekbar a popup to update.
        initAdapter();
        initPopSeekBar();
        showLoadingDialog();
        getData();

        //        设置上拉加载和下拉刷新
        mPtrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // The page advances before the request, so after page 1 a pull-up requests page 2
                // and the callback appends it below page 1.
                currentPage++;
                getData();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting to page 1 and emptying the adapter first makes the reloaded page
                // replace the list instead of being appended to it.
                currentPage = 1;
                mAdapter.getData().clear();
                mAdapter.notifyDataSetChanged();
                getData();
            }

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // Passes mRecyclerView instead of the given content view, so the scroll check is
                // made on the list itself.
                return super.checkCanDoLoadMore(frame, mRecyclerView, footer);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return super.checkCanDoRefresh(frame, mRecyclerView, header);
            }
        });
    }

    //    访问网络获取数据
    public void getData() {
        // Only appends results; a caller that wants a fresh list must clear the adapter and set
        // currentPage to 1 first, as every filter handler does.
        Apis.getInstance().getCarList(currentPage, type1, type2, money_min, money_max, new MyCallback() {

            @Override
            public void responeData(String body, JSONObject json) {
                try {
                    // The body is parsed as a JSON array of cars; if parsing throws, the catch
                    // shows the server's msg when data is non-empty and not "null", and otherwise
                    // shows the no-data toast.
                    list_data = new Gson().fromJson(body, new TypeToken<List<Car_daijia>>() {
                    }.getType());
                    mAdapter.addData(list_data);
                } catch (Exception e) {
                    if (!TextUtils.isEmpty(json.optString("data")) && !"null".equals(json.optString("data"))) {
                        showToast(json.optString("msg"));
                    } else {
                        showToast("暂无数据");
                    }
                    // The finally block still runs after this return, so the loading dialog and
                    // the pull indicator close on both the parsed and the failed path.
                    return;
                } finally {
                    dismissLoadingDialog();
                    mPtrClassicFrameLayout.refreshComplete();
                }
            }

            @Override
            public void responeDataFail(int responseStatus, String errMsg) {
                showRequestError(responseStatus, errMsg);
                mPtrClassicFrameLayout.refreshComplete();
            }
        });
    }

    /**
     * The picker works in two steps: onClickNext stores the start and clears the end, then
     * onClickOk checks the end against the start and reloads.
     */
    public void initTimePicker() {
        mPopDateHelper = new PopDateHelper_OnOff(mContext);
        mPopDateHelper.setOnClickOkListener(new PopDateHelper_OnOff.OnClickOkListener() {
            @Override
            public void onClickNext(String time, String xingqi) {
                title_qu.setText("取" + time);
                title_huan.setText("还车时间");
                time_start = time;
                longTimeStart = DateUtil.getStampTimebyDate(time_start);
                xingqi1 = xingqi;
                // Choosing a new start clears the end both in the picker and in time_end, so an
                // end left over from an earlier range is not kept.
                mPopDateHelper.setTime_end("----");
                time_end = "";
            }

            @Override
            public void onClickOk(String time, String xingqi) {
                title_huan.setText("还" + time);
                longTimeEnd = DateUtil.getStampTimebyDate(time);
                // 86400000 ms is one day. For example, a start of 09:00 and an end of 18:00 on the
                // same day differ by 9 hours, so the popup stays open with the minimum-rental
                // toast and time_end keeps the value set by onClickNext.
                if (longTimeEnd - longTimeStart < 86400000) {
                    showToast("2天起租");
                } else {
                    mPopDateHelper.getPop().dismiss();
                    time_end = time;
                    xingqi2 = xingqi;
                    mAdapter.getData().clear();
                    mAdapter.notifyDataSetChanged();
                    currentPage = 1;
                    getData();
                }
            }
        });
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(2));

        mAdapter = new ListAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // With no start time chosen, any item opens. Otherwise a start time that parses to
                // earlier than now, such as one hour ago, gives a negative difference and shows
                // the toast instead.
                if ("----".equals(time_start) || "".equals(time_start)) {
                    toDetail(position);
                } else {
                    if (DateUtil.getStampTimebyDate(time_start) - System.currentTimeMillis() < 0) {
                        showToast("取车时间最早为明天");
                    } else {
                        toDetail(position);
                    }
                }
            }
        });
    }

    public void toDetail(int position) {
        // Guards the empty list; position comes from the adapter's click callback.
        if (mAdapter.getData().size() > 0) {
            Car_daijia item = mAdapter.getData().get(position);
            Bundle bundle = new Bundle();
            bundle.putString("title", item.getTitle());
            bundle.putString("id", item.getAid());
            // The detail screen receives the raw strings, including "----" or "" when a time is
            // unset.
            bundle.putString("time1", time_start);
            bundle.putString("time2", time_end);
            bundle.putString("place1", place_start);
            bundle.putString("place2", place_end);
            bundle.putString("xingqi1", xingqi1);
            bundle.putString("xingqi2", xingqi2);
            bundle.putString("imageurl", item.getLitpic());
            gotoActivity(DetailZiActivity.class, bundle);
        }
    }

    @OnClick(R.id.select_time_start)
    public void select_time_start(View view) {
        // The picker is created on first use and then shared with select_time_end, so its
        // listeners are attached once.
        if (mPopDateHelper == null) {
            initTimePicker();
        }
        mPopDateHelper.setNextText("下一步");
        mPopDateHelper.setTime_start(time_start);
        mPopDateHelper.setTime_end(time_end);
        mPopDateHelper.setTime_startColor(getResources().getColor(R.color.main_blue));
        mPopDateHelper.setTime_endColor(getResources().getColor(R.color.black));

        mPopDateHelper.showBegin();
        mPopDateHelper.show(view);
    }

    @OnClick(R.id.select_time_end)
    public void select_time_end(View view) {
        if (mPopDateHelper == null) {
            initTimePicker();
        }
        mPopDateHelper.setTime_start(time_start);
        mPopDateHelper.setTime_end(time_end);
        // With no start chosen, the picker opens on the start step with the next-step button;
        // otherwise it highlights the end time and shows the finish label.
        if ("----".equals(time_start)) {
            mPopDateHelper.setNextText("下一步");
            mPopDateHelper.setTime_startColor(getResources().getColor(R.color.main_blue));
            mPopDateHelper.setTime_endColor(getResources().getColor(R.color.black));
        } else {
            mPopDateHelper.setNextText("完成");
            mPopDateHelper.setTime_startColor(getResources().getColor(R.color.black));
            mPopDateHelper.setTime_endColor(getResources().getColor(R.color.main_blue));
        }
        mPopDateHelper.showBegin();
        mPopDateHelper.show(view);
    }

    @OnClick(R.id.select_money)
    public void select_money() {
        // initData normally builds the popup already; this covers the case where it is missing.
        if (mPopup_seekbar == null) {
            initPopSeekBar();
        }
        mPopup_seekbar.showBegin();
        mPopup_seekbar.showAsDropDown(layout_top, 0, 0);
    }

    public void initPopSeekBar() {
        mPopup_seekbar = new Popup_Seekbar(getActivity());
        mPopup_seekbar.setOnSubmitClick(new Popup_Seekbar.BtnClick() {
            @Override
            public void btnClick(int start, int end) {
                money_min = start;
                money_max = end;
                // Only exactly 9999 shows as "∞", with no 元 suffix; for example 200 and 500 show
                // "200-500元".
                title_zu.setText(Html.fromHtml(money_min + "-" + (money_max == 9999 ? "∞" : money_max + "元")));
                mPopup_seekbar.dismiss();
                mAdapter.getData().clear();
                mAdapter.notifyDataSetChanged();
                currentPage = 1;
                getData();
            }
        });
    }

    /**
     * 更多
     */
    @OnClick(R.id.select_more)
    public void select_more() {
        Bundle bundle = new Bundle();
        bundle.putString("time1", time_start);
        bundle.putString("time2", time_end);
        bundle.putInt("money1", money_min);
        bundle.putInt("money2", money_max);
        // REQUEST_CODE lets onActivityResult recognise the result of this screen.
        gotoActivityForResult(FilterSelectActivity.class, REQUEST_CODE, bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results carrying this request code are applied; every other result leaves the
        // filters unchanged.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            time_start = data.getStringExtra("time1");
            longTimeStart = DateUtil.getStampTimebyDate(time_start);
            time_end = data.getStringExtra("time2");
            place_start = data.getStringExtra("place1");
            place_end = data.getStringExtra("place2");
            money_min = data.getIntExtra("money1", 0);
            // Missing extras default to 0 and 100000; 100000 is over 1000, so setSeekbar shows it
            // as "∞".
            money_max = data.getIntExtra("money2", 100000);
            type1 = data.getStringExtra("type1");
            type2 = data.getStringExtra("type2");

            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
            setSeekbar(money_min, money_max);

            // "" and "----" both fall back to the placeholder titles.
            if (!"".equals(time_start) && !"----".equals(time_start)) {
                title_qu.setText(time_start);
            } else {
                title_qu.setText("取车时间");
            }
            if (!"".equals(time_end) && !"----".equals(time_end)) {
                title_huan.setText(time_end);
            } else {
                title_huan.setText("还车时间");
            }

            currentPage = 1;
            getData();
        }
    }

    /**
     * Maps amounts to slider positions 0–5 by exact match on 0, 200, 300, 500 and 1000, with
     * anything over 1000 mapping to 5; an in-between value such as 250 leaves that side's
     * selection unchanged. For example, (300, 100000) selects left 2 and right 5 and labels the
     * range "300-∞元".
     */
    public void setSeekbar(int money1, int money2) {
        if (money1 == 0) {
            mPopup_seekbar.setLeftSelection(0);
        } else if (money1 == 200) {
            mPopup_seekbar.setLeftSelection(1);
        } else if (money1 == 300) {
            mPopup_seekbar.setLeftSelection(2);
        } else if (money1 == 500) {
            mPopup_seekbar.setLeftSelection(3);
        } else if (money1 == 1000) {
            mPopup_seekbar.setLeftSelection(4);
        } else if (money1 > 1000) {
            mPopup_seekbar.setLeftSelection(5);
        }
        if (money2 == 0) {
            mPopup_seekbar.setRightSelection(0);
        } else if (money2 == 200) {
            mPopup_seekbar.setRightSelection(1);
        } else if (money2 == 300) {
            mPopup_seekbar.setRightSelection(2);
        } else if (money2 == 500) {
            mPopup_seekbar.setRightSelection(3);
        } else if (money2 == 1000) {
            mPopup_seekbar.setRightSelection(4);
        } else if (money2 > 1000) {
            mPopup_seekbar.setRightSelection(5);
        }
        mPopup_seekbar.setMoneyRang(money1 + "-" + (money2 > 1000 ? "∞" : money2));
        title_zu.setText(money1 + "-" + (money2 > 1000 ? "∞" : money2) + "元");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //列表适配器
    class ListAdapter extends BaseQuickAdapter<Car_daijia> {

        public ListAdapter(Context context) {
            // The context argument is not used; list_data becomes the adapter's starting data
            // before the first response.
            super(R.layout.item_carlist, list_data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Car_daijia item) {
            ImageView imageView = helper.getView(R.id.logo);
            // The image URL is a fixed base URL joined with the item's litpic path, and icon_car
            // is passed as the fallback image.
            ImageLoader.showByUrl(mContext, "http://test.example/" + item.getLitpic(), R.mipmap.icon_car, imageView);
            // An empty title shows "其它"; the time_start and time_end views are reused here for the
            // gearbox type and a line built from displacement, dang and seat count.
            helper.setText(R.id.name, TextUtils.isEmpty(item.getTitle()) ? "其它" : item.getTitle())
                    .setText(R.id.time_start, item.getGearbox_type())
                    .setText(R.id.time_end, item.getDisplacement() + "L | " + item.getDang() + "  可乘坐" + item.getPeople_num() + "人")
                    .setText(R.id.price, item.getDay_price())
            ;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
