/*
 * Supplies rows of winner entries to a RecyclerView, each row showing a user label built from the
 * uid and the product name. When built for limitless scrolling it reports Integer.MAX_VALUE items
 * and wraps every position back onto the list, so the same entries repeat without end. Otherwise
 * it reports exactly the list size. The list is kept by reference, but the non-limitless count is
 * fixed when the constructor runs, so later size changes to the list are not reflected in that
 * count.
 */
package com.garnevik.common.view.autoPollRecycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garnevik.R;
import com.garnevik.common.newNetWork.bean.Winning;

import java.util.List;

/** 无限轮播 */
public class AutoPollAdapter extends RecyclerView.Adapter<AutoPollAdapter.BaseViewHolder> {

    private final Context mContext;
    private final List<Winning> mData;
    private int num;
    private Boolean isHavePeo;

    public AutoPollAdapter(Context mContext, List<Winning> mData, boolean isLimitlessScroll,boolean ishavepeo) {
        this.mContext = mContext;
        this.mData = mData;
        isHavePeo=ishavepeo;
        if (isLimitlessScroll) {
            num = Integer.MAX_VALUE;
        } else {
            num = mData.size();
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.auto_list_item, parent, false);
        return new BaseViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Position modulo size maps every virtual position onto a real entry. For example, with 5
        // winners, position 12 shows entry 2. An empty list reports no items, so this is not reached.
        Winning winning = mData.get(position % mData.size());
        holder.tvName.setText("用户"+winning.getUid());
        holder.tvThing.setText(winning.getProductName());
    }

    @Override
    public int getItemCount() {
        // Emptiness is read from the live list on every call, while num stays whatever the
        // constructor chose.
        return  mData.isEmpty() ? 0 : num;
    }

    /**
     * Looks up the two text views once per inflated row, so binding a recycled row only sets text
     * and never searches the view tree again.
     */
    class BaseViewHolder extends RecyclerView.ViewHolder {


        TextView tvName;
        TextView tvThing;
        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvThing = itemView.findViewById(R.id.tv_thing);
        }
    }
}
