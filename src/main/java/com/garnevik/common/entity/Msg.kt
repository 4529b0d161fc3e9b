/*
 * Wraps a single read-only list of ContentBean so it can travel as one value.
 */
package com.garnevik.common.entity

data class Msg(
    val list: List<ContentBean>
)
