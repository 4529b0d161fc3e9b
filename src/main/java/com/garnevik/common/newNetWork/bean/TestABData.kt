/*
 * Holds a single read-only abTest string value.
 */
package com.garnevik.common.newNetWork.bean

data class TestABData(
    val abTest:String
)
