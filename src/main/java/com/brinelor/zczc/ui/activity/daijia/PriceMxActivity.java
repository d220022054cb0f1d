/*
 * Shows a paging banner of car styles decoded from a JSON extra, with a row of dot indicators and
 * three text views describing the selected style's prices. StyleLoopAdapter supplies one image
 * page per style to the looping RollPagerView. Each page change, whether by swipe or by an arrow
 * button, reaches changeByPosition. That method steps currentPosition by one, wrapping at both
 * ends, then moves the highlighted dot and refreshes the tips. list_carStyle must be filled before
 * the adapter and indicators are built, because both read it.
 */
package com.brinelor.zczc.ui.activity.daijia;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brinelor.zczc.R;
import com.brinelor.zczc.config.ImageLoader;
import com.brinelor.zczc.entity.daijia.CarStyle;
import com.brinelor.zczc.ui.activity.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class PriceMxActivity extends BaseActivity {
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
    @BindView(R.id.rollview)
    RollPagerView mRollview;
    @BindView(R.id.indicatorLayout)
    LinearLayout mIndicatorLayout;
    @BindView(R.id.tip1)
    TextView mTip1;
    @BindView(R.id.tip2)
    TextView mTip2;
    @BindView(R.id.tip3)
    TextView mTip3;
    @BindView(R.id.parent)
    LinearLayout mParent;
    /**
     * Created in initData after list_carStyle is filled, and its page count comes from that list.
     */
    StyleLoopAdapter mAdapter;
    @BindView(R.id.toleft)
    ImageView mToleft;
    @BindView(R.id.toright)
    ImageView mToright;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_price_mx;
    }

    /**
     * Replaced in initData by the decoded list; a null or empty result finishes the screen, so
     * this empty default is never displayed.
     */
    List<CarStyle> list_carStyle = new ArrayList<>();

    @Override
    protected void initData(Bundle savedInstance) {
        initTitle("价格明细");
        String json = getIntent().getStringExtra("model_json");
        // Reads the style list from the "model_json" extra. A missing extra yields null and closes
        // the screen, as does an empty list, because initIndicatorLayout marks child 0.
        list_carStyle = new Gson().fromJson(json, new TypeToken<List<CarStyle>>() {
        }.getType());

        if (list_carStyle == null || list_carStyle.isEmpty()) {
            showToast("异常");
            finish();
            return;
        }

        // The indicators are built before changeTipMsg(0), so dot 0 and the first style's text
        // agree with currentPosition's starting value of 0.
        initIndicatorLayout();
        changeTipMsg(0);

        // Passing null removes RollPagerView's own hint view, which leaves mIndicatorLayout as the
        // only page indicator.
        mRollview.setHintView(null);

        mAdapter = new StyleLoopAdapter(mRollview);
        mRollview.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        // previousPosition starts at the pager's opening item, which need not be 0 for a looping
        // adapter, so the first change is compared against the real start.
        previousPosition = mRollview.getViewPager().getCurrentItem();
        // Only onPageSelected is used, and it passes the raw pager position to changeByPosition.
        mRollview.getViewPager().setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                changeByPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * currentPosition is the index into list_carStyle. previousPosition is the last raw pager
     * position, starting at the page the pager opens on, used only to tell the direction of a
     * page change.
     */
    int currentPosition;
    int previousPosition;

    /**
     * Compares the raw position with the previous one to choose a direction, then moves
     * currentPosition one step and wraps it. With three styles at index 2, a forward change gives
     * 3, which wraps to 0; a backward change from 0 gives -1, which wraps to 2.
     */
    public void changeByPosition(int position) {
        if (position > previousPosition) {
            currentPosition++;
            if (currentPosition == list_carStyle.size()) {
                currentPosition = 0;
            }
        } else {
            currentPosition--;
            if (currentPosition == -1) {
                currentPosition = list_carStyle.size() - 1;
            }
        }

        previousPosition = position;
        switchBannerIndicator(currentPosition);

        changeTipMsg(currentPosition);
    }

    /**
     * The size check means an index past the end leaves the texts unchanged; the third tip lists
     * the style's starting, per-minute and per-kilometre prices.
     */
    public void changeTipMsg(int position) {
        if (list_carStyle.size() > position) {
            CarStyle item = list_carStyle.get(position);
            mTip1.setText(item.getTypename());
            mTip2.setText(item.getDescription());
            mTip3.setText("起步价 ￥" + item.getStarting_price() + "(包含10公里，20分钟)\n用时费 ￥" + item.getMinute_price() + "/分钟\n里程费 ￥" + item.getDistance_price() + "/公里计费");
        }

    }

    public void initIndicatorLayout() {
        if (mIndicatorLayout != null) {
            // A 20-pixel right margin goes after each dot except the last, so the row has no
            // trailing gap.
            int margin = 20;
            for (int i = 0; i < list_carStyle.size(); i++) {
                ImageView view = new ImageView(PriceMxActivity.this);
                view.setBackgroundResource(R.mipmap.icon_gundong_normal);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (i < list_carStyle.size() - 1) {
                    params.rightMargin = margin;
                }
                mIndicatorLayout.addView(view, params);
            }

            // This needs at least one dot, and initData calls the method only after it has
            // rejected an empty list.
            mIndicatorLayout.getChildAt(0).setBackgroundResource(R.mipmap.icon_gundong_pressed);
        }

    }

    private void switchBannerIndicator(int pos) {
        if (mIndicatorLayout != null) {
            // Walks every child, so only the dot at pos shows the pressed image and all others are
            // reset to normal.
            for (int i = 0; i < mIndicatorLayout.getChildCount(); i++) {
                View view = mIndicatorLayout.getChildAt(i);
                if (i == pos) {
                    view.setBackgroundResource(R.mipmap.icon_gundong_pressed);
                } else {
                    view.setBackgroundResource(R.mipmap.icon_gundong_normal);
                }
            }
        }
    }

    @OnClick(R.id.toleft)
    public void toleft() {
        // Moving the inner ViewPager by one fires onPageSelected, so the dots and tips update
        // through changeByPosition exactly as they do after a swipe.
        mRollview.getViewPager().setCurrentItem(mRollview.getViewPager().getCurrentItem() - 1);
    }

    @OnClick(R.id.toright)
    public void toright() {
        mRollview.getViewPager().setCurrentItem(mRollview.getViewPager().getCurrentItem() + 1);
    }

    @OnClick(R.id.call)
    public void call(TextView view) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + view.getText().toString().trim()));
        //直接拨打电话
        startActivity(intent);

    }

    private class StyleLoopAdapter extends LoopPagerAdapter {
        public StyleLoopAdapter(RollPagerView viewPager) {
            super(viewPager);
        }

        /**
         * Builds a new full-size, centre-cropped ImageView for each page and loads the style's
         * pic_url, appended to a fixed base address, through ImageLoader.
         */
        @Override
        public View getView(ViewGroup container, final int position) {
            ImageView view = new ImageView(container.getContext());
            ImageLoader.showByUrl(mContext, "http://test.app.example/" + list_carStyle.get(position).getPic_url(), view);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }

        @Override
        public int getRealCount() {
            return list_carStyle.size();
        }
    }

}
