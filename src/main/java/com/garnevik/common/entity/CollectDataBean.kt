/*
 * Mutable holder of three lateinit fields; reading one before it is set throws
 * UninitializedPropertyAccessException.
 */
package com.garnevik.common.entity

class CollectDataBean {
    lateinit var collects:List<CollectMsg>
    lateinit var hotClasss:SolutionHotClassBean
    lateinit var content: ContentBean
}
