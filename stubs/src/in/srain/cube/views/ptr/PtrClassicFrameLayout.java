package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for android-Ultra-Pull-To-Refresh's classic layout (in.srain.cube.views.ptr): a
 * PtrFrameLayout with a text header and footer that tell the pull's state.
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mHeaderView = newTextView("下拉刷新");
        mFooterView = newTextView("上拉加载更多");
    }

    private TextView newTextView(String text) {
        TextView view = new TextView(getContext());
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        view.setPadding(0, padding, 0, padding);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        addView(view);
        return view;
    }

    @Override
    protected void onStateChanged(int state, boolean overThreshold) {
        TextView header = (TextView) mHeaderView;
        TextView footer = (TextView) mFooterView;
        if (state == STATE_PULL_DOWN) {
            header.setText(overThreshold ? "释放立即刷新" : "下拉刷新");
        } else if (state == STATE_REFRESHING) {
            header.setText("正在刷新...");
        } else if (state == STATE_PULL_UP) {
            footer.setText(overThreshold ? "释放立即加载" : "上拉加载更多");
        } else if (state == STATE_LOADING) {
            footer.setText("正在加载...");
        }
    }
}
