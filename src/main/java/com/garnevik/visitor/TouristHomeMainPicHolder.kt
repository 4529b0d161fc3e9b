/*
 * Binds one Detail into a picture card. setData gives the image a fixed 150 dp width with a height
 * in proportion, scales a tag image and sets the favourite icon from isFav. It then shows either a
 * video duration or a page count. Taps on the image and on the favourite icon both go to the
 * shared callBack with "0". collect() separately toggles the favourite through PointUtils; on
 * success it flips the local flag and asks the owning adapter to rebind this row.
 */
package com.garnevik.visitor

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.garnevik.R
import com.garnevik.common.base.BaseActivity
import com.garnevik.common.base.BaseViewHolder
import com.garnevik.common.entity.Detail
import com.garnevik.common.utils.DateUtils
import com.garnevik.common.utils.ImageWatermarkUtlis
import com.garnevik.common.utils.OnclickCallBack
import com.garnevik.common.utils.PointUtils
import com.garnevik.common.utils.setImage
import com.garnevik.common.utils.setImageRound

class TouristHomeMainPicHolder(
        adapter: TouristHomeMainPicAdapter,
        activity: BaseActivity,
        itemView: View,
        callBack: OnclickCallBack
) :
        BaseViewHolder(activity, itemView), View.OnClickListener {

    var tv_remark: TextView
    var iv_fav: ImageView

    lateinit var data: Detail
    var mAdapter = adapter
    var mactivity = activity
    var callBack = callBack
    var img_activity: ImageView
    lateinit var img_video: ImageView
    lateinit var tv_mark: ImageView

    init {
        img_activity = itemView.findViewById(R.id.img_activity)
        iv_fav = itemView.findViewById(R.id.iv_fav)
        img_activity.setOnClickListener(this)
        img_activity.adjustViewBounds = true
        tv_remark = itemView.findViewById(R.id.tv_remark)
        img_video = itemView.findViewById(R.id.img_video)
        tv_mark = itemView.findViewById(R.id.tv_mark)
    }

    /**
     * setData must have run first, because data is lateinit.
     */
    fun collect() {
        // Asks for the opposite of the current isFav state. The local flag changes only when the
        // request reports success.
        PointUtils.getInstance().PointCollect(mactivity.mDisposables, data.id.toString(), !data.isFav, mactivity, "2")
        { isSuccess ->
            if (isSuccess) {
                //activity收藏成功
                data.isFav = !data.isFav
                // Rebinding runs setData again, which switches the heart icon to match the new
                // flag.
                mAdapter.notifyItemChanged(adapterPosition)
            }
        }
    }

    override fun setData(obj: Any?) {
        super.setData(obj)
        data = obj as Detail

        // height scaled to a fixed width of 150
        val f = data.height * 150f / data.width

        val param: ViewGroup.LayoutParams = img_activity.layoutParams
        param.width = (ImageWatermarkUtlis.dp2px(mactivity, 150f)).toInt()
        param.height = (ImageWatermarkUtlis.dp2px(mactivity, f)).toInt()
        img_activity.layoutParams = param

        img_activity.setImageRound(mactivity, data.preview, 25)
        var params: ViewGroup.LayoutParams = tv_mark.layoutParams
        // The tag size is multiplied by 1.4 and cut to whole pixels, so 50 by 20 becomes 70 by 28.
        params.width = (data.tagWidth * 1.4).toInt()
        params.height = (data.tagHeight * 1.4).toInt()
        tv_mark.layoutParams = params
        tv_mark.setImage(mactivity, data.tagUrl)
        iv_fav.visibility = View.VISIBLE
        if (data.isFav) {
            iv_fav.setImageResource(R.mipmap.ic_collect_yes)
        } else {
            iv_fav.setImageResource(R.mipmap.ic_collect_no)
        }
        iv_fav.setOnClickListener {
            //收藏事件
            callBack.onItemClick("0")
        }
        // Template type 4 shows the video marker and treats pages as a duration. It divides pages
        // by 1000 before formatting, so 65000 becomes 65.
        if (data.templateType == 4) {//视频
            img_video.visibility = View.VISIBLE
            if (data.pages > 1) {
                tv_remark.visibility = View.VISIBLE
                tv_remark.text =
                    DateUtils.getTimeLang(data.pages / 1000)
            } else {
                tv_remark.visibility = View.GONE
            }
        } else {
            img_video.visibility = View.GONE
            // Other types show the page count itself, and hide it when it is 1 or less.
            if (data.pages > 1) {
                tv_remark.visibility = View.VISIBLE
                tv_remark.text = data.pages.toString()
            } else {
                tv_remark.visibility = View.GONE
            }
        }
    }

    override fun onClick(p0: View?) {
        // Only img_activity is registered with this listener; the favourite icon has its own
        // lambda.
        when (p0?.id) {
            R.id.img_activity -> {
                callBack.onItemClick("0")
            }
        }
    }
}
