/*
 * Wraps a list of HotShoutBean entries in one value object.
 */
package com.garnevik.common.newNetWork.bean

data class HotSearchBean(val list: List<HotShoutBean>)
