/*
 * Mutable content and flag pair; both have defaults, so it can be built without arguments.
 */
package com.garnevik.common.newNetWork.bean

data class QuestionBean (var content:String = "",var selecte:Boolean = false)
