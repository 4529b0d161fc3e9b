/*
 * Entry whose title is fixed but whose index and isCheck stay mutable.
 */
package com.garnevik.common.newNetWork.bean

data class HomeShoutBean(val title: String, var index: Int, var isCheck: Boolean)
