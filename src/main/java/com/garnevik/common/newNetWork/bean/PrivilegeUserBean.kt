/*
 * Immutable holder for one user's privilege fields, compared field by field.
 */
package com.garnevik.common.newNetWork.bean

data class PrivilegeUserBean(
    val id: Int,
    val isMonthVip: Boolean,
    val userLevel: Int,
    val userName: String,
    val userVip: Int,
    val isIosRenew: Boolean
)
