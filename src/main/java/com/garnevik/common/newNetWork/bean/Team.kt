/*
 * Team record with members and owner; only select is mutable.
 */
package com.garnevik.common.newNetWork.bean

data class Team(
    val id: Int,
    val inviteUrl: String,
    val memberInfo: List<MemberInfo>,
    val name: String,
    val owner: Int,
    var select: Boolean
)
