/*
 * Pairs a mutable id and url; as a plain class it compares by identity, not content.
 */
package com.garnevik.common.entity

class WechatBean(var id:String,var url:String)
