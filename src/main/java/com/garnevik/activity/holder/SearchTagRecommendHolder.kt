/*
 * Renders a hot-search block as a two-column staggered grid of titles inside a list row. setData
 * unwraps a HomeSearchBean and passes its list to showUI. showUI installs the layout manager, an
 * inline SimpleBaseAdapter and at most the first 16 entries. The adapter highlights the first
 * three positions. Every item click records a tracking call and posts the item's title to the
 * default EventBus with the same EVENT_PUSH_SEARCH_TAg tag that the history chips use.
 */
package com.garnevik.activity.holder

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.garnevik.BuryUtils
import com.garnevik.R
import com.garnevik.activity.eventbus.EVENT_PUSH_SEARCH_TAg
import com.garnevik.activity.eventbus.MyMessageEvent
import com.garnevik.common.base.BaseViewHolder
import com.garnevik.common.base.SimpleBaseAdapter
import com.garnevik.common.newNetWork.bean.HomeSearchBean
import com.garnevik.common.newNetWork.bean.HomeShoutBean
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList
import android.view.View

class SearchTagRecommendHolder(activity: Activity, itemView: View) : BaseViewHolder(activity, itemView) {
    var mactivity: Activity = activity
    var tag_hot_recycleView: RecyclerView = itemView.findViewById(R.id.tag_hot_recycleView)

    override fun setData(any: Any?) {
        super.setData(any)
        // Any argument that is not a HomeSearchBean throws ClassCastException here.
        showUI((any as HomeSearchBean).list)

    }

    private fun showUI(list: List<HomeShoutBean>) {

        // Span count 2 with vertical orientation: items fill two columns and the grid grows
        // downward.
        val staggeredGridLayoutManager = StaggeredGridLayoutManager(
                2,  //设置2列
                StaggeredGridLayoutManager.VERTICAL //垂直滚动
        )

        tag_hot_recycleView.layoutManager = staggeredGridLayoutManager
        val adapter = object : SimpleBaseAdapter<HomeShoutBean>(mactivity, R.layout.item_tag_hot_word_item_layout) {
            override fun bindData(containerView: View, position: Int, itemData: HomeShoutBean) {
                containerView.findViewById<TextView>(R.id.tv_tag_text).text = itemData.title
                // Positions 0, 1 and 2 get identical styling: the end icon is shown, the text
                // colour is color_1F1A1B and the text is fake bold; later positions match no
                // branch here.
                when (position) {
                    0 -> {
                        containerView.findViewById<ImageView>(R.id.hot_word_end).visibility = View.VISIBLE
                        containerView.findViewById<TextView>(R.id.tv_tag_text).setTextColor(mactivity.resources.getColor(R.color.color_1F1A1B))
                        containerView.findViewById<TextView>(R.id.tv_tag_text).getPaint().setFakeBoldText(true);//设为粗体
                    }
                    1 -> {
                        containerView.findViewById<ImageView>(R.id.hot_word_end).visibility = View.VISIBLE
                        containerView.findViewById<TextView>(R.id.tv_tag_text).setTextColor(mactivity.resources.getColor(R.color.color_1F1A1B))
                        containerView.findViewById<TextView>(R.id.tv_tag_text).getPaint().setFakeBoldText(true);//设为粗体
                    }
                    2 -> {
                        containerView.findViewById<ImageView>(R.id.hot_word_end).visibility = View.VISIBLE
                        containerView.findViewById<TextView>(R.id.tv_tag_text).setTextColor(mactivity.resources.getColor(R.color.color_1F1A1B))
                        containerView.findViewById<TextView>(R.id.tv_tag_text).getPaint().setFakeBoldText(true);//设为粗体
                    }
                }

                containerView.setOnClickListener {
                    //埋点
                    BuryUtils.getInstance(mactivity).setBury("3780")
                    //发送事件
                    val myMessageEvent = MyMessageEvent()
                    myMessageEvent.tag = EVENT_PUSH_SEARCH_TAg
                    // Reads from the untruncated list; the adapter shows that list's first 16
                    // entries in order, so position maps to the same item, e.g. position 3 posts
                    // list[3].title.
                    myMessageEvent.content = list[position].title
                    EventBus.getDefault().post(myMessageEvent)
                }

            }

        }
        tag_hot_recycleView.adapter = adapter
        //取出前16条数据
        val list1 = ArrayList<HomeShoutBean>()
        (if (list.size > 16) list.subList(0, 16) as MutableList<HomeShoutBean> else list as MutableList<HomeShoutBean>).apply {
            adapter.setNewData(this)
        }


    }
}
