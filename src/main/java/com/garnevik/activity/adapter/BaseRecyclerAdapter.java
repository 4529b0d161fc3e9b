package com.garnevik.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garnevik.activity.holder.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over the caller's own list: the caller changes that list and calls notify*, and
 * subclasses only pick the row layout per view type and bind one item.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {
    private final List<T> mData;

    /**
     * Rows are inflated with the RecyclerView's own context, so context may be null.
     */
    public BaseRecyclerAdapter(Context context, List<T> list) {
        this.mData = list != null ? list : new ArrayList<T>();
    }

    public abstract int getItemLayoutId(int viewType);

    public abstract void bindData(RecyclerViewHolder holder, int position, T item);

    public abstract int getItemType(int position);

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(viewType), parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        bindData(holder, position, mData.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
