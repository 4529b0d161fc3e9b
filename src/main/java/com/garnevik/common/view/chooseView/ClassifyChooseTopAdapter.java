/*
 * Shows category tabs, each with a shortened title and an arrow icon, and tracks in expandPos
 * which single tab is expanded, with -1 meaning none. The bean's choose flag picks the colours and
 * arrow. Tapping a tab toggles it: the previously expanded tab is rebound, the tapped holder is
 * restyled in place, and the callback receives the position, class id and the new expanded state.
 * init replaces the list and redraws every row.
 */
package com.garnevik.common.view.chooseView;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garnevik.R;

import java.util.List;

public class ClassifyChooseTopAdapter extends RecyclerView.Adapter<ClassifyChooseTopAdapter.RecyclerViewHolder> {
    private List<ChooseBean> chooseBeans;
    private Context context;
    /**
     * Public and also written through setExpandPos, so the owning view can reset it to -1 before a
     * redraw.
     */
    public int expandPos = -1;

    public ClassifyChooseTopAdapter(Context context) {
        this.context = context;
    }
    public void setllClickCallBack(llClickCallBack mCallBack) {
        this.mCallBack = mCallBack;
    }
    public llClickCallBack mCallBack;

    public interface llClickCallBack {
        void onItemClick(int position, String classificId, boolean isExpend);
    }
    /**
     * Rebinding always draws tabs in their collapsed style, because onBindViewHolder never reads
     * expandPos; the expanded look exists only through the click handler's direct edits.
     */
    public void init(List<ChooseBean> list) {
        this.chooseBeans = list;
        notifyDataSetChanged();
    }
    public void setExpandPos(int position){
        expandPos = position;
    }

    @NonNull
    @Override
    public ClassifyChooseTopAdapter.RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_view_choose_view, parent, false);
        return new RecyclerViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ClassifyChooseTopAdapter.RecyclerViewHolder holder, int position) {
        // With no data nothing is bound; getItemCount already returns 0 in that case.
        if (chooseBeans == null || chooseBeans.size() == 0) {
            return;
        }
        ChooseBean bean = chooseBeans.get(position);
        String title = bean.getTitle();
        StringBuffer s = new StringBuffer();
        // Titles longer than four characters keep their first three plus "...", so "Electronics"
        // shows as "Ele...", while a four-character title is shown whole.
        if (title.length()>4){
            String substring = title.substring(0, 3);
            s.append(substring).append("...");
        }
        holder.tvTitle.setText(title.length()>4?s:title);
        // Resets the background because recycled holders may still carry the expanded colour set
        // by an earlier click.
        holder.view.setBackgroundColor(Color.parseColor("#FFFFFF"));
        if (bean.isChoose()) {
            holder.ll.setBackgroundResource(R.drawable.shape_classify_tags_choose);
            holder.tvTitle.setTextColor(Color.parseColor("#FF4555"));
            holder.iv.setImageResource(R.mipmap.ic_choose_down);
        } else {
            holder.ll.setBackgroundResource(R.drawable.shape_classify_top_un_choose);
            holder.tvTitle.setTextColor(Color.parseColor("#333333"));
            holder.iv.setImageResource(R.mipmap.ic_choose_un_down);
        }

        // The handler uses the position and bean captured when this row was bound.
        holder.ll.setOnClickListener(view -> {
            if (expandPos == position) {
                // Collapsing: rebinding this row restores its collapsed look, then no tab is
                // marked expanded.
                notifyItemChanged(expandPos);
                expandPos = -1;
                if (mCallBack != null){
                    mCallBack.onItemClick(position,bean.getClassId(),false);
                }
            } else {
                // Expanding: the previously expanded tab is rebound first so it reverts to
                // collapsed, then this holder's views are restyled directly instead of through a
                // rebind.
                notifyItemChanged(expandPos);
                expandPos = position;
                holder.view.setBackgroundColor(Color.parseColor("#F6F7FB"));
                holder.ll.setBackgroundResource(R.drawable.shape_classify_top_choose_click);
                // Expanded tabs show an up arrow, red text if chosen and dark text otherwise.
                if (bean.isChoose()) {
                    holder.tvTitle.setTextColor(Color.parseColor("#FF4555"));
                    holder.iv.setImageResource(R.mipmap.ic_choose_up);
                } else {
                    holder.tvTitle.setTextColor(Color.parseColor("#333333"));
                    holder.iv.setImageResource(R.mipmap.ic_choose_un_up);
                }
                if (mCallBack != null)
                    mCallBack.onItemClick(position,bean.getClassId(),true);
            }
        });
    }

    @Override
    public int getItemCount() {
        return chooseBeans == null ? 0 : chooseBeans.size();
    }

    static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll;
        private TextView tvTitle;
        private ImageView iv;
        private View view;

        public RecyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            ll = itemView.findViewById(R.id.ll);
            tvTitle = itemView.findViewById(R.id.tv_title);
            iv = itemView.findViewById(R.id.iv);
            view = itemView.findViewById(R.id.view);
        }
    }

}
