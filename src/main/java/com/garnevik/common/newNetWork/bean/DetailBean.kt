package com.garnevik.common.newNetWork.bean

/**
 * Most fields are val and fixed once parsed, but pos and isFav are var so the list can update
 * position and favourite state in place; those two also take part in equals and hashCode.
 */
data class DetailBean(
    val audit_through: Int,  // 0下架 1上架
    val created: String,
    val deleted: Int,
    val description: String,
    val dpi: Int,
    val edit: Int,// 0为不可编辑  1为可编辑
    val height: Int,
    val id: Int,
    val is_zb: Int,
    val pages: Int,
    val preview: String,
    val ratio: Int,// 宽的DPI（dot per inch），每英寸点数（像素密度）
    val small: String,
    val templateType: Int,  // 模板类型:
//    0.普通模板
//    2.自由画布模板(创建画布时指定的页面效果,此模板类型的页面可自由缩放和移动)
//    3.PPT模板   0.9:16-16:9倍数转换  300dpi
//    4.长图模板  1:300dpi
//    5.海报模板A系列 1:72dpi  6.海报模板B系列(特征:画布高与宽接近一比一)
//    8.张图模板(特征:画布比帅海报)  10.图标资源   7.贴纸资源
// 12:易拉宝模板
    val title: String,
    val width: Int,
    var pos: Int,
    var isFav: Boolean,
    val tagUrl: String,//大于30%卡高 特殊角标
    val tagHeight: Int,
    val tagWidth: Int
)
