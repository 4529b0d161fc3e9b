/*
 * Carries one boolean switch value, compared by value as a data class.
 */
package com.garnevik.common.newNetWork.bean

data class TeamSwitchBean(
    val switch: Boolean
)
