/*
 * Drives the self-drive screens end to end under Robolectric: tab 3's paged car list and price
 * popup in MainActivity, the filter screen, store selection, a car's detail with its price
 * calendar, order submission and payment. setUp calls AppRun.startServer before each test, and
 * server() reads the account back over HTTP. openTab3 sets the shared main and cars fields that
 * rows, pullUp, openFilter and back rely on, so it must run first. Screens started for a result
 * are taken with AppRun.next, and their result code and intent are handed back to the caller
 * through receiveResult.
 */
package com.brinelor.zczc.zijia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.brinelor.zczc.AppRun;
import com.brinelor.zczc.R;
import com.brinelor.zczc.app.AppContext;
import com.brinelor.zczc.entity.MessageEvent.WechatPayEvent;
import com.brinelor.zczc.ui.activity.MainActivity;
import com.brinelor.zczc.ui.activity.PriceRuleActivity;
import com.brinelor.zczc.ui.activity.mine.ChargeActivity;
import com.brinelor.zczc.ui.activity.zijia.DetailZiActivity;
import com.brinelor.zczc.ui.activity.zijia.FilterSelectActivity;
import com.brinelor.zczc.ui.activity.zijia.PaySubmitZiActivity;
import com.brinelor.zczc.ui.activity.zijia.PayTypeActivity;
import com.brinelor.zczc.ui.activity.zijia.SelectShopActivity;
import com.brinelor.zczc.ui.view.KCalendar;
import com.brinelor.zczc.widget.RangeSeekbar;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;
import java.util.concurrent.Callable;

/** Self-drive (自驾): tab 3 and its filters, the shops, the car's detail, the order, paying. */
@RunWith(RobolectricTestRunner.class)
public class ZijiaTest {

    /**
     * Null until openTab3 runs.
     */
    private MainActivity main;
    /**
     * rows() waits on this list's adapter item count.
     */
    private RecyclerView cars;

    @Before
    public void setUp() throws Exception {
        AppRun.startServer();
    }

