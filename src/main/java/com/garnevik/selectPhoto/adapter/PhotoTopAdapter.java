/*
 * Shows chosen photos as thumbnails, each with a delete control. Tapping delete passes the item to
 * the onItemClick listener, then removes it from mDatas and redraws. removeTopPhoto removes an
 * item from outside, for example when it is unselected elsewhere. Deletion by tap happens only
 * while a listener is set.
 */
package com.garnevik.selectPhoto.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garnevik.R;
import com.garnevik.selectPhoto.bean.PhotoInfo;

public class PhotoTopAdapter extends BaseRecyclerAdapter<PhotoInfo> {

    private onItemClick onItemClick;

    public PhotoTopAdapter(Context context) {
        super(context);
    }

    public void setOnItemClick(PhotoTopAdapter.onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Removal uses PhotoInfo equality; if the item is absent the list is unchanged, but the list
     * is still redrawn.
     */
    public void removeTopPhoto(PhotoInfo info) {
        mDatas.remove(info);
        notifyDataSetChanged();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultHolder(ViewGroup parent, int viewType) {
        return new IvHolder(mInflater.inflate(R.layout.layout_rv_photo, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, final int position) {
        IvHolder ivHolder = (IvHolder) holder;
        // A file path, when present, is loaded in preference to the Uri.
        if (mDatas.get(position).getPhotoPath() != null) {
            Glide.with(mContext).load(mDatas.get(position).getPhotoPath()).into(ivHolder.ivCover);
        } else {
            Glide.with(mContext).load(mDatas.get(position).getUri()).into(ivHolder.ivCover);
        }
        ivHolder.llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called before removal, so it receives the item while it is still
                // in the list. With no listener the tap does nothing.
                if (onItemClick != null) {
                    onItemClick.onItemClick(mDatas.get(position));
                    // Removes by the index captured at bind time; the full redraw rebinds the
                    // remaining rows so their captured indices match the shortened list.
                    mDatas.remove(position);
                    notifyDataSetChanged();
                }
            }
        });
    }

    private class IvHolder extends RecyclerView.ViewHolder {
        ImageView ivCover;
        LinearLayout llDelete;

        private IvHolder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_cover);
            llDelete = itemView.findViewById(R.id.ll_delete);
        }
    }


    public interface onItemClick {
        void onItemClick(PhotoInfo photoInfo);
    }
}
