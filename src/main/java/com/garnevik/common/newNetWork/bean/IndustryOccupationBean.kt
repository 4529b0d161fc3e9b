/*
 * All fields have defaults, so the no-argument constructor gives a blank, unselected entry.
 */
package com.garnevik.common.newNetWork.bean

data class IndustryOccupationBean(
    var title : String = "",
    var content: String = "",
    var selecte : Boolean = false//是否选择
)
