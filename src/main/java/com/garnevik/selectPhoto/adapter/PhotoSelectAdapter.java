/*
 * Shows a grid of photos or videos with one extra fixed icon cell at adapter position 0, so
 * adapter position p shows mDatas[p - 1]. Tapping a media cell calls cancelSelectState. It sets
 * the item's photoNumber to 1 or 0, adds the item to choosePhoto or removes it, notifies
 * onPhotoSelectListener and redraws the grid. ChooseMaxNumber caps how many items can be chosen. A
 * value of 1 switches to single-pick mode: the tapped item is reported through callBack and the
 * preview icon is shown. The remaining public helpers check image aspect ratio and video file
 * size, and resolve a file path to a MediaStore content Uri.
 */
package com.garnevik.selectPhoto.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garnevik.R;
import com.garnevik.common.utils.OnclickCallBack;
import com.garnevik.common.utils.ToastUtil;
import com.garnevik.selectPhoto.bean.PhotoInfo;
import com.garnevik.selectPhoto.utils.StreamUtil;
import com.garnevik.selectPhoto.view.SquareLayout;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class PhotoSelectAdapter extends BaseSelectRecyclerAdapter<PhotoInfo> {
    private Context context;
    /**
     * A value of 1 disables the selection overlay and the limit checks, and shows the preview icon
     * instead.
     */
    private int ChooseMaxNumber;//最大可选数量
    /**
     * Selected items in the order they were tapped; its size is compared with ChooseMaxNumber, and
     * removal relies on PhotoInfo equality.
     */
    private List<PhotoInfo> choosePhoto;//已选照片
    private onPhotoSelectListener onPhotoSelectListener;
    private OnPreCallBack onPreCallBack;
    /**
     * The value 999 hides the preview icon on every cell.
     */
    private int type;
    private boolean isVideo;//是否视频
    private OnclickCallBack callBack;

    public PhotoSelectAdapter(Context context,int type,boolean isVideo, int ChooseMaxNumber, OnclickCallBack callBack, OnPreCallBack onPreCallBack) {
        super(context);
        this.context = context;
        this.isVideo = isVideo;
        this.type = type;
        this.ChooseMaxNumber = ChooseMaxNumber;
        this.callBack = callBack;
        this.onPreCallBack = onPreCallBack;
        this.choosePhoto = new ArrayList<>();
    }

    /**
     * Adds without checking the limit or duplicates and without changing photoNumber or redrawing,
     * so the caller keeps these in step.
     */
    public void addChoosePhoto(PhotoInfo info) {
        choosePhoto.add(info);
    }

    public void removeChoosePhoto(PhotoInfo info) {
        choosePhoto.remove(info);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultHolder(ViewGroup parent, int viewType) {
        return new PhotoHolder(mInflater.inflate(R.layout.layout_photo_item, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final PhotoHolder photoHolder = (PhotoHolder) holder;
        // The leading cell has no PhotoInfo, so the overlay, number and preview icon are hidden
        // there.
        if (position == 0) {
            photoHolder.ivPhoto.setImageResource(R.drawable.ic_photo);
            photoHolder.rlBg.setVisibility(View.GONE);
            photoHolder.tvNumber.setVisibility(View.GONE);
            photoHolder.ivPre.setVisibility(View.GONE);
        } else {
            photoHolder.tvNumber.setVisibility(View.GONE);
            photoHolder.ivPre.setVisibility(View.VISIBLE);
            // The index is shifted by one for the leading cell: adapter position 3 shows
            // mDatas[2].
            final PhotoInfo info = mDatas.get(position - 1);
            photoHolder.tvNumber.setVisibility(View.GONE);
            photoHolder.tvTime.setVisibility(isVideo?View.VISIBLE:View.GONE);
            // A file path, when present, takes priority over the content Uri.
            if (info.getPhotoPath() != null) {//如果有路径则尝试用路径获取图片
                Glide.with(mContext).load(info.getPhotoPath()).into(photoHolder.ivPhoto);
            } else {//没有路径则用uri获取
                Glide.with(mContext).load(info.getUri()).into(photoHolder.ivPhoto);
            }
            int photoNumber = info.getPhotoNumber();
            // The overlay shows only for a selected item in multi-select mode. For example, with
            // ChooseMaxNumber 9 and photoNumber 1 it is VISIBLE; with ChooseMaxNumber 1 it is
            // always GONE.
            photoHolder.rlBg.setVisibility(photoNumber == 0 || ChooseMaxNumber == 1 ? View.GONE : View.VISIBLE);
            // This overrides the VISIBLE set a few lines above, so the preview icon appears only
            // in single-pick mode.
            photoHolder.ivPre.setVisibility(ChooseMaxNumber == 1 ? View.VISIBLE : View.GONE);
            photoHolder.tvNumber.setText(photoNumber == 0 ? "" : String.valueOf(photoNumber));
            // getDuration() is treated as milliseconds and formatted by duration().
            if (isVideo)
                photoHolder.tvTime.setText(duration(info.getDuration().intValue()));
        }

        // This runs after both branches, so it overrides whatever preview visibility they set.
        if(type == 999)//type为999时不显示预览
            photoHolder.ivPre.setVisibility(View.GONE);
        // The listener captures the position bound here; notifyDataSetChanged rebinds every cell,
        // so the captured positions stay current after each toggle.
        photoHolder.slContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position == 0) {//第一项点击事件
                    // In multi-select mode the leading cell is blocked once the selection is full
                    // (9 of 9 shows the toast). In single-pick mode it is never blocked. A null
                    // argument tells callBack that the leading cell was tapped.
                    if (choosePhoto.size() == ChooseMaxNumber && ChooseMaxNumber != 1) {
                        ToastUtil.showTextToast(mContext,"最多只能选择" + ChooseMaxNumber+"个");
                        return;
                    }
                    if (callBack != null)
                        callBack.onItemClick(null);
                } else {//选择照片的点击事件
                    // In single-pick mode the item is reported before its selection state is
                    // toggled.
                    if (ChooseMaxNumber == 1) {//单选，返回选中的照片
                        if (callBack != null)
                            callBack.onItemClick(mDatas.get(position - 1));
                    }
                    cancelSelectState(photoHolder.rlBg, photoHolder.tvNumber, position - 1, true);//改变选中状态;
                }
            }
        });
        //预览按钮事件
        photoHolder.ivPre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The data index (position - 1) is passed, matching mDatas rather than the adapter
                // position.
                if (onPreCallBack != null)
                    onPreCallBack.onItemClick(position - 1);
            }
        });
    }

    //切换选中状态
    private void cancelSelectState(RelativeLayout rlBg, TextView tvNumber, int position, boolean notiFormService) {
        // photoNumber works as a 0/1 flag: a tap on an unselected item raises it from 0 to 1, and
        // a tap on a selected item lowers it back to 0.
        int photoNumber = mDatas.get(position).getPhotoNumber();
        if (photoNumber == 0) {//先改变选中状态，再计算照片数量
            // Hitting the limit returns before the listener or the redraw, so nothing changes. The
            // check applies only when ChooseMaxNumber is not 1.
            if (choosePhoto.size() == ChooseMaxNumber && ChooseMaxNumber != 1) {
                ToastUtil.showTextToast(mContext,"最多只能选择" + ChooseMaxNumber+"个");
                return;
            }
            choosePhoto.add(mDatas.get(position));
            mDatas.get(position).setPhotoNumber(++photoNumber);
        } else {
            choosePhoto.remove(mDatas.get(position));
            mDatas.get(position).setPhotoNumber(--photoNumber);
        }
        // The listener is called after photoNumber and choosePhoto are updated, so it sees the new
        // state.
        if (onPhotoSelectListener != null)//通知选择监听
            onPhotoSelectListener.onPhotoSelect(mDatas.get(position),notiFormService);
        // A full redraw is used because the overlay and number of every cell come from
        // photoNumber, and rebinding also refreshes the positions captured by the click listeners.
        notifyDataSetChanged();
    }

    //设置监听
    public void setOnPhotoSelectListener(onPhotoSelectListener onPhotoSelectListener) {
        this.onPhotoSelectListener = onPhotoSelectListener;
    }

    private class PhotoHolder extends RecyclerView.ViewHolder {
        SquareLayout slContent;
        ImageView ivPhoto;
        ImageView ivVideo;
        RelativeLayout rlBg;
        TextView tvNumber;
        ImageView ivRemove;
        TextView tvTime;
        ImageView ivPre;

        private PhotoHolder(View itemView) {
            super(itemView);
            this.slContent = itemView.findViewById(R.id.sl_content);
            this.ivPhoto = itemView.findViewById(R.id.photo_item_icon);
            this.ivVideo = itemView.findViewById(R.id.iv_video);
            this.rlBg = itemView.findViewById(R.id.rl_bg);
            this.tvNumber = itemView.findViewById(R.id.tv_number);
            this.ivRemove = itemView.findViewById(R.id.iv_remove);
            this.tvTime = itemView.findViewById(R.id.tv_time);
            this.ivPre = itemView.findViewById(R.id.iv_pre);
        }
    }

    /**
     * Receives the toggled item, after its photoNumber has changed, together with the flag passed
     * by cancelSelectState.
     */
    public interface onPhotoSelectListener {
        void onPhotoSelect(PhotoInfo photoInfo,boolean notiFormService);
    }

    /**
     * Receives an index into mDatas, not an adapter position.
     */
    public interface OnPreCallBack {
        void onItemClick(int position);
    }

    private String duration(int duration) {//时间都转换成String类型
        // Adding 500 ms rounds to the nearest second: 61,600 ms becomes 62,100, which formats as
        // "01:02". The "mm:ss" pattern wraps after an hour, so 3,661,000 ms formats as "01:01".
        int time = duration + 500;//四舍五入
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss");
        // The value is formatted as an instant after the epoch; UTC keeps zones with half-hour
        // offsets from shifting the minutes.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return simpleDateFormat.format(time);
    }

    public boolean isPicCanLoad(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the image bounds are decoded, so outWidth and outHeight are filled without
        // allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The width-to-height ratio must lie between 0.75 and 2, both included: 3000x4000 gives
        // 0.75 and passes, while 1000x3000 gives about 0.33 and fails.
        if (!(0.75f <= (float) options.outWidth / options.outHeight && (float) options.outWidth / options.outHeight <= 2f)) {//宽高比不在3：4-2：1之间
            return false;
        } else {
            return true;
        }

    }

    public boolean isVideoCanLoad(String path) {
        try {
            // The limit is 200 MiB (209,715,200 bytes); a failure reading the size counts as not
            // loadable.
            return StreamUtil.getFileLongSize(new File(path)) < 200 * 1024 * 1024;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public Uri getImageContentUri(String imagePath) {
        // Looks for the MediaStore image row whose DATA column equals the given path.
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{imagePath}, null);

        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor
                    .getColumnIndex(MediaStore.MediaColumns._ID));
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            // With no row, an existing file is registered by inserting its path, and the Uri
            // returned by insert is used. A missing file yields null.
            if (new File(imagePath).exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, imagePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

}
