/*
 * Holds a user's two string ids, level, name, picture, VIP level and hint, plus two Boolean flags.
 */
package com.garnevik.common.newNetWork.bean

data class UserInfo(
    val uniqueId: String,
    val id: String,
    val userLevel: Int,
    val userName: String,
    val userPic: String,
    val userVip: Int,
    val hint: String,
    val isMonthVip: Boolean,
    val isIosRenew: Boolean,
)
