/*
 * Wraps CollectMsg entries with an integer stat and a url string, read-only after construction.
 */
package com.garnevik.common.entity

data class SolutionCollectBean(
    val msg: List<CollectMsg>,
    val stat: Int,
    val url: String
)
