/*
 * Exercises the order list and both order details against the stub server, after logging in before
 * each test. placeOrders creates orders through Apis and blocks until the server has answered
 * every one. openOrders then reaches OrderActivity from the mine tab. The helpers wait on visible
 * state rather than fixed delays: awaitRows waits for an adapter's row count, detail waits for a
 * filled field, and fetched waits for a new OrderDetail object. After each tap or drag,
 * AppRun.settle lets the debounced click listeners and pending answers run. The row counts the
 * tests expect add the orders placed here to the orders the server already holds for the account.
 */
package com.brinelor.zczc.ui.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.brinelor.zczc.AppRun;
import com.brinelor.zczc.R;
import com.brinelor.zczc.api.Apis;
import com.brinelor.zczc.app.AppContext;
import com.brinelor.zczc.entity.mine.OrderDetail;
import com.brinelor.zczc.entity.mine.OrderList;
import com.brinelor.zczc.http.MyCallback;
import com.brinelor.zczc.ui.activity.HuodongActivity;
import com.brinelor.zczc.ui.activity.MainActivity;
import com.brinelor.zczc.ui.activity.zijia.PayTypeActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

/** The order list and the two order details, opened from the mine tab's 我的订单 row. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    /**
     * Used to decide whether a countdown should read in whole days.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    @Before
    public void setUp() throws Exception {
        AppRun.startServer();
        AppRun.login();
    }

    /** Places orders through Apis and waits for every answer. */
    private static void placeOrders(int daijia, int zijia) throws Exception {
        // Counts down once per answer, so the wait below ends only after every order has been
        // created.
        final AtomicInteger left = new AtomicInteger(daijia + zijia);
        MyCallback done = new MyCallback() {
            @Override
            public void responeData(String body, JSONObject json) {
                left.decrementAndGet();
            }

            @Override
            public void responeDataFail(int status, String msg) {
                // Any failed order stops the test with the server's message instead of leaving the
                // wait to run out.
                throw new AssertionError(msg);
            }
        };
        String token = AppContext.getInstance().getToken();
        for (int i = 0; i < daijia; i++) {
            // The day of the month cycles through 1 to 9, so with ten orders the tenth reuses the
            // first one's day.
            Apis.getInstance().createOrder_daijia(token, "1", "2027-01-0" + (i % 9 + 1) + " 10:00:00",
                    "116.46,39.90", "116.50,39.95", done);
        }
        for (int i = 0; i < zijia; i++) {
            // a Monday and a Tuesday: 2 × 128 rent, 2 × 30 insurance, deposit paid at the store
            Apis.getInstance().createOrder_zijia(token, "104", "2027/01/04 10:00", "2027/01/05 10:00",
                    "北京国贸店", "北京西站店", false, false, "", done);
        }
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return left.get() == 0;
            }
        });
    }

    /** The mine tab's 我的订单 row, with the first page of chauffeur orders shown. */
    private static OrderActivity openOrders(int rows) throws Exception {
        // Assumes a logged-in session; both tests call it only after setUp has logged in.
        MainActivity main = AppRun.openMain();
        main.findViewById(R.id.tab4).performClick();
        AppRun.settle();
        main.findViewById(R.id.layout2).performClick();
        OrderActivity orders = AppRun.next(main, OrderActivity.class);
        // The list opens on the chauffeur tab, so the count always refers to mAdapter_dai.
        awaitRows(orders, orders.mAdapter_dai, rows);
        return orders;
    }

    private static void awaitRows(OrderActivity orders, final BaseQuickAdapter<OrderList> adapter, final int count)
            throws Exception {
        // Both tabs share one RecyclerView and swap adapters. The wait therefore also checks that
        // the expected adapter is the one attached, not only its count.
        final RecyclerView list = orders.findViewById(R.id.rv_order);
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // An exact count is required: waiting for "at least" would pass before a refresh
                // has replaced the old rows.
                return list.getAdapter() == adapter && adapter.getItemCount() == count;
            }
        });
        AppRun.settle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Taps a view and lets the debounced click listeners take the next tap. */
    private static void tap(Activity activity, int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        AppRun.settle();
    }

    /** Scrolls the list to a row and taps it. */
    private static View row(OrderActivity orders, int position) throws InterruptedException {
        RecyclerView list = orders.findViewById(R.id.rv_order);
        // Scrolling first matters: findViewHolderForAdapterPosition returns null for rows that are
        // not laid out, so a far row would fail without it.
        list.scrollToPosition(position);
        AppRun.settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens a row's detail and waits for the server's answer to fill it. */
    private static <T extends Activity> T detail(OrderActivity orders, int position, Class<T> type, final int filled)
            throws Exception {
        row(orders, position).performClick();
        final T detail = AppRun.next(orders, type);
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // An empty field means the detail's server answer has not been shown yet.
                return !TextUtils.isEmpty(text(detail, filled));
            }
        });
        return detail;
    }

    /** Waits for the chauffeur detail to hold an answer other than the one given. */
    private static OrderDetail fetched(final OrderDetail_DaiActivity detail, final OrderDetail before) throws Exception {
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // This compares references, not contents: any new fetch produces a new object even
                // when its data is equal. So passing the previous answer waits for a refetch.
                return detail.mOrderDetail != null && detail.mOrderDetail != before;
            }
        });
        return detail.mOrderDetail;
    }

    /** A finger drag over the pull-to-refresh layout: down the screen refreshes, up loads more. */
    private static void drag(OrderActivity orders, float fromY, float toY) throws InterruptedException {
        View ptr = orders.findViewById(R.id.ptrlayout);
        long t = SystemClock.uptimeMillis();
        // Every event reuses one timestamp, and x stays at 100. Only y moves, in ten equal steps,
        // from fromY to toY.
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            // For example, fromY 350 and toY -250 gives steps of -60 (290, 230, … -250), an upward
            // drag that loads more.
            ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
        }
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, toY, 0));
        AppRun.settle();
    }

    @Test
    public void listShowsChauffeurThenSelfDriveOrdersAPageAtATime() throws Exception {
        // Ten new orders fill exactly the first page.
        placeOrders(10, 0);
        OrderActivity orders = openOrders(10);
        assertEquals("提交成功", ((TextView) row(orders, 0).findViewById(R.id.status)).getText().toString());

        row(orders, 9);
        // a refused load lets the pull go, and the next pull asks for the same page
        String token = AppContext.getInstance().getToken();
        // A bad token makes the load-more request fail with the identity toast.
        AppContext.getInstance().setToken("forgotten");
        drag(orders, 350, -250);
        assertEquals("身份验证失败，请重新登录", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After a second, the list is back at the top of its layout, meaning the failed pull was
        // released.
        assertEquals(0, orders.findViewById(R.id.rv_order).getTop());
        AppContext.getInstance().setToken(token);
        // The retry with the real token brings in 4 more rows, 10 to 14. The failed attempt did
        // not move the page forward.
        drag(orders, 350, -250);
        awaitRows(orders, orders.mAdapter_dai, 14);
        row(orders, 13);
        drag(orders, 350, -250);
        // A further pull finds nothing, shows the no-more toast and leaves the count at 14.
        assertEquals("没有更多订单了", ShadowToast.getTextOfLatestToast());
        assertEquals(14, orders.mAdapter_dai.getItemCount());

        // the other tab starts again at its first page
        tap(orders, R.id.btn_right);
        // The self-drive tab shows its own first page, here the 2 orders the server holds.
        awaitRows(orders, orders.mAdapter_zi, 2);
        assertEquals("订单号：100004", ((TextView) row(orders, 0).findViewById(R.id.oid)).getText().toString());
        assertEquals("等待服务", ((TextView) row(orders, 0).findViewById(R.id.status)).getText().toString());
        assertEquals("已取消", ((TextView) row(orders, 1).findViewById(R.id.status)).getText().toString());
        row(orders, 1).performClick();
        // The tapped row's oid is passed to the detail as an intent extra.
        assertEquals("100005", AppRun.next(orders, OrderDetail_ZiActivity.class).getIntent().getStringExtra("oid"));

        tap(orders, R.id.btn_left);
        // Coming back to the chauffeur tab reloads from page one, so the count is 10 again rather
        // than 14.
        awaitRows(orders, orders.mAdapter_dai, 10);
        row(orders, 0);
        // A downward drag from the top refreshes, which again replaces the list with a single page
        // of 10.
        drag(orders, 0, 600);
        awaitRows(orders, orders.mAdapter_dai, 10);
        OrderDetail_DaiActivity first = detail(orders, 0, OrderDetail_DaiActivity.class, R.id.time);
        assertEquals("提交成功!", text(first, R.id.status));
    }

    @Test
    public void chauffeurDetailFollowsTheStatus() throws Exception {
        placeOrders(1, 0);
        // One new order plus the four the server holds make five rows. The new one is at position
        // 0, as its coordinates in place1 show.
        OrderActivity orders = openOrders(5);

        OrderDetail_DaiActivity placed = detail(orders, 0, OrderDetail_DaiActivity.class, R.id.time);
        assertEquals("提交成功!", text(placed, R.id.status));
        // A just-placed order counts down from two hours. The pattern allows for the seconds that
        // pass before the text is read.
        assertTrue(text(placed, R.id.tipStatus), text(placed, R.id.tipStatus).matches("01:59:[0-5]\\d|02:00:00"));
        assertEquals("116.46,39.90", text(placed, R.id.place1));
        assertEquals("￥39.00", text(placed, R.id.money0));
        // Before a driver is assigned, the driver block and the breakdown header stay hidden.
        assertTrue(!shown(placed, R.id.layout_siji) && !shown(placed, R.id.line_mingxiTitle));
        // back in front it fetches the order again; once closed, its countdown stops
        row(orders, 0).performClick();
        // The detail is built here, rather than through AppRun.next, so the test controls its
        // lifecycle directly.
        ActivityController<OrderDetail_DaiActivity> again = Robolectric.buildActivity(OrderDetail_DaiActivity.class,
                shadowOf(orders).getNextStartedActivity()).setup();
        OrderDetail first = fetched(again.get(), null);
        // Each resume fetches again, and fetched waits for that second object.
        again.pause().resume();
        fetched(again.get(), first);
        TextView tip = again.pause().stop().destroy().get().findViewById(R.id.tipStatus);
        String stopped = tip.getText().toString();
        // After destroy, three seconds on the main looper must leave the countdown text unchanged.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(stopped, tip.getText().toString());

        OrderDetail_DaiActivity arrived = detail(orders, 1, OrderDetail_DaiActivity.class, R.id.time);
        assertEquals("您已到达目的地\n服务结束", text(arrived, R.id.status));
        assertEquals("张师傅-京B·F6093", text(arrived, R.id.drivername));
        tap(arrived, R.id.more_huodong);
        HuodongActivity huodong = AppRun.next(arrived, HuodongActivity.class);
        assertEquals("最新活动", text(huodong, R.id.title));

        OrderDetail_DaiActivity waiting = detail(orders, 2, OrderDetail_DaiActivity.class, R.id.time);
        assertEquals("等待服务", text(waiting, R.id.status));
        // left is the milliseconds from now to the order's time. At a day or more the tip shows
        // whole days, so 2.5 days reads as "2天"; under a day it reads hh:mm:ss.
        long left = 1798524000000L - System.currentTimeMillis();
        assertTrue(text(waiting, R.id.tipStatus).matches(left >= DAY ? left / DAY + "天" : "\\d\\d:\\d\\d:\\d\\d"));
        assertTrue(shown(waiting, R.id.layout_siji));
        assertEquals("王师傅-京B·D3721", text(waiting, R.id.drivername));
        assertEquals("大众帕萨特", text(waiting, R.id.carname));

        OrderDetail_DaiActivity paid = detail(orders, 3, OrderDetail_DaiActivity.class, R.id.time);
        assertEquals("成功支付", text(paid, R.id.status));
        assertEquals("￥101.00", text(paid, R.id.price));
        assertEquals("祝您旅途愉快!", text(paid, R.id.tipStatus));
        // A paid order hides the top block and starts with its breakdown folded.
        assertTrue(!shown(paid, R.id.toplayout) && !shown(paid, R.id.allmx));
        // The breakdown header toggles: one tap unfolds it, a second folds it again.
        tap(paid, R.id.line_mingxiTitle);
        assertTrue(shown(paid, R.id.allmx) && shown(paid, R.id.hang2) && !shown(paid, R.id.hang3));
        assertEquals("￥10.00", text(paid, R.id.money9));
        tap(paid, R.id.line_mingxiTitle);
        assertTrue(!shown(paid, R.id.allmx));

        OrderDetail_DaiActivity cancelled = detail(orders, 4, OrderDetail_DaiActivity.class, R.id.time);
        assertEquals("已取消", text(cancelled, R.id.status));
        assertEquals("本次服务已取消 \n 将自动扣除违约金20.0元", text(cancelled, R.id.tipStatus));
        tap(cancelled, R.id.line_mingxiTitle);
        // For a cancelled order, the penalty from the tip also appears as its own breakdown line.
        assertEquals("￥20.00", text(cancelled, R.id.money10));
    }

    @Test
    public void selfDriveDetailShowsTheOrderAndPaysAnUnpaidOne() throws Exception {
        placeOrders(0, 1);
        // Four chauffeur rows have to load first, because the list always opens on that tab.
        OrderActivity orders = openOrders(4);
        tap(orders, R.id.btn_right);
        // Two self-drive orders the server holds plus the new one make three. The new one is first
        // and still unpaid.
        awaitRows(orders, orders.mAdapter_zi, 3);
        assertEquals("立即付款", ((TextView) row(orders, 0).findViewById(R.id.status)).getText().toString());

        OrderDetail_ZiActivity unpaid = detail(orders, 0, OrderDetail_ZiActivity.class, R.id.orderId);
        assertEquals("付款", text(unpaid, R.id.step_msg1));
        assertEquals("雪佛兰科鲁兹", text(unpaid, R.id.carName));
        assertEquals("2027|01/04 10:00|一|2天|01/05 10:00|二", text(unpaid, R.id.time1) + "|" + text(unpaid, R.id.time11)
                + "|" + text(unpaid, R.id.xingqi1) + "|" + text(unpaid, R.id.days) + "|" + text(unpaid, R.id.time22)
                + "|" + text(unpaid, R.id.xingqi2));
        assertEquals("北京国贸店", text(unpaid, R.id.place_on));
        // The rent is 2 days × 128 = 256.00. The insurance line reads 30.00 × 2.
        assertEquals("256.00", text(unpaid, R.id.money1));
        assertEquals("保险费30.00元x2天", text(unpaid, R.id.money2tip));
        assertEquals("门店支付1500.00", text(unpaid, R.id.money3tip) + text(unpaid, R.id.money3));
        assertTrue(!shown(unpaid, R.id.line_coupon) && !shown(unpaid, R.id.rv_mingxi));
        // The total is 256 + 60 = 316. The 1500 deposit paid at the store is shown but not added
        // to it.
        assertEquals("￥316.00", text(unpaid, R.id.total_money));
        tap(unpaid, R.id.click_mingxi);
        RecyclerView days = unpaid.findViewById(R.id.rv_mingxi);
        assertTrue(days.isShown());
        // The unfolded breakdown has one row per rental day, and the second day shows its own
        // weekday and price.
        assertEquals(2, days.getAdapter().getItemCount());
        assertEquals("01/05周二", ((TextView) days.getChildAt(1).findViewById(R.id.tv1)).getText().toString());
        assertEquals("￥128", ((TextView) days.getChildAt(1).findViewById(R.id.tv2)).getText().toString());
        tap(unpaid, R.id.click_mingxi);
        assertTrue(!days.isShown());

        assertEquals("去支付", text(unpaid, R.id.pay));
        tap(unpaid, R.id.pay);
        PayTypeActivity pay = AppRun.next(unpaid, PayTypeActivity.class);
        // The pay screen prints the same amount in a different format, 316.0, without the trailing
        // zero.
        assertEquals("￥316.0", text(pay, R.id.payMoney));
        tap(pay, R.id.check_accout);
        tap(pay, R.id.btn_pay);
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("支付成功", shadowOf(done).getMessage().toString());
        // Confirming the success dialog opens a fresh detail for the order instead of returning to
        // the old one.
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle();
        OrderDetail_ZiActivity paid = AppRun.next(pay, OrderDetail_ZiActivity.class);
        // The wait uses the new detail opened after payment, not the old one.
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !TextUtils.isEmpty(text(paid, R.id.orderId));
            }
        });
        assertEquals("已付款", text(paid, R.id.step_msg1));
        assertTrue(!shown(paid, R.id.pay));
        // Scrolling to the top before dragging down makes the drag a refresh rather than a list
        // scroll.
        row(orders, 0);
        drag(orders, 0, 600);
        awaitRows(orders, orders.mAdapter_zi, 3);
        // After payment, the list shows the order as waiting for confirmation.
        assertEquals("等待确认", ((TextView) row(orders, 0).findViewById(R.id.status)).getText().toString());

        OrderDetail_ZiActivity waiting = detail(orders, 1, OrderDetail_ZiActivity.class, R.id.orderId);
        assertEquals("已付款已确认取车", text(waiting, R.id.step_msg1) + text(waiting, R.id.step_msg2)
                + text(waiting, R.id.step_msg3));
        assertTrue(!shown(waiting, R.id.pay) && !shown(waiting, R.id.line_coupon));

        OrderDetail_ZiActivity cancelled = detail(orders, 2, OrderDetail_ZiActivity.class, R.id.orderId);
        assertTrue(!shown(cancelled, R.id.stepViewP));
        assertEquals("已取消", text(cancelled, R.id.topstatus));
        // The cancelled order's coupon line and online-paid deposit are both shown, and the total
        // is 1340.00.
        assertEquals("新用户红包-20.00", text(cancelled, R.id.money4tip) + text(cancelled, R.id.money4));
        assertEquals("在线支付1000.00", text(cancelled, R.id.money3tip) + text(cancelled, R.id.money3));
        assertEquals("￥1340.00", text(cancelled, R.id.total_money));
    }

    /** Binds a row of the given status on the holder (the adapter holds only that row) and answers its word. */
    private static String word(BaseQuickAdapter<OrderList> adapter, BaseViewHolder holder, String status) {
        // A hand-built row whose times are in seconds. Only status changes between calls.
        OrderList row = new Gson().fromJson("{oid:'1',status:'" + status + "',take_time:'1798524000',"
                + "end_time:'1798526400',stime:'1797292800',title:'t',money_count:'1.00',litpic:'x'}", OrderList.class);
        // The adapter holds only this row, so position 0 is always the row just built.
        adapter.getData().clear();
        adapter.getData().add(row);
        // Binding directly on one reused holder means every status is drawn over the previous
        // one's leftovers.
        adapter.onBindViewHolder(holder, 0);
        return ((TextView) holder.getView(R.id.status)).getText().toString();
    }

    @Test
    public void eachListNamesItsStatuses() throws Exception {
        OrderActivity orders = openOrders(4);
        RecyclerView list = orders.findViewById(R.id.rv_order);
        String[] dai = {"提交成功", "派单中", "等待服务", "服务中", "服务结束", "成功支付", "已取消", ""};
        // The adapters are inner classes, so they are created against the live activity. Holders
        // are inflated with the real list as parent.
        OrderActivity.OrderAdapter_Dai daiRows = orders.new OrderAdapter_Dai(orders);
        BaseViewHolder holder = daiRows.onCreateViewHolder(list, 0);
        // Statuses "1" to "7" have words. "8" is outside them and leaves the text empty, which
        // shows the binding clears it.
        for (int i = 0; i < dai.length; i++) {
            assertEquals(dai[i], word(daiRows, holder, String.valueOf(i + 1)));
        }
        // Self-drive statuses run "1" to "8", with "9" giving empty text. Two statuses share one
        // word at the two duplicated words, "6"/"7" and "4"/"8".
        String[] zi = {"立即付款", "等待确认", "等待服务", "已取消", "服务中", "服务结束", "服务结束", "已取消", ""};
        OrderActivity.OrderAdapter_Zi ziRows = orders.new OrderAdapter_Zi(orders);
        holder = ziRows.onCreateViewHolder(list, 0);
        TextView status = holder.getView(R.id.status);
        for (int i = 0; i < zi.length; i++) {
            assertEquals(zi[i], word(ziRows, holder, String.valueOf(i + 1)));
            // unpaid in red; the same row bound again for another status goes back to black
            assertEquals(i == 0 ? Color.parseColor("#ee4049") : Color.parseColor("#222222"), status.getCurrentTextColor());
        }
    }
}
