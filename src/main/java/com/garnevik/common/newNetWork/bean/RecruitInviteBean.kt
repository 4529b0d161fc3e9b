package com.garnevik.common.newNetWork.bean

/**
 * 招募和邀请body
 */
data class RecruitInviteBean(
    val cover: String,
    val created: String,
    val detail: List<DetailBean>,
    val id: Int,
    val keyword: String,
    val subtitle: String,
    val title: String
)
