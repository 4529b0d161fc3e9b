/*
 * Binds SearchActivity's search results into two-column picture cells, sizing each image from the
 * screen width and the item's own height-to-width ratio. Favourite taps and item clicks call back
 * into SearchActivity, which owns the positions, the search type and the keyword. A click first
 * reports a tracking event keyed by that type. It then opens an H5 page only if the item's page
 * count passes H5UrlConfig.isCanEdit.
 */
package com.garnevik.activity

import android.util.Log
import android.view.View
import android.widget.EditText
import com.garnevik.BuryUtils
import com.garnevik.R
import com.garnevik.common.base.SimpleBaseAdapter
import com.garnevik.common.newNetWork.bean.SearchData
import com.garnevik.common.utils.DateUtils
import com.garnevik.common.utils.ScreenUtils
import com.garnevik.common.utils.setImage
import com.garnevik.common.utils.SpUtil
import com.garnevik.common.utils.SpUtilExceptUser
import com.garnevik.h5.H5UrlConfig
import kotlinx.android.synthetic.main.item_search_pic_layout.view.*

/**
 * 搜索结果列表
 */
class SearchResultAdapter(private val activity: SearchActivity) : SimpleBaseAdapter<SearchData>(activity, R.layout.item_search_pic_layout) {

    override fun bindData(containerView: View, position: Int, itemData: SearchData) {

        containerView.img_show.adjustViewBounds = true
        // Column width is half of the screen width minus what dip2px returns for 45, and height
        // follows the item's ratio. For example, 472.5px wide for a 600×800 item gives 630px.
        val showImgWidth = (ScreenUtils.getScreenWidth(activity) - ScreenUtils.dip2px(activity, 45f)) / 2f
        val showImgHeight = showImgWidth * itemData.height / itemData.width
        val p1 = containerView.img_show.layoutParams
        p1.width = showImgWidth.toInt()
        p1.height = showImgHeight.toInt()
        containerView.img_show.layoutParams = p1

        val p2 = containerView.image_mark.layoutParams
        // The tag badge is drawn at 1.4 times its given size, e.g. 50×20 becomes 70×28, with any
        // fraction dropped by toInt.
        p2.width = (itemData.tagWidth * 1.4).toInt()
        p2.height = (itemData.tagHeight * 1.4).toInt()
        containerView.image_mark.layoutParams = p2
        setImage(containerView.image_mark, context, itemData.tagUrl)
        // A comma-separated preview shows only its first entry.
        if (itemData.preview.contains(",")) {
            setImage(containerView.img_show, context, itemData.preview.split(",").toTypedArray()[0])
        } else {
            setImage(containerView.img_show, context, itemData.preview)
        }
        // The heart is shown and its icon is chosen on every bind, so a reused view does not keep
        // a previous item's icon.
        containerView.iv_fav.visibility = View.VISIBLE
        if (itemData.isFav) containerView.iv_fav.setImageResource(R.mipmap.ic_collect_yes)
        else containerView.iv_fav.setImageResource(R.mipmap.ic_collect_no)


        // The tap only logs the current state. Toggling is left to activity.collect, which
        // receives the adapter position rather than the item.
        containerView.iv_fav.setOnClickListener {
            if (itemData.isFav)
                Log.e("111", "${itemData.id}取消收藏")
            else
                Log.e("111", "${itemData.id}收藏")
            activity.collect(position)
        }

        containerView.tv_name.text = itemData.title
        // For videos, the remark shows pages divided by 1000 and formatted by
        // DateUtils.getTimeLang, e.g. 15500 gives 15. Other items show the raw count. In both
        // cases a value of 1 or less hides the remark.
        if (itemData.templateType == 4) {
            containerView.img_video.visibility = View.VISIBLE
            if (itemData.pages > 1) {
                containerView.tv_search_remark.visibility = View.VISIBLE
                containerView.tv_search_remark.text = DateUtils.getTimeLang(itemData.pages / 1000)
            } else {
                containerView.tv_search_remark.visibility = View.GONE
            }
        } else {
            containerView.img_video.visibility = View.GONE
            if (itemData.pages > 1) {
                containerView.tv_search_remark.visibility = View.VISIBLE
                containerView.tv_search_remark.text = itemData.pages.toString()
            } else {
                containerView.tv_search_remark.visibility = View.GONE
            }
        }
        containerView.setOnClickListener {
            /** 按搜索类型上报点击埋点 */
            when (activity.mType) {
                // The four branches differ only in s0. s1 is always "1363" and s2 is the search
                // box text at click time; any other mType reports nothing.
                0 -> {
                    val map = mutableMapOf<String, String>()
                    map["s0"] = "3777"
                    map["s1"] = "1363"
                    map["s2"] = activity.findViewById<EditText>(R.id.edit_search).text.toString()
                    BuryUtils.getInstance(activity).setOtherBury("1687", map)

                }
                1 -> {
                    val map = mutableMapOf<String, String>()
                    map["s0"] = "3778"
                    map["s1"] = "1363"
                    map["s2"] = activity.findViewById<EditText>(R.id.edit_search).text.toString()
                    BuryUtils.getInstance(activity).setOtherBury("1687", map)
                }
                2 -> {
                    val map = mutableMapOf<String, String>()
                    map["s0"] = "3779"
                    map["s1"] = "1363"
                    map["s2"] = activity.findViewById<EditText>(R.id.edit_search).text.toString()
                    BuryUtils.getInstance(activity).setOtherBury("1687", map)
                }
                3 -> {
                    val map = mutableMapOf<String, String>()
                    map["s0"] = "3776"
                    map["s1"] = "1363"
                    map["s2"] = activity.findViewById<EditText>(R.id.edit_search).text.toString()
                    BuryUtils.getInstance(activity).setOtherBury("1687", map)
                }
            }
            if (H5UrlConfig.isCanEdit(activity, itemData.pages)) {
                // Type 2 opens the GIF page, type 4 does nothing, and every other type opens the
                // general page.
                if (itemData.templateType == 2) {
                    H5UrlConfig.gotH5Gif(false, false, false, itemData.id, activity.keyword)
                } else if (itemData.templateType == 4) {


                } else {
                    // The searchOrhome flag is written before navigating and the point values
                    // after it. The stored "1363" matches the s1 sent in the tracking event.
                    SpUtil.putBoolean(activity, "searchOrhome", true)
                    H5UrlConfig.gotH5(false, false, false, itemData.id, activity.keyword, itemData.templateType)
                    SpUtilExceptUser.putString(activity, "point", "1363")
                    SpUtilExceptUser.putString(activity, "pointM", activity.keyword)
                }
            }
        }
    }
}
