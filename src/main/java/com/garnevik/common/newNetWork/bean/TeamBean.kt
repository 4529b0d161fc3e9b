/*
 * Wraps a list of Team records under the single field team.
 */
package com.garnevik.common.newNetWork.bean

data class TeamBean(
 val team: List<Team>
)
