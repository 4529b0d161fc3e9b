/*
 * Mutable record for one entry: two counts, a store id, a package name, an integer flag, a price
 * and a type.
 */
package com.garnevik.common.newNetWork.bean

data class AiVip(
    var drawNum: Int,
    var iosStoreId: String,
    var isSelect: Int,
    var packageName: String,
    var writeNum: Int,
    var price: Double,
    var vipType: Int
)
