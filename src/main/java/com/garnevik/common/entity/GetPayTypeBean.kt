/*
 * Holds a response made of a MsgPayType payload, a reason string and an integer stat code.
 */
package com.garnevik.common.entity

data class GetPayTypeBean (
    val data: MsgPayType,
    val reason: String,
    val stat: Int
    )
