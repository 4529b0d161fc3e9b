/*
 * Builds the header of a privileges screen: a back arrow that finishes the activity, a banner
 * sized from the screen width, and two horizontal lists backed by the same seven-item list
 * mListPri. The upper list is a strip of labelled tabs, and the lower list pages through one wide
 * image per item. Tapping a tab marks it selected and scrolls the pager to that page. Each pager
 * scroll-state change selects the first visible page's tab and scrolls the strip to centre it. The
 * centring uses vWidth, which is only set once a tab has been bound.
 */
package com.garnevik.frags.holder

import android.app.Activity
import android.graphics.Color
import android.graphics.Rect
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.garnevik.R
import com.garnevik.activity.adapter.BaseRecyclerAdapter
import com.garnevik.activity.holder.RecyclerViewHolder
import com.garnevik.bean.InfoPriBean
import com.garnevik.common.base.BaseViewHolder
import com.garnevik.common.utils.ScreenUtils

import kotlin.math.roundToInt

class PrivilegeTopBannerHolder(activity: Activity, itemView: View) : BaseViewHolder(activity, itemView), View.OnClickListener {
    var mactivity: Activity = activity!!
    lateinit var adapterPri1: BaseRecyclerAdapter<InfoPriBean>
    private lateinit var adapterPri2: BaseRecyclerAdapter<InfoPriBean>
    private var nowTopPoston = 0
    /**
     * Pixel width of one tab. It stays 0 until the first tab bind stores it, and the pager
     * listener uses it to centre the selected tab.
     */
    var vWidth = 0
    /**
     * Both adapters read this list. Index equals adapter position, and only isSelected carries
     * state, which the tab colours and check marks follow.
     */
    var mListPri = arrayListOf<InfoPriBean>()

    lateinit var iv_return: ImageView
    lateinit var recycler: RecyclerView
    lateinit var recycler2: RecyclerView
    lateinit var ivTop: RelativeLayout

