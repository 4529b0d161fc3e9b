package com.garnevik.common.newNetWork.bean

/**
 * 名场面更多
 */
data class ScenceNewsMoreBean(
    val templateList: List<List<TemplateBean>>,
    val titleList: List<String>
)
