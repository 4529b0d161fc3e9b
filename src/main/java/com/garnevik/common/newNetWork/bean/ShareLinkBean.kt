/*
 * Response wrapper pairing a status code and message with an HtmlBean payload.
 */
package com.garnevik.common.newNetWork.bean

data class ShareLinkBean(
    val stat: Int,
    val msg: String,
    val data: HtmlBean,
)
