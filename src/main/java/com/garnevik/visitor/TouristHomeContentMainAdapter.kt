/*
 * RecyclerView adapter for the tourist home list. getItemViewType maps each LocalSceneFatherBean
 * in list to a view type by its type field, onCreateViewHolder inflates the matching layout and
 * holder, and onBindViewHolder passes the bean to the holder's setData. setContentData replaces
 * list in place, and every holder shares the activity and click callback given to the constructor.
 */
package com.garnevik.visitor

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.garnevik.R
import com.garnevik.common.base.BaseViewHolder
import com.garnevik.common.newNetWork.bean.LocalSceneFatherBean
import com.garnevik.common.utils.OnclickCallBack

class TouristHomeContentMainAdapter(activity: FragmentActivity, callBack: OnclickCallBack) : RecyclerView.Adapter<BaseViewHolder>() {
    private var activity: Activity
    private var callBack: OnclickCallBack
    var list: MutableList<LocalSceneFatherBean> = mutableListOf()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        var holder: BaseViewHolder?
        var view: View
        // View types 0, 2 and 4 get their own layouts and holders. Type 3 and every other value,
        // including 1, get the main-item layout with TouristHomeContentMainHolder.
        when (viewType) {
            0 -> {
                view = LayoutInflater.from(activity).inflate(R.layout.item_home_content_gv_item_layout, parent, false)
                holder = TouristHomeGvTopHolder(activity, view, callBack)
            }
            2 -> {
                view = LayoutInflater.from(activity).inflate(R.layout.item_home_content_top_item_layout, parent, false)
                holder = TouristHomeContentTopHolder(activity, view, callBack)
            }
            3 ->
                holder = TouristHomeContentMainHolder(activity, LayoutInflater.from(activity).inflate(R.layout.item_home_content_main_new_item_layout, parent, false), callBack)
            4 ->
                holder = TouristHomeContentExperimentHolder(activity, LayoutInflater.from(activity).inflate(R.layout.item_home_content_experiment_item_layout, parent, false), callBack)
            else -> {
                view = LayoutInflater.from(activity).inflate(R.layout.item_home_content_main_new_item_layout, parent, false)
                holder = TouristHomeContentMainHolder(activity, view, callBack)
            }
        }
        return holder as BaseViewHolder
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.setData(list[position])
    }

    override fun getItemViewType(position: Int): Int {
        // Types 0, 1, 2 and 4 pass through, and every other value becomes 3. For example, type 7
        // gives 3, while type 1 stays its own view type but is built the same way as type 3.
        var type = list[position].type
        return when (type) {
            0 -> 0
            1 -> 1
            2 -> 2
            4 -> 4

            else -> 3
        }
    }

    init {
        this.activity = activity
        this.callBack = callBack
    }

    /**
     * Only swaps the contents and calls no notify method, so callers must notify the adapter for
     * the RecyclerView to redraw.
     */
    fun setContentData(data: List<LocalSceneFatherBean>) {
        list.clear()
        list.addAll(data)
    }
}
