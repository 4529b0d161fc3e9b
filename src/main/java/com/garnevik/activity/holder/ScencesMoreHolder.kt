/*
 * Binds one template row. It shows the template title, hides the more label and fills a horizontal
 * RecyclerView with the template's NewsItem entries. setData casts the bound object and calls
 * showUI only when the list has entries; showUI builds a new layout manager and adapter each time.
 * Each entry is sized to a fixed 150dp width and gets its image, title, page count and tag mark. A
 * tap opens an H5 page when isCanEdit allows it.
 */
package com.garnevik.activity.holder

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garnevik.BuryUtils
import com.garnevik.R
import com.garnevik.common.base.BaseViewHolder
import com.garnevik.common.base.SimpleBaseAdapter
import com.garnevik.common.newNetWork.bean.NewsItem
import com.garnevik.common.newNetWork.bean.TemplateBean
import com.garnevik.common.utils.ImageWatermarkUtlis
import com.garnevik.common.utils.LogE
import com.garnevik.common.utils.setImage
import com.garnevik.common.view.RoundeImageView
import com.garnevik.h5.H5UrlConfig

class ScencesMoreHolder(activity: Activity, itemView: View) : BaseViewHolder(activity, itemView) {
    var mactivity: Activity = activity

    var home_main_pic_recycle: RecyclerView =
        itemView.findViewById(R.id.home_main_pic_recycle)
    var title_recommend: TextView = itemView.findViewById(R.id.title_recommend)
    var tv_more: TextView = itemView.findViewById(R.id.tv_more)

    init {
        // The more label is hidden once, at construction, and no click handler is attached to it.
        tv_more.visibility = View.GONE
    }

    override fun setData(obj: Any?) {
        super.setData(obj)
        // Throws ClassCastException if the row's object is not a TemplateBean.
        val template = obj as TemplateBean
        title_recommend.text = template.title
        val albumRecommend = template.list
        // A null or empty list skips showUI, which leaves the RecyclerView as it was in this bind.
        if (albumRecommend != null && albumRecommend.isNotEmpty()) {
            showUI(albumRecommend)
        }
    }

    private fun showUI(albumRecommend: List<NewsItem>) {
        val linearLayoutManager = LinearLayoutManager(mactivity)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        home_main_pic_recycle.layoutManager = linearLayoutManager
        val hotRecomAdapter =
            object :
                SimpleBaseAdapter<NewsItem>(mactivity, R.layout.item_home_main_pic_item_layout) {

                override fun bindData(containerView: View, position: Int, itemData: NewsItem) {
                    // Any exception while sizing, loading or labelling is caught and logged, and
                    // the rest of this block is skipped for that item. The click listener below is
                    // still attached.
                    try {
                        containerView.findViewById<RoundeImageView>(R.id.img_activity).adjustViewBounds =
                            true
                        val desiredWidth = 150f
                        // The height keeps the item's height-to-width ratio at a width of 150dp.
                        // An item 300 wide by 400 high gets 400 * 150 / 300 = 200dp, which dp2px
                        // then turns into pixels.
                        val desiredHeight: Float = itemData.height * desiredWidth / itemData.width
                        // 设置View的尺寸
                        val layoutParams =
                            containerView.findViewById<RoundeImageView>(R.id.img_activity).layoutParams
                        layoutParams.width = ImageWatermarkUtlis.dp2px(mactivity, desiredWidth)
                        layoutParams.height = ImageWatermarkUtlis.dp2px(mactivity, desiredHeight)
                        containerView.findViewById<RoundeImageView>(R.id.img_activity).layoutParams =
                            layoutParams
                        val url = itemData.imgUrl
                        LogE(msg = "---->url:$url")
                        setImage(
                            containerView.findViewById<RoundeImageView>(R.id.img_activity),
                            mactivity,
                            url
                        )
                        containerView.findViewById<TextView>(R.id.tv_detail).text = itemData.title
                        // If pages is not numeric, toInt throws and control jumps to the catch, so
                        // the remark and the tag mark stay unset for that item.
                        if (itemData.pages.toInt() > 1) {
                            containerView.findViewById<TextView>(R.id.tv_remark).visibility =
                                View.VISIBLE
                            containerView.findViewById<TextView>(R.id.tv_remark).text =
                                itemData.pages.toString()
                        } else {
                            containerView.findViewById<TextView>(R.id.tv_remark).visibility =
                                View.GONE
                        }
                        // As in the image sizing, the mark is scaled by 1.4, so a 30 by 30 tag
                        // becomes 42 by 42.
                        val layoutParams2 =
                            containerView.findViewById<ImageView>(R.id.img_marks).layoutParams
                        //根据分辨系数显示
                        layoutParams2.width = (itemData.tagWidth * 1.4).toInt()
                        layoutParams2.height = (itemData.tagHeight * 1.4).toInt()

                        containerView.findViewById<ImageView>(R.id.img_marks).layoutParams =
                            layoutParams2
                        setImage(
                            containerView.findViewById<ImageView>(R.id.img_marks),
                            context,
                            itemData.tagUrl
                        )
                    } catch (e: Exception) {
                        LogE(msg = "解析出现小问题")
                    }


                    containerView.setOnClickListener {
                        // A non-numeric page count makes the tap do nothing, so parsing here
                        // cannot throw the way the toInt call above can.
                        val pages = itemData.pages.toIntOrNull() ?: return@setOnClickListener
                        // Only an allowed page count records the tracking event and opens a page.
                        // templateType 2 opens gotH5Gif, and any other type goes to gotH5 with the
                        // type.
                        if (H5UrlConfig.isCanEdit(mactivity, pages)) {
                            BuryUtils.getInstance(mactivity).setBury("2685")
                            if (itemData.templateType == 2) {
                                H5UrlConfig.gotH5Gif(false, false, false, itemData.id)
                            } else {
                                H5UrlConfig.gotH5(false, false, false, itemData.id, itemData.templateType)
                            }
                        }
                    }
                }
            }
        home_main_pic_recycle.adapter = hotRecomAdapter
        // setData has already ruled out a null or empty list before it reaches the adapter.
        hotRecomAdapter.setNewData(albumRecommend)

    }


}
