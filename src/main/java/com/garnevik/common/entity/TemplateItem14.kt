/*
 * Holds one template record as an immutable value whose properties all stay exactly as the
 * constructor receives them.
 */
package com.garnevik.common.entity

/**
 * The constructor takes all 37 properties, with no defaults and none nullable, so every one must
 * be given. The two typed Any accept any non-null value. Generated equals, hashCode, toString and
 * copy compare and print all of them.
 */
data class TemplateItem14(
    val audit_through: String,
    val author: String,
    val avatar_group_word_id: Any,
    val brief: String,
    val created: String,
    val deleted: String,
    val description: String,
    val dpi: String,
    val edit: String,
    val height: String,
    val hide_description: Any,
    val hide_in_ios: String,
    val host: String,
    val id: String,
    val imgUrl: String,
    val is_zb: String,
    val kid_1: String,
    val kid_2: String,
    val kid_3: String,
    val online_time: String,
    val pages: String,
    val pr: String,
    val preview: String,
    val protocol: String,
    val ratio: String,
    val res_id: String,
    val set_id: String,
    val small: String,
    val templ_info: String,
    val template_type: String,
    val title: String,
    val tmp: String,
    val txt_debug: String,
    val updated: String,
    val use_shetu: String,
    val use_zihun: String,
    val width: String
)
