/*
 * Drives the chauffeur booking flow in Robolectric against the server AppRun starts. Tab 2 of
 * MainActivity picks a car style, a time and two places. AddressPoiActivity supplies each place
 * from a hand-fed Amap search answer. Submitting opens PayTypeActivity, whose balance, Alipay and
 * WeChat payments and charge screen are checked against the server's own records. setUp fixes the
 * device's last known place, so a current-location pick resolves to 118.78,32.04 and the set place
 * name. Helpers act on a view and then call AppRun.settle so queued work runs before assertions,
 * and replies from other threads are awaited with AppRun.waitFor.
 */
package com.brinelor.zczc.daijia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.brinelor.zczc.AppRun;
import com.brinelor.zczc.R;
import com.brinelor.zczc.api.Apis;
import com.brinelor.zczc.app.AppContext;
import com.brinelor.zczc.entity.daijia.OrderPre;
import com.brinelor.zczc.http.MyCallback;
import com.brinelor.zczc.server.BackendServer;
import com.brinelor.zczc.ui.activity.MainActivity;
import com.brinelor.zczc.ui.activity.daijia.AddressPoiActivity;
import com.brinelor.zczc.ui.activity.daijia.PayTypeActivity;
import com.brinelor.zczc.ui.activity.daijia.PriceMxActivity;
import com.brinelor.zczc.ui.activity.mine.ChargeActivity;
import com.brinelor.zczc.ui.activity.order.OrderDetail_DaiActivity;
import com.brinelor.zczc.util.pay.wx.alipay.PayResult;
import com.brinelor.zczc.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.Callable;

/** The chauffeur booking tab, the screens it opens, and paying for the order. */
@RunWith(RobolectricTestRunner.class)
public class DaijiaTest {

    /** A place 7.9 km south of the current location: the start price covers it. */
    static final double NEAR_LNG = 118.80, NEAR_LAT = 31.97;

