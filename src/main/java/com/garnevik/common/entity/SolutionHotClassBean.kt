/*
 * Envelope holding a HotClassMsg list plus stat and url; all fields are fixed at construction.
 */
package com.garnevik.common.entity

data class SolutionHotClassBean(
    val msg: List<HotClassMsg>,
    val stat: Int,
    val url: String
)
