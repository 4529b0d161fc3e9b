/*
 * Shows one titled section as a horizontally scrolling strip of picture cards. setData casts the
 * bound object to DataType, writes its title into the header and passes its list to showUI, which
 * builds a new horizontal LinearLayoutManager and an anonymous SimpleBaseAdapter on every bind.
 * The adapter's bindData fills each card from an ItemData: a badge taken from Pages, an image
 * whose height follows its aspect ratio, a title and a scaled tag mark. A tap opens an H5 page
 * through H5UrlConfig, with the page chosen by TemplateType.
 */
package com.garnevik.activity.holder

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garnevik.R
import com.garnevik.common.base.BaseViewHolder
import com.garnevik.common.base.SimpleBaseAdapter
import com.garnevik.common.entity.DataType
import com.garnevik.common.entity.ItemData
import com.garnevik.common.utils.DateUtils
import com.garnevik.common.utils.ImageWatermarkUtlis
import com.garnevik.common.utils.LogE
import com.garnevik.common.utils.setImage
import com.garnevik.common.view.RoundeImageView
import com.garnevik.h5.H5UrlConfig

class SingleScenceHolder(activity: Activity, itemView: View) : BaseViewHolder(activity, itemView) {
    /**
     * The activity is kept for the layout manager, the adapter, dp conversion and the navigation
     * checks.
     */
    var mactivity: Activity = activity
    var home_main_pic_recycle: RecyclerView =
        itemView.findViewById<View>(R.id.home_main_pic_recycle) as RecyclerView
    var title_recommend: TextView =
        itemView.findViewById<View>(R.id.title_recommend) as TextView
    var tv_more: TextView =
        itemView.findViewById<View>(R.id.tv_more) as TextView

    init {
        // Nothing in this class makes the more link visible again, so it stays hidden for every
        // instance.
        tv_more.visibility = View.GONE
    }

    override fun setData(obj: Any?) {
        super.setData(obj)
        // The cast is a precondition: a null or non-DataType object throws here, before the title
        // or list is touched.
        var item = obj as DataType
        title_recommend.setText(item.title)
        showUI(item.list)

    }

    private fun showUI(AlbumRecommend: List<ItemData>) {
        // A new manager and adapter are built on each bind, so a recycled holder drops the
        // previous section's cards rather than reusing them.
        var layoutManager = LinearLayoutManager(mactivity)
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        home_main_pic_recycle.layoutManager = layoutManager

        var mAdapter = object :
            SimpleBaseAdapter<ItemData>(mactivity, R.layout.item_home_main_pic_item_layout) {
            override fun bindData(containerView: View, position: Int, itemData: ItemData) {
                try {
                    // For TemplateType 4 the video icon is shown and Pages is divided by 1000
                    // before DateUtils.getTimeLang, so "5000" is formatted from 5; other types
                    // show Pages as raw text. Any Pages of 1 or less hides the badge.
                    if(itemData.TemplateType==4){
                        containerView.findViewById<ImageView>(R.id.img_video).visibility=View.VISIBLE
                        if(itemData.Pages.toInt()> 1){
                            containerView.findViewById<TextView>(R.id.tv_remark).visibility=View.VISIBLE
                            containerView.findViewById<TextView>(R.id.tv_remark).text=DateUtils.getTimeLang(itemData.Pages.toInt()/1000)
                        }else {
                            containerView.findViewById<TextView>(R.id.tv_remark).visibility=View.GONE
                        }
                    }else{
                        containerView.findViewById<ImageView>(R.id.img_video).visibility=View.GONE
                        if(itemData.Pages.toInt()> 1){
                            containerView.findViewById<TextView>(R.id.tv_remark).visibility=View.VISIBLE
                            containerView.findViewById<TextView>(R.id.tv_remark).text=itemData.Pages
                        }else {
                            containerView.findViewById<TextView>(R.id.tv_remark).visibility=View.GONE
                        }
                    }
                }catch (e:Exception){
                    containerView.findViewById<TextView>(R.id.tv_remark).visibility=View.GONE
                }
                try {

                    containerView.findViewById<RoundeImageView>(R.id.img_activity)
                        .setAdjustViewBounds(true);
                    //高度要根据图片大小来变化，根据Width变化
                    val ratio =  (150f) * itemData.Height.toInt() / itemData.Width.toInt()
                    val mParams: ViewGroup.LayoutParams =
                        containerView.findViewById<RoundeImageView>(R.id.img_activity).getLayoutParams()
                    mParams.width = ImageWatermarkUtlis.dp2px(mactivity, 150f)
                    mParams.height = ImageWatermarkUtlis.dp2px(mactivity, ratio)
                    containerView.findViewById<RoundeImageView>(R.id.img_activity).setLayoutParams(mParams)
                    LogE("---->url:${itemData}.ImgUrl")
                    containerView.findViewById<RoundeImageView>(R.id.img_activity).setImage(
                            mactivity,
                            itemData.ImgUrl
                            )
                    containerView.findViewById<TextView>(R.id.tv_detail).setText(itemData.Title)
                    val lps: ViewGroup.LayoutParams =
                        containerView.findViewById<ImageView>(R.id.img_marks).getLayoutParams()
                    // The tag size is tagWidth and tagHeight times 1.4, used directly as pixels
                    // with no dp conversion; for example, a tagWidth of 50 becomes 70.
                    lps.width = (itemData.tagWidth * 1.4).toInt()
                    lps.height = (itemData.tagHeight * 1.4).toInt()
                    containerView.findViewById<ImageView>(R.id.img_marks)
                        .setLayoutParams(lps)
                    containerView.findViewById<ImageView>(R.id.img_marks)
                            .setImage(
                                    context,
                                    itemData.tagUrl
                            )


                }catch (e:Exception){
                    // A failure anywhere in this block skips every step after it, so the image,
                    // title or tag mark may be left as they were.
                    LogE("解析出现小问题")
                }

                containerView.setOnClickListener {

                    //跳转页面
                    val pages = itemData.Pages.toIntOrNull() ?: return@setOnClickListener
                    // H5UrlConfig.isCanEdit gets the activity and the parsed pages value, and it
                    // must pass before any page is opened.
                    if(H5UrlConfig.isCanEdit(mactivity,pages)) {
                        // TemplateType 2 opens the gif page, 4 opens nothing, and every other type
                        // goes to gotH5 along with its type.
                        if (itemData.TemplateType == 2) {
                            H5UrlConfig.gotH5Gif(false, false, false, itemData.Id.toInt())
                        } else if (itemData.TemplateType == 4) {

                        } else {
                            H5UrlConfig.gotH5(false, false, false, itemData.Id.toInt(),itemData.TemplateType)
                        }
                    }

                }

            }
        }

        home_main_pic_recycle.setAdapter(mAdapter)
        // Cards are bound only after setNewData has supplied the section's list to the adapter
        // installed just above.
        mAdapter.setNewData(AlbumRecommend)
    }
}
