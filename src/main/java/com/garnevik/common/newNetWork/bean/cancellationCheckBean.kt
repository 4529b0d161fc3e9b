/*
 * Immutable record of an Int status plus prompts and bindTel strings.
 */
package com.garnevik.common.newNetWork.bean

data class cancellationCheckBean(
    val status : Int,
    val prompts : String,
    val bindTel : String
)
