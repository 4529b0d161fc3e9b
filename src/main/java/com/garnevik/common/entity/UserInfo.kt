/*
 * Holds a user's profile; VIP state is split between an Int level and a separate Boolean monthly
 * flag.
 */
package com.garnevik.common.entity

data class UserInfo(
    val id: Int,
    val userLevel: Int, // 1
    val userName: String,
    val userPic: String,
    val userVip: Int, // 0
    val hint: String,
    val isMonthVip: Boolean //false
)
