/*
 * Pairs an AiVipData payload, which can be replaced, with a reason string and an integer stat.
 */
package com.garnevik.common.newNetWork.bean

data class AiVipListBean(
    var `data` : AiVipData,
    val reason: String,
    val stat: Int
)
