/*
 * Immutable record of three Int fields plus a vipKind string.
 */
package com.garnevik.common.newNetWork.bean

data class downLoadCountBean(
    val downloadCnt : Int,
    val movieCnt : Int,
    val publishCnt : Int,
    val vipKind : String,
)
