/*
 * Same stat and url envelope as its siblings, but msg holds a single Msg instead of a list.
 */
package com.garnevik.common.entity

data class SolutionContentBean(
    val msg: Msg,
    val stat: Int,
    val url: String
)
