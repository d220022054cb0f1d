/*
 * Shows two linked lists: provinces on the left and stores on the right. Selecting a province
 * marks it as the only selected row and reports its position and id to the ClickListener; the
 * caller is expected to respond by passing that province's stores to setList_right. Tapping a
 * store hands the Store to the listener. The adapters are created with the fragment and read the
 * current list fields on every bind, so setList_left and setList_right take effect whether the
 * RecyclerViews exist yet or not.
 */
package com.brinelor.zczc.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinelor.zczc.R;
import com.brinelor.zczc.entity.Province;
import com.brinelor.zczc.entity.Store;

import java.util.ArrayList;
import java.util.List;

/**
 * 门店列表：左边省份，右边所选省份的门店。列表可以在视图建好之前设置。
 */
public class AreaSelectFragment extends BaseFragment {

    /**
     * Implemented by the host to load stores for a tapped province and to act on a chosen store.
     */
    public interface ClickListener {
        void clickLeft(int position, String provinceId);

        void clickRight(Store item);
    }

    /**
     * Empty lists, not null, so the adapters report zero rows until data arrives.
     */
    private List<Province> list_left = new ArrayList<>();
    private List<Store> list_right = new ArrayList<>();
    private ClickListener clickListener;
    /**
     * Created with the fragment, so the setters can notify them before initData has attached them
     * to views.
     */
    private final ProvinceAdapter leftAdapter = new ProvinceAdapter();
    private final StoreAdapter rightAdapter = new StoreAdapter();

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_area_select;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // getView is already set here because BaseFragment calls initData from onActivityCreated,
        // after onCreateView.
        RecyclerView left = getView().findViewById(R.id.rv_province);
        left.setLayoutManager(new LinearLayoutManager(mContext));
        left.setAdapter(leftAdapter);
        RecyclerView right = getView().findViewById(R.id.rv_store);
        right.setLayoutManager(new LinearLayoutManager(mContext));
        right.setAdapter(rightAdapter);
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setList_left(List<Province> list) {
        // Keeps the caller's list itself, so the selection flags set below are written onto the
        // caller's Province objects.
        list_left = list;
        leftAdapter.notifyDataSetChanged();
    }

    public void setList_right(List<Store> list) {
        list_right = list;
        rightAdapter.notifyDataSetChanged();
    }

    /**
     * Shared by both adapters; the province rows use only name, the store rows name and address.
     */
    static class Holder extends RecyclerView.ViewHolder {
        TextView name;
        TextView address;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.area_name);
            address = itemView.findViewById(R.id.area_address);
        }
    }

    class ProvinceAdapter extends RecyclerView.Adapter<Holder> {
        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_area_province, parent, false));
        }

        @Override
        public void onBindViewHolder(final Holder holder, int position) {
            Province item = list_left.get(position);
            holder.name.setText(item.getName());
            // 选中的省份：白底蓝字
            holder.itemView.setBackgroundResource(item.isSelect() ? R.color.area_selected_bg : R.color.area_left_bg);
            holder.name.setTextColor(getResources().getColor(item.isSelect() ? R.color.main_blue : R.color.black));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the holder's current position at tap time rather than the position
                    // captured at bind time.
                    int pos = holder.getAdapterPosition();
                    // Exactly one province is selected at a time: the tapped one is set and every
                    // other one is cleared.
                    for (int i = 0; i < list_left.size(); i++) {
                        list_left.get(i).setSelect(i == pos);
                    }
                    // Rebinds every row so the previously selected province loses its highlight.
                    notifyDataSetChanged();
                    // Calls the listener directly, so setClickListener has to be called before a
                    // row can be tapped.
                    clickListener.clickLeft(pos, list_left.get(pos).getId());
                }
            });
        }

        @Override
        public int getItemCount() {
            return list_left.size();
        }
    }

    class StoreAdapter extends RecyclerView.Adapter<Holder> {
        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_area_store, parent, false));
        }

        @Override
        public void onBindViewHolder(final Holder holder, int position) {
            Store item = list_right.get(position);
            holder.name.setText(item.getName());
            holder.address.setText(item.getAddress());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The Store is looked up at tap time, so it comes from whatever list is
                    // current then.
                    clickListener.clickRight(list_right.get(holder.getAdapterPosition()));
                }
            });
        }

        @Override
        public int getItemCount() {
            return list_right.size();
        }
    }
}
