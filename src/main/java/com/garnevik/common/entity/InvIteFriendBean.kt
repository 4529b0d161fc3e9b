/*
 * Wraps one InviteData payload together with a reason string and an Int stat.
 */
package com.garnevik.common.entity

data class InvIteFriendBean(
    val data: InviteData,
    val reason: String,
    val stat: Int
)
