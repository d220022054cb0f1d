/*
 * Lets the user pick an address by running a keyword POI search, or by choosing the current
 * location. Pressing search saves the keyword to a preferences-backed history and starts an
 * asynchronous search, whose accepted result fills the list. Tapping the empty input shows the
 * saved history instead. A single RecyclerView switches between PoiAdater over list_data and
 * KeyAdapter over history_data. Picking a POI or the top row finishes with RESULT_OK and the
 * extras place and point, formatted as longitude,latitude.
 */
package com.brinelor.zczc.ui.activity.daijia;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brinelor.zczc.R;
import com.brinelor.zczc.app.AppContext;
import com.brinelor.zczc.config.PrefConst;
import com.brinelor.zczc.ui.activity.BaseActivity;
import com.brinelor.zczc.ui.view.EditTextWithDel;
import com.brinelor.zczc.util.PreferenceUtil;
import com.brinelor.zczc.widget.SpacesItemDecoration;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * poi搜索结果
 */

public class AddressPoiActivity extends BaseActivity implements
        PoiSearch.OnPoiSearchListener{
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.tv1)
    TextView mTv1;
    @BindView(R.id.tv2)
    TextView mTv2;
    @BindView(R.id.rv_address_poi)
    RecyclerView mRecyclerView;
    @BindView(R.id.parent)
    LinearLayout mParent;
    @BindView(R.id.et_key)
    EditTextWithDel mEtKey;
    @BindView(R.id.layout_top)
    LinearLayout mLayoutTop;
    @BindView(R.id.btn_clear_history)
    TextView mBtnClearHistory;

    PoiAdater mAdapter;
    KeyAdapter mKeyAdapter;
    private PoiResult poiResult; // poi返回的结果
    private int currentPage = 0;// 当前页面，从0开始计数
    /**
     * Kept so onPoiSearched can ignore results that belong to an earlier query.
     */
    private PoiSearch.Query query;// Poi查询条件类
    private PoiSearch poiSearch;// POI搜索

    /**
     * Replaced by the result list each time a search is accepted; item clicks index into it.
     */
    List<PoiItem> list_data = new ArrayList<>();
    /**
     * Stays null until the input's click handler first loads history from preferences.
     */
    List<SearchKey> history_data;
    PreferenceUtil mPreferenceUtil;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_address_poi;
    }

    @Override
    protected void initData(Bundle bundle) {
        // Order matters: both adapters must exist before the performClick at the end swaps in
        // mKeyAdapter.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(4));
        initAdapter();

        mTv2.setText(AppContext.getInstance().getAddress());

        mEtKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action starts a query; any other action returns false so
                // default handling goes on.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){

                    InputMethodManager imm = (InputMethodManager)
                            mEtKey.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);

                    // The keyword is saved before searching, so each search, repeats included,
                    // appends one history entry.
                    addKeyToPre(mEtKey.getText().toString().trim());
                    doSearchQuery();
                    return true;
                }
                return false;
            }
        });

        // 输入框为空时显示搜索历史
        mEtKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With text in the input, a tap changes nothing; an empty input reloads the
                // history from preferences on every tap.
                if(mEtKey.getText().toString().trim().isEmpty()) {
                    history_data = getKeyFromPre();

                    // The adapter is swapped only when another one is attached, so taps that leave
                    // history showing don't re-attach it.
                    if (mRecyclerView.getAdapter() != mKeyAdapter) {
                        mRecyclerView.setAdapter(mKeyAdapter);
                    }
                    mKeyAdapter.setNewData(history_data);
                }
            }
        });

        // The simulated click shows the history on open whenever the input is empty.
        mEtKey.performClick();
    }

    private void initAdapter() {
        mAdapter = new PoiAdater(this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent data=new Intent();
                // position matches list_data, which onPoiSearched set to the list shown by
                // mAdapter.
                PoiItem poi = list_data.get(position);

                data.putExtra("place", poi.getTitle());
                // Longitude comes first: longitude 118.5 and latitude 32.0 give "118.5,32.0".
                data.putExtra("point", poi.getLatLonPoint().getLongitude() + "," + poi.getLatLonPoint().getLatitude());
                AddressPoiActivity.this.setResult(RESULT_OK, data);
                finish();
            }
        });
        mKeyAdapter = new KeyAdapter(this);
        mKeyAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Reads history_data from the last history load, the same list KeyAdapter shows.
                SearchKey key = history_data.get(position);
                mEtKey.setText(key.getKey());
                // Unlike the IME search path, a history pick starts the search without saving the
                // keyword again.
                doSearchQuery();
            }
        });
    }

    @OnClick(R.id.layout_top)
    public void layout_top(){
        Intent data=new Intent();

        // Same extras as a POI pick, but taken from the app's stored current address and
        // coordinates.
        data.putExtra("place", AppContext.getInstance().getAddress());
        data.putExtra("point", AppContext.getInstance().getLongtitude() + "," + AppContext.getInstance().getLatitude());
        AddressPoiActivity.this.setResult(RESULT_OK, data);
        finish();
    }

    @OnClick(R.id.btn_clear_history)
    public void btn_clear_history(){
        // Clears the whole search preference store; the simulated click then reloads history,
        // which is the empty list "[]" if the input is empty.
        getPreUtils().clear();
        mEtKey.performClick();
        showToast("已清除历史");
    }

    /**
     * 开始进行poi搜索
     */
    protected void doSearchQuery() {
        // Each search starts at page 0 with a new Query and PoiSearch, and that query becomes the
        // only one onPoiSearched accepts.
        currentPage = 0;
        query = new PoiSearch.Query(mEtKey.getText().toString().trim(), "", "南京");// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);// 设置查第一页

        // Keeps results inside the area named in the query.
        query.setCityLimit(true);
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    class PoiAdater extends BaseQuickAdapter<PoiItem> {

        public PoiAdater(Context context) {
            super(R.layout.item_address_poi, list_data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PoiItem item) {
            // The second line joins province, city, getAdName and snippet with no separator.
            helper.setText(R.id.name1, item.getTitle())
                    .setText(R.id.name2, item.getProvinceName()+item.getCityName()+item.getAdName()+item.getSnippet());
        }
    }

    class KeyAdapter extends BaseQuickAdapter<SearchKey> {

        public KeyAdapter(Context context) {
            // history_data is still null here because initAdapter runs before the first history
            // load; rows come later through setNewData.
            super(R.layout.item_address_key, history_data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SearchKey item) {
            helper.setText(R.id.name, item.getKey());
        }
    }

    @OnClick(R.id.img_back)
    public void back() {
        finish();
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // Only a success code updates the list; other codes leave the current list unchanged.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            // Comparing against the stored query drops results of a search that was superseded
            // before its callback arrived.
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                if (result.getQuery().equals(query)) {// 是否是同一条
                    poiResult = result;
                    list_data.clear();
                    // The field now points at the result list, so item clicks read the same list
                    // that setNewData hands to the adapter.
                    list_data = poiResult.getPois();
                    if (mRecyclerView.getAdapter() != mAdapter) {
                        mRecyclerView.setAdapter(mAdapter);
                    }
                    mAdapter.setNewData(list_data);
                }
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {
    }

    public void addKeyToPre(String key){
        // Reads, appends to and rewrites the whole list; if the stored JSON fails to parse, the
        // result is null and nothing is saved.
        List<SearchKey> list_all = getKeyFromPre();
        if (list_all != null){
            SearchKey searchKey = new SearchKey();
            searchKey.setKey(key);
            list_all.add(searchKey);

            // Each entry has only its key set, so index stays 0 in the stored JSON.
            getPreUtils().put("keys", new Gson().toJson(list_all));
        }
    }
    public List<SearchKey> getKeyFromPre(){
        // Defaults to "[]", so a store without a "keys" entry yields an empty list; a parse
        // exception is swallowed and the method returns null.
        String history_key = getPreUtils().getString("keys", "[]");
        List<SearchKey> list_history = null;
        try {
            list_history = new Gson().fromJson(history_key, new TypeToken<List<SearchKey>>() {
            }.getType());
        }catch (Exception e){
        }

        return list_history;
    }
    public PreferenceUtil getPreUtils(){
        // Created on first use and then reused for all history reads, writes and the clear.
        if (mPreferenceUtil == null){
            mPreferenceUtil = new PreferenceUtil(AddressPoiActivity.this, PrefConst.PREFERENCE_SEARCH, MODE_PRIVATE);
        }
        return mPreferenceUtil;
    }

    /**
     * Gson reads and writes this shape for each history entry; this class only ever sets key.
     */
    class SearchKey {
        private int index;
        private String key;

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }
    }
}
