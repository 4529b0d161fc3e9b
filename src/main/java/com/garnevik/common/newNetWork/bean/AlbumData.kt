/*
 * Holds a title, a sort string and an InfoBeanX list; the backticks allow a property named class.
 */
package com.garnevik.common.newNetWork.bean

data class AlbumData(
    val `class`: String,
    val info: List<InfoBeanX>,
    val sort: String,
    val title: String
)
