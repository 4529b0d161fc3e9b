/*
 * Bundles many string values, one boolean flag, a list of string lists and two nested objects into
 * one immutable value.
 */
package com.garnevik.common.newNetWork.bean

/**
 * Every property is a non-null val with no default, so callers must supply all of them, and copy()
 * is the way to change one. Equality and hashing use every field. traitDesc holds each group of
 * strings as its own inner list.
 */
data class Mid(
    val bgColor: String,
    val countdownFontColor: String,
    val countdownItemImg: String,
    val countdownTitleFontColor: String,
    val inlineBgImg: String,
    val outlineBgImg: String,
    val payBgImg: String,
    val paySelectImg: String,
    val payUnSelectImg: String,
    val protoFontColor: String,
    val showShadow: Boolean,
    val sloganCanPayImg: String,
    val sloganCannotPayImg: String,
    val titleImg: String,
    val traitDesc: List<List<String>>,
    val traitFontColor: String,
    val traitImg: String,
    val vipCanPayBgImgBig: String,
    val vipCanPayBgImgBig02: String,
    val vipCanPayBgImgSmall: String,
    val vipCanPayFontColor: String,
    val vipCannotPayBgImgBig: String,
    val vipCannotPayBgImgSmall: String,
    val vipSelectBgImgBig: String,
    val vipSelectBgImgBig02: String,
    val vipSelectBgImgSmall: String,
    val vipSelectMarkImg: String,
    val activeInfo: ActivityInfo,
    val activePop: ActivityPop,
)
