/*
 * Holds one template record as an immutable data class whose values are all text, apart from two
 * fields typed Any, with a hand-written string form replacing the generated one.
 */
package com.garnevik.common.entity

/**
 * Equality, hashCode, copy and the componentN functions are still generated from every constructor
 * property, so adding or reordering a property changes them and any positional destructuring of
 * this class.
 */
data class TemplateEntity28(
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
     * Lists every property in constructor order as name=value pairs, after the fixed label shown
     * rather than the class name, so renaming the class leaves this output unchanged.
     */
    override fun toString(): String {
        // The two Any fields are printed through their own toString; a height of "200" gives ",
        // height=200", and a new property appears here only if added by hand.
        return "X3286524(audit_through=" + audit_through + ", author=" + author + ", avatar_group_word_id=" +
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
