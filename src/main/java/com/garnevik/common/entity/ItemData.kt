/*
 * Holds one item's record as an immutable value; almost every property is a non-null String, even
 * sizes such as Width and Height, while TemplateType, tagHeight and tagWidth are Int and
 * AvatarGroupWordId is Any.
 */
package com.garnevik.common.entity

/**
 * As a data class it gets equals, hashCode, toString and copy over all 39 constructor properties,
 * so two instances are equal only when every property matches, with AvatarGroupWordId compared by
 * its own equals.
 */
data class ItemData(
    val AuditThrough: String,
    val Author: String,
    val AvatarGroupWordId: Any,
    val Brief: String,
    val Created: String,
    val Deleted: String,
    val Description: String,
    val Dpi: String,
    val Edit: String,
    val Height: String,
    val HideDescription: String,
    val Host: String,
    val Id: String,
    val ImgUrl: String,
    val IsZb: String,
    val Kid1: String,
    val Kid2: String,
    val Kid3: String,
    val OnlineTime: String,
    val Pages: String,
    val PR: String,
    val Preview: String,
    val Protocol: String,
    val Ratio: String,
    val ResId: String,
    val SetId: String,
    val Small: String,
    val TemplInfo: String,
    val TemplateType: Int,
    val Title: String,
    val Tmp: String,
    val TxtDebug: String,
    val Updated: String,
    val UseSHETU: String,
    val UseZIHUN: String,
    val Width: String,
    val tagUrl:String,
    val tagHeight:Int,
    val tagWidth:Int
)
