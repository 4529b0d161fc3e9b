package com.garnevik.common.entity

/**
 * 最外壳
 */
data class HttpResult<T>(var stat:Int = 0,var reason:String = "",var msg:T ?=null)
