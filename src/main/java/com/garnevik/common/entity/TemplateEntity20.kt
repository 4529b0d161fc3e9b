/*
 * Holds one template record as an immutable data class in which nearly every field is a String and
 * two are typed Any. A hand-written toString replaces the generated one, while equals, hashCode,
 * copy and the componentN functions are still generated from all the constructor fields.
 */
package com.garnevik.common.entity

/**
 * Every constructor parameter is non-null and has no default, so each field must be supplied when
 * the object is built. The two Any fields accept any non-null value, and their own toString is
 * what appears in the printed text.
 */
data class TemplateEntity20(
    val audit_through: String,
    val author: String,											// 作者
    val avatar_group_word_id: Any,
    val brief: String,
    val created: String,
    val deleted: String,										// 是否删除
    val description: String,
    val dpi: String,											//  dpi信息
    val edit: String,											// 是否可以编辑的标识
    val height: String,											// 模板高度
    val hide_description: Any,
    val hide_in_ios: String,
    val host: String,											// 域名信息
    val id: String,												// 模板的id
    val imgUrl: String,
    val is_zb: String,
    val kid_1: String,
    val kid_2: String,
    val kid_3: String,
    val online_time: String,									// 上线时间
    val pages: String,
    val pr: String,
    val preview: String,										// 预览图片的地址
    val protocol: String,
    val ratio: String,											// 比例关系
    val res_id: String,											// 资源的id
    val set_id: String,
    val small: String,											// 预览小图
    val templ_info: String,
    val template_type: String,									// 模板类型
    val title: String,											// 模板标题
    val tmp: String,
    val txt_debug: String,
    val updated: String,										// 更新的时间
    val use_shetu: String,
    val use_zihun: String,
    val width: String
) {
    // 保持原有的输出前缀 "X2982604("
    override fun toString(): String {
        // Builds the text by concatenation in constructor order, writing each field as name=value,
        // joining them with ", " and closing with ")". With author "a" and id "7", the output
        // contains "author=a, " and "id=7, ". Because this override replaces the generated
        // toString, a field added to the constructor will not appear here unless it is added by
        // hand.
        return "X2982604(audit_through=" + audit_through + ", author=" + author + ", avatar_group_word_id=" +
                avatar_group_word_id + ", brief=" + brief + ", created=" + created + ", deleted=" + deleted +
                ", description=" + description + ", dpi=" + dpi + ", edit=" + edit + ", height=" + height +
                ", hide_description=" + hide_description + ", hide_in_ios=" + hide_in_ios + ", host=" + host + ", id=" +
                id + ", imgUrl=" + imgUrl + ", is_zb=" + is_zb + ", kid_1=" + kid_1 + ", kid_2=" + kid_2 + ", kid_3=" +
                kid_3 + ", online_time=" + online_time + ", pages=" + pages + ", pr=" + pr + ", preview=" + preview +
                ", protocol=" + protocol + ", ratio=" + ratio + ", res_id=" + res_id + ", set_id=" + set_id +
                ", small=" + small + ", templ_info=" + templ_info + ", template_type=" + template_type + ", title=" +
                title + ", tmp=" + tmp + ", txt_debug=" + txt_debug + ", updated=" + updated + ", use_shetu=" +
                use_shetu + ", use_zihun=" + use_zihun + ", width=" + width + ")"
    }
}
