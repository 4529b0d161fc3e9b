package com.garnevik.common.newNetWork.bean

// 免费领取 查找新客
data class FindNewUserBean(
    val utid: Int
)
