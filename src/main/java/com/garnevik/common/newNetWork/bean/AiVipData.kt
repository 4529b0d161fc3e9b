/*
 * Wraps a list of AiVip entries; the var lets the whole list be replaced.
 */
package com.garnevik.common.newNetWork.bean

data class AiVipData(
    var vipList: List<AiVip>
)
