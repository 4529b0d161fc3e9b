/*
 * Carries a single isBind flag; used as BindThridDetailBean's apple field.
 */
package com.garnevik.bean

data class Apple(
    val isBind: Boolean
)
