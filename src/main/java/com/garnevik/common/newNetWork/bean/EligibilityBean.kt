/*
 * Immutable value pairing a prompt string with an integer status code.
 */
package com.garnevik.common.newNetWork.bean

data class EligibilityBean(
    val prompts: String,
    val status: Int
)
