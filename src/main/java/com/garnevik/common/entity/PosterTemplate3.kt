/*
 * Holds one poster template record as immutable values, with every field stored as text except two
 * typed Any, so width, height and flags arrive as strings for callers to parse.
 */
package com.garnevik.common.entity

/**
 * As a data class, its equality, hashing, copy and toString cover every field; all properties are
 * non-null, so each one must be supplied.
 */
data class PosterTemplate3(
    val audit_through: String,//通过审核
    val author: String,//作者
    val avatar_group_word_id: Any,
    val brief: String,
    val created: String,//创建日期
    val deleted: String,//删除标识
    val description: String,
    val dpi: String,
    val edit: String,
    val height: String,//高
    val hide_description: Any,
    val hide_in_ios: String,//ios中隐藏
    val host: String,
    val id: String,//id
    val imgUrl: String,//链接
    val is_zb: String,
    val kid_1: String,
    val kid_2: String,
    val kid_3: String,
    val online_time: String,
    val pages: String,
    val pr: String,
    val preview: String,//链接
    val protocol: String,
    val ratio: String,
    val res_id: String,
    val set_id: String,
    val small: String,
    val templ_info: String,
    val template_type: String,
    val title: String,//标题
    val tmp: String,
    val txt_debug: String,
    val updated: String,
    val use_shetu: String,
    val use_zihun: String,
    val width: String
)
