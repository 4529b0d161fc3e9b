/*
 * Holds one template record as flat values, all text except two fields typed Any, so callers must
 * parse numbers such as width, height and pages themselves.
 */
package com.garnevik.common.entity

/**
 * Being a data class, equality, hashCode, toString and copy cover every property; none is nullable
 * or defaulted, so construction needs a non-null value for each.
 */
data class TemplateItem37(
    val audit_through: String,
    val author: String, // 作者
    val avatar_group_word_id: Any,
    val brief: String, // 简介
    val created: String, // 创建时间
    val deleted: String,
    val description: String, // 描述
    val dpi: String, // 分辨率
    val edit: String,
    val height: String, // 高度
    val hide_description: Any,
    val hide_in_ios: String,
    val host: String,
    val id: String, // 数据ID
    val imgUrl: String, // 图片链接
    val is_zb: String,
    val kid_1: String,
    val kid_2: String,
    val kid_3: String,
    val online_time: String,
    val pages: String, // 页数
    val pr: String,
    val preview: String, // 预览
    val protocol: String,
    val ratio: String,
    val res_id: String,
    val set_id: String, // 系列模版编号
    val small: String,
    val templ_info: String,
    val template_type: String, // 版式类型
    val title: String, // 标题
    val tmp: String,
    val txt_debug: String,
    val updated: String, // 修改时间
    val use_shetu: String,
    val use_zihun: String,
    val width: String // 宽度
)
