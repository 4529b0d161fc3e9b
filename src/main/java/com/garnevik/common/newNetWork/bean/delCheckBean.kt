package com.garnevik.common.newNetWork.bean

/**
 * 注销账号检测
 */

data class delCheckBean(
    val status : Boolean
)
