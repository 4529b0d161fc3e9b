/*
 * Pairs a new_id with an old_id; only old_id is reassignable.
 */
package com.garnevik.common.newNetWork.bean

data class SyncUserListBean(
    val new_id: String,
    var old_id: String
)
