/*
 * Shows a horizontally scrolling strip of six fixed privilege cards, each with an icon, a title
 * and a multi-line description hard-coded per position. The constructor prepares the RecyclerView
 * and a six-item placeholder list. Each setData call then builds a new adapter over that list and
 * attaches it. Only the list's size is used, never its contents, so all card content comes from
 * the position switch in bindData.
 */
package com.garnevik.frags.holder

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garnevik.R
import com.garnevik.activity.adapter.BaseRecyclerAdapter
import com.garnevik.activity.holder.RecyclerViewHolder
import com.garnevik.common.base.BaseViewHolder
import com.garnevik.common.utils.OnclickCallBack

import java.util.ArrayList

class PrivilegeFourthInfoHolder(
    activity: Activity, itemView: View,
    callBack: OnclickCallBack
) :
    BaseViewHolder(activity, itemView), View.OnClickListener {
    private val callBack: OnclickCallBack
    var mactivity: Activity
    var recycle_heng: RecyclerView
    var linearLayoutManager: LinearLayoutManager

    /**
     * Six empty strings whose only role is to give the adapter an item count of six; the cards'
     * content is picked by position, not by these values.
     */
    var mlist: ArrayList<String>

    init {
        this.callBack = callBack
        mactivity = activity
        recycle_heng = itemView.findViewById<View>(R.id.recycle_heng) as RecyclerView
        linearLayoutManager = LinearLayoutManager(activity)
        // Horizontal orientation lays the cards side by side in one scrollable row instead of
        // stacking them.
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recycle_heng.layoutManager = linearLayoutManager
        mlist = ArrayList()
        mlist.clear()
        // The range 0..5 is inclusive, giving exactly six entries, one for each branch of the when
        // in bindData.
        for (i in 0..5) {
            mlist.add("")
        }
    }

    override fun setData(`object`: Any?) {
        super.setData(`object`)
        showUI()
    }

    private fun showUI() {
        // A new adapter is created on every setData and replaces the RecyclerView's previous one,
        // so rebinding the row binds every card again from scratch.
        val adapter: BaseRecyclerAdapter<String> = object : BaseRecyclerAdapter<String>(
            getActivity(),
            mlist
        ) {
            // Every card shares one view type and therefore the single item_tequan_include layout
            // returned below.
            override fun getItemType(position: Int): Int {
                return 0
            }

            override fun getItemLayoutId(viewType: Int): Int {
                return R.layout.item_tequan_include
            }

            override fun bindData(
                holder: RecyclerViewHolder,
                position: Int,
                item: String
            ) {
                val iv_img = holder.getView(R.id.iv_img) as ImageView
                val tv_title = holder.getView(R.id.tv_title) as TextView
                val tv_desc = holder.getView(R.id.tv_desc) as TextView
                // Each position from 0 to 5 maps to one icon, from tequan_1 through tequan_6, plus
                // its matching title and description. A position outside 0..5 would leave recycled
                // views showing whatever they held before, so mlist must stay at exactly six
                // items.
                when (position) {
                    0 -> {
                        iv_img.setImageResource(R.mipmap.tequan_1)
                        tv_title.text = "专享可商用授权"
                        // The \n characters force the line breaks inside each card's description.
                        tv_desc.text = "授权模式为VRF\n个人商业授权\n  账号仅限本人使用"
                    }

                    1 -> {
                        iv_img.setImageResource(R.mipmap.tequan_2)
                        tv_title.text = "人像可商用"
                        tv_desc.text = "人像皆有肖像授权\n专业模特倾情演绎\n"
                    }

                    2 -> {
                        iv_img.setImageResource(R.mipmap.tequan_3)
                        tv_title.text = "字体可商用"
                        tv_desc.text = "字魂团队的原创字体\n与公开免费的可商用\n字体"
                    }

                    3 -> {
                        iv_img.setImageResource(R.mipmap.tequan_4)
                        tv_title.text = "摄影图可商用"
                        tv_desc.text = "摄图网战略合作伙伴\n家版权中心登记\n"
                    }

                    4 -> {
                        iv_img.setImageResource(R.mipmap.tequan_5)
                        tv_title.text = "音乐可商用"
                        tv_desc.text = "猴子音悦战略合作\n伴,正版音乐\n放心商用"
                    }

                    5 -> {
                        iv_img.setImageResource(R.mipmap.tequan_6)
                        tv_title.text = "插画可商用"
                        tv_desc.text = "签约画师匠心之作\n来源可控保障安全\n"

                    }
                }
            }
        }
        recycle_heng.adapter = adapter

    }

    override fun onClick(v: View?) {
        when (v?.id) {

        }
    }

}
