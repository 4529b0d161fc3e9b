/*
 * Album record nesting AlbumData; all scalar fields are strings except index, the only mutable
 * property.
 */
package com.garnevik.common.newNetWork.bean

data class SceneAlbum(
    val aid: String,
    val albumData: AlbumData,
    val appletIsShow: String,
    val deleted: String,
    val floorTitle: String,
    val id: String,
    val sid: String,
    val sort: String,
    val title: String,
    var index: Int
)
