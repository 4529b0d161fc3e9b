package com.garnevik.common.newNetWork.bean

/**
 * 底部
 */
data class Bottom(

    //底部背景色
    val bgColor: String,

    val fontColor1: String,

    val fontColor2: String,

    val fontColor3: String,

    val payImg: String,
)
