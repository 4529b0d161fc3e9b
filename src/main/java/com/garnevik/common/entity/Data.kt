/*
 * Groups a date and name with a list of RechargeInfo records and one UserInfo.
 */
package com.garnevik.common.entity

data class Data(
    val date: String,
    val name: String,
    val res: List<RechargeInfo>,
    val userInfo: UserInfo
)
