/*
 * Pairs a title with a list of NewsItem entries.
 */
package com.garnevik.common.newNetWork.bean

data class TemplateBean(
    val list:List<NewsItem>,
    val title: String
)