    @Test
    public void tab3ListsCarsPageByPage() throws Exception {
        // The first page holds 10 rows and a pull at row 9 brings 12. A pull at row 11 finds
        // nothing more: it shows 暂无数据 and the count stays at 12.
        openTab3();
        assertEquals("大众朗逸", text(cars.getChildAt(0), R.id.name));
        pullUp(9);
        rows(12);
        pullUp(11);
        AppRun.settle();
        assertEquals("暂无数据", toast());
        assertEquals(12, cars.getAdapter().getItemCount());
        tap(cars.getChildAt(0)); // the rows shown still open
        assertEquals(DetailZiActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Restored in the finally block; otherwise later loads in this JVM would also go through
        // the failing proxy.
        ProxySelector direct = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() { // the network is down for a load
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            pullUp(11);
            awaitToast("服务器未响应...");
        } finally {
            ProxySelector.setDefault(direct);
        }
        // Back at the top, a downward drag of ptrlayout reloads from page 1, bringing back exactly
        // 10 rows.
        cars.scrollToPosition(0);
        AppRun.settle();
        View ptr = main.findViewById(R.id.ptrlayout);
        pull(ptr, 10, ptr.getHeight() - 10);
        rows(10);
    }

    /** The stops of the price popup and of the filter screen are prices; each maps the other's prices to stops. */
    @Test
    public void priceStopsMapToPricesBothWays() throws Exception {
        openTab3();
        pullUp(9);
        rows(12);
        tap(main, R.id.select_money);
        View prices = popup();
        RangeSeekbar bar = prices.findViewById(R.id.seekbar);
        String[] ranges = {"0-0", "0-200", "0-300", "0-500", "0-1000"};
        // Steps the right thumb from stop 4 down to 0, checking the label of every stop against
        // ranges.
        for (int stop = 4; stop >= 0; stop--) {
            bar.setRightSelection(stop);
            assertEquals(ranges[stop], text(prices, R.id.mongy_rang));
        }
        bar.setRightSelection(1);
        tap(prices.findViewById(R.id.submit));
        rows(5); // 150, 168, 138, 128, 198
        assertEquals("0-200元", text(main, R.id.title_zu));

        // The filter screen opens on tab 3's 0-200, and tab 3 takes back 300-1000 from it.
        FilterSelectActivity filter = openFilter();
        assertEquals("0-200", text(filter, R.id.mongy_rang));
        ((RangeSeekbar) filter.findViewById(R.id.seekbar)).setRightSelection(4);
        ((RangeSeekbar) filter.findViewById(R.id.seekbar)).setLeftSelection(2);
        assertEquals("300-1000", text(filter, R.id.mongy_rang));
        back(filter);
        rows(3); // 388, 688, 658
        assertEquals("300-1000元", text(main, R.id.title_zu));

        // The test keeps reading the prices and bar views it fetched earlier, so on reopening they
        // must show the filter screen's range.
        tap(main, R.id.select_money);
        assertEquals("300-1000", text(prices, R.id.mongy_rang));
        tap(prices.findViewById(R.id.submit));
        rows(3);
        bar.setLeftSelection(3);
        // Right stop 5 lies past the five labelled stops and leaves the top open: 500-∞.
        bar.setRightSelection(5);
        tap(prices.findViewById(R.id.submit));
        rows(2); // 688, 658
        assertEquals("500-∞", text(main, R.id.title_zu));
    }

    @Test
    public void moreFiltersByTypeGearboxTimeAndReset() throws Exception {
        openTab3();
        pullUp(9);
        rows(12);
        FilterSelectActivity filter = openFilter();
        RecyclerView types = filter.findViewById(R.id.rv_screentype);
        tap(types.getChildAt(2).findViewById(R.id.item)); // 舒适型
        tap(filter, R.id.orderBy7); // 自动
        tap(filter, R.id.select_time1);
        // Day 0 is tomorrow, so day 2 at slot 0 is days(3) at 08:00. A return at day 2, slot 28,
        // is 28 half hours later, 22:00 that day, and is refused. Day 4 at slot 0, days(5) 08:00,
        // is exactly two days.
        pick(popup(), 2, 0);
        pick(popup(), 2, 28); // 14 h
        assertEquals("2天起租", toast());
        pick(popup(), 4, 0);
        assertEquals(days(5) + " 08:00", text(filter, R.id.tip2));
        back(filter);
        rows(3); // 238, 258, 248
        assertEquals(days(3) + " 08:00", text(main, R.id.title_qu));
        tap(main, R.id.select_time_end); // a return 2 h after that pick-up
        pick(popup(), 2, 4);
        assertEquals("2天起租", toast());
        assertTrue(popup().isAttachedToWindow());

        filter = openFilter();
        tap(filter, R.id.select_time2); // the return only: tab 3's pick-up time stands
        pick(popup(), 2, 28);
        assertEquals(days(5) + " 08:00", text(filter, R.id.tip2));
        tap(filter, R.id.title_right_tv); // 重置选项
        tap(filter, R.id.select_time2);
        // After the reset there is no pick-up time, so the return button opens the pick-up step,
        // labelled 下一步.
        assertEquals("下一步", text(popup(), R.id.pop_onoff_next));
        // The reset checks orderBy8 and selects the first car type; tab 3 then gets the full price
        // range and no pick-up time.
        assertTrue(((CheckBox) filter.findViewById(R.id.orderBy8)).isChecked());
        types = filter.findViewById(R.id.rv_screentype);
        assertTrue(types.getChildAt(0).findViewById(R.id.item).isSelected());
        back(filter);
        rows(10);
        assertEquals("0-∞元", text(main, R.id.title_zu));
        assertEquals("取车时间", text(main, R.id.title_qu));
        tap(main, R.id.select_more); // 重置选项 before the car types have come
        // Built from the started intent with create() only, so the reset is tapped on a screen
        // that has not gone through start or resume.
        filter = Robolectric.buildActivity(FilterSelectActivity.class, shadowOf(main).getNextStartedActivity()).create().get();
        tap(filter, R.id.title_right_tv);
        assertTrue(((CheckBox) filter.findViewById(R.id.orderBy8)).isChecked());
    }

    @Test
    public void selectShopListsStoresAndReturnsTheAddress() throws Exception {
        openTab3();
        FilterSelectActivity filter = openFilter();
        tap(filter, R.id.layout_qu);
        // Peeked before AppRun.next, so this intent can be matched to the store screen's result
        // afterwards.
        Intent asked = shadowOf(filter).peekNextStartedActivityForResult().intent;
        SelectShopActivity shop = AppRun.next(filter, SelectShopActivity.class);
        // The first province, 北京市, lists its store address first; tapping the second province
        // shows a Shanghai address.
        shows(shop, R.id.area_address, "北京市朝阳区建国门外大街1号");
        RecyclerView provinces = shop.findViewById(R.id.rv_province);
        RecyclerView stores = shop.findViewById(R.id.rv_store);
        assertEquals("北京市", text(provinces.getChildAt(0), R.id.area_name));
        tap(provinces.getChildAt(1));
        shows(shop, R.id.area_address, "上海市闵行区申虹路9号");

        tap(shop, R.id.btn_right); // 地图
        ListView map = shop.findViewById(R.id.shop_list);
        assertEquals(2, map.getCount());
        // Each map list item gives the store name, its address and its coordinates on separate
        // lines.
        assertEquals("上海人民广场店\n上海市黄浦区人民大道120号\n坐标：121.475,31.232", map.getItemAtPosition(1));

        tap(shop, R.id.btn_left);
        tap(stores.getChildAt(1));
        // Store row 1 is the same store as map item 1, and its address must reach the filter
        // screen.
        shadowOf(filter).receiveResult(asked, shadowOf(shop).getResultCode(), shadowOf(shop).getResultIntent());
        assertEquals("上海市黄浦区人民大道120号", text(filter, R.id.place1111));
    }

    @Test
    public void detailShowsRulesAndCalendarAndAsksForEachChoice() throws Exception {
        DetailZiActivity detail = openDetail(1); // 丰田卡罗拉, 168 a day
        // 252 is 1.5 times the 168 day price, the same as the holiday cells checked below.
        assertEquals("￥252", text(detail, R.id.tip_money2));
        tap(detail, R.id.title_right_tv); // 计费规则
        PriceRuleActivity rule = AppRun.next(detail, PriceRuleActivity.class);
        assertEquals("168元/天", text(rule, R.id.money1));

        tap(detail, R.id.tozu);
        assertEquals("请先登录", toast());
        AppRun.login();
        String[] asks = {"请选择上车地点", "请选择下车地点", "请选择上车时间", "请选择下车时间"};
        // After login, each tap of tozu reports the first missing choice, in the order of asks;
        // the loop supplies that choice before the next tap.
        for (int i = 0; i < 4; i++) {
            tap(detail, R.id.tozu);
            assertEquals(asks[i], toast());
            // Store row 0 is used for pick-up and row 1 for return.
            if (i < 2) pickShop(detail, i == 0 ? R.id.layout_place1 : R.id.layout_place2, i);
            if (i == 2) {
                tap(detail, R.id.layout_time1);
                View pop = popup();
                // day prices, weekends 1.2 times; each month's holidays (休) 1.5 times
                boolean holiday = false;
                // Turns forward up to twelve months until a month shows 休. Every one of the 42
                // cells (six rows of seven) must end in 168, in 201 = (int) (168 × 1.2), or in 休
                // with 252.
                for (int m = 0; m < 12 && !holiday; m++) {
                    tap(pop.findViewById(R.id.pop_cal_next));
                    AppRun.settle();
                    for (int c = 0; c < 42; c++) {
                        String cell = cell(pop, c).getText().toString();
                        assertTrue(cell, cell.endsWith("￥168") || cell.endsWith("￥201") || cell.endsWith("休\n￥252"));
                        holiday |= cell.contains("休");
                    }
                }
                assertTrue(holiday);
                pickDay(pop, 3);
            }
        }
        tap(detail, R.id.layout_time2);
        pickDay(popup(), 5);
        // A pick-up in 3 days and a return in 5 count as 3 days, both ends included; rent() sums
        // the same days.
        assertEquals("3天", text(detail, R.id.time_zu));
        PaySubmitZiActivity submit = submit(detail);
        assertEquals("北京市朝阳区建国门外大街1号", text(submit, R.id.place_on));
        assertEquals(String.format(Locale.US, "%.2f", rent(168, 3, 5)), text(submit, R.id.money1));
    }

    /** Tab 3 hands on a pick-up time without a return time: the detail asks for the return time. */
    @Test
    public void detailAsksForTheReturnTimeTab3Lacks() throws Exception {
        AppRun.login();
        openTab3();
        tap(main, R.id.select_time_start);
        pick(popup(), 0, 4); // tomorrow 10:00, no return time
        tap(cars.getChildAt(0));
        DetailZiActivity detail = AppRun.next(main, DetailZiActivity.class);
        shows(detail, R.id.car_code, "·");
        pickShop(detail, R.id.layout_place1, 0);
        pickShop(detail, R.id.layout_place2, 1);
        tap(detail, R.id.tozu);
        assertEquals("请选择下车时间", toast());
    }

    /** A car the server no longer has: its calendar shows no prices and 立即预订 sends nothing. */
    @Test
    public void detailOfACarTheServerLacks() throws Exception {
        AppRun.login();
        // setup() takes the activity through create, start and resume before the toast is awaited.
        DetailZiActivity detail = Robolectric.buildActivity(DetailZiActivity.class,
                new Intent().putExtra("title", "别克GL8").putExtra("id", "999")).setup().get();
        awaitToast("车辆不存在");
        tap(detail, R.id.layout_time1);
        View pop = popup();
        AppRun.settle();
        // Whatever cell, 0 to 6, holds the 1st, cell 20 is day 15 to 21 of the month, so it is
        // always a real day.
        assertFalse(cell(pop, 20).getText().toString().contains("￥"));
        pickDay(pop, 1);
        tap(detail, R.id.layout_time2);
        pickDay(pop, 3);
        pickShop(detail, R.id.layout_place1, 0);
        pickShop(detail, R.id.layout_place2, 1);
        tap(detail, R.id.tozu);
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void submitTotalsFollowDepositAndCouponAndTheOrderIsPaid() throws Exception {
        AppRun.login();
        DetailZiActivity detail = rental(2, 2, 3); // 日产轩逸, 138 a day
        PaySubmitZiActivity submit = submit(detail);
        double rent = rent(138, 2, 3);
        // The first total adds 60 and a 1000 deposit to the rent; switch2 removes the 1000.
        assertEquals(money(rent + 60 + 1000), text(submit, R.id.total_money));
        tap(submit, R.id.switch2); // deposit at the store
        assertEquals(money(rent + 60), text(submit, R.id.total_money));
        chooseCoupon(submit, 1); // 周末红包 50
        assertEquals(money(rent + 60 - 50), text(submit, R.id.total_money));

        PayTypeActivity pay = order(submit);
        // payMoney shows a plain double string: a total of 286 would read ￥286.0, not money()'s
        // ￥286.00.
        assertEquals("￥" + (rent + 60 - 50), text(pay, R.id.payMoney));
        tap(pay, R.id.btn_pay); // the balance, 500, covers it
        awaitToast("支付成功");
        assertEquals("支付成功", dialog());
        // The server's balance must be 500 minus the paid total, with two decimals.
        assertEquals(String.format(Locale.US, "%.2f", 500 - (rent + 60 - 50)), server("user/info").getString("amount"));

        tap(submit, R.id.switch1); // the online deposit: over the balance
        chooseCoupon(submit, 0);
        pay = order(submit);
        tap(pay, R.id.btn_pay);
        assertEquals("余额不足，请先充值", dialog());
        // The positive button of the shortfall dialog must start ChargeActivity.
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(ChargeActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        // The Alipay attempt must end in 支付失败. WeChat must report that it is not installed. A
        // WechatPayEvent with code 0 posted on EventBus must then bring up the 支付成功 dialog.
        tap(pay, R.id.check_alipay);
        tap(pay, R.id.btn_pay);
        awaitToast("支付失败");
        tap(pay, R.id.check_wechat);
        tap(pay, R.id.btn_pay);
        assertEquals("未安装微信，无法使用微信支付", toast());
        EventBus.getDefault().post(new WechatPayEvent(0));
        assertEquals("支付成功", dialog());
    }

    /** Under 6 days each day, else the first two, ··· and the last two. */
    @Test
    public void breakdownListsShortRentalsAndShortensLongOnes() throws Exception {
        AppRun.login();
        int thursday = daysTo(Calendar.THURSDAY);
        // Thursday through the following Monday is five days, so every day is listed, with
        // Saturday and Sunday at 201.
        DetailZiActivity detail = rental(1, thursday, thursday + 4); // 168 a day, 201 on weekends
        assertEquals(cells(thursday, "周四", "￥168", thursday + 1, "周五", "￥168", thursday + 2, "周六", "￥201",
                thursday + 3, "周日", "￥201", thursday + 4, "周一", "￥168"), breakdown(submit(detail)));
        int monday = daysTo(Calendar.MONDAY);
        tap(detail, R.id.layout_time1);
        pickDay(popup(), monday);
        tap(detail, R.id.tozu); // the old return day went with the old pick-up day
        assertEquals("请选择下车时间", toast());
        tap(detail, R.id.layout_time2);
        // Monday to Saturday is six days, so only the first two and the last two are listed, with
        // a ··· row between them.
        pickDay(popup(), monday + 5);
        assertEquals("6天", text(detail, R.id.time_zu));
        assertEquals(cells(monday, "周一", "￥168", monday + 1, "周二", "￥168") + "···|···|"
                + cells(monday + 4, "周五", "￥168", monday + 5, "周六", "￥201"), breakdown(submit(detail)));
    }

    /** The time range filters from page 1 again; the date checks of tab 3 and the detail. */
    @Test
    public void timeRangeAndDateChecks() throws Exception {
        openTab3();
        pullUp(9);
        rows(12);
        tap(main, R.id.select_time_end); // the pick-up step first
        View picker = popup();
        assertEquals("下一步", text(picker, R.id.pop_onoff_next));
        pick(picker, 0, 4); // tomorrow 10:00
        assertEquals("取" + days(1) + " 10:00", text(main, R.id.title_qu));
        pick(picker, 1, 3); // 09:30 the day after: 23.5 h
        assertEquals("2天起租", toast());
        assertTrue(popup().isAttachedToWindow());
        // Slot 4 on day 1 is 10:00 the day after, exactly 24 hours, which is accepted and reloads
        // page 1.
        pick(picker, 1, 4);
        rows(10);
        assertEquals("还" + days(2) + " 10:00", text(main, R.id.title_huan));
        // a pick-up gone by (brought back by the filter screen) stops the car's detail
        openFilter();
        // Stands for the filter screen returning a pick-up one minute in the past, in yyyy/MM/dd
        // HH:mm, and a return two days ahead.
        Intent result = new Intent().putExtra("time1", new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.CHINA)
                .format(System.currentTimeMillis() - 60000)).putExtra("time2", days(2) + " 10:00");
        shadowOf(main).receiveResult(shadowOf(main).peekNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
        rows(10);
        tap(cars.getChildAt(0));
        assertEquals("取车时间最早为明天", toast());
        assertNull(shadowOf(main).getNextStartedActivity());
        // the detail's calendar: the pick-up first, from tomorrow, 2 days at least
        DetailZiActivity detail = openDetail(0);
        tap(detail, R.id.layout_time2);
        assertEquals("请先选择取车时间", toast());
        tap(detail, R.id.layout_time1);
        View pop = popup();
        // Day 0 is today and is refused, so the popup stays open and tip_time1 keeps ----; day 1,
        // tomorrow, is taken.
        pickDay(pop, 0);
        assertTrue(popup().isAttachedToWindow());
        assertEquals("----", text(detail, R.id.tip_time1));
        pickDay(pop, 1);
        assertEquals(days(1), text(detail, R.id.tip_time1));
        tap(detail, R.id.layout_time2);
        // A return on the pick-up day is refused with 2天起租; day 2 gives 2天.
        pickDay(pop, 1);
        assertEquals("2天起租", toast());
        assertEquals("----", text(detail, R.id.tip_time2));
        pickDay(pop, 2);
        assertEquals("2天", text(detail, R.id.time_zu));
    }

    private void openTab3() throws Exception {
        main = AppRun.openMain();
        tap(main, R.id.tab3);
        cars = main.findViewById(R.id.rv_carlist);
        rows(10);
    }

    private void rows(final int count) throws Exception {
        // Waits until the list holds exactly count items, then settles, so the new rows are laid
        // out before children are read.
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cars.getAdapter().getItemCount() == count;
            }
        });
        AppRun.settle();
    }

