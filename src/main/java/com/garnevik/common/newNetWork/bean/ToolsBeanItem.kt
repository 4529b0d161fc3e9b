/*
 * Mutable tool entry that can be serialized, since every field is an Int, String or Boolean.
 */
package com.garnevik.common.newNetWork.bean

import java.io.Serializable

data class ToolsBeanItem(
    var id: Int,
    var icon: String,
    var title: String,
    var online: Boolean,
    var type: Int,
    var pageId:Int,
    var param: String,
    var pic:String
): Serializable
