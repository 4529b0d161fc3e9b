/*
 * Immutable record of an Int id and four String fields.
 */
package com.garnevik.common.newNetWork.bean

data class likeBean (
    val id : Int,
    val name : String,
    val alias : String,
    val picGray : String,
    val pic : String,
)
