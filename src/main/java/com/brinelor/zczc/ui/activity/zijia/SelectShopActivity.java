/*
 * Lets the user pick a store, province by province, and returns the chosen store's address and
 * point to the caller. Two tabs switch between AreaSelectFragment, which holds the provinces and
 * their stores, and ShopMapFragment. When the screen opens it loads the regions, marks the first
 * province selected and fetches its stores. Tapping another province fetches that province's
 * stores, and tapping a store finishes the screen with RESULT_OK. Each fragment is created on
 * first use, added once, and shown by hiding every other fragment in the same transaction.
 */
package com.brinelor.zczc.ui.activity.zijia;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.brinelor.zczc.R;
import com.brinelor.zczc.api.Apis;
import com.brinelor.zczc.app.AppContext;
import com.brinelor.zczc.entity.Province;
import com.brinelor.zczc.entity.Store;
import com.brinelor.zczc.http.MyCallback;
import com.brinelor.zczc.ui.activity.BaseActivity;
import com.brinelor.zczc.ui.fragment.AreaSelectFragment;
import com.brinelor.zczc.ui.fragment.ShopMapFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectShopActivity extends BaseActivity {

    @BindView(R.id.tip_left)
    View tip_left;
    @BindView(R.id.tip_right)
    View tip_right;

    AreaSelectFragment mAreaSelectFragment;
    ShopMapFragment    mShopMapFragment;

    List<Province> list_province = new ArrayList<>();
    List<Store> list_store = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_select_shop;
    }

    @Override
    protected void initData(Bundle savedInstance) {
        initTitle("选择门店");

        // toLeft has to run first because it creates mAreaSelectFragment. Without it the
        // setClickListener call below would hit a null field.
        toLeft();
        // The dialog is dismissed in the finally block of the region or store response.
        showLoadingDialog();
        getRegion();
        mAreaSelectFragment.setClickListener(new AreaSelectFragment.ClickListener() {
            @Override
            public void clickLeft(int position, String province) {
                getStore(province);
            }

            @Override
            public void clickRight(Store item) {
                Intent intent = new Intent();
                intent.putExtra("place", item.getAddress());
                intent.putExtra("point", item.getPoint());
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    public void getRegion(){
        Apis.getInstance().getRegion(1, new MyCallback() {
            @Override public void responeData(String body, JSONObject json) {
                try {
                    // The whole body is parsed as a JSON array of provinces. Anything else throws
                    // and falls into the catch below.
                    list_province = new Gson().fromJson(body, new TypeToken<List<Province>>() {
                    }.getType());
                    // Only the first province is marked selected. With three provinces the flags
                    // become true, false, false.
                    for (int i=0;i<list_province.size();i++) {
                        Province p = list_province.get(i);
                        if (i==0) {
                            p.setSelect(true);
                        }else {
                            p.setSelect(false);
                        }
                    }
                    mAreaSelectFragment.setList_left(list_province);

                    // An empty list sends no store request. The finally block still closes the
                    // loading dialog.
                    if (list_province.size()>0) {
                        getStore(list_province.get(0).getId());
                    }

                }catch (Exception e){
                    // When parsing fails, the response's "data" field is shown as the message.
                    try {
                        showToast(json.getString("data"));
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }finally {
                    dismissLoadingDialog();
                }
            }

            @Override public void responeDataFail(int responseStatus, String errMsg) {
                showRequestError(responseStatus,errMsg);
            }
        });
    }

    public void getStore(String province){
        // The province id arrives as text and is parsed here, outside any try. A non-numeric id
        // throws before any request is sent.
        Apis.getInstance().getStore(Integer.parseInt(province), new MyCallback() {
            @Override public void responeData(String body, JSONObject json) {
                try {
                    list_store = new Gson().fromJson(body, new TypeToken<List<Store>>() {
                    }.getType());
                    mAreaSelectFragment.setList_right(list_store);
                    // The raw body is stored only after it parses and reaches the fragment.
                    AppContext.getInstance().setStoreData(body);
                }catch (Exception e){
                    try {
                        // As for the provinces, the "data" field of the response is shown instead.
                        showToast(json.getString("data"));
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }finally {
                    dismissLoadingDialog();
                }
            }

            @Override public void responeDataFail(int responseStatus, String errMsg) {
                showRequestError(responseStatus,errMsg);
            }
        });
    }

    @OnClick(R.id.btn_left)
    public void btn_left(){
        tip_left.setVisibility(View.VISIBLE);
        tip_right.setVisibility(View.INVISIBLE);
        toLeft();
    }
    /**
     * The first call adds the fragment and then shows it in a second transaction. Later calls only
     * show it.
     */
    public void toLeft(){
        if (mAreaSelectFragment==null) {
            mAreaSelectFragment = new AreaSelectFragment();
            addFragment(mAreaSelectFragment, "");
            showFragment(mAreaSelectFragment);
        }
        else showFragment(mAreaSelectFragment);
    }

    @OnClick(R.id.btn_right)
    public void btn_right(){
        tip_left.setVisibility(View.INVISIBLE);
        tip_right.setVisibility(View.VISIBLE);
        toRight();
    }
    /**
     * Same lazy pattern as toLeft.
     */
    public void toRight(){
        if (mShopMapFragment==null) {
            mShopMapFragment = new ShopMapFragment();
            addFragment(mShopMapFragment, "");
        }
        showFragment(mShopMapFragment);
    }

    public void showFragment(Fragment fragment){
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        // Hiding every fragment that exists before showing the chosen one leaves exactly one
        // visible.
        hideAllFragment(ft);
        ft.show(fragment);
        // commitAllowingStateLoss does not throw if the activity's state has already been saved.
        ft.commitAllowingStateLoss();
    }

    public void hideAllFragment(FragmentTransaction ft){
        if (mAreaSelectFragment!=null) {
            ft.hide(mAreaSelectFragment);
        }
        if (mShopMapFragment!=null) {
            ft.hide(mShopMapFragment);
        }
    }

    public void addFragment(Fragment fragment,String tag){
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        // Fragments go into the R.id.fragment container with an empty tag.
        ft.add(R.id.fragment, fragment, tag);
        ft.commit();
    }

}