    private void pullUp(int row) throws Exception {
        // Brings the row into view first, so the following drag from near the bottom of ptrlayout
        // to near its top starts at the list's end.
        cars.scrollToPosition(row);
        AppRun.settle();
        View ptr = main.findViewById(R.id.ptrlayout);
        pull(ptr, ptr.getHeight() - 10, 10);
    }

    private FilterSelectActivity openFilter() throws Exception {
        tap(main, R.id.select_more);
        FilterSelectActivity filter = AppRun.next(main, FilterSelectActivity.class);
        AppRun.settle();
        // Also runs main-looper tasks due within the next 200 ms before the screen is returned.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return filter;
    }

    /** 确定 on the filter screen, its result handed back to tab 3. */
    private void back(FilterSelectActivity filter) {
        // Peeked before 确定, so the filter's result reaches main against the request that started
        // the filter screen.
        Intent asked = shadowOf(main).peekNextStartedActivityForResult().intent;
        tap(filter, R.id.btn_select);
        shadowOf(main).receiveResult(asked, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
    }

    private DetailZiActivity openDetail(int row) throws Exception {
        openTab3();
        tap(cars.getChildAt(row));
        DetailZiActivity detail = AppRun.next(main, DetailZiActivity.class);
        // Waits until car_code contains ·, which this test takes as the car's details having
        // arrived.
        shows(detail, R.id.car_code, "·");
        return detail;
    }

    /** The car's detail with stores and days (from today) picked. */
    private DetailZiActivity rental(int row, int from, int to) throws Exception {
        DetailZiActivity detail = openDetail(row);
        pickShop(detail, R.id.layout_place1, 0);
        pickShop(detail, R.id.layout_place2, 1);
        tap(detail, R.id.layout_time1);
        pickDay(popup(), from);
        tap(detail, R.id.layout_time2);
        pickDay(popup(), to);
        return detail;
    }

    private static void pickShop(Activity from, int row, int store) throws Exception {
        tap(from, row);
        Intent asked = shadowOf(from).peekNextStartedActivityForResult().intent;
        SelectShopActivity shop = AppRun.next(from, SelectShopActivity.class);
        // Waits for an address containing 北京市, then taps the store row and hands the store
        // screen's result back to from.
        shows(shop, R.id.area_address, "北京市");
        tap(((RecyclerView) shop.findViewById(R.id.rv_store)).getChildAt(store));
        shadowOf(from).receiveResult(asked, shadowOf(shop).getResultCode(), shadowOf(shop).getResultIntent());
    }

    private static PaySubmitZiActivity submit(DetailZiActivity detail) throws Exception {
        tap(detail, R.id.tozu);
        // started() waits until the detail has started a screen; an entry containing 红包 marks the
        // submit screen as loaded.
        PaySubmitZiActivity submit = AppRun.next(started(detail), PaySubmitZiActivity.class);
        shows(submit, R.id.select_coupon, "红包");
        return submit;
    }

    private static void chooseCoupon(PaySubmitZiActivity submit, int row) {
        tap(submit, R.id.layout_coupon);
        View pop = popup();
        tap(((ListView) pop.findViewById(R.id.list_coupon)).getChildAt(row).findViewById(R.id.check));
        tap(pop.findViewById(R.id.close));
    }

    private static PayTypeActivity order(PaySubmitZiActivity submit) throws Exception {
        tap(submit, R.id.pay);
        return AppRun.next(started(submit), PayTypeActivity.class);
    }

    /** The pick-up and return popup: a day (0 is tomorrow), a half hour (0 is 08:00), its button. */
    private static void pick(View picker, int day, int slot) {
        ((NumberPicker) picker.findViewById(R.id.pop_onoff_day)).setValue(day);
        ((NumberPicker) picker.findViewById(R.id.pop_onoff_time)).setValue(slot);
        tap(picker.findViewById(R.id.pop_onoff_next));
    }

    /** The calendar: turns to the month of the day (from today), taps it, 确定. */
    private static void pickDay(View pop, int fromToday) {
        Calendar day = day(fromToday);
        String month = new SimpleDateFormat("yyyy年MM月", Locale.CHINA).format(day.getTime());
        TextView title = pop.findViewById(R.id.pop_cal_title);
        // Zero-padded yyyy年MM月 strings compare in calendar order, which decides whether to step
        // forward or back.
        while (!month.equals(title.getText().toString())) {
            tap(pop.findViewById(month.compareTo(title.getText().toString()) > 0 ? R.id.pop_cal_next : R.id.pop_cal_last));
        }
        // For a Wednesday (4) on the 10th: (4 - 10) % 7 = -6, + 7 = 1, % 7 = 1, so the 1st sits in
        // cell 1 and the 10th in cell 10.
        int first = ((day.get(Calendar.DAY_OF_WEEK) - day.get(Calendar.DAY_OF_MONTH)) % 7 + 7) % 7; // the 1st's cell
        tap(cell(pop, first + day.get(Calendar.DAY_OF_MONTH) - 1));
        tap(pop.findViewById(R.id.pop_cal_submit));
    }

    private static TextView cell(View pop, int position) {
        KCalendar calendar = pop.findViewById(R.id.pop_cal_calendar);
        // Child 0 is skipped, so cell n is column n % 7 of child 1 + n / 7; cell 10 is column 3 of
        // child 2.
        return (TextView) ((ViewGroup) calendar.getChildAt(1 + position / 7)).getChildAt(position % 7);
    }

    private static String breakdown(PaySubmitZiActivity submit) {
        tap(submit, R.id.click_mingxi);
        RecyclerView rows = submit.findViewById(R.id.rv_mingxi);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Each row gives tv1, |, tv2, |, the same form that cells() builds.
            out.append(text(rows.getChildAt(i), R.id.tv1)).append('|').append(text(rows.getChildAt(i), R.id.tv2)).append('|');
        }
        return out.toString();
    }

