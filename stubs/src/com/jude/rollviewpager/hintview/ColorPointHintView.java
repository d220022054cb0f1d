package com.jude.rollviewpager.hintview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * Stand-in for RollViewPager's dot hint (com.jude.rollviewpager.hintview): one dot a page in a
 * row, the current page's dot in the focus colour, the others in the normal colour.
 */
public class ColorPointHintView extends View {

    private final int mFocusColor;
    private final int mNormalColor;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDot;
    private int mCount;
    private int mCurrent;

    public ColorPointHintView(Context context, int focusColor, int normalColor) {
        super(context);
        mFocusColor = focusColor;
        mNormalColor = normalColor;
        mDot = 8 * context.getResources().getDisplayMetrics().density;
    }

    public void setCount(int count) {
        mCount = count;
        requestLayout();
        invalidate();
    }

    public void setCurrent(int current) {
        mCurrent = current;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A dot, then a dot's width between dots, with a dot's margin all round.
        int width = (int) (mDot * (2 * mCount + 1));
        setMeasuredDimension(mCount == 0 ? 0 : width, (int) (mDot * 3));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = mDot / 2;
        for (int i = 0; i < mCount; i++) {
            mPaint.setColor(i == mCurrent ? mFocusColor : mNormalColor);
            canvas.drawCircle(mDot * (2 * i + 1) + radius, mDot + radius, radius, mPaint);
        }
    }
}
