/*
 * Groups a NewAlbum list, an InfoX value and a SceneBean list; generated equality compares all
 * three.
 */
package com.garnevik.common.entity

data class ScenesNewBean(
    val NewAlbum: List<NewAlbum>,
    val info: InfoX,
    val scene: List<SceneBean>,
)
