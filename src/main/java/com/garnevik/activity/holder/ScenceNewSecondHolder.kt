/*
 * Binds one scene album row. It shows the album title and fills a horizontal RecyclerView with the
 * album's InfoBeanX entries, sizing each from the screen width and its own aspect ratio. setData
 * stores the album, then showUI builds a new layout manager and an anonymous adapter for that
 * bind. Tapping an entry's favourite icon calls collect, which asks PointUtils to change the
 * state; only on success does it flip the flag in the stored album and redraw that one item. The
 * more label opens HorizontalScencesMoreActivity for the same album, so setData must have run
 * before it is tapped.
 */
package com.garnevik.activity.holder

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garnevik.BuryUtils
import com.garnevik.R
import com.garnevik.activity.HorizontalScencesMoreActivity
import com.garnevik.common.base.BaseActivity
import com.garnevik.common.base.BaseViewHolder
import com.garnevik.common.base.SimpleBaseAdapter
import com.garnevik.common.newNetWork.bean.InfoBeanX
import com.garnevik.common.newNetWork.bean.SceneAlbum
import com.garnevik.common.utils.LogE
import com.garnevik.common.utils.PointUtils
import com.garnevik.common.utils.ScreenUtils
import com.garnevik.common.utils.setImage
import com.garnevik.common.view.RoundeImageView
import com.garnevik.h5.H5UrlConfig

