/*
 * Bundles four immutable string fields: name, mobile, card_id and bank_card.
 */
package com.garnevik.common.entity

data class CheckBean(
    val name: String,
    val mobile: String,
    val card_id: String,
    val bank_card: String
)
