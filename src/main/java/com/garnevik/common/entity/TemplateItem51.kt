/*
 * Holds one template record as 37 read-only values, 35 of them strings and two typed Any, with a
 * hand-written toString that prints every field. Size, dpi, ratio and time values stay as strings,
 * and nothing here parses or checks them.
 */
package com.garnevik.common.entity

/**
 * Being a data class, equals, hashCode and copy cover all 37 constructor fields, so two records
 * are equal only if every field matches, including the two Any values under their own equals.
 */
data class TemplateItem51(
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
) {
    /**
     * Replaces the generated text, so the prefix is the literal shown, not the class name, and log
     * searches for TemplateItem51 will not match it.
     */
    override fun toString(): String {
        // Each value is joined with plain string concatenation in declaration order, so a width of
        // "750" prints as width=750 with no quotes.
        return "X2982570(audit_through=" + audit_through + ", author=" + author + ", avatar_group_word_id=" +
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
