/*
 * Shows the user's past search terms as tappable chips in a flow layout inside a list row, and
 * lets the user clear them. setData hands the term list to showUI. showUI builds a fresh
 * TagAdapter and sets a tap listener that posts the tapped term to the default EventBus under
 * EVENT_PUSH_SEARCH_TAg. It then shows or hides the section depending on whether the list is
 * empty. The clear button, wired once in init, overwrites the stored "tag" preference and hides
 * the section without touching the current adapter.
 */
package com.garnevik.activity.holder

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.garnevik.BuryUtils
import com.garnevik.R
import com.garnevik.activity.eventbus.EVENT_PUSH_SEARCH_TAg
import com.garnevik.activity.eventbus.MyMessageEvent
import com.garnevik.common.base.BaseViewHolder
import com.garnevik.common.flowlayout.FlowLayout
import com.garnevik.common.flowlayout.TagAdapter
import com.garnevik.common.flowlayout.TagFlowLayout
import com.garnevik.common.utils.SharePreferenceHelp
import com.garnevik.common.utils.ToastUtil
import org.greenrobot.eventbus.EventBus

class SearchTagHistoryHolder(activity: Activity, itemView: View) : BaseViewHolder(activity, itemView) {
    var mactivity: Activity = activity
    var tag_flow_history_layout: TagFlowLayout = itemView.findViewById(R.id.tag_flow_history_layout)
    var img_clear: ImageView = itemView.findViewById(R.id.img_clear)
    var ll_history: LinearLayout = itemView.findViewById(R.id.ll_history)

    init {
        // Local delegated property: SharePreferenceHelp is built on the first clear tap, not when
        // the holder is created.
        val preferences: SharePreferenceHelp by lazy {
            SharePreferenceHelp(activity)
        }

        //清除全部的搜索项
        img_clear.setOnClickListener {
            preferences.setStringValue("tag","")
            ToastUtil.showTextToast(activity,"清空成功")
            ll_history.visibility=View.GONE
            tag_flow_history_layout.visibility=View.GONE
        }
    }

    override fun setData(`object`: Any?) {
        super.setData(`object`)
        // The cast does not check the element type, so only a non-List argument fails here, with
        // ClassCastException.
        showUI(`object` as List<String>)

    }

    /**
     * 展示历史搜索栏
     * @param list List<String>
     */
    private fun showUI(list: List<String>) {
        val madapter = object : TagAdapter<String>(list) {
            override fun getView(parent: FlowLayout?, position: Int, t: String?): View {
                val view = LayoutInflater.from(mactivity).inflate(R.layout.item_tag_layout, parent, false)
                val tv_tag = view.findViewById<TextView>(R.id.tv_tag)
                tv_tag.text = t
                return view
            }

        }
        tag_flow_history_layout.adapter = madapter
        // The lambda captures this call's list, so position indexes the same list the adapter
        // shows; each setData call replaces the previous listener.
        tag_flow_history_layout.setOnTagClickListener { view, position, parent ->
            //埋点
            BuryUtils.getInstance(mactivity).setBury("1565")
            //发送事件
            val myMessageEvent = MyMessageEvent()
            myMessageEvent.tag = EVENT_PUSH_SEARCH_TAg
            myMessageEvent.content = list[position]
            EventBus.getDefault().post(myMessageEvent)
            true }


        // For example, an empty list hides both the header row and the chips, the same state the
        // clear button leaves.
        if (list.isNotEmpty()){
            ll_history.visibility=View.VISIBLE
            tag_flow_history_layout.visibility=View.VISIBLE
        }else{
            ll_history.visibility=View.GONE
            tag_flow_history_layout.visibility=View.GONE
        }

    }

}
