/*
 * A RecyclerView adapter that builds the sections of a privilege page from a fixed
 * slot-per-position scheme: getItemViewType turns each position into a view type,
 * onCreateViewHolder inflates that type's layout and wraps it in the matching holder, and
 * onBindViewHolder hands the item at that position to the holder's setData. The item objects never
 * choose the section; only their position does, so the list passed to setContentData must be
 * ordered to match the slots. The isStart flag is shared only with the banner holders of types 2
 * and 3, and it is read when those holders are created.
 */
package com.garnevik.frags.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.garnevik.R
import com.garnevik.common.base.BaseViewHolder
import com.garnevik.common.utils.OnclickCallBack
import com.garnevik.frags.holder.PrivilegeBottomInfoHolder
import com.garnevik.frags.holder.PrivilegeBottomInfoHolder3
import com.garnevik.frags.holder.PrivilegeFivethInfoHolder
import com.garnevik.frags.holder.PrivilegeFivethInfoHolder2
import com.garnevik.frags.holder.PrivilegeSixInfoHolder2
import com.garnevik.frags.holder.PrivilegeSixInfoHolder3
import com.garnevik.frags.holder.PrivilegeSixInfoHolder4
import com.garnevik.frags.holder.PrivilegeThirdBannerHolder
import com.garnevik.frags.holder.PrivilegeThirdBannerHolder2
import com.garnevik.frags.holder.PrivilegeTopBannerHolder
import com.garnevik.frags.holder.PrivilegeVIpInfoHolder

class PrivilegeVipAdapter(activity: FragmentActivity, private val callBack: OnclickCallBack) :
    RecyclerView.Adapter<BaseViewHolder>() {
    /**
     * Items of any type are passed unchanged to the holders; each holder decides how to read its
     * own item.
     */
    private val list = mutableListOf<Any>()
    private val activity = activity
    /**
     * Passed by value to banner holders when they are created, so holders that already exist keep
     * the value they were given.
     */
    private var isStart = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            0 -> {
                val view = LayoutInflater.from(activity)
                    .inflate(R.layout.privilege_top_banner_item_layout, parent, false)
                PrivilegeTopBannerHolder(activity, view)
            }

            1 -> {
                val view = LayoutInflater.from(activity)
                    .inflate(R.layout.privilege_vip_info_item_layout, parent, false)
                PrivilegeVIpInfoHolder(activity, view, callBack)
            }

            2 -> {
                val view = LayoutInflater.from(activity)
                    .inflate(R.layout.privilege_third_banner_item_layout, parent, false)
                // The holder also gets this adapter, so it can call back into the adapter's public
                // methods.
                PrivilegeThirdBannerHolder(activity, this, isStart, view, callBack)
            }

            3 -> {
                val view = LayoutInflater.from(activity)
                    .inflate(R.layout.privilege_third_banner_item_layout2, parent, false)
                PrivilegeThirdBannerHolder2(activity, this, isStart, view, callBack)
            }

            4 -> {
                val view = LayoutInflater.from(activity)
                    .inflate(R.layout.privilege_fourth_info_item_new_layout_2, parent, false)
                PrivilegeFivethInfoHolder(activity, view, callBack)
            }

            5 -> {
                val view = LayoutInflater.from(activity)
                    .inflate(R.layout.privilege_fourth_info_item_new_layout_s, parent, false)
                PrivilegeFivethInfoHolder2(activity, view, callBack)
            }

            6 -> {
                val view = LayoutInflater.from(activity)
                    .inflate(R.layout.privilege_fourth_info_item_new_layout_w, parent, false)
                PrivilegeSixInfoHolder2(activity, view, callBack)
            }

            7 -> {
                val view = LayoutInflater.from(activity)
                    .inflate(R.layout.privilege_fourth_info_item_new_layout_e, parent, false)
                PrivilegeSixInfoHolder3(activity, view, callBack)
            }

            8 -> {
                val view = LayoutInflater.from(activity)
                    .inflate(R.layout.privilege_fourth_info_item_new_layout_r, parent, false)
                PrivilegeSixInfoHolder4(activity, view, callBack)
            }

            9 -> {
                val view = LayoutInflater.from(activity)
                    .inflate(R.layout.privilege_fourth_info_item_new_bottom_layout, parent, false)
                PrivilegeBottomInfoHolder(activity, view, callBack)
            }

            10 -> {
                val view = LayoutInflater.from(activity)
                    .inflate(R.layout.privilege_fourth_info_item_new_bottom_layout3, parent, false)
                PrivilegeBottomInfoHolder3(activity, view, callBack)
            }

            else -> {
                // getItemViewType only returns 0 to 10, so this branch is a fallback that builds
                // the same bottom holder as type 9.
                val view = LayoutInflater.from(activity)
                    .inflate(R.layout.privilege_fourth_info_item_new_bottom_layout, parent, false)
                PrivilegeBottomInfoHolder(activity, view, callBack)
            }
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Positions 0 to 3 and 5 to 10 map to a type equal to the position. Position 4 is not listed
     * and falls through to the else branch, which returns type 4. Any position past 10 also gets
     * type 4; for example, position 12 shows the type-4 section again.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> 0
            1 -> 1
            2 -> 2
            3 -> 3
            5 -> 5
            6 -> 6
            7 -> 7
            8 -> 8
            9 -> 9
            10 -> 10
            else -> {
                return 4
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // The position is always below getItemCount, so the index is in range for the current
        // list.
        holder.setData(list[position])
    }

    /**
     * Replaces everything and redraws the whole list. Data must not be the list returned by
     * getContentData, because clear would empty it before addAll copies from it.
     */
    fun setContentData(data: List<Any>) {
        list.clear()
        list.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Returns the live backing list, not a copy; edits made through it appear on screen only after
     * a notify call.
     */
    fun getContentData(): MutableList<Any> {
        return list
    }

    /**
     * The flag is one-way: it is never reset to false. Holders of types 2 and 3 see it only if
     * they are created after this call.
     */
    fun setIsStart() {
        isStart = true
    }
}
