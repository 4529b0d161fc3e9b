/*
 * Wraps one Boolean, isRenew, so two instances are equal exactly when their flags match.
 */
package com.garnevik.common.newNetWork.bean

data class MonthMoneyBen(
    val isRenew: Boolean
)
