/*
 * Pairs a DataType list with one Info; generated equals and copy cover both fields.
 */
package com.garnevik.common.entity

data class SingleScenceBean(
    val dataTypeList: List<DataType>,
    val info: Info
)
