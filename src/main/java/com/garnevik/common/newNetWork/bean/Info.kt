/*
 * All eighteen properties are read-only, non-null Strings, so even sort, width, deleted and the
 * colour values are kept as text rather than numbers or flags.
 */
package com.garnevik.common.newNetWork.bean

data class Info(
    val allLink: String,
    val appletIsShow: String,
    val banner: String,
    val bgColor: String,
    val bigTitle: String,
    val classId: String,
    val deleted: String,
    val floorBorder: String,
    val floorColor: String,
    val floorTextColor: String,
    val id: String,
    val img: String,
    val intro: String,
    val searchUrl: String,
    val sort: String,
    val title: String,
    val titleColor: String,
    val width: String
)
