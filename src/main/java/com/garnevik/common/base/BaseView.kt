/*
 * Contract for screens that toggle an empty layout and an error layout with a click listener.
 */
package com.garnevik.common.base

import android.view.View

interface BaseView {

    fun showNullLayout()

    fun hideNullLayout()

    fun showErrorLayout(listener: View.OnClickListener)

    fun hideErrorLayout()
}
