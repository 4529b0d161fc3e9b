/*
 * Pairs a topic's integer id, page id and type with its param, pic and title strings.
 */
package com.garnevik.common.newNetWork.bean

data class Topic(
    val id: Int,
    val pageId: Int,
    val param: String,
    val pic: String,
    val title: String,
    val type: Int
)
