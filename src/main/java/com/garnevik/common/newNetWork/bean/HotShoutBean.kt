/*
 * Holds one keyword's id, text, result count, pinyin and selection flag; only the id is read-only.
 */
package com.garnevik.common.newNetWork.bean

data class HotShoutBean(
    val keyword_id : String,
    var kws : String,
    var results : String,// 搜索结果条数
    var pinyin :  String,//拼音
    var isCheck : Boolean//是否选择
)
