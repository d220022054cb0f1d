/*
 * Shows orders in one RecyclerView, with a tab for each of two order kinds and with
 * pull-to-refresh and load-more paging. initData creates both adapters, requests the first page of
 * the DAIJIA kind and installs the pull handler. The tab buttons, refresh and load-more each set
 * pagePosition and currentPage, then call getData_dai or getData_zi. Each response callback parses
 * a JSON list, attaches the matching adapter if needed and appends the rows, then closes the
 * loading dialog and the pull indicator. Tapping a row opens the detail screen for its kind and
 * passes along the order's oid.
 */
package com.brinelor.zczc.ui.activity.order;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brinelor.zczc.R;
import com.brinelor.zczc.api.Apis;
import com.brinelor.zczc.config.ImageLoader;
import com.brinelor.zczc.entity.mine.OrderList;
import com.brinelor.zczc.http.MyCallback;
import com.brinelor.zczc.ui.activity.BaseActivity;
import com.brinelor.zczc.util.DateUtil;
import com.brinelor.zczc.widget.SpacesItemDecoration;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单列表页
 */
public class OrderActivity extends BaseActivity {

    @BindView(R.id.btn_left)
    Button btn_left;
    @BindView(R.id.btn_right)
    Button btn_right;
    @BindView(R.id.ptrlayout)
    PtrClassicFrameLayout mPtrClassicFrameLayout;
    @BindView(R.id.rv_order)
    RecyclerView mRecyclerView;

    @BindView(R.id.tip_left)
    View tip_left;
    @BindView(R.id.tip_right)
    View tip_right;

    /**
     * Holds the page most recently parsed from a response. Both adapters are also created over
     * this list.
     */
    List<OrderList> list_data = new ArrayList<>();
    /**
     * Both adapters share the one RecyclerView; only one is attached at a time, and the last
     * response to arrive decides which.
     */
    OrderAdapter_Dai mAdapter_dai;//代驾的列表
    OrderAdapter_Zi mAdapter_zi;//自驾的列表

