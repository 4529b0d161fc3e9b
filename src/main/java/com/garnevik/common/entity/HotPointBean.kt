/*
 * Wraps a HotPoints payload together with an integer stat and a url string.
 */
package com.garnevik.common.entity

data class HotPointBean(
    val msg: HotPoints,
    val stat: Int,
    val url: String
)
