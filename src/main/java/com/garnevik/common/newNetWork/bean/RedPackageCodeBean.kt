package com.garnevik.common.newNetWork.bean

/**
 * 兑换码
 */
data class RedPackageCodeBean(
    val getStat: Boolean,
    val code: String,
    val prompts: String,
    val isNewUser: Boolean
)
