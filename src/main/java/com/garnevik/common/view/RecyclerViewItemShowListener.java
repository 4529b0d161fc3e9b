/*
 * Reports each RecyclerView item position the first time it enters the visible range, for lists
 * laid out by a LinearLayoutManager. As a scroll listener, onScrolled reads the first and last
 * visible positions and onItemsChanged compares them with the previous range to call the callback
 * only for positions that are new. reset clears that range and sets up a one-shot data observer
 * and then a one-shot layout listener, so the next data change is followed by a re-check once
 * layout has finished.
 */
package com.garnevik.common.view;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

/**
 * RecyclerView条目滑动显示监听器
 */
public class RecyclerViewItemShowListener extends RecyclerView.OnScrollListener {
    private OnItemShownListener onItemShownListener;//item显示监听器回调
    /**
     * The previously visible range; -1 means none yet, so the next check reports every visible
     * item.
     */
    private int preFirstVisiblePosition = -1;
    private int preLastVisiblePosition = -1;

    /**
     * 构造方法   设置Item显示监听器
     */
    public RecyclerViewItemShowListener(OnItemShownListener onItemShownListener) {
        this.onItemShownListener = onItemShownListener;
    }

    /**
     * 返回Item显示监听器
     */
    public OnItemShownListener getOnItemShownListener() {
        return onItemShownListener;
    }

    /**
     * 重置第一个和最后一个显示的Item的下标，并重新监听适配器数据改变
     */
    public void reset(RecyclerView recyclerView) {
        preFirstVisiblePosition = -1;
        preLastVisiblePosition = -1;
        // Clearing the range first makes the re-check after the next data change report every
        // visible item again.
        listenAdapterDataChange(recyclerView);
    }

    /**
     * 开始监听适配器数据改变
     */
    private void listenAdapterDataChange(RecyclerView recyclerView) {
        if (recyclerView == null) return;
        if (recyclerView.getAdapter() == null) return;

        // Held weakly so the observer, which may outlive the view, does not keep the RecyclerView
        // alive.
        WeakReference<RecyclerView> reference = new WeakReference<>(recyclerView);
        recyclerView.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                if (reference == null) return;
                RecyclerView rv = reference.get();
                if (rv == null) return;

                RecyclerView.Adapter adapter = rv.getAdapter();
                if (adapter != null) {
                    // Unregisters itself so only the first data change after reset triggers a
                    // re-check.
                    adapter.unregisterAdapterDataObserver(this);
                }

                // The new data is not laid out yet, so the visible positions are read after the
                // next layout pass.
                listenLayoutChange(rv);
            }
        });
    }

    /**
     * 开始监听下一次布局变化，布局完成后检查显示的Item
     */
    private void listenLayoutChange(RecyclerView recyclerView) {
        if (recyclerView == null) return;
        recyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Removed at once so this listener fires for a single layout pass only.
                v.removeOnLayoutChangeListener(this);
                if (!(v instanceof RecyclerView)) return;
                // Zero deltas because this is a re-check of the laid-out positions, not a real
                // scroll.
                onScrolled((RecyclerView) v, 0, 0);
            }
        });
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // Without a callback nothing is computed and the stored range is left as it was.
        if (onItemShownListener == null) return;

        // 先获得当前RecyclerView的布局管理器LayoutManager
        // 再通过其不同的类型，如果是LinearLayoutManager或者GridLayoutManager，来获得第一个以及最后一个显示Item的下标位置
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
            onItemsChanged(linearManager.findFirstVisibleItemPosition(), linearManager.findLastVisibleItemPosition());
        }
        else if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridManager = (GridLayoutManager) layoutManager;
            onItemsChanged(gridManager.findFirstVisibleItemPosition(), gridManager.findLastVisibleItemPosition());
        }
    }

    /**
     * 当新的数据显示
     * @param curFirstVisiblePosition RecyclerView当前显示的第一个item下标
     * @param curLastVisiblePosition RecyclerView当前显示的最后一个item下标
     * @Description: 当前显示的第一个item下标以及最后一个item下标的位置更新
     * @return: void
     */
    private void onItemsChanged(int curFirstVisiblePosition, int curLastVisiblePosition) {
        // Both values are -1 after construction or reset, and also after a check where nothing was
        // visible (the layout manager returns -1), so the next call takes the else branch and
        // reports everything.
        if (preFirstVisiblePosition >= 0 && preLastVisiblePosition >= 0) {
            // Nothing is reported when the range only shrinks or stays the same. Example: previous
            // 3..7, current 5..9 reports 8 and 9.
            if (curFirstVisiblePosition < preFirstVisiblePosition || curLastVisiblePosition > preLastVisiblePosition) {
                for (int i = curFirstVisiblePosition; i <= curLastVisiblePosition; i++) {
                    if (i < preFirstVisiblePosition || i > preLastVisiblePosition) {
                        onItemShownListener.onItemShown(i);
                    }
                }
            }
        }
        else {
            // Clamped at 0; a first position of -1 with a last of -1 gives an empty loop.
            for (int i = Math.max(curFirstVisiblePosition, 0); i <= curLastVisiblePosition; i++) {
                onItemShownListener.onItemShown(i);
            }
        }
        // Always stored, so the next call compares against this range even when nothing was
        // reported.
        preFirstVisiblePosition = curFirstVisiblePosition;
        preLastVisiblePosition = curLastVisiblePosition;
    }

    public interface OnItemShownListener {
        /**
         *
         * @param position item下标位置
         * @Description: item显示之后
         * @return: void
         */
        void onItemShown(int position);
    }
}