    init {

        // The back arrow closes the hosting activity.
        iv_return = itemView!!.findViewById<View>(R.id.iv_return) as ImageView
        iv_return!!.setOnClickListener {
            mactivity!!.finish()
        }
        ivTop = itemView!!.findViewById<View>(R.id.iv_top) as RelativeLayout
        // The banner fills the screen width and is 0.33 of it tall; for a 1080 px screen, 356.4
        // rounds to 356 px.
        val params: RelativeLayout.LayoutParams = ivTop!!.layoutParams as RelativeLayout.LayoutParams
        params.width = ScreenUtils.getScreenWidth(activity!!)
        params.height = (0.33*ScreenUtils.getScreenWidth(activity!!)).roundToInt()
        ivTop!!.layoutParams = params

        recycler = itemView!!.findViewById<View>(R.id.recycler) as RecyclerView
        recycler2 = itemView!!.findViewById<View>(R.id.recycler2) as RecyclerView
        var manager0 = LinearLayoutManager(mactivity)
        manager0.orientation = LinearLayoutManager.HORIZONTAL
        recycler.layoutManager = manager0
        var manager = LinearLayoutManager(mactivity)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        recycler2.layoutManager = manager
        // Snapping makes the pager settle on one page per fling, so its first visible position
        // identifies the page the user is on.
        val snaphelper = PagerSnapHelper()  //初始化pagerSnapHelper
        snaphelper.attachToRecyclerView(recycler2)
        // Seven beans with only the first selected, so tab 0 starts highlighted. The count matches
        // the seven position branches in both adapters.
        mListPri.clear()
        for(i in 0 until 7){
            var bean =  InfoPriBean()
            if(i==0){
                bean.isSelected = true
            }else{
                bean.isSelected = false
            }
            mListPri.add(bean)
        }
        adapterPri1 = object : BaseRecyclerAdapter<InfoPriBean>(mactivity, mListPri) {
            override fun getItemLayoutId(viewType: Int): Int {
                return R.layout.item_pri_info_layout
            }
            override fun getItemType(position: Int): Int {
                return 0
            }
            override fun bindData(
                holder: RecyclerViewHolder,
                position: Int,
                item: InfoPriBean
            ) {
                val ivImg = holder!!.getView(R.id.iv_img) as ImageView
                val tvItem = holder!!.getView(R.id.tv_item) as TextView
                val ivSelect = holder!!.getView(R.id.iv_select) as ImageView
                val rl_item = holder!!.getView(R.id.rl_item) as View
                if(item!!.isSelected){
                    tvItem.setTextColor(Color.parseColor("#BF6D00"))
                    ivSelect.visibility = View.VISIBLE
                }else{
                    tvItem.setTextColor(Color.parseColor("#333333"))
                    ivSelect.visibility = View.GONE
                }
                // Each position maps to a fixed icon and label. A position outside 0 to 6 matches
                // no branch, so the recycled view keeps whatever it showed before.
                when(position) {
                    //标签位置
                    0-> {
                        ivImg.setImageResource(R.mipmap.pri_1)
                        tvItem.setText("海量模板")
                    }
                    1-> {
                        ivImg.setImageResource(R.mipmap.pri_3)
                        tvItem.setText("无水印下载")
                    }
                    2-> {
                        ivImg.setImageResource(R.mipmap.pri_4)
                        tvItem.setText("编辑工具")
                    }
                    3-> {
                        ivImg.setImageResource(R.mipmap.pri_5)
                        tvItem.setText("云端管理")
                    }
                    4-> {
                        ivImg.setImageResource(R.mipmap.pri_6)
                        tvItem.setText("高速通道")
                    }
                    5-> {
                        ivImg.setImageResource(R.mipmap.pri_7)
                        tvItem.setText("多端同步")
                    }
                    6-> {
                        ivImg.setImageResource(R.mipmap.pri_8)
                        tvItem.setText("提供发票")
                    }
                }
                var lp = rl_item!!.layoutParams
                //设置item高和宽
                val dm: DisplayMetrics =  mactivity!!.resources.displayMetrics
                // Multiplying before dividing keeps integer precision. A 1080 px screen gives 240
                // px tabs, so about four and a half fit across.
                lp.width = dm.widthPixels* 2/9
                val itemWidth = lp.width
                if(vWidth==0){
                    vWidth = itemWidth
                }
                lp.height = ScreenUtils.dip2px(mactivity,100f)
                rl_item!!.layoutParams = lp

                // The listener is re-set on every bind, so it captures this bind's position.
                rl_item!!.setOnClickListener{
                    for(i in 0 until mListPri.size){
                        if(i==position){
                            mListPri.get(i).isSelected = true
                        }else{
                            mListPri.get(i).isSelected = false
                        }
                    }
                    // Rebinding every tab refreshes all colours and check marks. The pager scroll
                    // then fires the scroll listener, which reselects from the pager's own
                    // position.
                    adapterPri1.notifyDataSetChanged()
                    recycler2.smoothScrollToPosition(position)
                }
            }
        }

        adapterPri2 = object : BaseRecyclerAdapter<InfoPriBean>(mactivity, mListPri) {
            override fun getItemLayoutId(viewType: Int): Int {
                return R.layout.item_pri_info_2_layout
            }

            override fun getItemType(position: Int): Int {
                return 0
            }

            override fun bindData(
                holder: RecyclerViewHolder,
                position: Int,
                item: InfoPriBean
            ) {
                val ivImg = holder!!.getView(R.id.iv_img) as ImageView
                when(position) {
                    0-> {
                        ivImg.setImageResource(R.mipmap.in_1)
                    }
                    1-> {
                        ivImg.setImageResource(R.mipmap.in_3)
                    }
                    2-> {
                        ivImg.setImageResource(R.mipmap.in_4)
                    }
                    3-> {
                        ivImg.setImageResource(R.mipmap.in_5)
                    }
                    4-> {
                        ivImg.setImageResource(R.mipmap.in_6)
                    }
                    5-> {
                        ivImg.setImageResource(R.mipmap.in_7)
                    }
                    6-> {
                        ivImg.setImageResource(R.mipmap.in_8)
                    }
                }
                // The page image is the screen width minus 20 dp, with height scaled by 1148/1418.
                // If 20 dp is 60 px on a 1080 px screen, that gives 1020 by 825 px after integer
                // division. The params object is changed in place.
                var lp = ivImg!!.layoutParams
                //设置item高和宽
                val dm: DisplayMetrics =  mactivity!!.resources.displayMetrics
                val itemWidth = dm.widthPixels
                lp.width = itemWidth-ScreenUtils.dip2px(mactivity,20f)
                lp.height = (itemWidth-ScreenUtils.dip2px(mactivity,20f))*1148/1418
            }
        }

        recycler.adapter = adapterPri1
        recycler2.adapter = adapterPri2

        // This runs on every pager state change (dragging, settling, idle), not only when the
        // pager stops.
        recycler2.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // This uses manager, which belongs to the pager, so the selection follows the page
                // on screen.
                var itemPos = manager.findFirstVisibleItemPosition()
                for(i in 0 until mListPri.size){
                    if(i==itemPos){
                        mListPri.get(i).isSelected = true
                    }else{
                        mListPri.get(i).isSelected = false
                    }
                }
                adapterPri1.notifyDataSetChanged()
                try {
                    val rect = Rect()
                    recycler.getGlobalVisibleRect(rect)
                    // valueWidth is the strip's visible width minus one tab. Placing a tab's left
                    // edge at valueWidth / 2 centres it.
                    val scrollWidth = rect.right - rect.left
                    val valueWidth = scrollWidth - vWidth
                    val first1 = manager0.findFirstVisibleItemPosition()  //第一个可见item的position
                    // itemPos - first1 converts the adapter position to a child index. For
                    // example, with a 1080 px strip and 240 px tabs, valueWidth is 840; a tab
                    // whose left edge is at 600 scrolls by 600 - 420 = 180 and ends up spanning
                    // 420 to 660, centred at 540.
                    val rectFirst = recycler.getChildAt(itemPos-first1).left - valueWidth / 2
                    recycler.smoothScrollBy(rectFirst, 0)
                } catch (e: Exception) {
                    // If the selected tab is not among the attached children, getChildAt returns
                    // null. The resulting exception ends the centring step and is logged here.
                    Log.e("dev","滚动erro:"+e.message)
                }

            }
        })
    }


    /**
     * This only passes the data on; binding in this holder comes from the fixed list built at
     * construction.
     */
    override fun setData(obj: Any?) {
        super.setData(obj)
    }

    override fun onClick(v: View?) {
        when(v?.id) {
        }
    }
}