    /** Breakdown cells: day (from today), weekday, price. */
    private static String cells(Object... dayWeekPrice) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < dayWeekPrice.length; i += 3) {
            // Each triple appends the day as MM/dd, then the weekday, |, the price and |.
            out.append(new SimpleDateFormat("MM/dd", Locale.CHINA).format(day((Integer) dayWeekPrice[i]).getTime()))
                    .append(dayWeekPrice[i + 1]).append('|').append(dayWeekPrice[i + 2]).append('|');
        }
        return out.toString();
    }

    /** The rent of the days (from today), weekends 1.2 times. */
    private static double rent(int unit, int from, int to) {
        double rent = 0;
        for (int i = from; i <= to; i++) {
            int week = day(i).get(Calendar.DAY_OF_WEEK);
            // The weekend price is truncated: (int) (168 × 1.2) = (int) 201.6 = 201, and 138 gives
            // 165; both from and to are included.
            rent += week == Calendar.SATURDAY || week == Calendar.SUNDAY ? (int) (unit * 1.2) : unit;
        }
        return rent;
    }

    /** Days to the weekday, two or more. */
    private static int daysTo(int weekday) {
        int n = 2;
        while (day(n).get(Calendar.DAY_OF_WEEK) != weekday) n++;
        return n;
    }

    private static Calendar day(int fromToday) {
        Calendar day = Calendar.getInstance();
        // Keeps the current time of day; add rolls the month and the year over as needed.
        day.add(Calendar.DAY_OF_MONTH, fromToday);
        return day;
    }

    private static String days(int fromToday) {
        return new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA).format(day(fromToday).getTime());
    }

    private static String money(double value) {
        return String.format(Locale.US, "￥%.2f", value);
    }

    /** The account's data on the server. */
    private static JSONObject server(String path) throws Exception {
        URL url = new URL("http://127.0.0.1:8360/" + path + "?token=" + AppContext.getInstance().getToken());
        try (Scanner in = new Scanner(url.openStream(), "UTF-8")) {
            // The \A delimiter makes next() return the whole reply as one token, whose data object
            // is returned.
            return new JSONObject(in.useDelimiter("\\A").next()).getJSONObject("data");
        }
    }

    private static Activity started(final Activity from) throws Exception {
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Peeking leaves the started intent in place for AppRun.next to take.
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
        return from;
    }

    /** Waits for the first such view to show the text. */
    private static void shows(final Activity screen, final int id, final String part) throws Exception {
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The null check keeps the wait going while the view is not yet laid out.
                return screen.findViewById(id) != null && text(screen, id).contains(part);
            }
        });
    }

    private static void awaitToast(final String text) throws Exception {
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only the latest toast counts, so a matching toast followed by another one fails
                // the wait.
                return text.equals(toast());
            }
        });
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static String dialog() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static String text(Object root, int id) {
        View view = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    private static void tap(Activity screen, int id) {
        tap(screen.findViewById(id));
    }

    private static void tap(View view) {
        view.performClick();
        // Runs the main looper's queued tasks after the click, so its immediate effects show when
        // tap returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pull(View view, float from, float to) {
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // Every event is at x = 10 and time 0; DOWN is at y = from, and MOVE and UP are at y =
            // to.
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, action == MotionEvent.ACTION_DOWN ? from : to, 0));
        }
    }
}
