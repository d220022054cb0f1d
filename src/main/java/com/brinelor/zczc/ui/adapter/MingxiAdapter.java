/*
 * Binds each Mingxi row of the item_grid_mingxi layout, putting its day into tv1 and its money
 * into tv2.
 */
package com.brinelor.zczc.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brinelor.zczc.R;
import com.brinelor.zczc.entity.Mingxi;

import java.util.List;

public class MingxiAdapter extends BaseQuickAdapter<Mingxi> {

    public MingxiAdapter(Context context, List list_data) {
        super(R.layout.item_grid_mingxi, list_data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Mingxi item) {
        // setText returns the holder, so both fields are set in one chain.
        helper
                .setText(R.id.tv1,item.getDay())
                .setText(R.id.tv2,item.getMoney())
        ;
    }
}
