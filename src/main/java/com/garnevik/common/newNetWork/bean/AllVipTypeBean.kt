/*
 * Pairs a VipType list with an integer stat in one immutable record.
 */
package com.garnevik.common.newNetWork.bean

data class AllVipTypeBean(
    val list: List<VipType>,
    val stat: Int
)
