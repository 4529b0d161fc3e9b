/*
 * Holds two counts as an immutable value: downloads and publishes.
 */
package com.garnevik.common.newNetWork.bean

data class publishNumBean(
                          val downloadCnt: Int,
                          val publishCnt: Int)
