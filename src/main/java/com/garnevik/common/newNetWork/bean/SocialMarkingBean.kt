/*
 * Holds a list of SocialMarking items with total and shares counts.
 */
package com.garnevik.common.newNetWork.bean

data class SocialMarkingBean(
    val list: List<SocialMarking>,
    val total: Int,
    val shares: Int,
)
