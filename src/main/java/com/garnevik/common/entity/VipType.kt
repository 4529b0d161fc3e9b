/*
 * Describes one VIP tier, with vip_type kept as a String and is_firm as an Int.
 */
package com.garnevik.common.entity

data class VipType(
    val is_firm: Int, // 0
    val name: String, // 普通会员
    val vip_type: String // 30
)
