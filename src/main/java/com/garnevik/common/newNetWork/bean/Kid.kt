/*
 * Immutable id, name and templates, plus a mutable select flag.
 */
package com.garnevik.common.newNetWork.bean

data class Kid(
    val cid: Int,
    val name: String,
    val template: List<Template>,
    var select:Boolean
)
