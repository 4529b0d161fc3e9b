/*
 * Base RecyclerView row holder that keeps the Context it was built with; containerView must be
 * non-null, and setData does nothing until a subclass overrides it.
 */
package com.garnevik.common.base

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.extensions.LayoutContainer

open class BaseViewHolder(val activity: Context, override val containerView: View?) : RecyclerView.ViewHolder(containerView!!),
    LayoutContainer {

    @JvmName("getActivityContext")
    fun getActivity(): Context = activity

    open fun setData(obj: Any?) {

    }
}
