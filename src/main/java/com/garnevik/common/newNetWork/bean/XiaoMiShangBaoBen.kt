/*
 * Carries an integer stat together with a reason string.
 */
package com.garnevik.common.newNetWork.bean

data class XiaoMiShangBaoBen(
    val reason: String,
    val stat: Int
)
