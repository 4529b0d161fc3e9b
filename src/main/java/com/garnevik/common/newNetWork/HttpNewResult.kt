/*
 * Response envelope holding a numeric stat, a reason text and optional typed data.
 */
package com.garnevik.common.newNetWork

class HttpNewResult<T>(var stat:Int=0,var reason:String="",var data:T?=null)
