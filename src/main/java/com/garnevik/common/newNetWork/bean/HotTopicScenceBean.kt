package com.garnevik.common.newNetWork.bean

//热搜热点－ 场景化搜索
data class HotTopicScenceBean(
    val sceneList: List<SceneListBeanItem>,
    val topicList: List<Topic>,
    val toolList: List<ToolsBeanItem>,
    val recommendAlbumList : List<SceneRecommend>,//场景化搜索热点推荐列表
    val calendarList: List<SceneRecommendCalendar>//推荐活动
)
