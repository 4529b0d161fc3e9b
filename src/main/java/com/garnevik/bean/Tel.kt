/*
 * Carries an isBind flag plus the tel string, for BindThridDetailBean's tel field.
 */
package com.garnevik.bean

data class Tel(
    val isBind: Boolean,
    val tel: String
)
