package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 1.x (com.chad.library.adapter.base): one item layout,
 * rows bound through convert. The adapter keeps the list it is given by reference, so callers that
 * change that list and notify see their change; addData appends to that same list. A null list
 * means no rows.
 */
public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /** The context of the RecyclerView, set when the first view holder is made. */
    protected Context mContext;
    private final int mLayoutResId;
    private List<T> mData;
    private OnRecyclerViewItemClickListener mOnRecyclerViewItemClickListener;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(BaseViewHolder helper, T item);

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    /**
     * Appends to the adapter's own list; a null list throws. Every row is bound again, as callers
     * share one list between adapters and change it behind the one on screen.
     */
    public void addData(List<T> data) {
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnRecyclerViewItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        // Set before convert, so a click listener that convert puts on the row itself wins.
        if (mOnRecyclerViewItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnRecyclerViewItemClickListener.onItemClick(v, holder.getLayoutPosition());
                }
            });
        }
        convert(holder, mData.get(position));
    }
}
