/*
 * Wraps a list of FormBean contact records in one value object.
 */
package com.garnevik.common.newNetWork.bean

data class FormDataBean(
    val list: List<FormBean>
)
