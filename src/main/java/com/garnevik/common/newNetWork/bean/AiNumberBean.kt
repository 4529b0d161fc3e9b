package com.garnevik.common.newNetWork.bean

/**
 * The user's remaining AI quota, parsed from the whole response body (only data is read).
 */
data class AiNumberBean(
    val data: Data
) {
    data class Data(
        val num: Int,
        val fix_num: Int,
        val word_num: Int
    )
}
