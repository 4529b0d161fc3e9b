/*
 * Holds one template record as immutable values; all but two fields are Strings, so
 * numeric-looking values such as width, height and dpi must be parsed by the caller.
 */
package com.garnevik.common.entity

/**
 * As a data class, equality, hashCode, copy and toString cover every listed property, and the two
 * Any-typed fields compare by their runtime values.
 */
data class TemplateItem34(
    val audit_through: String,//审核是否过审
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
    val ratio: String,//图片等比位置
    val res_id: String,
    val set_id: String,
    val small: String,
    val templ_info: String,
    val template_type: String,
    val title: String,
    val tmp: String,
    val txt_debug: String,
    val updated: String,
    val use_shetu: String,//图片开关
    val use_zihun: String,//文字开关
    val width: String//模板宽度
)
