package com.jude.rollviewpager.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.jude.rollviewpager.RollPagerView;

/**
 * Stand-in for RollViewPager's looping adapter (com.jude.rollviewpager.adapter): the pager holds
 * many rounds of the real pages and starts in the middle one, so it turns both ways; getView gets
 * the real position. When the data change, the pager goes back to the middle round's first page.
 */
public abstract class LoopPagerAdapter extends PagerAdapter {

    private static final int ROUNDS = 1000;
    private final RollPagerView mRollPagerView;

    public LoopPagerAdapter(RollPagerView viewPager) {
        mRollPagerView = viewPager;
    }

    public abstract View getView(ViewGroup container, int position);

    public abstract int getRealCount();

    /** The page the pager starts on: the first real page, in the middle round. */
    public int getStartPosition() {
        return getRealCount() > 1 ? getRealCount() * (ROUNDS / 2) : 0;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        mRollPagerView.getViewPager().setCurrentItem(getStartPosition(), false);
    }

    @Override
    public int getCount() {
        return getRealCount() > 1 ? getRealCount() * ROUNDS : getRealCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(container, position % getRealCount());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /** Every page is made again after a data change. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
