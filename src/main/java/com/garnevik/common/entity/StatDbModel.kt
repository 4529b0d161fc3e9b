/*
 * Record with a fixed id; status and data may be reassigned after creation.
 */
package com.garnevik.common.entity

data class StatDbModel (

    val id : Int,

    var status : Int,

    var data : String

)
