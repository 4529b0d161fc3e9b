/*
 * Pairs a user id and avatar with the name of a product.
 */
package com.garnevik.common.newNetWork.bean

data class Winning(
    val uid: String,
    val avatar: String,
    val productName: String
)
