/*
 * Pairs one AlbumInfos value with a stat integer, both read-only.
 */
package com.garnevik.common.entity

data class RecruitmentInviteBean(
    val albumInfo: AlbumInfos,
    val stat: Int
)
