/*
 * Binds a row that holds a horizontal strip of hot categories taken from a LocalCollectData item.
 * setData passes the category list to a newly built SimpleBaseAdapter on a horizontal
 * LinearLayoutManager. Each item shows a circular image and its class name. Tapping an item
 * records an event carrying the name and opens HotPointActivity with that category's id, name and
 * image address.
 */
package com.garnevik.activity.holder

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garnevik.BuryUtils
import com.garnevik.R
import com.garnevik.activity.HotPointActivity
import com.garnevik.common.base.BaseViewHolder
import com.garnevik.common.base.SimpleBaseAdapter
import com.garnevik.common.newNetWork.bean.HotItemBean
import com.garnevik.common.newNetWork.bean.LocalCollectData
import com.garnevik.common.utils.setImageCircle

import java.util.HashMap

class SolutionHotClassHolder(var mactivity: Activity, itemView: View) : BaseViewHolder(mactivity, itemView) {
    var hot_recycle: RecyclerView
    init {
        // Looked up once per holder, while the adapter is rebuilt on every bind.
        hot_recycle = itemView.findViewById(R.id.hot_recycle)
    }

    override fun setData(t: Any?) {
        super.setData(t)
        val solutionTitle = t as LocalCollectData
        // hotClasss and its list are read without null checks, so a row without them throws here.
        val hotClasss = solutionTitle.hotClasss
        showUI(hotClasss.list)
    }

    /**
     * Each call installs a fresh layout manager and adapter, replacing those from the previous
     * bind.
     */
    private fun showUI(hotClasss: List<HotItemBean>) {
        val manager = LinearLayoutManager(mactivity)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        hot_recycle.layoutManager = manager
        val adapter: SimpleBaseAdapter<HotItemBean> =
                object : SimpleBaseAdapter<HotItemBean>(mactivity, R.layout.item_hot_dynamic_layout) {
                    override fun bindData(containerView: View, position: Int, itemData: HotItemBean) {
                        val img_hot_dynamic: ImageView = containerView.findViewById(R.id.img_hot_dynamic)
                        // Uses the adapter's context to load the image cropped into a circle.
                        setImageCircle(img_hot_dynamic, context, itemData.address)
                        val tv_hot_name = containerView.findViewById<TextView>(R.id.tv_hot_name)
                        tv_hot_name.text = itemData.className
                        containerView.setOnClickListener {
                            // The id is converted to a String because the activity receives it as
                            // a string extra.
                            toHotPointActivity(itemData.id.toString(), itemData.className, itemData.address)
                        }
                    }
                }
        hot_recycle.adapter = adapter
        // The list is handed over only after the adapter is attached to the RecyclerView.
        adapter.applyNewData(hotClasss)
    }

    internal fun toHotPointActivity(id: String?, name: String?, address: String?) {
        // The map allows null values because the class name may be null.
        val hashMap = HashMap<String, String?>()
        hashMap["s0"] = name
        BuryUtils.getInstance(mactivity).setOtherBury("2581", hashMap)


        val intent = Intent()
        if (null != mactivity) {
            intent.setClass(mactivity, HotPointActivity::class.java)
        }
        // These keys are the same ones used by the content holder, so HotPointActivity gets the
        // same three values from both entry points.
        intent.putExtra(HotPointActivity.CLASSID, id)
        intent.putExtra(HotPointActivity.CLASSID_NAME, name)
        intent.putExtra(HotPointActivity.CLASSID_ADDRESS, address)
        activity.startActivity(intent)
    }
}
