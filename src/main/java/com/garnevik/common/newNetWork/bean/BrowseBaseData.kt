/*
 * Holds four integer counts, pv, uv, form and send, each paired with a matching total field.
 */
package com.garnevik.common.newNetWork.bean

data class BrowseBaseData(
    val pv: Int,
    val uv: Int,
    val form: Int,
    val send: Int,
    val pvTotal: Int,
    val uvTotal: Int,
    val formTotal: Int,
    val sendTotal: Int
)
