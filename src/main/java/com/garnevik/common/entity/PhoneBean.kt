/*
 * Carries a phone number alongside a binding flag.
 */
package com.garnevik.common.entity

/**
 * Both fields are required and immutable; equality compares flag and number together.
 */
data class PhoneBean(
    val isBind: Boolean,
    val tel: String
)
