/*
 * Carries six read-only strings; package is backtick-quoted because it is a keyword.
 */
package com.garnevik.common.entity

data class JsApiParameters(
    val appId: String,
    val nonceStr: String,
    val `package`: String,
    val paySign: String,
    val signType: String,
    val timeStamp: String
)
