package com.garnevik.common.newNetWork.bean

/**
 * @description 搜索列表返回的数据
 */
data class SearchDataBean(
    val TDK_description: String,
    val TDK_keywords: String,
    val TDK_title: String,
    val list: List<SearchData>,
    val total: Int
)
