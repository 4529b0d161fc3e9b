/*
 * Wraps a mutable list of likeBean items so they pass as one value.
 */
package com.garnevik.common.newNetWork.bean

data class UserLikeList(
    val list: MutableList<likeBean>
)
