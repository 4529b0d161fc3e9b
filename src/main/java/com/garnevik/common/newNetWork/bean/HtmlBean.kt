/*
 * Wraps one non-null HTML string as its only property.
 */
package com.garnevik.common.newNetWork.bean

data class HtmlBean(
    val html : String
)
