/*
 * Describes an available update: version, date, size and download URL as strings, a force flag and
 * description lines.
 */
package com.garnevik.common.entity

data class UpdateBean(
    val version: String,
    val date: String,
    val size: String,
    val apkUrl: String,
    val isForce:Boolean,
    val desc: List<String>
)
