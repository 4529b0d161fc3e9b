/*
 * Wraps a single userSource string so it can pass as one value.
 */
package com.garnevik.common.newNetWork.bean

data class UserSourceBean(
    val userSource: String
)
