/*
 * Immutable ticket state: closing time, join flag, status codes, a jifen count and VIP items.
 */
package com.garnevik.common.newNetWork.bean

data class ticketInfo(val closingDate: Long,val isJoin: Boolean,
                      val status: Int,
                      val jifen: Int,
                      val cantBuyType: Int,
                      val vipList: List<VipItem>)
