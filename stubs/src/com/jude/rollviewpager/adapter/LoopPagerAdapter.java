package com.jude.rollviewpager.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.jude.rollviewpager.RollPagerView;

/**
 * Stand-in for RollViewPager's looping adapter (com.jude.rollviewpager.adapter): the pager holds
 * many rounds of the real pages and starts in the middle one, on its first real page, so it turns
 * both ways; getView gets the real position. When the data change, the pager goes back to that start.
 */
public abstract class LoopPagerAdapter extends StaticPagerAdapter {

    private static final int ROUNDS = 1000;
    private final RollPagerView mRollPagerView;

    public LoopPagerAdapter(RollPagerView viewPager) {
        mRollPagerView = viewPager;
    }

    public abstract int getRealCount();

    /** The page the pager starts on, which shows the first real page. */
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
        View view = getView(container, (position - getStartPosition() + getCount()) % getRealCount());
        container.addView(view);
        return view;
    }
}
