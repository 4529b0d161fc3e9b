/*
 * Immutable description, picture and title triple, with field-wise equality and copy.
 */
package com.garnevik.common.newNetWork.bean

data class PrivilegesBean(
    val desc: String,
    val pic: String,
    val title: String
)
