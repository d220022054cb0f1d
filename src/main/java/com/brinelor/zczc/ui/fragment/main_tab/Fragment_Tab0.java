/*
 * Home tab that shows banners and activity entries drawn from one server list. initData builds
 * both banner pagers and the activity grid, shows a loading dialog, then requests the list. The
 * response is parsed with Gson and split by type: "1" entries feed the banners and "3" entries the
 * activities. More than four activities selects the scrolling layout with a grid; four or fewer
 * select a fixed layout with up to four images. Each tap on an entry opens WebActivity with its
 * jump_url plus the current token, and the left and right blocks report to an optional
 * ClickListener.
 */
package com.brinelor.zczc.ui.fragment.main_tab;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brinelor.zczc.R;
import com.brinelor.zczc.api.Apis;
import com.brinelor.zczc.app.AppContext;
import com.brinelor.zczc.config.ImageLoader;
import com.brinelor.zczc.entity.MainTabEntity;
import com.brinelor.zczc.http.MyCallback;
import com.brinelor.zczc.ui.activity.HuodongActivity;
import com.brinelor.zczc.ui.activity.common.WebActivity;
import com.brinelor.zczc.ui.adapter.BannerAdapter;
import com.brinelor.zczc.ui.fragment.BaseFragment;
import com.brinelor.zczc.widget.SpacesItemDecoration2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Fragment_Tab0 extends BaseFragment {


    @BindView(R.id.img_back)
    TextView mImgBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.layout_title)
    RelativeLayout mLayoutTitle;
    @BindView(R.id.rollview)
    RollPagerView mRollview;
    @BindView(R.id.rv_huodong)
    RecyclerView mRvHuodong;
    @BindView(R.id.title_rrr)
    ImageView mTitleRrr;
    @BindView(R.id.rollview4)
    RollPagerView mRollview4;
    @BindView(R.id.block_dai4)
    LinearLayout mBlockDai4;
    @BindView(R.id.block_zi4)
    LinearLayout mBlockZi4;
    @BindView(R.id.layoutFor4)
    LinearLayout mLayoutFor4;
    @BindView(R.id.block_dai)
    LinearLayout mBlockDai;
    @BindView(R.id.block_zi)
    LinearLayout mBlockZi;
    @BindView(R.id.scrollView)
    ScrollView mScrollView;
    @BindView(R.id.image1)
    ImageView mImage1;
    @BindView(R.id.image2)
    ImageView mImage2;
    @BindView(R.id.image3)
    ImageView mImage3;
    @BindView(R.id.image4)
    ImageView mImage4;

    /**
     * Renders list_huodong in the scrolling layout's two-column grid.
     */
    HuodongAdapter mHuodongAdapter;
    /**
     * Banner for the scrolling layout; mBannerAdapter4 is the banner for the four-or-fewer layout.
     */
    BannerAdapter mBannerAdapter;
    BannerAdapter mBannerAdapter4;

    /**
     * Shared by both banner adapters and their click handlers; setList_data receives this same
     * instance, so the index passed to a click handler lines up with the adapter's data.
     */
    List<MainTabEntity> list_banner=new ArrayList<>();
    /**
     * HuodongAdapter is built over this same instance, so clearing and refilling it changes the
     * grid's data directly.
     */
    List<MainTabEntity> list_huodong=new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_tab0;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // Both adapters must exist before getData_banner's response reaches updateUi, which uses
        // them.
        initBanner();

        initHuodongAdapter();

        showLoadingDialog();
        getData_banner();
    }


    /**
     * 获取首页banner列表
     */
    public void getData_banner(){
        Apis.getInstance().getBannerList(new MyCallback() {
            @Override
            public void responeData(String res, JSONObject json) {
                // The anonymous TypeToken keeps the generic List<MainTabEntity> type that Gson
                // needs to parse a JSON array.
                List<MainTabEntity> list_temp= new Gson().fromJson(res,new TypeToken<List<MainTabEntity>>(){}.getType());

                dismissLoadingDialog();
                updateUi(list_temp);
            }

            @Override
            public void responeDataFail(int responseStatus, String reason) {
                showRequestError(responseStatus, reason);
            }
        });
    }

    public void updateUi(List<MainTabEntity> list){
        list_banner.clear();
        // Entries with type "1" become banners, and the pass on the next lines collects type "3"
        // as activities. Example: types [1,3,1,3,2] give two banners and two activities, and the
        // "2" is dropped.
        for(int i=0;i<list.size();i++)if("1".equals(list.get(i).getType()))list_banner.add(list.get(i));

        list_huodong.clear();
        for(int i=0;i<list.size();i++)if("3".equals(list.get(i).getType()))list_huodong.add(list.get(i));

        // Example: five activities select the scrolling grid; exactly four select the fixed
        // four-image layout.
        if(list_huodong.size()>4){
            mLayoutFor4.setVisibility(View.GONE);
            mScrollView.setVisibility(View.VISIBLE);

            // The adapter gets the same list object, and notifyDataSetChanged makes the pager
            // rebuild from it.
            mBannerAdapter.setList_data(list_banner);
            mBannerAdapter.notifyDataSetChanged();
            mHuodongAdapter.setNewData(list_huodong);
        }else{
            mLayoutFor4.setVisibility(View.VISIBLE);
            mScrollView.setVisibility(View.GONE);

            mBannerAdapter4.setList_data(list_banner);
            mBannerAdapter4.notifyDataSetChanged();

            // The four-or-fewer path never touches mHuodongAdapter, and the scroll path never
            // touches mBannerAdapter4.
            initBottom4(list_huodong);
        }
    }

    /**
     * Fills up to four fixed image slots in order; with two entries only mImage1 and mImage2 are
     * set, and mImage3 and mImage4 keep any earlier image and listener.
     */
    public void initBottom4(final List<MainTabEntity> list){
        if (list.size() > 0) {
            ImageLoader.showByUrl(mContext,"http://test.example/"+list.get(0).getPic_url(),mImage1);
            mImage1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle b = new Bundle();
                    // The token is appended with "&", so jump_url is expected to already carry a
                    // query string; the token is read at tap time, not when the list loaded.
                    b.putString("URL", list.get(0).getJump_url()+"&token="+ AppContext.getInstance().getToken());
                    gotoActivity(WebActivity.class, b);
                }
            });
        }
        if (list.size() > 1) {
            ImageLoader.showByUrl(mContext,"http://test.example/"+list.get(1).getPic_url(),mImage2);
            mImage2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle b = new Bundle();
                    b.putString("URL", list.get(1).getJump_url()+"&token="+ AppContext.getInstance().getToken());
                    gotoActivity(WebActivity.class, b);
                }
            });
        }
        if (list.size() > 2) {
            ImageLoader.showByUrl(mContext,"http://test.example/"+list.get(2).getPic_url(),mImage3);
            mImage3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle b = new Bundle();
                    b.putString("URL", list.get(2).getJump_url()+"&token="+ AppContext.getInstance().getToken());
                    gotoActivity(WebActivity.class, b);
                }
            });
        }
        if (list.size() > 3) {
            ImageLoader.showByUrl(mContext,"http://test.example/"+list.get(3).getPic_url(),mImage4);
            mImage4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle b = new Bundle();
                    b.putString("URL", list.get(3).getJump_url()+"&token="+ AppContext.getInstance().getToken());
                    gotoActivity(WebActivity.class, b);
                }
            });
        }
    }

    @OnClick(R.id.title_rrr)
    public void title_right(){
        gotoActivity(HuodongActivity.class);
    }

    @OnClick(R.id.block_dai)
    public void block_dai(){
        // block_dai and block_dai4 both report clickLeft, one from each layout, so the listener
        // does not need to know which layout is showing.
        if(mListener!=null)mListener.clickLeft();
    }
    @OnClick(R.id.block_dai4)
    public void block_dai4(){
        if(mListener!=null)mListener.clickLeft();
    }

    @OnClick(R.id.block_zi)
    public void block_zi(){
        if(mListener!=null)mListener.clickRight();
    }
    @OnClick(R.id.block_zi4)
    public void block_zi4(){
        if(mListener!=null)mListener.clickRight();
    }

    /**
     * Lets the host react to the left and right blocks; with no listener set, those taps are
     * ignored.
     */
    public interface ClickListener{
        void clickLeft();
        void clickRight();
    }
    ClickListener mListener;

    public void setListener(ClickListener listener){
        mListener=listener;
    }

    public void initBanner(){
        // Starts with a null list, so the pager shows zero pages until updateUi supplies
        // list_banner.
        mBannerAdapter = new BannerAdapter(mRollview, null);

        // Dot indicator colored with the on and off colors for the current and other pages.
        mRollview.setHintView(new ColorPointHintView(mContext,getResources().getColor(R.color.icon_round_on), getResources().getColor(R.color.icon_round_off)));
        mBannerAdapter.setItemClick(new BannerAdapter.ItemClick() {
            @Override
            public void onItemClick(int position) {
                Bundle b = new Bundle();
                // position indexes list_banner, the same list handed to this adapter in updateUi.
                b.putString("URL", list_banner.get(position).getJump_url()+"&token="+ AppContext.getInstance().getToken());
                gotoActivity(WebActivity.class, b);
            }
        });
        mRollview.setAdapter(mBannerAdapter);


        // The second banner mirrors the first but sits in the four-or-fewer layout; its clicks
        // also index list_banner.
        mBannerAdapter4 = new BannerAdapter(mRollview4, null);

        mRollview4.setHintView(new ColorPointHintView(mContext,getResources().getColor(R.color.icon_round_on), getResources().getColor(R.color.icon_round_off)));
        mBannerAdapter4.setItemClick(new BannerAdapter.ItemClick() {
            @Override
            public void onItemClick(int position) {
                Bundle b = new Bundle();
                b.putString("URL", list_banner.get(position).getJump_url()+"&token="+ AppContext.getInstance().getToken());
                gotoActivity(WebActivity.class, b);
            }
        });
        mRollview4.setAdapter(mBannerAdapter4);
    }

    public void initHuodongAdapter(){
        // Two-column grid with 4-unit item spacing.
        mRvHuodong.setLayoutManager(new GridLayoutManager(mContext,2));
        mRvHuodong.addItemDecoration(new SpacesItemDecoration2(4));
        mHuodongAdapter = new HuodongAdapter(mContext);
        mRvHuodong.setAdapter(mHuodongAdapter);

        mHuodongAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                Bundle b = new Bundle();
                // Reads the adapter's own data, which is list_huodong after updateUi.
                b.putString("URL", mHuodongAdapter.getData().get(i).getJump_url()+"&token="+ AppContext.getInstance().getToken());
                gotoActivity(WebActivity.class,b);
            }
        });
    }

    /**
     * An inner class, so its constructor can pass the fragment's list_huodong as the adapter's
     * backing list.
     */
    class HuodongAdapter extends BaseQuickAdapter<MainTabEntity>{

        public HuodongAdapter(Context context) {
            super(R.layout.item_tab1_huodong, list_huodong);
        }

        @Override
        protected void convert(BaseViewHolder helper, MainTabEntity item) {
            ImageView image=helper.getView(R.id.image);
            // Only the picture is bound; jump_url is used by the click listener set in
            // initHuodongAdapter.
            ImageLoader.showByUrl(mContext,"http://test.example/"+item.getPic_url(),image);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the scrolling layout's banner is resumed here and paused in onPause.
        mRollview.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mRollview.pause();
    }
}
