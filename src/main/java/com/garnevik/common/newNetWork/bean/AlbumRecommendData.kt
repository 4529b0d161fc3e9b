/*
 * Immutable wrapper around a list of AlbumRecommend entities from the common entity package.
 */
package com.garnevik.common.newNetWork.bean

import com.garnevik.common.entity.AlbumRecommend

data class AlbumRecommendData(
    val list: List<AlbumRecommend>
)
