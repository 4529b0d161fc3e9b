package com.garnevik.common.entity

/**
 * Choice made in the download dialog for users without VIP: which button (type) and the picked
 * file format (picType, 0 JPG, 1 PNG).
 */
data class LocalUnvipData(
    val type: Int,
    val picType: Int
)