    public static final int DAIJIA = 0;//代驾
    public static final int ZIJIA = 1;//自驾
    /**
     * Decides which list refresh and load-more request; only the tab buttons change it.
     */
    private int pagePosition = DAIJIA;//当前显示的列表类型
    /**
     * Page numbers start at 1. Refresh and the tab buttons reset to 1, and each load-more adds one
     * before sending its request; a request that fails takes its page back off.
     */
    private int currentPage = 1;//请求的页码

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_order;
    }

    @Override
    protected void initData(Bundle savedInstance) {
        initTitle("订单列表");

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        //设置recyclerview的分割线
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(30));

        // Each init call attaches its own adapter, so after both calls mAdapter_zi stays attached
        // until the first driver-order response swaps in mAdapter_dai.
        initAdapter_dai();
        initAdapter_zi();

        // The callback's finally block closes this dialog once the response arrives.
        showLoadingDialog();
        getData_dai();

        mPtrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Moves to the next page before the request is sent; if the request fails, the
                // failure callback takes the page back.
                currentPage++;
                if(pagePosition==ZIJIA){
                    getData_zi();
                }else{
                    getData_dai();
                }
            }
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh restarts at page 1; if that request fails, the counter drops to 0, and
                // the next load-more asks for page 1 again.
                currentPage=1;
                // The rows are cleared before the request, so the reply is appended to an empty
                // self-drive list.
                mAdapter_zi.getData().clear();
                mAdapter_zi.notifyDataSetChanged();
                if(pagePosition==ZIJIA){
                    getData_zi();
                }else{
                    getData_dai();
                }
            }

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // The content view passed in is replaced by mRecyclerView, so the list's own
                // scroll position decides whether a pull up counts as load-more.
                return super.checkCanDoLoadMore(frame, mRecyclerView, footer);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The same substitution applies to the pull-down refresh check.
                return super.checkCanDoRefresh(frame, mRecyclerView, header);
            }
        });
    }

    @OnClick(R.id.btn_left)
    public void btn_left() {
        showLoadingDialog();
        pagePosition=DAIJIA;
        // Switching tabs restarts paging, so the new list begins at page 1.
        currentPage=1;
        // The tip views mark the selected tab; INVISIBLE hides the other marker but keeps its
        // space in the layout.
        tip_left.setVisibility(View.VISIBLE);
        tip_right.setVisibility(View.INVISIBLE);
        mAdapter_zi.getData().clear();
        mAdapter_zi.notifyDataSetChanged();
        getData_dai();
    }

    @OnClick(R.id.btn_right)
    public void btn_right() {
        showLoadingDialog();
        pagePosition=ZIJIA;
        currentPage=1;
        tip_left.setVisibility(View.INVISIBLE);
        tip_right.setVisibility(View.VISIBLE);
        mAdapter_zi.getData().clear();
        mAdapter_zi.notifyDataSetChanged();
        getData_zi();
    }



    /**
     * 获取自驾列表
     */
    public void getData_zi() {

        Apis.getInstance().getOrderList_zijia(getToken(),currentPage, new MyCallback() {
            @Override
            public void responeData(String body, JSONObject json) {

                try {

                    // The body is expected to be a JSON array of orders; any other body throws,
                    // and the catch shows the response's data field as a toast instead.
                    list_data = new Gson().fromJson(body, new TypeToken<List<OrderList>>() {}.getType());

                    // The adapter is set only when another one is attached, so later pages are
                    // appended without resetting the list.
                    if (mAdapter_zi != mRecyclerView.getAdapter()) {
                        mRecyclerView.setAdapter(mAdapter_zi);
                    }
                    mAdapter_zi.addData(list_data);
                }  catch(Exception e){
                    try{
                        showToast(json.getString("data"));
                    } catch (JSONException e1)  {
                        e1.printStackTrace();
                    }
                } finally {
                    // Runs on success and on a parse failure alike, so neither the dialog nor the
                    // pull indicator stays on screen.
                    dismissLoadingDialog();
                    mPtrClassicFrameLayout.refreshComplete();
                }
            }

            @Override
            public void responeDataFail(int responseStatus, String errMsg) {
                showRequestError(responseStatus,errMsg);
                // The page did not arrive: the pull indicator is released, and the next load-more
                // asks for the same page again.
                currentPage--;
                mPtrClassicFrameLayout.refreshComplete();
            }
        });
    }

    /**
     * 获取代驾列表
     */
    public void getData_dai() {

        Apis.getInstance().getOrderList_daijia(getToken(),currentPage, new MyCallback() {
            @Override
            public void responeData(String body, JSONObject json) {

                try {

                    // Parses the driver-service list the same way as getData_zi, with the same
                    // toast fallback.
                    list_data = new Gson().fromJson(body, new TypeToken<List<OrderList>>() {
                    }.getType());


                    if (mAdapter_dai != mRecyclerView.getAdapter()) {
                        mRecyclerView.setAdapter(mAdapter_dai);
                    }
                    mAdapter_dai.addData(list_data);

                }  catch(Exception e){
                    try{
                        showToast(json.getString("data"));
                    } catch (JSONException e1)  {
                        e1.printStackTrace();
                    }
                } finally {
                    dismissLoadingDialog();
                    mPtrClassicFrameLayout.refreshComplete();
                }
            }

            @Override
            public void responeDataFail(int responseStatus, String errMsg) {
                showRequestError(responseStatus,errMsg);
                // The page did not arrive: the pull indicator is released, and the next load-more
                // asks for the same page again.
                currentPage--;
                mPtrClassicFrameLayout.refreshComplete();
            }
        });
    }

    private void initAdapter_zi() {
        mAdapter_zi = new OrderAdapter_Zi(this);
        mRecyclerView.setAdapter(mAdapter_zi);

        mAdapter_zi.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Clicks are ignored when the list shows no rows.
                if (mAdapter_zi.getData().size() > 0) {
                    Bundle bundle = new Bundle();
                    // position indexes the adapter's data list directly.
                    bundle.putString("oid", mAdapter_zi.getData().get(position).getOid());//传输订单的oid
                    bundle.putBoolean("zijia", true);//传输是否为自驾的标志
                    // The detail screen receives the oid and the zijia flag set to true.
                    gotoActivity(OrderDetail_ZiActivity.class, bundle);
                }
            }
        });
    }

    private void initAdapter_dai() {
        mAdapter_dai = new OrderAdapter_Dai(this);
        mRecyclerView.setAdapter(mAdapter_dai);

        mAdapter_dai.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (mAdapter_dai.getData().size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("oid", mAdapter_dai.getData().get(position).getOid());
                    bundle.putBoolean("zijia", false);
                    // Uses the same guard and extras as the self-drive list, with zijia false and
                    // the driver-service detail screen.
                    gotoActivity(OrderDetail_DaiActivity.class, bundle);
                }
            }
        });
    }

    /**
     * 代驾
     */
    class OrderAdapter_Dai extends BaseQuickAdapter<OrderList> {

        public OrderAdapter_Dai(Context context) {
            // The adapter starts over the list that list_data holds at construction time.
            super(R.layout.item_order_dai, list_data);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderList item) {
            String str = "";

            // Status codes 1 to 7 map to labels; any other value, including null, leaves the
            // status text empty.
            if ("1".equals(item.getStatus())) {
                str = "提交成功";
            } else if ("2".equals(item.getStatus())) {
                str = "派单中";
            } else if ("3".equals(item.getStatus())) {
                str = "等待服务";
            } else if ("4".equals(item.getStatus())) {
                str = "服务中";
            } else if ("5".equals(item.getStatus())) {
                str = "服务结束";
            } else if ("6".equals(item.getStatus())) {
                str = "成功支付";
            } else if ("7".equals(item.getStatus())) {
                str = "已取消";
            }

            // take_time is treated as seconds and multiplied by 1000 to get milliseconds, so
            // 1500000000 becomes 1500000000000; a non-numeric value makes Long.parseLong throw.
            helper.setText(R.id.time, DateUtil.getDateFromTimeStamp(Long.parseLong(item.getTake_time()) * 1000))
                    .setText(R.id.place_shang, item.getTake_location())
                    .setText(R.id.place_xia, item.getEnd_location())
                    .setText(R.id.status, str);
        }
    }

    /**
     * 自驾
     */
    class OrderAdapter_Zi extends BaseQuickAdapter<OrderList> {

        public OrderAdapter_Zi(Context context) {
            super(R.layout.item_order_zi, list_data);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderList item) {
            String str = "";
            // Codes 6 and 7 share one label, as do codes 4 and 8; an unmatched code leaves the
            // text empty.
            if ("1".equals(item.getStatus())) {
                str = "立即付款";
            } else if ("2".equals(item.getStatus())) {
                str = "等待确认";
            } else if ("3".equals(item.getStatus())) {
                str = "等待服务";
            }  else if ("4".equals(item.getStatus())) {
                str = "已取消";
            }else if ("5".equals(item.getStatus())) {
                str = "服务中";
            }else if ("6".equals(item.getStatus())) {
                str = "服务结束";
            }else if ("7".equals(item.getStatus())) {
                str = "服务结束";
            }
            else if ("8".equals(item.getStatus())) {
                str = "已取消";
            }

            // Only status 1 gets the red color; the else branch sets black again because row views
            // are reused for other orders.
            if("1".equals(item.getStatus())){
                //设置状态文字的颜色值
                helper.setTextColor(R.id.status,Color.parseColor("#ee4049"));
            }
            else{
                //设置状态文字的颜色值
                helper.setTextColor(R.id.status,ContextCompat.getColor(mContext, R.color.black));
            }

            // All three times are treated as seconds and multiplied by 1000; the last one is
            // formatted with getDateFromTimeStamp3 instead.
            helper.setText(R.id.oid, "订单号："+item.getOid())
                    .setText(R.id.status, str)
                    .setText(R.id.tv1,item.getTitle())
                    .setText(R.id.time_start, DateUtil.getDateFromTimeStamp(Long.parseLong(item.getTake_time()) * 1000))
                    .setText(R.id.time_end, DateUtil.getDateFromTimeStamp(Long.parseLong(item.getEnd_time()) * 1000))
                    .setText(R.id.money, "￥"+item.getMoney_count())
                    .setText(R.id.time, DateUtil.getDateFromTimeStamp3(Long.parseLong(item.getStime()) * 1000));

            ImageView logo = helper.getView(R.id.logo);
            // The order's image path is appended to a fixed base address, and the result is loaded
            // into the logo view.
            ImageLoader.showByUrl(mContext,"http://test.example/"+ item.getLitpic(), logo);
        }
    }
}
