/*
 * RecyclerView adapter for a single row layout. It owns a list of items and inflates layoutId for
 * every holder. It hands each row's view, position and item to the subclass's bindData. Every
 * change made through setNewData or applyNewData ends with notifyDataSetChanged, which refreshes
 * the whole list.
 */
package com.garnevik.common.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.extensions.LayoutContainer

abstract class SimpleBaseAdapter<T>(val context: Context, private val layoutId: Int) : RecyclerView.Adapter<SimpleBaseAdapter.SimpleViewHolder>() {

    private val data = mutableListOf<T>()

    /**
     * Returns the backing list itself, so edits made through it are not followed by any notify
     * call.
     */
    val originalData: MutableList<T>
        get() = data

    /**
     * 设置新数据 调用后会刷新列表
     *
     * @param data
     */
    fun setNewData(data: List<T>) {
        // clear does not notify; the single refresh comes from applyNewData.
        this.data.clear()
        applyNewData(data)
    }

    /**
     * 追加数据
     *
     * @param data
     */
    fun applyNewData(data: List<T>) {
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * 追加单个数据
     *
     * @param data
     */
    fun applyNewData(data: T, index: Int = -1) {
        // A negative index appends. Otherwise the item is inserted at the index: [a, b] with index
        // 1 becomes [a, c, b]. An index above the size throws.
        if (index >= 0) {
            this.data.add(index, data)
        } else {
            this.data.add(data)
        }

        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleViewHolder {
        return SimpleViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false))
    }

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: SimpleViewHolder, position: Int) {
        bindData(holder.containerView, position, data[position])
    }

    /**
     * 绑定数据
     *
     * @param containerView 当前的view
     * @param position      当前的位置
     * @param itemData      当前数据
     */
    abstract fun bindData(containerView: View, position: Int, itemData: T)

    class SimpleViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer
}
