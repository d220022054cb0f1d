package com.brinelor.zczc.ui.fragment;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.brinelor.zczc.R;
import com.brinelor.zczc.app.AppContext;
import com.brinelor.zczc.entity.Store;

import java.util.List;

/**
 * Stand-in for the map tab: the map renderer is not rebuilt. A plain list shows the stores that
 * AppContext holds (those of the province last shown) with their points, refreshed whenever the
 * tab is shown.
 */
public class ShopMapFragment extends BaseFragment {

    private ArrayAdapter<String> adapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_shop_map;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ListView list = getView().findViewById(R.id.shop_list);
        list.setEmptyView(getView().findViewById(R.id.shop_empty));
        adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        showStores();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showStores();
        }
    }

    private void showStores() {
        adapter.clear();
        // null until a store list has been stored
        List<Store> stores = AppContext.getInstance().getStoreData();
        if (stores != null) {
            for (Store store : stores) {
                adapter.add(store.getName() + "\n" + store.getAddress() + "\n坐标：" + store.getPoint());
            }
        }
    }
}
