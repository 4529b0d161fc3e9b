/*
 * Immutable holder pairing a title list with nested NewData lists and untyped entries.
 */
package com.garnevik.common.entity

data class ScenceNewsBean(
    val arrTitle: List<String>,
    val newData: List<List<NewData>>,
    val tplFav: List<Any>
)
