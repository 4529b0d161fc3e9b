/*
 * Mutable container pairing a type value with lists of topics, tools, scenes, recommendations and
 * calendar entries, each starting empty.
 */
package com.garnevik.common.newNetWork.bean

import com.garnevik.common.entity.AlbumRecommend

class LocalSceneFatherBean {
    var type:Int=0
    var list:MutableList<Topic> =arrayListOf()
    /**
     * Declared as a read-only List, so it is replaced rather than edited.
     */
    var toolList:List<ToolsBeanItem> = arrayListOf()
    var scenelist:MutableList<SceneListBeanItem> = arrayListOf()
    var recommendAlbumList:MutableList<SceneRecommend> = arrayListOf()
    var calendarList:MutableList<SceneRecommendCalendar> = arrayListOf()
    /**
     * Reading this before it is assigned throws.
     */
    lateinit var albumRecommend:AlbumRecommend
}
