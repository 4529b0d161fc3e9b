package com.garnevik.common.newNetWork.bean

/**
 * 红包剩余次数
 */
data class RedPackageBean(
    val picCountsLeft: Int,
    val videoCountsLeft: Int,
    val picCounts: Int,
    val videoCounts: Int
)
