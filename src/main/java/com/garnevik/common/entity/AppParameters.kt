/*
 * Seven immutable parameters; package is backticked because it is a Kotlin keyword.
 */
package com.garnevik.common.entity

data class AppParameters(
    val appid: String,
    val noncestr: String,
    val `package`: String,
    val partnerid: String,
    val paySign: String,
    val prepayid: String,
    val timestamp: Int
)
