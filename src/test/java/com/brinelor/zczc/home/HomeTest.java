package com.brinelor.zczc.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import com.brinelor.zczc.AppRun;
import com.brinelor.zczc.R;
import com.brinelor.zczc.app.AppContext;
import com.brinelor.zczc.entity.MainTabEntity;
import com.brinelor.zczc.ui.activity.HuodongActivity;
import com.brinelor.zczc.ui.activity.MainActivity;
import com.brinelor.zczc.ui.activity.common.WebActivity;
import com.brinelor.zczc.ui.activity.login.LoginActivity;
import com.brinelor.zczc.ui.activity.login.RegistActivity;
import com.brinelor.zczc.ui.activity.mine.ChargeActivity;
import com.brinelor.zczc.ui.activity.mine.authentication.AuthActivity;
import com.brinelor.zczc.ui.fragment.main_tab.Fragment_Tab0;
import com.brinelor.zczc.ui.fragment.main_tab.Fragment_Tab1;
import com.brinelor.zczc.ui.fragment.main_tab.Fragment_Tab2;
import com.brinelor.zczc.ui.fragment.main_tab.Fragment_Tab3;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.Callable;

/** The home tabs, the activities list and the web page, from MainActivity against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Expected URLs are this prefix plus an id; tab 0 and the activities screen then add "&token="
     * and the token, tab 1 adds "?" and the token.
     */
    static final String PAGE = "http://127.0.0.1:8360/static/huodong.html?id=";

    @Before
    public void setUp() throws Exception {
        AppRun.startServer();
    }

    static String token() {
        return AppContext.getInstance().getToken();
    }

    /** The tab fragment MainActivity shows. */
    static Fragment shown(MainActivity main) {
        // Tabs switch by hiding the others, so the one not hidden is on screen; null if all are
        // hidden.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) return f;
        }
        return null;
    }

    static void waitForRows(final RecyclerView list, final int count) throws Exception {
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Needs the expected row count and at least one laid-out child, since tests click
                // rows by child index right after.
                return list.getAdapter().getItemCount() == count && list.getChildCount() > 0;
            }
        });
    }

    /** Taps the view and answers the URL of the WebActivity it opened. */
    static String tapUrl(Activity from, View view) {
        // performClick is true only when a click listener ran; the started intent must target
        // WebActivity and carry the page under "URL".
        assertTrue(view.performClick());
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("URL");
    }

    /** The banner page on screen. */
    static View currentPage(RollPagerView roll) {
        ViewPager pager = roll.getViewPager();
        // ViewPager lays pages side by side, so the page whose left edge equals the scroll offset
        // is the one in view.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return pager.getChildAt(i);
        }
        return null;
    }

    static int bannerCount(View root, int id) {
        // getRealCount gives the number of banners rather than the looping adapter's page count.
        return ((LoopPagerAdapter) ((RollPagerView) root.findViewById(id)).getViewPager().getAdapter()).getRealCount();
    }

    @Test
    public void homeShowsServerListAndOpensPagesWithTokenAndOtherTabs() throws Exception {
        AppRun.login();
        MainActivity main = AppRun.openMain();
        RecyclerView huodong = main.findViewById(R.id.rv_huodong);
        // The server's home data holds twelve rows and three banners.
        waitForRows(huodong, 12);
        assertEquals(View.VISIBLE, main.findViewById(R.id.scrollView).getVisibility());
        assertEquals(3, bannerCount(main.getWindow().getDecorView(), R.id.rollview));

        // Banner b1 and the second row, i2, each open their page with "&token=" and the token.
        assertEquals(PAGE + "b1&token=" + token(), tapUrl(main, currentPage(main.findViewById(R.id.rollview))));
        assertEquals(PAGE + "i2&token=" + token(), tapUrl(main, huodong.getChildAt(1)));

        // The chauffeur block switches to tab 2; back on tab 0, the self-drive block switches to
        // tab 3.
        main.findViewById(R.id.block_dai).performClick();
        AppRun.settle();
        assertTrue(shown(main) instanceof Fragment_Tab2);
        main.findViewById(R.id.tab0).performClick();
        main.findViewById(R.id.block_zi).performClick();
        AppRun.settle();
        assertTrue(shown(main) instanceof Fragment_Tab3);

        main.findViewById(R.id.title_rrr).performClick();
        AppRun.next(main, HuodongActivity.class);
    }

    static List<MainTabEntity> items(String... typeAndUrl) {
        StringBuilder json = new StringBuilder();
        // Each argument is "type:url" with no other colon; only part[1] becomes jump_url.
        for (String item : typeAndUrl) {
            String[] part = item.split(":");
            // Values are left unquoted, which Gson's lenient parsing in fromJson accepts, so urls
            // must be plain words.
            json.append(json.length() == 0 ? "[" : ",").append("{type:").append(part[0]).append(",jump_url:").append(part[1]).append("}");
        }
        return new Gson().fromJson(json.append("]").toString(), new TypeToken<List<MainTabEntity>>() {
        }.getType());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void homeSplitsListByTypeAndShowsMoreThanFourActivitiesAsList() throws Exception {
        AppRun.login();
        MainActivity main = AppRun.openMain();
        RecyclerView huodong = main.findViewById(R.id.rv_huodong);
        waitForRows(huodong, 12);
        Fragment_Tab0 home = (Fragment_Tab0) shown(main);
        View root = home.getView();

        // Two type-3 items, one type-1 and four type-2: the four-slot layout shows, the type-1
        // item is the single banner, and type-3 items fill the image slots in order, so image3 has
        // no listener.
        home.updateUi(items("3:a1", "1:b1", "2:c1", "3:a2", "2:c2", "2:c3", "2:c4"));
        AppRun.settle();
        assertEquals(View.VISIBLE, root.findViewById(R.id.layoutFor4).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.scrollView).getVisibility());
        assertEquals(1, bannerCount(root, R.id.rollview4));
        // Items built by items() hold bare urls, so no page prefix is expected.
        assertEquals("b1&token=" + token(), tapUrl(main, currentPage(root.findViewById(R.id.rollview4))));
        assertEquals("a2&token=" + token(), tapUrl(main, root.findViewById(R.id.image2)));
        assertFalse(root.findViewById(R.id.image3).performClick());

        // Four type-3 items fill image1 to image4, and the two type-1 items become two banners.
        home.updateUi(items("3:a1", "3:a2", "1:b1", "3:a3", "1:b2", "3:a4", "2:c1"));
        AppRun.settle();
        assertEquals(View.VISIBLE, root.findViewById(R.id.layoutFor4).getVisibility());
        assertEquals(2, bannerCount(root, R.id.rollview4));
        assertEquals("a1&token=" + token(), tapUrl(main, root.findViewById(R.id.image1)));
        assertEquals("a4&token=" + token(), tapUrl(main, root.findViewById(R.id.image4)));
        root.findViewById(R.id.block_dai4).performClick();
        AppRun.settle();
        assertTrue(shown(main) instanceof Fragment_Tab2);

        // Five type-3 items are more than the four slots hold, so the list layout shows all five
        // as rows, a1 first.
        home.updateUi(items("3:a1", "3:a2", "3:a3", "1:b1", "3:a4", "3:a5", "2:c1"));
        AppRun.settle();
        assertEquals(View.GONE, root.findViewById(R.id.layoutFor4).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.scrollView).getVisibility());
        assertEquals(1, bannerCount(root, R.id.rollview));
        List<MainTabEntity> shownItems = ((BaseQuickAdapter<MainTabEntity>) huodong.getAdapter()).getData();
        assertEquals(5, shownItems.size());
        assertEquals("a5", shownItems.get(4).getJump_url());
        assertEquals("a1&token=" + token(), tapUrl(main, huodong.getChildAt(0)));
    }

    @Test
    public void secondHomeShowsBannersTwelveIconsAndActivities() throws Exception {
        AppRun.login();
        MainActivity main = AppRun.openMain();
        main.findViewById(R.id.tab1).performClick();
        AppRun.settle();
        Fragment_Tab1 tab1 = (Fragment_Tab1) shown(main);
        View root = tab1.getView();
        RecyclerView huodong = root.findViewById(R.id.rv_huodong);
        waitForRows(huodong, 2);
        assertEquals(3, bannerCount(root, R.id.rollview));

        assertEquals(PAGE + "b1?" + token(), tapUrl(main, currentPage(root.findViewById(R.id.rollview))));
        // Icon blocks 1 to 12 open the server's items i1 to i12 in order.
        assertEquals(PAGE + "i1?" + token(), tapUrl(main, root.findViewById(R.id.block1)));
        assertEquals(PAGE + "i7?" + token(), tapUrl(main, root.findViewById(R.id.block7)));
        assertEquals(PAGE + "i12?" + token(), tapUrl(main, root.findViewById(R.id.block12)));
        assertEquals(PAGE + "h2?" + token(), tapUrl(main, huodong.getChildAt(1)));

        // fewer than twelve icons: those shown open, the empty blocks open nothing
        Field data = Fragment_Tab1.class.getDeclaredField("list_data");
        // list_data is replaced by reflection and updateUI is called, so the fragment redraws from
        // three items without a server reply.
        data.setAccessible(true);
        data.set(tab1, items("3:a1", "3:a2", "1:b1"));
        tab1.updateUI();
        // Icons take only type-3 items, so block2 opens a2 and block3 stays empty even though b1
        // is the third item.
        assertEquals("a2?" + token(), tapUrl(main, root.findViewById(R.id.block2)));
        // block3 still has a listener, so performClick is true, but it starts nothing.
        assertTrue(root.findViewById(R.id.block3).performClick());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void huodongListsActivitiesAndOpensEach() throws Exception {
        AppRun.login();
        MainActivity main = AppRun.openMain();
        main.findViewById(R.id.title_rrr).performClick();
        HuodongActivity list = AppRun.next(main, HuodongActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_coupon);
        // The activities screen lists four rows; row 1 opens h2 with "&token=".
        waitForRows(rows, 4);
        assertEquals("最新活动", ((TextView) list.findViewById(R.id.title)).getText().toString());
        assertEquals("周末自驾，满三天减50", ((TextView) rows.getChildAt(1).findViewById(R.id.name)).getText().toString());
        assertEquals(PAGE + "h2&token=" + token(), tapUrl(list, rows.getChildAt(1)));
    }

    static String get(String url) throws Exception {
        // Fetches the page directly, because Robolectric's WebView does not load or render
        // content.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Reads until -1, then decodes the whole body as UTF-8 so Chinese text compares
            // correctly.
            for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
            return out.toString("UTF-8");
        }
    }

    /** WebActivity opened from the home page's first banner. */
    static WebActivity openPage(MainActivity main) throws Exception {
        // Waiting for the home rows lets the home data arrive before the first banner is clicked.
        waitForRows(main.findViewById(R.id.rv_huodong), 12);
        currentPage(main.findViewById(R.id.rollview)).performClick();
        return AppRun.next(main, WebActivity.class);
    }

    static void pressBack(Activity activity) {
        // A full press is a down event followed by an up event.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void webPageLoadsShowsTitleGoesBackAndShares() throws Exception {
        AppRun.login();
        WebActivity web = openPage(AppRun.openMain());
        WebView view = web.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(view);
        String url = PAGE + "b1&token=" + token();
        // The WebView is given the banner url with the token appended.
        assertEquals(url, shadow.getLastLoadedUrl());
        assertTrue(get(url).contains("<title>优惠活动</title>"));

        TextView title = web.findViewById(R.id.title);
        // Progress below 100 shows the loading title and progress bar; 100 replaces it with the
        // page title and hides the bar.
        shadow.getWebChromeClient().onProgressChanged(view, 40);
        assertEquals("Loading...", title.getText().toString());
        assertEquals(View.VISIBLE, web.findViewById(R.id.progress).getVisibility());
        shadow.getWebChromeClient().onProgressChanged(view, 100);
        assertEquals(view.getTitle(), title.getText().toString());
        assertEquals(View.GONE, web.findViewById(R.id.progress).getVisibility());

        web.findViewById(R.id.title_right_img).performClick();
        // Sharing starts a chooser whose EXTRA_INTENT is a SEND intent carrying the title, a
        // newline and the url.
        Intent share = shadowOf(web).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(view.getTitle() + "\n" + url, share.getStringExtra(Intent.EXTRA_TEXT));

        // With two history entries the first back press goes back in the page instead of closing;
        // the second closes the screen.
        shadow.pushEntryToHistory(url);
        shadow.pushEntryToHistory(PAGE + "rules");
        pressBack(web);
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(web.isFinishing());
        pressBack(web);
        assertTrue(web.isFinishing());
    }

    /** Calls the bridge method the page calls by that name; answers the screen it started. */
    static String call(WebActivity web, String name) throws Exception {
        // The bridge object is registered under the name the page script uses, nativeMethod.
        Object bridge = shadowOf((WebView) web.findViewById(R.id.webview)).getJavascriptInterface("nativeMethod");
        Method method = bridge.getClass().getMethod(name);
        // Page script can reach only methods marked @JavascriptInterface, so each bridge method
        // must carry it.
        assertTrue(method.isAnnotationPresent(JavascriptInterface.class));
        method.invoke(bridge);
        Intent started = shadowOf(web).getNextStartedActivity();
        // null when the call started no screen.
        return started == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void pageBridgeOpensChargeRegistrationChauffeurTabAndVerification() throws Exception {
        String page = get(PAGE + "b1");
        // The served page must call every bridge method the test invokes.
        for (String name : new String[]{"toActivity_cz", "toActivity_zc", "toActivity_dc", "toActivity_rz"}) {
            assertTrue(name, page.contains("nativeMethod." + name + "()"));
        }
        MainActivity main = AppRun.openMain();
        WebActivity web = openPage(main);
        // Logged out, both charge and verification lead to login, while registration opens its own
        // screen.
        assertEquals(LoginActivity.class.getName(), call(web, "toActivity_cz"));
        assertEquals(LoginActivity.class.getName(), call(web, "toActivity_rz"));
        assertEquals(RegistActivity.class.getName(), call(web, "toActivity_zc"));

        AppRun.login();
        assertEquals(ChargeActivity.class.getName(), call(web, "toActivity_cz"));
        assertEquals(AuthActivity.class.getName(), call(web, "toActivity_rz"));
        // The chauffeur call starts no screen; after settling, the page finishes and MainActivity
        // shows tab 2.
        assertNull(call(web, "toActivity_dc"));
        AppRun.settle();
        assertTrue(web.isFinishing());
        assertTrue(shown(main) instanceof Fragment_Tab2);
    }
}
