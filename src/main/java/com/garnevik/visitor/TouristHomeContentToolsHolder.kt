/*
 * Binds the tools row of the tourist home list as a horizontal strip of tool cards. setData casts
 * its object to LocalSceneFatherBean. showUI then builds a new SimpleBaseAdapter on each bind.
 * That adapter's bindData fills one card per ToolsBeanItem with a title, picture and icon, and
 * wires the card click to the shared callBack. The tool list is applied only when it is non-empty.
 * Otherwise the new adapter stays empty, so a recycled holder shows none of the tools from its
 * previous bind.
 */
package com.garnevik.visitor

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garnevik.R
import com.garnevik.common.base.BaseViewHolder
import com.garnevik.common.base.SimpleBaseAdapter
import com.garnevik.common.newNetWork.bean.LocalSceneFatherBean
import com.garnevik.common.newNetWork.bean.ToolsBeanItem
import com.garnevik.common.utils.OnclickCallBack
import com.garnevik.common.utils.setImage

class TouristHomeContentToolsHolder(activity: Activity, itemView: View,var callBack: OnclickCallBack) :
    BaseViewHolder(activity, itemView) {

    var mactivity=activity
    var tool_recycle:RecyclerView

    init {
        tool_recycle=itemView.findViewById(R.id.tool_recycle)
    }

    override fun setData(obj: Any?) {
        super.setData(obj)
        val bean=obj as LocalSceneFatherBean
        showUI(bean)
    }

    private fun showUI(data: LocalSceneFatherBean) {
        val manager=LinearLayoutManager(mactivity)
        manager.orientation= LinearLayoutManager.HORIZONTAL
        tool_recycle.layoutManager=manager
        var iAdapter=object :SimpleBaseAdapter<ToolsBeanItem>(mactivity,R.layout.item_home_content_item_tools_item_layout){
            override fun bindData(containerView: View, position: Int, itemData: ToolsBeanItem) {
                containerView.findViewById<TextView>(R.id.tv_tool_title).text=itemData.title
                if(itemData.pic.contains("https:")){
                    mactivity?.let {
                        setImage(containerView.findViewById(R.id.img_tool_image),
                            it, itemData.pic)
                    }
                }else{
                    mactivity?.let {
                        setImage(containerView.findViewById(R.id.img_tool_image),
                            it, "https:"+itemData.pic)
                    }
                }
                // The icon gets the same scheme completion as the picture. Both images go through
                // setImage with the activity as context.
                if(itemData.icon.contains("https:")){
                    mactivity?.let {
                        setImage(containerView.findViewById(R.id.img_tool_icon),
                            it, itemData.icon)
                    }
                }else{
                    mactivity?.let {
                        setImage(containerView.findViewById(R.id.img_tool_icon),
                            it, "https:"+itemData.icon)
                    }
                }
                // An offline tool hides its icon and swaps the title for a smaller grey "coming
                // soon" label. An online tool sets them back, as a recycled view may carry them.
                if(!itemData.online){
                    containerView.findViewById<ImageView>(R.id.img_tool_icon).visibility=View.GONE
                    containerView.findViewById<TextView>(R.id.tv_tool_title).textSize=10F
                    containerView.findViewById<TextView>(R.id.tv_tool_title).text="照片滤镜\n即将上线"
                    containerView.findViewById<TextView>(R.id.tv_tool_title).setTextColor(mactivity.resources.getColor(
                        R.color.color_A3A3A3))
                }else{
                    // Only the visibility, size and colour are restored here. The title text was
                    // already set from itemData.title at the top of bindData, so an online tool
                    // does not keep the offline label.
                    containerView.findViewById<ImageView>(R.id.img_tool_icon).visibility=View.VISIBLE
                    containerView.findViewById<TextView>(R.id.tv_tool_title).textSize=12F
                    containerView.findViewById<TextView>(R.id.tv_tool_title).setTextColor(mactivity.resources.getColor(
                        R.color.color_333333))
                }
                // Every card reports the same value, 0, whatever its position, so the callback
                // cannot tell the tools apart by this argument.
                containerView.findViewById<ConstraintLayout>(R.id.cl_tools).setOnClickListener {
                    callBack.onItemClick(0)
                }
            }
        }
        tool_recycle.adapter=iAdapter
        if(data.toolList.isNullOrEmpty()){

        }else{
            iAdapter.applyNewData(data.toolList)
        }
    }
}
