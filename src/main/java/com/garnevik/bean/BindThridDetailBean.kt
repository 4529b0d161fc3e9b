/*
 * Groups the four bind states, apple, qq, tel and wechat, into one immutable value.
 */
package com.garnevik.bean

data class BindThridDetailBean(
    val apple: Apple,
    val qq: Qq,
    val tel: Tel,
    val wechat: Wechat
)
