/*
 * Immutable member record in which isAdmin is an Int, not a Boolean.
 */
package com.garnevik.common.newNetWork.bean

data class MemberInfo(
    val avatar: String,
    val isAdmin: Int,
    val uid: Int,
    val userName: String
)
