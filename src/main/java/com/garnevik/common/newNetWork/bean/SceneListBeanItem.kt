/*
 * Serializable, fully mutable image item; width is held as a string.
 */
package com.garnevik.common.newNetWork.bean

import java.io.Serializable

data class SceneListBeanItem(
    var id: String,
    var img: String,
    var title: String,
    var width: String
) : Serializable
