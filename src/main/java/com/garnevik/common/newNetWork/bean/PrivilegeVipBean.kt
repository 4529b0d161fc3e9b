/*
 * Pairs one PrivilegeUserBean with a list of Vip entries as one immutable value.
 */
package com.garnevik.common.newNetWork.bean

data class PrivilegeVipBean(
    val userInfo: PrivilegeUserBean,
    val vipList: List<Vip>
)
