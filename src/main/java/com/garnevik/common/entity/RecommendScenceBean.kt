/*
 * Pairs one RecommendAlbumInfo with a stat integer, both read-only.
 */
package com.garnevik.common.entity

data class RecommendScenceBean(
    val albumInfo: RecommendAlbumInfo,
    val stat: Int
)
