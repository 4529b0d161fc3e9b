/*
 * Pairs a name and cid with a Templ list; only select can change after construction.
 */
package com.garnevik.common.entity

data class Kid(
    val cid: String,
    val name: String,
    val templ: List<Templ>,
    var select: Boolean
)
