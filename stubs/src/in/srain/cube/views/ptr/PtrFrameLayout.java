package in.srain.cube.views.ptr;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Stand-in for android-Ultra-Pull-To-Refresh with load-more (in.srain.cube.views.ptr): a layout
 * around one content view. Pulling down where the handler allows a refresh shows the header and,
 * pulled past the header's height, calls onRefreshBegin; pulling up where it allows loading more
 * shows the footer and calls onLoadMoreBegin. refreshComplete slides the content back.
 */
public class PtrFrameLayout extends ViewGroup {

    protected static final int STATE_IDLE = 0;
    protected static final int STATE_PULL_DOWN = 1;
    protected static final int STATE_PULL_UP = 2;
    protected static final int STATE_REFRESHING = 3;
    protected static final int STATE_LOADING = 4;
    /** Content moves half the finger's distance. */
    private static final float RESISTANCE = 0.5f;

    protected View mHeaderView;
    protected View mFooterView;
    private View mContent;
    private PtrDefaultHandler2 mPtrHandler;
    private int mState = STATE_IDLE;
    /** How far the content is moved: down while refreshing, up (negative) while loading more. */
    private int mOffset;
    private float mDownX, mDownY;
    private final int mTouchSlop;
    private ValueAnimator mAnimator;

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContent = getChildAt(0);
    }

    public void setPtrHandler(PtrDefaultHandler2 handler) {
        mPtrHandler = handler;
    }

    /** Ends a refresh or a load-more and slides the content back. */
    public void refreshComplete() {
        if (mState == STATE_REFRESHING || mState == STATE_LOADING) {
            setState(STATE_IDLE, false);
            animateTo(0);
        }
    }

    /** Called on every state change, for the header and footer to show it. */
    protected void onStateChanged(int state, boolean overThreshold) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childHeight = child == mContent ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (mContent != null) {
            mContent.layout(0, mOffset, width, height + mOffset);
        }
        if (mHeaderView != null) {
            mHeaderView.layout(0, mOffset - mHeaderView.getMeasuredHeight(), width, mOffset);
        }
        if (mFooterView != null) {
            mFooterView.layout(0, height + mOffset, width, height + mOffset + mFooterView.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && tryStartPull(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Nothing under the finger took the touch: follow it from here.
                mDownX = ev.getX();
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mState == STATE_PULL_DOWN || mState == STATE_PULL_UP) {
                    pullTo(ev.getY());
                } else {
                    tryStartPull(ev);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mState == STATE_PULL_DOWN || mState == STATE_PULL_UP) {
                    pullTo(ev.getY());
                    release();
                }
                return true;
        }
        return false;
    }

    private boolean tryStartPull(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        if (mState != STATE_IDLE || mPtrHandler == null || mContent == null
                || Math.abs(dy) <= mTouchSlop || Math.abs(dy) <= Math.abs(ev.getX() - mDownX)) {
            return false;
        }
        if (dy > 0 && mPtrHandler.checkCanDoRefresh(this, mContent, mHeaderView)) {
            setState(STATE_PULL_DOWN, false);
        } else if (dy < 0 && mPtrHandler.checkCanDoLoadMore(this, mContent, mFooterView)) {
            setState(STATE_PULL_UP, false);
        } else {
            return false;
        }
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        getParent().requestDisallowInterceptTouchEvent(true);
        pullTo(ev.getY());
        return true;
    }

    private void pullTo(float y) {
        // The content moves half the finger's distance here, while the library's default divides
        // the finger's move by a resistance of 1.7.
        int offset = (int) ((y - mDownY) * RESISTANCE);
        // A pull that goes back past its start stops at the start.
        offset = mState == STATE_PULL_DOWN ? Math.max(0, offset) : Math.min(0, offset);
        setOffset(offset);
        // A pull counts as over the threshold once it reaches the header's or footer's full height
        // here, while the library's default waits for 1.2 times the header's height.
        setState(mState, Math.abs(offset) >= threshold());
    }

    private void release() {
        if (Math.abs(mOffset) < threshold()) {
            setState(STATE_IDLE, false);
            animateTo(0);
        } else if (mState == STATE_PULL_DOWN) {
            setState(STATE_REFRESHING, false);
            animateTo(threshold());
            mPtrHandler.onRefreshBegin(this);
        } else {
            setState(STATE_LOADING, false);
            animateTo(-threshold());
            mPtrHandler.onLoadMoreBegin(this);
        }
    }

    /** The header's height for a pull down, the footer's for a pull up. */
    private int threshold() {
        View view = mState == STATE_PULL_DOWN || mState == STATE_REFRESHING ? mHeaderView : mFooterView;
        return view == null ? 0 : view.getMeasuredHeight();
    }

    private void setState(int state, boolean overThreshold) {
        mState = state;
        onStateChanged(state, overThreshold);
    }

    private void animateTo(int offset) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(mOffset, offset);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    private void setOffset(int offset) {
        int delta = offset - mOffset;
        mOffset = offset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).offsetTopAndBottom(delta);
        }
        invalidate();
    }
}
