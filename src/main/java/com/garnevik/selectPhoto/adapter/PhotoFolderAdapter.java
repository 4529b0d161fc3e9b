/*
 * Binds each PhotoFolder in the inherited mDatas list to a row inflated from layout_folder_item,
 * showing the folder name as text and loading the folder cover into the image view with Glide.
 * Holders are built in onCreateDefaultHolder and reused by onBindDefaultViewHolder.
 */
package com.garnevik.selectPhoto.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garnevik.R;
import com.garnevik.selectPhoto.bean.PhotoFolder;

public class PhotoFolderAdapter extends BaseRecyclerAdapter<PhotoFolder> {

    public PhotoFolderAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultHolder(ViewGroup parent, int viewType) {
        return new FolderHolder(mInflater.inflate(R.layout.layout_folder_item, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final FolderHolder folderHolder = (FolderHolder) holder;
        folderHolder.tvName.setText(mDatas.get(position).getFolderName());
        // Glide loads the cover asynchronously; a new request into the same recycled ImageView
        // replaces the earlier one, so a reused row does not end up showing another folder's
        // cover.
        Glide.with(mContext).load(mDatas.get(position).getFolderCover()).into(folderHolder.ivCover);
    }

    private static class FolderHolder extends RecyclerView.ViewHolder {
        ImageView ivCover;
        TextView tvName;

        private FolderHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder, so binding does not search the layout again on
            // every scroll.
            this.ivCover = itemView.findViewById(R.id.folder_cover);
            this.tvName = itemView.findViewById(R.id.folder_name);
        }
    }
}
