/*
 * A LinearLayout that inflates a four-column grid RecyclerView of category tabs driven by
 * ClassifyChooseTopAdapter. It forwards the adapter's tab clicks to its own callback. Whenever a
 * new list is set or a refresh is requested, it first resets the adapter's expanded tab to none.
 */
package com.garnevik.common.view.chooseView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garnevik.R;

import java.util.List;

public class ClassifyChooseView extends LinearLayout {

    private RecyclerView rv;
    private ClassifyChooseTopAdapter adapter;
    private List<ChooseBean> list;
    public ClassifyChooseTopAdapter.llClickCallBack mCallBack;

    public void setllClickCallBack(ClassifyChooseTopAdapter.llClickCallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    public ClassifyChooseView(Context context) {
        // The constructors chain into init(), so rv and adapter exist before any setter can be
        // called.
        this(context, null);
    }

    public ClassifyChooseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassifyChooseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.classify_choose_layout, this, true);
        rv = findViewById(R.id.rv);
        adapter = new ClassifyChooseTopAdapter(getContext());
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);
        // mCallBack is read at click time, so a callback set after construction still receives
        // clicks; with none set, clicks are dropped.
        adapter.setllClickCallBack((position1, classId, isExpand) -> {
            if (mCallBack != null)
                mCallBack.onItemClick(position1,classId,isExpand);
        });

    }

    public void setList(List<ChooseBean> list) {
        this.list = list;
        // Resetting before the data is replaced means the redraw shows no tab as expanded.
        adapter.setExpandPos(-1);
        adapter.init(list);
    }
    public void refreshAdapter(){
        adapter.setExpandPos(-1);
        adapter.notifyDataSetChanged();
    }

    public  List<ChooseBean> getList() {
        return list;
    }
}
