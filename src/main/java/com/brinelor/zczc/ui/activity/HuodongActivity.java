/*
 * Shows a titled list of activity entries loaded from the server, each with a title and an image.
 * initData sets the title, builds the RecyclerView adapter, shows the loading dialog and starts
 * getData. On success the JSON body is parsed with Gson into Huodong items and appended to the
 * adapter. A parse failure is reported through showRequestError, and both the loading dialog and
 * the pull-to-refresh state are reset in either case. Tapping an item opens WebActivity with that
 * item's jump url and the current token.
 */
package com.brinelor.zczc.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brinelor.zczc.R;
import com.brinelor.zczc.api.Apis;
import com.brinelor.zczc.app.AppContext;
import com.brinelor.zczc.config.ImageLoader;
import com.brinelor.zczc.entity.Huodong;
import com.brinelor.zczc.http.MyCallback;
import com.brinelor.zczc.http.ResponeStatus;
import com.brinelor.zczc.ui.activity.common.WebActivity;
import com.brinelor.zczc.widget.SpacesItemDecoration;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HuodongActivity extends BaseActivity {


    /**
     * This class declares its own mTitle and title-bar fields, so they hide the same-named fields
     * in BaseActivity; initTitle still fills the BaseActivity ones through findViewById.
     */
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
    @BindView(R.id.rv_coupon)
    RecyclerView mRecyclerView;
    @BindView(R.id.ptrlayout)
    PtrClassicFrameLayout mPtrlayout;
    @BindView(R.id.parent)
    LinearLayout mParent;

    HuodongAdapter mAdapter;
    /**
     * Starts empty and is handed to the adapter when it is built; getData later points this field
     * at the freshly parsed list.
     */
    List<Huodong> list_data = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_huodong;
    }

    @Override
    protected void initData(Bundle savedInstance) {
        // The adapter must exist before getData runs, because the response callback adds items to
        // mAdapter.
        initTitle("最新活动");
        initAdapter();
        showLoadingDialog();
        getData();

    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(30));
        mAdapter = new HuodongAdapter(this);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                Bundle bundle =new Bundle();
                // Position i is looked up in list_data, the list last parsed by getData. The token
                // is joined with "&token=", so the jump url is expected to carry a query string
                // already.
                bundle.putString("URL",list_data.get(i).getJump_url()+"&token="+ AppContext.getInstance().getToken());
                gotoActivity(WebActivity.class,bundle);
            }
        });
    }

    public void getData() {

        Apis.getInstance().getListHuodong(true, new MyCallback() {
            @Override
            public void responeData(String body, JSONObject json) {
                try {
                    // Gson builds a new list from the whole body, and TypeToken supplies the
                    // generic List<Huodong> type that a plain class literal cannot express.
                    list_data = new Gson().fromJson(body, new TypeToken<List<Huodong>>() {
                    }.getType());
                    mAdapter.addData(list_data);
                } catch (Exception e) {
                    // A body that does not parse shows the data-decoding error toast; body is
                    // passed as the message, but that code's toast does not show it.
                    showRequestError(ResponeStatus.NO_DATA_DECORD_ERROR, body);
                } finally {
                    // Runs on success and on parse failure alike, so the spinner and the
                    // pull-to-refresh header never stay up after a response.
                    dismissLoadingDialog();
                    mPtrlayout.refreshComplete();
                }

            }

            @Override
            public void responeDataFail(int responseStatus, String errMsg) {
                // showRequestError also dismisses the loading dialog; this path does not call
                // refreshComplete.
                showRequestError(responseStatus, errMsg);
            }
        });

    }

    /**
     * An inner class, so its constructor can pass the enclosing list_data to BaseQuickAdapter.
     */
    class HuodongAdapter extends BaseQuickAdapter<Huodong> {

        public HuodongAdapter(Context context) {
            super(R.layout.item_huodong, list_data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Huodong item) {
            helper.setText(R.id.name, item.getTitle());
            ImageView mImage = helper.getView(R.id.image);
            // The image path from the item is appended to a fixed host prefix before loading.
            ImageLoader.showByUrl(mContext, "http://test.example/"+item.getPic_url(), mImage);

        }

    }

}
