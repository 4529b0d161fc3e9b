/*
 * Immutable contact record of email, name and phone, all non-null strings.
 */
package com.garnevik.common.newNetWork.bean

data class FormBean(
    val email: String,
    val name: String,
    val phone: String
)
