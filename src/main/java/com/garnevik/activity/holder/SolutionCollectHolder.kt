/*
 * Binds a list of collection entries into a fixed card of nine slots: three slots with an image,
 * title and subtitle, and six slots with a title only. Tapping a slot opens PopularTopicsActivity
 * for that slot's entry. setData stores the list in collects and then calls showUI, which fills
 * the slots in index order. onClick maps each view id back to the same index, so entry k is both
 * shown in and opened from slot k. Before navigating, each tap passes the slot position to
 * BuryUtils.
 */
package com.garnevik.activity.holder

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.garnevik.BuryUtils
import com.garnevik.R
import com.garnevik.activity.PopularTopicsActivity
import com.garnevik.common.base.BaseViewHolder
import com.garnevik.common.newNetWork.bean.CollectBean
import com.garnevik.common.newNetWork.bean.LocalCollectData
import com.garnevik.common.utils.setImageRound
import java.util.HashMap

class SolutionCollectHolder(activity: Activity, itemView: View) : BaseViewHolder(activity, itemView),
    View.OnClickListener {
    lateinit var img_bg: ImageView
    lateinit var img_bg1: ImageView
    lateinit var img_bg2: ImageView
    lateinit var tv_small_title: TextView
    lateinit var tv_small_title1: TextView
    lateinit var tv_small_title2: TextView
    lateinit var tv_small_content: TextView
    lateinit var tv_small_content1: TextView
    lateinit var tv_small_content2: TextView
    lateinit var tv4: TextView
    lateinit var tv5: TextView
    lateinit var tv6: TextView
    lateinit var tv7: TextView
    lateinit var tv8: TextView
    lateinit var tv9: TextView


    /**
     * Holds the constructor's activity and is used for image loading and BuryUtils; navigation
     * instead uses the inherited activity property.
     */
    var mactivity: Activity

    /**
     * Assigned only in setData, and index-aligned with the slot order used by both showUI and
     * onClick.
     */
    lateinit var collects: MutableList<CollectBean>

    /**
     * Looks up each view once per holder and registers this holder as the single listener for all
     * nine tappable views, so onClick dispatches by view id.
     */
    init {
        mactivity = activity
        img_bg = itemView.findViewById(R.id.img_bg)
        img_bg1 = itemView.findViewById(R.id.img_bg1)
        img_bg2 = itemView.findViewById(R.id.img_bg2)
        tv_small_title = itemView.findViewById(R.id.tv_small_title)
        tv_small_title1 = itemView.findViewById(R.id.tv_small_title1)
        tv_small_title2 = itemView.findViewById(R.id.tv_small_title2)
        tv_small_content = itemView.findViewById(R.id.tv_small_content)
        tv_small_content1 = itemView.findViewById(R.id.tv_small_content1)
        tv_small_content2 = itemView.findViewById(R.id.tv_small_content2)

        tv4 = itemView.findViewById(R.id.tv4)
        tv5 = itemView.findViewById(R.id.tv5)
        tv6 = itemView.findViewById(R.id.tv6)
        tv7 = itemView.findViewById(R.id.tv7)
        tv8 = itemView.findViewById(R.id.tv8)
        tv9 = itemView.findViewById(R.id.tv9)


        img_bg.setOnClickListener(this)
        img_bg1.setOnClickListener(this)
        img_bg2.setOnClickListener(this)
        tv4.setOnClickListener(this)
        tv5.setOnClickListener(this)
        tv6.setOnClickListener(this)
        tv7.setOnClickListener(this)
        tv8.setOnClickListener(this)
        tv9.setOnClickListener(this)


    }

    override fun setData(obj: Any?) {
        super.setData(obj)
        var collectData = (obj as LocalCollectData)
        // The list is assigned before showUI runs, so later clicks resolve indices against the
        // same list that was displayed.
        collects = collectData.collects.list as MutableList<CollectBean>
        showUI(collects)

    }

    private fun showUI(collects: MutableList<CollectBean>) {
        // All nine slots are filled inside one try block, so a list shorter than nine stops at the
        // first missing index. For example, a list of five entries fills slots 0–4, then index 5
        // throws, leaving tv6 through tv9 with their earlier contents.
        try {
            val collectBean = collects[0]
            setImageRound(img_bg, mactivity, collectBean.address,5)
            tv_small_title.text = collectBean.title
            tv_small_content.text = collectBean.subTitle

            val collectBean1 = collects[1]
            setImageRound(img_bg1, mactivity, collectBean1.address)
            tv_small_title1.text = collectBean1.title
            tv_small_content1.text = collectBean1.subTitle

            val collectBean2 = collects[2]
            setImageRound(img_bg2, mactivity, collectBean2.address,5)
            tv_small_title2.text = collectBean2.title
            tv_small_content2.text = collectBean2.subTitle
            // Slots 3 to 8 have no image or subtitle views, so only each entry's title is shown
            // there.
            tv4.text = collects[3].title
            tv5.text = collects[4].title
            tv6.text = collects[5].title
            tv7.text = collects[6].title
            tv8.text = collects[7].title
            tv9.text = collects[8].title

        } catch (e: Exception) {
        }
    }

    /**
     * A null view or an id not listed below matches no branch, so nothing happens.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.img_bg -> {
                // collects is lateinit, so a click before setData throws; an index past the list
                // end is ignored.
                collects.getOrNull(0)?.let { ToPopularTopicsActivity(0, it.id) }
            }
            R.id.img_bg1 -> {
                collects.getOrNull(1)?.let { ToPopularTopicsActivity(1, it.id) }
            }
            R.id.img_bg2 -> {
                collects.getOrNull(2)?.let { ToPopularTopicsActivity(2, it.id) }
            }
            R.id.tv4 -> {
                collects.getOrNull(3)?.let { ToPopularTopicsActivity(3, it.id) }
            }
            R.id.tv5 -> {
                collects.getOrNull(4)?.let { ToPopularTopicsActivity(4, it.id) }
            }
            R.id.tv6 -> {
                collects.getOrNull(5)?.let { ToPopularTopicsActivity(5, it.id) }
            }
            R.id.tv7 -> {
                collects.getOrNull(6)?.let { ToPopularTopicsActivity(6, it.id) }
            }
            R.id.tv8 -> {
                collects.getOrNull(7)?.let { ToPopularTopicsActivity(7, it.id) }
            }
            R.id.tv9 -> {
                collects.getOrNull(8)?.let { ToPopularTopicsActivity(8, it.id) }
            }

        }


    }

    /**
     * pos is the slot index from 0 to 8 and id is that entry's id; both leave this method as
     * strings.
     */
    private fun ToPopularTopicsActivity(pos: Int, id: Int) {
        //s0 热门专题位置（大类从零开始计数，）
        var map = HashMap<String, String>()
        map.put("s0", pos.toString())
        //事件埋点
        BuryUtils.getInstance(mactivity).setOtherBury("2365", map)


        var intent: Intent = Intent()
        // The class is set only when activity is non-null, but the startActivity call below reads
        // activity directly.
        activity?.let { intent.setClass(it, PopularTopicsActivity::class.java) }
        // For example, tapping tv5 on an entry whose id is 42 sends PID "42" and POS "4".
        intent.putExtra(PopularTopicsActivity.PID, id.toString())
        intent.putExtra(PopularTopicsActivity.POS, pos.toString())
        activity.startActivity(intent)
    }
}
