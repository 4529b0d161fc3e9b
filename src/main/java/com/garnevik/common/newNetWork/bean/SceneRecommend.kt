/*
 * Serializable, fully mutable recommendation entry; type and sortSearch are Ints, param a string.
 */
package com.garnevik.common.newNetWork.bean

import java.io.Serializable

data class SceneRecommend(
    var type: Int,
    var img: String,
    var title: String,
    var param: String,
    var sortSearch: Int
) : Serializable