    @Before
    public void setUp() throws Exception {
        // Started before any screen opens, since tab 2 shows car styles and the pay screen shows
        // the account balance, both read from this server.
        AppRun.startServer();
        // The device's last known place, which MainActivity looks up when it opens; Robolectric's
        // geocoder can't be given an answer for the app's own Geocoder, so its place name is set.
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        // These coordinates come back as "118.78,32.04" in an order's take_location once the
        // places are swapped.
        here.setLongitude(118.78);
        here.setLatitude(32.04);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        AppContext.getInstance().setAddress("新街口");
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Settling after each click lets posted work, started activities and toasts land before the
     * caller asserts on them.
     */
    static void tap(Activity screen, int id) throws InterruptedException {
        screen.findViewById(id).performClick();
        AppRun.settle();
    }

    /**
     * Opens a new MainActivity on each call; tests that need an account call AppRun.login before
     * this.
     */
    static MainActivity tab2() throws Exception {
        MainActivity main = AppRun.openMain();
        tap(main, R.id.tab2);
        return main;
    }

    /** Opens AddressPoiActivity from a place field of tab 2. */
    static AddressPoiActivity openPlaces(MainActivity main, int field) throws InterruptedException {
        // The field's click must start AddressPoiActivity for next to return it.
        tap(main, field);
        return AppRun.next(main, AddressPoiActivity.class);
    }

    /** Searches for a word as the keyboard's search key does. */
    static void search(AddressPoiActivity places, String word) throws Exception {
        EditText key = places.findViewById(R.id.et_key);
        key.setText(word);
        // Focus is both requested on the field and recorded as the screen's current focus, as it
        // would be while typing, before the search action fires.
        key.requestFocus();
        shadowOf(places).setCurrentFocus(key);
        // Fires the editor action the keyboard's search key sends; answer() then supplies the
        // search result.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRun.settle();
    }

    /** Amap can't be reached: its answer to the search for the word (one POI) as it would come. */
    static void answer(AddressPoiActivity places, String word, double lng, double lat) throws Exception {
        // Keyword, empty type filter, the city, 20 per page starting at page 0, limited to that
        // city.
        PoiSearch.Query query = new PoiSearch.Query(word, "", "南京");
        query.setPageSize(20);
        query.setPageNum(0);
        query.setCityLimit(true);
        ArrayList<PoiItem> pois = new ArrayList<>();
        // LatLonPoint takes latitude first, so the order is reversed against this method's lng,
        // lat parameters.
        pois.add(new PoiItem("B0", new LatLonPoint(lat, lng), word, "雨花台区"));
        // Delivered straight to the screen's callback with the success code as a single page
        // holding one POI; the screen lists it as row 0 for the caller to click.
        places.onPoiSearched(PoiResult.createPagedResult(query, null, null, null, 20, 1, pois), AMapException.CODE_AMAP_SUCCESS);
        AppRun.settle();
    }

    /** Hands the place picked on AddressPoiActivity back to tab 2. */
    static void back(MainActivity main, AddressPoiActivity places) throws InterruptedException {
        // Picking a place must already have finished the screen; receiveResult passes its result
        // intent to MainActivity with RESULT_OK, matched to the request by the started intent.
        assertTrue(places.isFinishing());
        shadowOf(main).receiveResult(new Intent(main, AddressPoiActivity.class), Activity.RESULT_OK,
                shadowOf(places).getResultIntent());
        AppRun.settle();
    }

    static RecyclerView list(Activity screen, int id) {
        return screen.findViewById(id);
    }

    /** Logged in, drop-off at the point searched for, submitted: the pay screen. */
    static PayTypeActivity book(double lng, double lat) throws Exception {
        // Each booking logs in and opens its own MainActivity; pick-up is left as the current
        // location, so the order runs from 118.78,32.04 to the given point.
        AppRun.login();
        MainActivity main = tab2();
        AddressPoiActivity places = openPlaces(main, R.id.et_xiache);
        search(places, "南京南站");
        answer(places, "南京南站", lng, lat);
        // Row 0 is the single POI that answer() put in the list.
        list(places, R.id.rv_address_poi).getChildAt(0).performClick();
        back(main, places);
        tap(main, R.id.submit);
        return AppRun.next(main, PayTypeActivity.class);
    }

    /** The data the server answers with the logged-in token: the account, or an order when oid is given. */
    static String server(String oid) throws Exception {
        // One-slot array so the anonymous callback can hand back the reply; both callbacks fill
        // it, so the wait ends on success or failure alike.
        final String[] answer = new String[1];
        MyCallback callback = new MyCallback() {
            @Override
            public void responeData(String data, JSONObject json) {
                answer[0] = data;
            }

            @Override
            public void responeDataFail(int status, String msg) {
                answer[0] = msg;
            }
        };
        String token = AppContext.getInstance().getToken();
        // A null oid asks for the account, any other oid for that order's detail.
        if (oid == null) Apis.getInstance().getAccountInfo(token, callback);
        else Apis.getInstance().getOrderDetail_daijia(token, oid, callback);
        // The reply arrives on another thread; the wait ends once either callback has written the
        // slot.
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return answer[0] != null;
            }
        });
        return answer[0];
    }

    static String balance() throws Exception {
        // The account's amount string, e.g. "500.00" before any payment and "461.00" after the 39
        // order is paid from the balance.
        return new JSONObject(server(null)).getString("amount");
    }

    static JSONObject order(PayTypeActivity pay) throws Exception {
        // The order id reaches the pay screen inside the OrderPre extra "model"; the detail reply
        // is an array whose first entry holds order_info.
        String oid = ((OrderPre) pay.getIntent().getSerializableExtra("model")).getOrdersId();
        return new JSONArray(server(oid)).getJSONObject(0).getJSONObject("order_info");
    }

    /** The dialog showing over the screen; other tests' pay screens may hear the same WeChat answer. */
    static Dialog dialogOf(Activity screen) {
        // Each shown dialog's context is unwrapped along its ContextWrapper chain until it is the
        // screen or no wrapper is left; only a dialog built on this screen and still showing
        // counts, otherwise null.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context context = dialog.getContext();
            while (context instanceof ContextWrapper && context != screen) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (context == screen && dialog.isShowing()) return dialog;
        }
        return null;
    }

    static String message(Dialog dialog) {
        // Assumes an AlertDialog; the cast fails for any other dialog.
        return shadowOf((AlertDialog) dialog).getMessage().toString();
    }

    static void press(Dialog dialog, int which) throws InterruptedException {
        ((AlertDialog) dialog).getButton(which).performClick();
        AppRun.settle();
    }

    /** Taps and waits for the toast that a payment answering on another thread brings. */
    static String tapForToast(Activity screen, int id) throws Exception {
        // The count is read before the tap so an older toast with the same text is not mistaken
        // for the new one.
        final int shown = ShadowToast.shownToastCount();
        tap(screen, id);
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.shownToastCount() > shown;
            }
        });
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void stylesFromServerFirstSelectedAndTapSelectsOneAndRequotes() throws Exception {
        MainActivity main = tab2();
        RecyclerView styles = list(main, R.id.rv_daijia);
        // Three styles come from the server; the first is checked and its price text is shown
        // before any tap.
        assertEquals(3, styles.getChildCount());
        assertTrue(((CheckBox) styles.getChildAt(0).findViewById(R.id.checkbox)).isChecked());
        assertEquals("舒适型", ((TextView) styles.getChildAt(0).findViewById(R.id.name)).getText().toString());
        assertTrue(text(main, R.id.tip_price).startsWith("起步价 ￥39(包含10公里，20分钟)\n用时费 ￥0.5/分钟"));
        styles.getChildAt(0).findViewById(R.id.parent).performClick(); // no drop-off yet: no quote
        AppRun.settle();
        assertNull(ShadowToast.getTextOfLatestToast());

        // The top row picks the current location as drop-off, the same place as pick-up, so the
        // quote is the first style's start price, 39.0.
        AddressPoiActivity places = openPlaces(main, R.id.et_xiache);
        tap(places, R.id.layout_top);
        back(main, places);
        assertEquals("￥39.0", text(main, R.id.price));

        // Selecting the third style unchecks the others, changes both tip texts and requotes at
        // that style's 99 start price.
        styles.getChildAt(2).findViewById(R.id.parent).performClick();
        AppRun.settle();
        for (int i = 0; i < 3; i++) {
            assertEquals(i == 2, ((CheckBox) styles.getChildAt(i).findViewById(R.id.checkbox)).isChecked());
        }
        assertTrue(text(main, R.id.tip_price).startsWith("起步价 ￥99("));
        assertEquals("奔驰E级、宝马5系等豪华车型，可乘坐4人", text(main, R.id.tip_car));
        assertEquals("￥99.0", text(main, R.id.price));
    }

    @Test
    public void timeAndPlacesQuoteOnceAllSetAndSwapSwapsPlacesAndPoints() throws Exception {
        AppRun.login();
        MainActivity main = tab2();
        // The time field opens a popup and dims the window to alpha 0.4 until the popup closes.
        tap(main, R.id.tv_time);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(0.4f, main.getWindow().getAttributes().alpha, 0.001);
        // Day value 1 means tomorrow, hour 14 stays 14, and minute value 3 shows as 30, giving
        // tomorrow's date plus " 14:30:00".
        View pop = popup.getContentView();
        ((NumberPicker) pop.findViewById(R.id.pop_date_day)).setValue(1);
        ((NumberPicker) pop.findViewById(R.id.pop_date_hour)).setValue(14);
        ((NumberPicker) pop.findViewById(R.id.pop_date_minute)).setValue(3);
        pop.findViewById(R.id.pop_date_ok).performClick();
        AppRun.settle();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(tomorrow.getTime());
        assertEquals(day + " 14:30:00", text(main, R.id.tv_time));
        assertFalse(popup.isShowing());
        assertEquals(1f, main.getWindow().getAttributes().alpha, 0.001);
        // A time alone gives no quote; the price stays empty until both places are set.
        assertEquals("", text(main, R.id.price));

        // Pick-up: searched once, then from the history.
        AddressPoiActivity places = openPlaces(main, R.id.et_shangche);
        // The search is kept in the history even though no result is picked; reopening the screen
        // lists it as the only entry.
        search(places, "南京南站");
        tap(places, R.id.img_back);
        places = openPlaces(main, R.id.et_shangche);
        RecyclerView history = list(places, R.id.rv_address_poi);
        assertEquals(1, history.getAdapter().getItemCount());
        assertEquals("南京南站", ((TextView) history.getChildAt(0).findViewById(R.id.name)).getText().toString());
        // Clicking the history entry is followed by that word's search answer, whose row is then
        // picked.
        history.getChildAt(0).performClick();
        AppRun.settle();
        answer(places, "南京南站", NEAR_LNG, NEAR_LAT);
        list(places, R.id.rv_address_poi).getChildAt(0).performClick();
        back(main, places);
        assertEquals("南京南站", text(main, R.id.et_shangche));
        // Only pick-up is set, so there is still no price.
        assertEquals("", text(main, R.id.price));

        // Drop-off: the current location; the clear button empties the history first.
        places = openPlaces(main, R.id.et_xiache);
        // Clearing toasts and empties the history list at once.
        tap(places, R.id.btn_clear_history);
        assertEquals("已清除历史", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list(places, R.id.rv_address_poi).getAdapter().getItemCount());
        tap(places, R.id.layout_top);
        back(main, places);
        assertEquals("新街口", text(main, R.id.et_xiache));
        // NEAR is 7.9 km from the current location, inside the 10 km of the start price, hence
        // 39.0.
        assertEquals("￥39.0", text(main, R.id.price));

        // Swapping exchanges the names and the points behind them: take_location becomes the
        // current location and end_location the searched point.
        tap(main, R.id.qiehuang);
        assertEquals("新街口", text(main, R.id.et_shangche));
        assertEquals("南京南站", text(main, R.id.et_xiache));
        tap(main, R.id.submit);
        PayTypeActivity pay = AppRun.next(main, PayTypeActivity.class);
        JSONObject order = order(pay);
        assertEquals("118.78,32.04", order.getString("take_location"));
        // NEAR_LNG + "," + NEAR_LAT concatenates the doubles as "118.8,31.97", so the server must
        // store end_location in that form.
        assertEquals(NEAR_LNG + "," + NEAR_LAT, order.getString("end_location"));
    }

    @Test
    public void priceDetailStepsBothWaysWithDotsAndFees() throws Exception {
        MainActivity main = tab2();
        tap(main, R.id.tip_mingxi);
        PriceMxActivity detail = AppRun.next(main, PriceMxActivity.class);
        LinearLayout dots = detail.findViewById(R.id.indicatorLayout);
        String[] names = {"舒适型", "商务型", "豪华型"};
        String[] prices = {"39", "59", "99"};
        // A 0 in steps means no tap; from style 0, left wraps to 2 then goes to 1, right goes to
        // 2, wraps to 0 and goes to 1, which is the sequence in shown.
        int[] steps = {0, R.id.toleft, R.id.toleft, R.id.toright, R.id.toright, R.id.toright};
        int[] shown = {0, 2, 1, 2, 0, 1};
        for (int i = 0; i < steps.length; i++) {
            if (steps[i] != 0) tap(detail, steps[i]);
            assertEquals(names[shown[i]], text(detail, R.id.tip1));
            assertTrue(text(detail, R.id.tip3).startsWith("起步价 ￥" + prices[shown[i]] + "("));
            for (int d = 0; d < 3; d++) {
                // Only the shown style's dot uses the pressed image; the other two use the normal
                // one.
                assertEquals(d == shown[i] ? R.mipmap.icon_gundong_pressed : R.mipmap.icon_gundong_normal,
                        shadowOf(dots.getChildAt(d).getBackground()).getCreatedFromResId());
            }
        }

        // No styles: the screen closes instead of marking a first dot.
        PriceMxActivity none = Robolectric.buildActivity(PriceMxActivity.class,
                new Intent().putExtra("model_json", "[]")).setup().get();
        // An empty model_json list finishes the screen during setup.
        assertTrue(none.isFinishing());
    }

    @Test
    public void submitNeedsBothPlacesThenPayScreenShowsTheOrder() throws Exception {
        AppRun.login();
        MainActivity main = tab2();
        // With no drop-off the submit only toasts and starts nothing.
        tap(main, R.id.submit);
        assertEquals("请先完善地址", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        PayTypeActivity pay = book(NEAR_LNG, NEAR_LAT);
        // Characters 5-7, 8-10 and 11-16 of the "yyyy-MM-dd HH:mm:ss" extra are month, day and
        // HH:mm, followed on screen by that date's weekday name in Chinese.
        String time = pay.getIntent().getStringExtra("time");
        String week = new SimpleDateFormat("EEEE", Locale.CHINA).format(
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time));
        assertEquals(" ￥39.0", text(pay, R.id.money));
        assertEquals(time.substring(5, 7) + "月" + time.substring(8, 10) + "日  " + time.substring(11, 16) + "  " + week,
                text(pay, R.id.time_weed));
        assertEquals("新街口", text(pay, R.id.tv_shang));
        assertEquals("南京南站", text(pay, R.id.tv_xia));
        // 500.00 is the account's balance before any payment.
        assertEquals("账户余额(￥500.00)", text(pay, R.id.accountMoney));
    }

    @Test
    public void balancePaysWhenItCoversTheOrderElseOffersToCharge() throws Exception {
        PayTypeActivity pay = book(NEAR_LNG, NEAR_LAT);
        tap(pay, R.id.btn_pay);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // 500.00 less the 39.00 order leaves 461.00, and the order moves to status 6.
        assertEquals("461.00", balance());
        assertEquals("6", order(pay).getString("status"));
        Dialog done = dialogOf(pay);
        assertEquals("支付成功", message(done));
        // The positive button opens the order detail with the order's oid and zijia false, then
        // finishes the pay screen.
        press(done, DialogInterface.BUTTON_POSITIVE);
        Intent detail = shadowOf(pay).getNextStartedActivity();
        assertEquals(OrderDetail_DaiActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(order(pay).getString("oid"), detail.getStringExtra("oid"));
        assertFalse(detail.getBooleanExtra("zijia", true));
        assertTrue(pay.isFinishing());

        // 120.0,33.0 is 129 km away: 551.75 is more than the balance of 461.00 cached at the login.
        pay = book(120.0, 33.0);
        // The server's balance stays 461.00 below, so the refusal is decided on the screen and
        // nothing is charged.
        assertEquals(" ￥551.75", text(pay, R.id.money));
        tap(pay, R.id.btn_pay);
        Dialog charge = dialogOf(pay);
        assertEquals("余额不足，请先充值", message(charge));
        assertEquals("461.00", balance());
        // The positive button opens ChargeActivity and leaves the pay screen open so the order can
        // be paid after charging.
        press(charge, DialogInterface.BUTTON_POSITIVE);
        assertEquals(ChargeActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        assertFalse(pay.isFinishing());
    }

    @Test
    public void alipayAndWechatComeBackUnpaidAndWechatsAnswerShowsSuccess() throws Exception {
        PayTypeActivity pay = book(NEAR_LNG, NEAR_LAT);
        // layout2 selects the second method, moving the tick from gou1 to gou2.
        tap(pay, R.id.layout2);
        assertEquals(View.VISIBLE, pay.findViewById(R.id.gou2).getVisibility());
        assertEquals(View.INVISIBLE, pay.findViewById(R.id.gou1).getVisibility());
        // The Alipay result comes back on another thread as a toast.
        assertEquals("支付失败", tapForToast(pay, R.id.btn_pay));
        tap(pay, R.id.layout3);
        tap(pay, R.id.btn_pay);
        // Without WeChat installed the payment stops at once, so the order keeps status 1 and no
        // dialog shows.
        assertEquals("未安装微信，无法使用微信支付", ShadowToast.getTextOfLatestToast());
        assertEquals("1", order(pay).getString("status"));
        assertNull(dialogOf(pay));

        // WXPayEntryActivity receives WeChat's answer: a cancel code shows nothing, while a fresh
        // PayResp, whose int errCode defaults to 0, brings the success dialog on the pay screen.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).create().get();
        PayResp cancelled = new PayResp();
        cancelled.errCode = PayResp.ErrCode.ERR_USER_CANCEL;
        entry.onResp(cancelled);
        AppRun.settle();
        assertNull(dialogOf(pay));
        entry.onResp(new PayResp());
        AppRun.settle();
        assertEquals("支付成功", message(dialogOf(pay)));
    }

    @Test
    public void chargeShowsAccountAndMakesChargeOrderForTheAmountThenPays() throws Exception {
        PayTypeActivity pay = book(120.0, 33.0);
        tap(pay, R.id.btn_pay);
        press(dialogOf(pay), DialogInterface.BUTTON_POSITIVE);
        ChargeActivity charge = AppRun.next(pay, ChargeActivity.class);
        // The account number shows with its middle digits starred.
        assertEquals("13800****00", text(charge, R.id.accountNum));
        // 500.00 because nothing has been paid in this test.
        assertEquals("500.00元", text(charge, R.id.accountMoney));

        // An empty amount is refused with a toast before any charge order is made.
        tap(charge, R.id.btn_charge);
        assertEquals("请输入正确的充值金额", ShadowToast.getTextOfLatestToast());
        ((EditText) charge.findViewById(R.id.chargeMoney)).setText("100");
        // Alipay is selected by default, and its failure toast arrives from another thread.
        assertEquals("支付失败", tapForToast(charge, R.id.btn_charge));
        // Checking WeChat unchecks Alipay; the two boxes exclude each other.
        tap(charge, R.id.check_wechat);
        assertFalse(((CheckBox) charge.findViewById(R.id.check_alipay)).isChecked());
        ((EditText) charge.findViewById(R.id.chargeMoney)).setText("50.5");
        tap(charge, R.id.btn_charge);
        assertEquals("未安装微信，无法使用微信支付", ShadowToast.getTextOfLatestToast());

        // Each attempt made a charge order on the server, in order, for 100 and 50.5; the WeChat
        // one stays unpaid.
        JSONArray orders = new JSONArray(BackendServer.charges(AppRun.PHONE));
        assertEquals(2, orders.length());
        assertEquals(100.0, orders.getJSONObject(0).getDouble("total_fee"), 0);
        assertEquals(50.5, orders.getJSONObject(1).getDouble("total_fee"), 0);
        assertFalse(orders.getJSONObject(1).getBoolean("paid"));
        assertFalse(charge.isFinishing());
    }

    @Test
    public void payResultReadsStatusAndResultWhateverTheirOrderAndBraces() {
        // The expected result keeps everything inside its outer braces, nested braces such as
        // a{b}c included.
        PayResult paid = new PayResult("resultStatus={9000};memo={};result={partner=\"2088\"&sign=\"a{b}c\"&success=\"true\"}");
        assertEquals("9000", paid.getResultStatus());
        assertEquals("partner=\"2088\"&sign=\"a{b}c\"&success=\"true\"", paid.getResult());

        // Field order does not matter, and a missing result field gives null.
        PayResult cancelled = new PayResult("memo={用户中途取消};resultStatus={6001}");
        assertEquals("6001", cancelled.getResultStatus());
        assertNull(cancelled.getResult());
    }
}
