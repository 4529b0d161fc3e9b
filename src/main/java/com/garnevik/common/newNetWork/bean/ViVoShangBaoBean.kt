/*
 * Nests a ViVo code-and-message value beside a reason string and a stat integer.
 */
package com.garnevik.common.newNetWork.bean

data class ViVoShangBaoBean(
    val data: ViVo,
    val reason: String,
    val stat: Int
)
