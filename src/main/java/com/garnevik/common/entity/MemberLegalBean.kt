/*
 * Plain class, not data, so instances compare by reference; both fields are mutable.
 */
package com.garnevik.common.entity

class MemberLegalBean (var isSelect:Boolean, var title:String)
