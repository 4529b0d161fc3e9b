/*
 * Immutable record of one collect entry with four non-null String fields.
 */
package com.garnevik.common.entity

data class CollectMsg(
     val address: String,
     val id: String,
     val sub_title: String,
     val title: String
)
