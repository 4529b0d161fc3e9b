/*
 * Names one VIP type; is_firm is an Int, vip_type a String.
 */
package com.garnevik.common.newNetWork.bean

data class VipType(
    val is_firm: Int,
    val name: String,
    val vip_type: String
)
