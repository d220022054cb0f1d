package in.srain.cube.views.ptr;

import android.view.View;

/**
 * Stand-in for the load-more handler of android-Ultra-Pull-To-Refresh (in.srain.cube.views.ptr):
 * a refresh may start while the content is at its top, a load-more while it is at its end.
 */
public abstract class PtrDefaultHandler2 {

    public abstract void onRefreshBegin(PtrFrameLayout frame);

    public abstract void onLoadMoreBegin(PtrFrameLayout frame);

    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return !content.canScrollVertically(-1);
    }

    public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
        return !content.canScrollVertically(1);
    }
}
