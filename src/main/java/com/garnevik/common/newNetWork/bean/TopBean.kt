/*
 * Groups a title image, a background, and a mutable list of banner strings.
 */
package com.garnevik.common.newNetWork.bean

data class TopBean(
    val titleImg: String,
    val bg: String,
    val banners: MutableList<String>
)
