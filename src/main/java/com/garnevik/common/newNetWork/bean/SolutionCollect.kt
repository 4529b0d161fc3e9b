/*
 * Holds a CollectBean list with an isShow flag and banner string.
 */
package com.garnevik.common.newNetWork.bean

data class SolutionCollect(
    val list: List<CollectBean>,
    val isShow: Boolean,
    val banner: String,
)
