package com.garnevik.selectPhoto.adapter;

import android.content.Context;

import java.util.List;

/**
 * Grid adapter whose first cell is fixed (the camera tile) and carries no item, so adapter
 * position p shows mDatas index p - 1.
 */
public abstract class BaseSelectRecyclerAdapter<T> extends BaseRecyclerAdapter<T> {

    public BaseSelectRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        return mDatas.size() + 1;
    }

    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    public void addAll(List<T> datas) {
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }
}
