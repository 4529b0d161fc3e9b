/*
 * Carries a single isBind flag; used as BindThridDetailBean's wechat field.
 */
package com.garnevik.bean

data class Wechat(
    val isBind: Boolean
)
