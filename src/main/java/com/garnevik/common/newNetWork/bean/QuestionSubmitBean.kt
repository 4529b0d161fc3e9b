/*
 * Mutable answer record; only type is required, and content and index default to empty and zero.
 */
package com.garnevik.common.newNetWork.bean

data class QuestionSubmitBean (/*1-类型题目，2-输入框问题*/var type:Int,
                               var content:String = "",
                               var index:Int = 0)/**问题索引*/
