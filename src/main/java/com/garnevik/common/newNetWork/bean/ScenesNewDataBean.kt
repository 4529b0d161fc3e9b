/*
 * Groups one Info with the scene album and scene rec lists.
 */
package com.garnevik.common.newNetWork.bean

data class ScenesNewDataBean(
    val info: Info,
    val sceneAlbumList: List<SceneAlbum>,
    val sceneRecList: List<SceneRec>
)
