/*
 * Read-only record of one content item; every field is non-null and must be given at construction.
 */
package com.garnevik.common.entity

data class ClassContent(
    val audit_through: Int,
    val created: String,
    val deleted: Int,
    val description: String,
    val dpi: Int,
    val edit: Int,
    val height: Int,
    val id: Int,
    val is_zb: Int,
    val pages: Int,
    val preview: String,
    val ratio: Int,
    val small: String,
    val template_type: Int,
    val title: String,
    val width: Int,
)
