/*
 * Wraps a list of HotItemBean entries in one value object.
 */
package com.garnevik.common.newNetWork.bean

data class HotClassBean(
    val list: List<HotItemBean>
)
