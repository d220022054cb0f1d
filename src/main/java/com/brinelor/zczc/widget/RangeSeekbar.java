/*
 * Draws a two-cursor range picker over the fixed MARKS stops and turns touches into stop choices.
 * Stops are spaced evenly between an inset at each end, so their x positions depend on the current
 * width and paint. A touch down picks the nearer cursor, moves drag it through dragTo within the
 * stops it may take, and the release rounds it to a stop and commits it through the set methods.
 * While a drag runs, the held cursor is drawn at mDragX, and mLeft and mRight keep the last
 * committed stops.
 */
package com.brinelor.zczc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.brinelor.zczc.R;

/**
 * A price bar with six stops (the marks Popup_Seekbar lists) and two cursors. A cursor is dragged
 * along the bar and snaps to the nearest stop when let go; the left one stays left of the right
 * one. Each cursor that lands on another stop, by dragging or by a set call, is reported with its
 * stop and mark.
 */
public class RangeSeekbar extends View {

    /**
     * A stop is an index into this array; listeners get that index together with MARKS at it as
     * the mark.
     */
    private static final String[] MARKS = {"默认", "200以下", "200-300", "300-500", "500-1000", "1000以上"};
    private static final int NONE = 0, LEFT = 1, RIGHT = 2;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mOnColor;
    private final int mOffColor;
    private final float mRadius;
    /**
     * Committed stops; they start at 0 and MARKS.length - 1, so the whole bar is chosen at first.
     */
    private int mLeft = 0;
    private int mRight = MARKS.length - 1;
    /** Which cursor the finger holds, and where. */
    private int mDragging = NONE;
    /**
     * Only read while mDragging is LEFT or RIGHT; otherwise both cursors are drawn at their stops.
     */
    private float mDragX;
    private OnCursorChangeListener mListener;

    public interface OnCursorChangeListener {
        void onLeftCursorChanged(int location, String textMark);

        void onRightCursorChanged(int location, String textMark);
    }

    public RangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // The cursor radius is 10dp and the text is 11sp, so labels follow the user's font scale
        // while the cursors do not.
        mRadius = 10 * density;
        mPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setStrokeWidth(2 * density);
        mOnColor = ContextCompat.getColor(context, R.color.main_blue);
        mOffColor = ContextCompat.getColor(context, R.color.gray);
    }

    public void setOnCursorChangeListener(OnCursorChangeListener listener) {
        mListener = listener;
    }

    /**
     * Index must be 0 to MARKS.length - 1, since it indexes MARKS, and should stay below the right
     * stop; only dragging keeps that order. The listener hears only a real change.
     */
    public void setLeftSelection(int index) {
        if (index != mLeft) {
            mLeft = index;
            if (mListener != null) {
                mListener.onLeftCursorChanged(index, MARKS[index]);
            }
        }
        // Redraws even with no change, so a released cursor leaves the drag position and returns
        // to its stop.
        invalidate();
    }

    public void setRightSelection(int index) {
        if (index != mRight) {
            mRight = index;
            if (mListener != null) {
                mListener.onRightCursorChanged(index, MARKS[index]);
            }
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Cursor row (radius above and below the line), a gap of one radius, then the label: its
        // baseline sits 3 radii plus one text size down, and half a text size more leaves room for
        // the descent.
        int height = (int) (getPaddingTop() + mRadius * 3 + mPaint.getTextSize() * 1.5f + getPaddingBottom());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    /** First stop's x: far enough in for its cursor and its mark. */
    private float startX() {
        // At least half the first label's width, because labels are drawn centred on their stop
        // and would otherwise run past the left padding.
        return getPaddingLeft() + Math.max(mRadius, mPaint.measureText(MARKS[0]) / 2);
    }

    private float stepX() {
        float end = getWidth() - getPaddingRight() - Math.max(mRadius, mPaint.measureText(MARKS[MARKS.length - 1]) / 2);
        // Example: width 600, no padding, insets of 30 at both ends: (570 - 30) / 5 = 108 px
        // between stops.
        return (end - startX()) / (MARKS.length - 1);
    }

    private float stopX(int stop) {
        return startX() + stop * stepX();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getPaddingTop() + mRadius;
        // The held cursor follows the finger, and the other stays on its committed stop.
        float leftX = mDragging == LEFT ? mDragX : stopX(mLeft);
        float rightX = mDragging == RIGHT ? mDragX : stopX(mRight);
        mPaint.setColor(mOffColor);
        // Gray track across every stop first, then the blue part between the cursors over it.
        canvas.drawLine(stopX(0), y, stopX(MARKS.length - 1), y, mPaint);
        mPaint.setColor(mOnColor);
        canvas.drawLine(leftX, y, rightX, y, mPaint);
        for (int i = 0; i < MARKS.length; i++) {
            // Dots are coloured by the committed stops, so they change only on release, not while
            // a cursor is dragged.
            mPaint.setColor(i >= mLeft && i <= mRight ? mOnColor : mOffColor);
            canvas.drawCircle(stopX(i), y, mRadius / 4, mPaint);
            canvas.drawText(MARKS[i], stopX(i), y + mRadius * 2 + mPaint.getTextSize(), mPaint);
        }
        drawCursor(canvas, leftX, y);
        drawCursor(canvas, rightX, y);
    }

    private void drawCursor(Canvas canvas, float x, float y) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(x, y, mRadius, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(mOnColor);
        canvas.drawCircle(x, y, mRadius, mPaint);
        // The paint is shared, so the style goes back to FILL; the dots and labels of the next
        // frame need it.
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer cursor; of two on one stop, the one on the finger's side.
                float toLeft = Math.abs(x - stopX(mLeft));
                float toRight = Math.abs(x - stopX(mRight));
                // Ties arise with both cursors on one stop or a finger exactly midway; then a
                // touch left of the left stop takes LEFT, anything else RIGHT.
                mDragging = toLeft < toRight || (toLeft == toRight && x < stopX(mLeft)) ? LEFT : RIGHT;
                // Keeps a scrolling parent from taking the gesture away mid-drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                dragTo(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragTo(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragTo(x);
                // Nearest stop to where the cursor was released; e.g. startX 30, step 108, mDragX
                // 300: 270 / 108 = 2.5, rounded to 3.
                int stop = Math.round((mDragX - startX()) / stepX());
                int dragging = mDragging;
                // Cleared before the set call so that the redraw it asks for puts the cursor on
                // its stop rather than at mDragX.
                mDragging = NONE;
                if (dragging == LEFT) {
                    setLeftSelection(stop);
                } else {
                    setRightSelection(stop);
                }
                return true;
        }
        return false;
    }

    /** Moves the held cursor under the finger, within the stops it may take. */
    private void dragTo(float x) {
        // Keeps at least one stop between cursors: with left on 1 and right on 4, LEFT may go 0 to
        // 3 and RIGHT 2 to 5.
        int min = mDragging == LEFT ? 0 : Math.min(mLeft + 1, MARKS.length - 1);
        int max = mDragging == LEFT ? Math.max(mRight - 1, 0) : MARKS.length - 1;
        mDragX = Math.max(stopX(min), Math.min(stopX(max), x));
        invalidate();
    }
}
