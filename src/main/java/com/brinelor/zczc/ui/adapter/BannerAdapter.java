/*
 * Supplies one full-size, center-cropped ImageView per banner entry to a looping RollPagerView.
 * Each image URL is the fixed host prefix plus the entry's pic_url. Taps report the page position
 * through an optional ItemClick callback. The list may start as null and be swapped later with
 * setList_data.
 */
package com.brinelor.zczc.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brinelor.zczc.config.ImageLoader;
import com.brinelor.zczc.entity.MainTabEntity;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;

import java.util.List;

/**
 * BannerViewPager的适配器
 */
public class BannerAdapter extends LoopPagerAdapter {

    List<MainTabEntity> list_data;

    public void setList_data(List<MainTabEntity> list_data) {
        this.list_data = list_data;
    }

    public BannerAdapter(RollPagerView viewPager,List<MainTabEntity> list_data) {
        super(viewPager);
        this.list_data=list_data;
    }

    @Override
    public View getView(ViewGroup container, final int position) {
        // position indexes list_data directly, so it must stay below getRealCount().
        MainTabEntity item=list_data.get(position);
        ImageView view = new ImageView(container.getContext());
        ImageLoader.showByUrl(container.getContext(),"http://test.example/"+item.getPic_url(),view);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is read at click time, so one set after the page was built still
                // fires; with none set, taps do nothing.
                if (mItemClick != null)
                    mItemClick.onItemClick(position);
            }
        });
        return view;
    }

    public interface ItemClick {
        void onItemClick(int position);
    }

    ItemClick mItemClick;

    public void setItemClick(ItemClick itemClick) {
        mItemClick = itemClick;
    }

    @Override
    public int getRealCount() {
        // A null list counts as zero pages, which is the state right after construction with null.
        return list_data==null?0:list_data.size();
    }
}
