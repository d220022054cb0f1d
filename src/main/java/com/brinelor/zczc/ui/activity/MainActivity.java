/*
 * Hosts the five main tabs and swaps between them with fragment hide/show transactions, coloring
 * the bottom-bar label of the active tab. showTab is the single path for switching, whether from a
 * bottom-bar click, the home tab's two buttons or a MessageEvent_ShowTab2 posted on EventBus.
 * Before any tab is built, initData reads the device's last known network location and stores its
 * coordinates and first address line in AppContext. The activity registers with EventBus in
 * initData and unregisters in onDestroy.
 */
package com.brinelor.zczc.ui.activity;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.brinelor.zczc.R;
import com.brinelor.zczc.app.AppContext;
import com.brinelor.zczc.entity.MessageEvent.MessageEvent_ShowTab2;
import com.brinelor.zczc.ui.fragment.main_tab.Fragment_Tab0;
import com.brinelor.zczc.ui.fragment.main_tab.Fragment_Tab1;
import com.brinelor.zczc.ui.fragment.main_tab.Fragment_Tab2;
import com.brinelor.zczc.ui.fragment.main_tab.Fragment_Tab3;
import com.brinelor.zczc.ui.fragment.main_tab.Fragment_Tab4;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.IOException;
import java.util.List;

/**
 * The main screen: five tabs (home, a second home page, 代驾, 自驾, 我的) over a bottom bar. Each
 * tab's fragment is made when the tab is first shown, then hidden and shown again.
 */
public class MainActivity extends BaseActivity {

    /**
     * A tab's position in this array is its index everywhere else: in fragments, in showTab and in
     * createTab's switch.
     */
    private static final int[] TAB_IDS = {R.id.tab0, R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4};

    /**
     * A slot stays null until its tab is first shown.
     */
    private final Fragment[] fragments = new Fragment[TAB_IDS.length];
    /**
     * -1 means no tab is shown yet, so the first showTab call has nothing to hide.
     */
    private int currentTab = -1;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData(Bundle savedInstance) {
        // Runs before showTab(0), so AppContext already holds the coordinates when the first tab
        // fragment is built.
        locate();
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        showTab(0);
        // Registration comes after the first tab is added, so a posted event always finds a
        // current tab to hide.
        EventBus.getDefault().register(this);
    }

    /** The device's last known place, where the chauffeur tab and AddressPoiActivity start from. */
    private void locate() {
        try {
            Location location = ((LocationManager) getSystemService(LOCATION_SERVICE))
                    .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            // With no cached fix, AppContext keeps whatever place it held before.
            if (location == null) return;
            AppContext.getInstance().setLongtitude(location.getLongitude());
            AppContext.getInstance().setLatitude(location.getLatitude());
            // The coordinates are stored first, so they survive when the geocoder throws
            // IOException or returns no match.
            List<Address> places = new Geocoder(this).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (places != null && !places.isEmpty()) {
                AppContext.getInstance().setAddress(places.get(0).getAddressLine(0));
            }
        } catch (SecurityException | IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in initData.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (v.getId() == TAB_IDS[i]) showTab(i);
        }
    }

    /** WebActivity's 代驾 bridge call posts the index of the tab to show. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowTab(MessageEvent_ShowTab2 event) {
        // The message has to be the decimal text of a tab index, 0 to 4; "2", for example, shows
        // the 代驾 tab.
        showTab(Integer.parseInt(event.getMessage()));
    }

    public void showTab(int index) {
        // Re-selecting the shown tab changes nothing, so there is no empty transaction and no
        // recoloring.
        if (index == currentTab) return;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0) ft.hide(fragments[currentTab]);
        // The first visit creates and adds the fragment; later visits only show the existing
        // instance, which keeps its state.
        if (fragments[index] == null) {
            fragments[index] = createTab(index);
            ft.add(R.id.main_content, fragments[index]);
        } else {
            ft.show(fragments[index]);
        }
        // Allowing state loss lets an event that arrives after the activity saved its state still
        // switch tabs instead of throwing.
        ft.commitAllowingStateLoss();
        currentTab = index;
        // Recolors every label so only the chosen one is blue.
        for (int i = 0; i < TAB_IDS.length; i++) {
            ((TextView) findViewById(TAB_IDS[i])).setTextColor(getResources().getColor(
                    i == index ? R.color.main_blue : R.color.tv_color_normal));
        }
    }

    private Fragment createTab(int index) {
        switch (index) {
            case 0:
                Fragment_Tab0 home = new Fragment_Tab0();
                // The home page's left and right buttons jump straight to tabs 2 and 3.
                home.setListener(new Fragment_Tab0.ClickListener() {
                    @Override
                    public void clickLeft() {
                        showTab(2);
                    }

                    @Override
                    public void clickRight() {
                        showTab(3);
                    }
                });
                return home;
            case 1:
                return new Fragment_Tab1();
            case 2:
                return new Fragment_Tab2();
            case 3:
                return new Fragment_Tab3();
            default:
                return new Fragment_Tab4();
        }
    }
}
