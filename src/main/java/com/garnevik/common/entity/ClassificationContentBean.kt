/*
 * Wraps a ClassContent list with stat, total and TDK text fields.
 */
package com.garnevik.common.entity

data class ClassificationContentBean(
     val TDK_description: String,
     val TDK_keywords: String,
     val TDK_title: String,
     val list: List<ClassContent>,
     val stat: Int,
     val total: Int,

)
