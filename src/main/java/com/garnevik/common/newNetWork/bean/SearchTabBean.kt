package com.garnevik.common.newNetWork.bean

/**
 * @description 搜索分类的tab
 */
data class SearchTabBean(
    var list: List<SearchTabListBean>
)
