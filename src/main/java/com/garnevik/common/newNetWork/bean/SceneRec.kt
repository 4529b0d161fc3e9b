/*
 * Recommendation record with links and a tag image; selected is its only mutable field, and tag
 * dimensions are its only Ints.
 */
package com.garnevik.common.newNetWork.bean

data class SceneRec(
    val appletIsShow: String,
    val deleted: String,
    val id: String,
    val img: String,
    val link: String,
    val sid: String,
    val sort: String,
    val title: String,
    val xcxLink: String,
    var selected: Boolean,
    val tagUrl: String,
    val tagHeight: Int,
    val tagWidth:Int
)
