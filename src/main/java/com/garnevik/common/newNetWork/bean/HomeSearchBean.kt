/*
 * Wraps a list of HomeShoutBean entries in one value object.
 */
package com.garnevik.common.newNetWork.bean

data class HomeSearchBean(val list: List<HomeShoutBean>)
