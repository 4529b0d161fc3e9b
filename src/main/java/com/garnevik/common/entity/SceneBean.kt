/*
 * Data holder whose string fields are fixed at construction; only selected can change, so
 * selection is toggled on the same instance.
 */
package com.garnevik.common.entity

data class SceneBean(
    val applet_is_show: String,
    val deleted: String,
    val id: String,
    val img: String,
    val link: String,
    val sid: String,
    val sort: String,
    val title: String,
    val xcx_link: String,
    //是否选中
    var selected:Boolean
)
