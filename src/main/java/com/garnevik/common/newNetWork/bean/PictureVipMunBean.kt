/*
 * Groups a hint text with separate monthly and yearly lists of picVip entries.
 */
package com.garnevik.common.newNetWork.bean

data class PictureVipMunBean (
    val hint: String,
    val monthVipList: List<picVip>,
    val yearVipList: List<picVip>
)
