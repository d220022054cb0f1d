/*
 * Shows a home tab that fetches one list of entries from the server and splits it by type into a
 * rolling banner, a grid of twelve fixed image blocks and a two-column activity list. initData
 * builds the banner and activity adapters and the block listeners before calling getData, because
 * the response callback runs updateUI, which writes into those adapters. updateUI refills three
 * filtered lists from list_data, and the click handlers index the same lists, so a clicked
 * position maps to the entry loaded at that spot. A click opens WebActivity with the entry's
 * jump_url, a '?' and the app token.
 */
package com.brinelor.zczc.ui.fragment.main_tab;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brinelor.zczc.R;
import com.brinelor.zczc.api.Apis;
import com.brinelor.zczc.app.AppContext;
import com.brinelor.zczc.config.ImageLoader;
import com.brinelor.zczc.entity.MainTabEntity;
import com.brinelor.zczc.http.MyCallback;
import com.brinelor.zczc.ui.activity.common.WebActivity;
import com.brinelor.zczc.ui.adapter.BannerAdapter;
import com.brinelor.zczc.ui.fragment.BaseFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jude.rollviewpager.RollPagerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Fragment_Tab1 extends BaseFragment {

    /**
     * These fields are filled by Fragment_Tab1$$ViewBinder, which assigns them directly, so
     * renaming one or making it private breaks that binder.
     */
    @BindView(R.id.layout_title)
    RelativeLayout mLayoutTitle;
    @BindView(R.id.rollview)
    RollPagerView mRollview;
    @BindView(R.id.block1)
    ImageView mBlock1;
    @BindView(R.id.block2)
    ImageView mBlock2;
    @BindView(R.id.block3)
    ImageView mBlock3;
    @BindView(R.id.block4)
    ImageView mBlock4;
    @BindView(R.id.block5)
    ImageView mBlock5;
    @BindView(R.id.block6)
    ImageView mBlock6;
    @BindView(R.id.block7)
    ImageView mBlock7;
    @BindView(R.id.block8)
    ImageView mBlock8;
    @BindView(R.id.block9)
    ImageView mBlock9;
    @BindView(R.id.block10)
    ImageView mBlock10;
    @BindView(R.id.block11)
    ImageView mBlock11;
    @BindView(R.id.block12)
    ImageView mBlock12;
    @BindView(R.id.rv_huodong)
    RecyclerView mRvHuodong;
    @BindView(R.id.img_back)
    TextView mImgBack;
    @BindView(R.id.title)
    TextView mTitle;

    BannerAdapter mBannerAdapter;
    HuodongAdapter mHuodongAdapter;

    /**
     * list_data holds the whole parsed response; the other three lists are filtered from it on
     * each updateUI and are what the click handlers index.
     */
    List<MainTabEntity> list_data = new ArrayList<>();
    List<MainTabEntity> list_banner = new ArrayList<>();
    List<MainTabEntity> list_center = new ArrayList<>();
    /**
     * This same list object is given to HuodongAdapter's constructor as its data.
     */
    List<MainTabEntity> list_huodong = new ArrayList<>();

    /**
     * Index into list_center of the last block clicked, set in onClick before it is used.
     */
    int clickPosition = 0;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_tab1;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Adapters and listeners are set up before the request starts, since updateUI in the
        // callback needs mBannerAdapter and mHuodongAdapter to exist.
        initBanner();
        initHuodongAdapter();
        initListener();

        showLoadingDialog();
        getData();
    }

    public void initListener() {
        mBlock1.setOnClickListener(this);
        mBlock2.setOnClickListener(this);
        mBlock3.setOnClickListener(this);
        mBlock4.setOnClickListener(this);
        mBlock5.setOnClickListener(this);
        mBlock6.setOnClickListener(this);
        mBlock7.setOnClickListener(this);
        mBlock8.setOnClickListener(this);
        mBlock9.setOnClickListener(this);
        mBlock10.setOnClickListener(this);
        mBlock11.setOnClickListener(this);
        mBlock12.setOnClickListener(this);
    }

    //获取banner列表
    public void getData() {
        Apis.getInstance().getBannerList(new MyCallback() {
            @Override
            public void responeData(String body, JSONObject json) {
                // Replaces list_data with a new list parsed from the raw body as a JSON array of
                // MainTabEntity.
                list_data = new Gson().fromJson(body, new TypeToken<List<MainTabEntity>>() {
                }.getType());
                dismissLoadingDialog();
                updateUI();
            }

            @Override
            public void responeDataFail(int responseStatus, String errMsg) {
                // On failure list_data and the shown views keep their earlier contents.
                showRequestError(responseStatus, errMsg);
            }
        });
    }

    /**
     * Three passes over list_data pick entries by type: "1" to the banner, "3" to the center
     * blocks, "2" to the activity list; any other type is shown nowhere. Example: types 1, 3, 2, 3
     * give one banner, two center items in that order, and one activity.
     */
    public void updateUI() {
        //banner图
        list_banner.clear();
        for (int i = 0; i < list_data.size(); i++) {
            if ("1".equals(list_data.get(i).getType())) {
                list_banner.add(list_data.get(i));
            }
        }
        mBannerAdapter.setList_data(list_banner);
        mBannerAdapter.notifyDataSetChanged();

        //中间图标
        list_center.clear();
        for (int i = 0; i < list_data.size(); i++) {
            if ("3".equals(list_data.get(i).getType())) {
                list_center.add(list_data.get(i));
            }
        }
        showCenter();

        //活动
        list_huodong.clear();
        for (int i = 0; i < list_data.size(); i++) {
            if ("2".equals(list_data.get(i).getType())) {
                list_huodong.add(list_data.get(i));
            }
        }
        // Hands the refilled list_huodong to the adapter so the grid shows the new activities.
        mHuodongAdapter.setNewData(list_huodong);
    }

    public void initBanner() {

        mBannerAdapter = new BannerAdapter(mRollview, null);
        mBannerAdapter.setItemClick(new BannerAdapter.ItemClick() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                // position indexes list_banner, so the pager's pages and that list must keep the
                // same order; the token follows the '?' with no key name.
                bundle.putString("URL", list_banner.get(position).getJump_url() + "?" + AppContext.getInstance().getToken());
                gotoActivity(WebActivity.class, bundle);
            }
        });
        mRollview.setAdapter(mBannerAdapter);
    }

    public void initHuodongAdapter() {
        // Two columns, so items fill left then right, row by row.
        mRvHuodong.setLayoutManager(new GridLayoutManager(mContext, 2));
        mHuodongAdapter = new HuodongAdapter(mContext);
        mRvHuodong.setAdapter(mHuodongAdapter);
        mHuodongAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                Bundle bundle = new Bundle();
                // i is the adapter position, which matches list_huodong because that list is the
                // adapter's data.
                bundle.putString("URL", list_huodong.get(i).getJump_url() + "?" + AppContext.getInstance().getToken());
                gotoActivity(WebActivity.class, bundle);
            }
        });
    }

    /**
     * Block k shows the picture of list_center.get(k-1) under a fixed image host. With 5 center
     * items, the sixth call's get(5) throws IndexOutOfBoundsException, the catch ends the method,
     * and blocks 6 to 12 are not touched.
     */
    public void showCenter() {
        // with fewer than 12 center items the remaining blocks stay empty
        try {
            ImageLoader.showByUrl(mContext, "http://images.example/" + list_center.get(0).getPic_url(), mBlock1);
            ImageLoader.showByUrl(mContext, "http://images.example/" + list_center.get(1).getPic_url(), mBlock2);
            ImageLoader.showByUrl(mContext, "http://images.example/" + list_center.get(2).getPic_url(), mBlock3);
            ImageLoader.showByUrl(mContext, "http://images.example/" + list_center.get(3).getPic_url(), mBlock4);
            ImageLoader.showByUrl(mContext, "http://images.example/" + list_center.get(4).getPic_url(), mBlock5);
            ImageLoader.showByUrl(mContext, "http://images.example/" + list_center.get(5).getPic_url(), mBlock6);
            ImageLoader.showByUrl(mContext, "http://images.example/" + list_center.get(6).getPic_url(), mBlock7);
            ImageLoader.showByUrl(mContext, "http://images.example/" + list_center.get(7).getPic_url(), mBlock8);
            ImageLoader.showByUrl(mContext, "http://images.example/" + list_center.get(8).getPic_url(), mBlock9);
            ImageLoader.showByUrl(mContext, "http://images.example/" + list_center.get(9).getPic_url(), mBlock10);
            ImageLoader.showByUrl(mContext, "http://images.example/" + list_center.get(10).getPic_url(), mBlock11);
            ImageLoader.showByUrl(mContext, "http://images.example/" + list_center.get(11).getPic_url(), mBlock12);
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Maps the clicked block's id to a 0-based index: block1 is 0, block12 is 11.
        switch (v.getId()) {
            case R.id.block1:
                clickPosition = 0;
                break;
            case R.id.block2:
                clickPosition = 1;
                break;
            case R.id.block3:
                clickPosition = 2;
                break;
            case R.id.block4:
                clickPosition = 3;
                break;
            case R.id.block5:
                clickPosition = 4;
                break;
            case R.id.block6:
                clickPosition = 5;
                break;
            case R.id.block7:
                clickPosition = 6;
                break;
            case R.id.block8:
                clickPosition = 7;
                break;
            case R.id.block9:
                clickPosition = 8;
                break;
            case R.id.block10:
                clickPosition = 9;
                break;
            case R.id.block11:
                clickPosition = 10;
                break;
            case R.id.block12:
                clickPosition = 11;
                break;
        }
        // Only blocks that received an entry open a page: with 5 center items, clicking block7
        // sets clickPosition to 6 and nothing happens.
        if (list_center.size() > clickPosition) {
            Bundle bundle = new Bundle();
            bundle.putString("URL", list_center.get(clickPosition).getJump_url() + "?" + AppContext.getInstance().getToken());
            gotoActivity(WebActivity.class, bundle);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the banner's rolling here and pauses it in onPause, tying it to the fragment
        // being in the foreground.
        mRollview.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mRollview.pause();
    }

    /**
     * An inner class so it can use the fragment's list_huodong and mContext; its items are the
     * same list updateUI refills.
     */
    class HuodongAdapter extends BaseQuickAdapter<MainTabEntity> {

        public HuodongAdapter(Context context) {
            super(R.layout.item_huodong, list_huodong);
        }

        @Override
        protected void convert(BaseViewHolder helper, MainTabEntity item) {
            // Builds the picture address by prefixing pic_url with the same fixed image host that
            // showCenter uses.
            ImageView image = helper.getView(R.id.image);
            ImageLoader.showByUrl(mContext, "http://images.example/" + item.getPic_url(), image);
        }
    }

}
