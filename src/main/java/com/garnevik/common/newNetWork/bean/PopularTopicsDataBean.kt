/*
 * Holds a title, a subtitle and a pid, along with a list of Kid items.
 */
package com.garnevik.common.newNetWork.bean

data class PopularTopicsDataBean(
    val kid: List<Kid>,
    val pid: Int,
    val subTitle: String,
    val title: String
)
