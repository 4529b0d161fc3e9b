/*
 * Immutable record of a saved template: identifiers, check status, title, description, cover and
 * share link.
 */
package com.garnevik.common.newNetWork.bean

data class saveH5TmplBean(
        val utid: String,
        val checkStatus: String,
        val title: String,
        val desc: String,
        val cover: String,
        val shareLink: String,
        val templId: String,
        val templateType: String)
