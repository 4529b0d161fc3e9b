package com.garnevik.common.newNetWork.bean

/**
 * @description 上面tab列表的子项
 */
data class SearchTabListBean(
    val id: Int,
    var name: String,
    var class_id: String,
    var isCheck: Boolean,
)
