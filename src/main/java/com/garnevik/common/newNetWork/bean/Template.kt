/*
 * Template record with type, string tid, title, preview and integer dimensions.
 */
package com.garnevik.common.newNetWork.bean

data class Template(
    val templateType: Int,
    val height: Int,
    val preview: String,
    val tid :String,
    val title: String,
    val width: Int
)
