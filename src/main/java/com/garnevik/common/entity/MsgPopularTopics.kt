/*
 * Read-only value holding two titles, pid and a list of Kid items.
 */
package com.garnevik.common.entity

data class MsgPopularTopics(
        val kid: List<Kid>,
        val pid: String,
        val sub_title: String,
        val title: String
)
