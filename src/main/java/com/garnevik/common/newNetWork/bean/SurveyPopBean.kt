package com.garnevik.common.newNetWork.bean

/***
 * uid:uid
 * open: true显示弹窗  false不显示弹窗
 */
data class SurveyPopBean(
    val uid:String,
    val open:Boolean,
)