class ScenceNewSecondHolder(activity: BaseActivity, itemView: View) :
    BaseViewHolder(activity, itemView), View.OnClickListener {

    /**
     * Used as the context for the layout manager, the adapter, image loading, tracking and the
     * favourite request.
     */
    var mactivity: BaseActivity = activity

    var home_main_pic_recycle: RecyclerView =
        itemView.findViewById(R.id.home_main_pic_recycle)
    var title_recommend: TextView = itemView.findViewById(R.id.title_recommend)
    var tv_more: TextView = itemView.findViewById(R.id.tv_more)

    /**
     * Set on every setData call, and onClick and collect both read it. A click on the more label
     * before the first bind therefore throws, because the property is still uninitialised.
     */
    lateinit var data: SceneAlbum

    init {
        tv_more.setOnClickListener(this)
    }

    override fun setData(obj: Any?) {
        super.setData(obj)
        // The cast throws ClassCastException for anything other than a SceneAlbum, including null.
        data = obj as SceneAlbum
        title_recommend.text = data.title
        val albumRecommend = data.albumData.info
        // With a null or empty list, showUI is skipped, so the RecyclerView gets no new adapter in
        // this bind.
        if (albumRecommend != null && albumRecommend.isNotEmpty()) {
            showUI(albumRecommend)
        }
    }

    /**
     * Builds a new horizontal layout manager and adapter on each call. The list is cast to
     * InfoBeanX at the end, so every element must be one.
     */
    private fun showUI(albumRecommend: List<Any>?) {
        val linearLayoutManager = LinearLayoutManager(mactivity)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        home_main_pic_recycle.layoutManager = linearLayoutManager
        val hotRecomAdapter =
            object :
                SimpleBaseAdapter<InfoBeanX>(mactivity, R.layout.item_home_main_pic_item_layout) {

                override fun bindData(containerView: View, position: Int, itemData: InfoBeanX) {
                    containerView.findViewById<RoundeImageView>(R.id.img_activity).adjustViewBounds =
                        true
                    // 计算View的尺寸
                    val desiredWidth =
                        (ScreenUtils.getScreenWidth(mactivity) - ScreenUtils.dip2px(mactivity, 45f)) / 2f
                    // The width is half the screen width less 45dp, and the height keeps the
                    // item's height-to-width ratio. For example, a 1080px screen where dip2px(45)
                    // gives 135 yields (1080 - 135) / 2 = 472.5px, and an item 600 wide by 800
                    // high gets 800 * 472.5 / 600 = 630px.
                    val desiredHeight =
                        itemData.height.toInt() * desiredWidth / itemData.width.toInt()

                    // 设置View的尺寸
                    val layoutParams =
                        containerView.findViewById<RoundeImageView>(R.id.img_activity).layoutParams
                    // toInt drops the fraction, so 472.5 becomes 472.
                    layoutParams.width = desiredWidth.toInt()
                    layoutParams.height = desiredHeight.toInt()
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
                    // The tag mark is drawn at 1.4 times its reported size, so a 40 by 20 tag
                    // becomes 56 by 28.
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
                    containerView.findViewById<ImageView>(R.id.iv_scence_fav).visibility =
                        View.VISIBLE
                    // The icon is picked from isFav on every bind. After collect flips the flag,
                    // notifyItemChanged redraws the item with the other icon.
                    if (itemData.isFav) {
                        containerView.findViewById<ImageView>(R.id.iv_scence_fav)
                            .setImageResource(R.mipmap.ic_collect_yes)
                    } else {
                        containerView.findViewById<ImageView>(R.id.iv_scence_fav)
                            .setImageResource(R.mipmap.ic_collect_no)
                    }
                    containerView.findViewById<ImageView>(R.id.iv_scence_fav).setOnClickListener {
                        // Here this is the anonymous adapter, which collect notifies. position is
                        // the one captured when the item was bound.
                        collect(this, position)
                    }
                    // The page count label is shown only when the count is above one; otherwise
                    // GONE removes it from the layout.
                    if (itemData.pages.toInt() > 1) {
                        containerView.findViewById<TextView>(R.id.tv_remark).visibility =
                            View.VISIBLE
                        containerView.findViewById<TextView>(R.id.tv_remark).text =
                            itemData.pages.toString()
                    } else {
                        containerView.findViewById<TextView>(R.id.tv_remark).visibility =
                            View.GONE
                    }
                    containerView.setOnClickListener {

                        // Unless isCanEdit accepts the page count, the tap does nothing, not even
                        // the tracking event. templateType 2 goes to gotH5Gif, and any other value
                        // goes to gotH5 with the type passed along.
                        if (H5UrlConfig.isCanEdit(mactivity, itemData.pages.toInt())) {
                            BuryUtils.getInstance(mactivity).setBury("2681")
                            if (itemData.templateType == 2) {
                                H5UrlConfig.gotH5Gif(false, false, false, itemData.id.toInt())
                            } else {
                                H5UrlConfig.gotH5(false, false, false, itemData.id.toInt(),itemData.templateType)
                            }
                        }
                    }
                }
            }
        home_main_pic_recycle.adapter = hotRecomAdapter
        // The adapter is given the list read from data.albumData.info, which is the list collect
        // indexes by position.
        hotRecomAdapter.setNewData(albumRecommend as List<InfoBeanX>)

    }


    /**
     * 收藏接口
     */
    @SuppressLint("NotifyDataSetChanged")
    fun collect(
        hotRecomAdapter: SimpleBaseAdapter<InfoBeanX>,
        position: Int
    ) {
        // Requests the opposite of the current isFav. The local flag changes only when the
        // callback reports success, so a failed request leaves the icon as it was.
        PointUtils.getInstance().PointCollect(
            mactivity.mDisposables,
            "" + data.albumData.info[position].id,
            !data.albumData.info[position].isFav,
            mactivity,
            "7"
        ) { success ->
            if (success) {
                data.albumData.info[position].isFav = !data.albumData.info[position].isFav
                // Only the one row is rebound, and it rereads isFav to choose its icon.
                hotRecomAdapter.notifyItemChanged(position)
            }
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tv_more -> {
                BuryUtils.getInstance(mactivity).setBury("2680")

                // The target class is set with mactivity, but the intent is started through the
                // base holder's getActivity().
                val intent = Intent()
                if (mactivity != null) {
                    intent.setClass(mactivity, HorizontalScencesMoreActivity::class.java)
                }
                intent.putExtra(HorizontalScencesMoreActivity.ID, data.sid)
                intent.putExtra(HorizontalScencesMoreActivity.INDEX, data.index)
                getActivity().startActivity(intent)
            }
        }
    }
}
