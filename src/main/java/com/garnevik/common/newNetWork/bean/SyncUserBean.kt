/*
 * Wraps a list of SyncUserListBean entries, each pairing new_id and old_id.
 */
package com.garnevik.common.newNetWork.bean

data class SyncUserBean(
    val list: List<SyncUserListBean>
)
