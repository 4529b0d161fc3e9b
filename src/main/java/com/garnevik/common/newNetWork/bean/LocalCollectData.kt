/*
 * Mutable holder for a banner, a show flag and three sections.
 */
package com.garnevik.common.newNetWork.bean

/**
 * Unset lateinit fields throw UninitializedPropertyAccessException when read.
 */
class LocalCollectData {
    lateinit  var  banner:String
    var isShow:Boolean=false
    lateinit var hotClasss: HotClassBean
    lateinit var collects: SolutionCollect
    lateinit var content: SocialMarking
}
