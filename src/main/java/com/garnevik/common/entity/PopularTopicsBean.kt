/*
 * Immutable holder for a MsgPopularTopics list, a stat integer and a url string.
 */
package com.garnevik.common.entity

data class PopularTopicsBean(
    val msg: List<MsgPopularTopics>,
    val stat: Int,
    val url: String
)
