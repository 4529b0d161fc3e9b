/*
 * Holds the privacy text and its flags in read-only fields, and each field must be given because
 * none has a default.
 */
package com.garnevik.common.newNetWork.bean

data class PrivateInfoData(
    val popup:Boolean,
    val privateText:String,
    val version:Int, // 版本号
    val industryAndProfessionShow:Boolean // H5个人中心列表显示
)
