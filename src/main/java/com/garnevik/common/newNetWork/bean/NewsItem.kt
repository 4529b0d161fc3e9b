/*
 * Holds one news record as an immutable value of plain String and Int properties, with no logic of
 * its own beyond what Kotlin generates for a data class.
 */
package com.garnevik.common.newNetWork.bean

/**
 * Every property is non-null and has no default, so a caller must supply all forty values. The
 * generated equals, hashCode, toString, copy and componentN functions cover every one of them, so
 * two items are equal only when all fields match.
 */
data class NewsItem(
    val auditThrough: String,
    val author: Int,
    val avatarGroupWordId: Int,
    val brief: String,
    val created: String,
    val deleted: Int,
    val description: String,
    val dpi: Int,
    val edit: Int,
    val height: Int,
    val hideDescription: String,
    val hideInIos: Int,
    val host: String,
    val id: Int,
    val imgUrl: String,
    val isZb: Int,
    val kid1: Int,
    val kid2: Int,
    val kid3: Int,
    val onlineTime: String,
    val pages: String,
    val pr: Int,
    val preview: String,
    val protocol: String,
    val ratio: Int,
    val resId: String,
    val setId: Int,
    val small: String,
    val templInfo: String,
    val templateType: Int,
    val title: String,
    val tmp: Int,
    val txtDebug: String,
    val updated: String,
    val useShetu: Int,
    val useZihun: Int,
    val width: Int,
    val tagUrl: String,
    val tagHeight: Int,
    val tagWidth: Int,
)
