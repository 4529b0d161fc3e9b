/*
 * Holds one calendar recommendation entry; every property is mutable, including the show-recommend
 * flag, which is kept as a String.
 */
package com.garnevik.common.newNetWork.bean

import java.io.Serializable

/**
 * Java serialization works because every property is an Int or a String.
 */
data class SceneRecommendCalendar(
    var type:Int,
    var img:String,
    var title:String,
    var param:String,
    var sortSearch:Int,
    var date:String,
    var days:String,
    var background_color: String,
    var font_color: String,
    var is_show_recommend: String,
): Serializable
