package com.garnevik.selectPhoto.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garnevik.selectPhoto.adapter.BaseRecyclerAdapter;
import com.garnevik.selectPhoto.adapter.PhotoFolderAdapter;
import com.garnevik.selectPhoto.bean.PhotoFolder;

/**
 * Popup listing the photo folders; a tap on a folder is reported through the callback, which
 * also hears when the popup shows and goes away.
 */
public class FolderPopupWindow extends PopupWindow {
    private final Callback callback;
    private final RecyclerView recyclerView;
    private PhotoFolderAdapter adapter;

    public FolderPopupWindow(Context context, Callback callback) {
        super(context);
        this.callback = callback;
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setBackgroundColor(Color.WHITE);
        setContentView(recyclerView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // At most about half of the screen, so the grid stays visible behind it.
        setHeight((int) (context.getResources().getDisplayMetrics().heightPixels * 0.5f));
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (FolderPopupWindow.this.callback != null) {
                    FolderPopupWindow.this.callback.onDismiss();
                }
            }
        });
    }

    public void setAdapter(PhotoFolderAdapter adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, long itemId) {
                if (callback != null) {
                    callback.onSelect(FolderPopupWindow.this, FolderPopupWindow.this.adapter.getDatas().get(position), position);
                }
            }
        });
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        if (callback != null) {
            callback.onShow();
        }
    }

    public interface Callback {
        void onSelect(FolderPopupWindow window, PhotoFolder folder, int position);

        void onDismiss();

        void onShow();
    }
}
