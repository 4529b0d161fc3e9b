/*
 * Holds an image string, its height and width as doubles, and a rule image.
 */
package com.garnevik.common.newNetWork.bean

data class Top(
    val img: String,
    val imgHeight: Double,
    val imgWidth: Double,
    val ruleImg: String
)
