package com.jude.rollviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.jude.rollviewpager.hintview.ColorPointHintView;

/**
 * Stand-in for RollViewPager (com.jude.rollviewpager): a ViewPager that turns to the next page
 * every few seconds, with a row of dots at the bottom following the page. A LoopPagerAdapter
 * starts in the middle of a long run of pages, so the pager goes round both ways. Turning stops
 * while a finger is on the pager, after pause(), and while the view is off the window.
 */
public class RollPagerView extends RelativeLayout {

    private static final int DELAY = 3000;

    private final ViewPager mViewPager;
    private ColorPointHintView mHintView;
    private PagerAdapter mAdapter;

    private final Runnable mPlayTask = new Runnable() {
        @Override
        public void run() {
            int next = mViewPager.getCurrentItem() + 1;
            if (next < mAdapter.getCount()) {
                mViewPager.setCurrentItem(next);
            } else {
                mViewPager.setCurrentItem(startPosition(), false);
            }
            postDelayed(this, DELAY);
        }
    };

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mHintView != null && realCount() > 0) {
                    mHintView.setCurrent(realPosition(position));
                }
            }
        });
        setHintView(new ColorPointHintView(context, Color.WHITE, 0x88888888));
    }

    public void setAdapter(PagerAdapter adapter) {
        mAdapter = adapter;
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(startPosition(), false);
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                dataChanged();
            }
        });
        dataChanged();
    }

    /** Puts the dots at the bottom in place of the current ones; null shows none. */
    public void setHintView(ColorPointHintView hintView) {
        if (mHintView != null) {
            removeView(mHintView);
        }
        mHintView = hintView;
        if (hintView != null) {
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(ALIGN_PARENT_BOTTOM);
            params.addRule(CENTER_HORIZONTAL);
            addView(hintView, params);
            hintView.setCount(realCount());
            hintView.setCurrent(realCount() > 0 ? realPosition(mViewPager.getCurrentItem()) : 0);
        }
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public void pause() {
        removeCallbacks(mPlayTask);
    }

    public void resume() {
        removeCallbacks(mPlayTask);
        if (realCount() > 1) {
            postDelayed(mPlayTask, DELAY);
        }
    }

    private void dataChanged() {
        if (mHintView != null) {
            mHintView.setCount(realCount());
            mHintView.setCurrent(realCount() > 0 ? realPosition(mViewPager.getCurrentItem()) : 0);
        }
        resume();
    }

    private int realCount() {
        if (mAdapter == null) {
            return 0;
        }
        return mAdapter instanceof LoopPagerAdapter ? ((LoopPagerAdapter) mAdapter).getRealCount() : mAdapter.getCount();
    }

    /** The real page at a pager position: the start position shows the first. */
    private int realPosition(int position) {
        return (position - startPosition() + mAdapter.getCount()) % realCount();
    }

    private int startPosition() {
        return mAdapter instanceof LoopPagerAdapter ? ((LoopPagerAdapter) mAdapter).getStartPosition() : 0;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            pause();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            resume();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        resume();
    }

    @Override
    protected void onDetachedFromWindow() {
        pause();
        super.onDetachedFromWindow();
    }
}
