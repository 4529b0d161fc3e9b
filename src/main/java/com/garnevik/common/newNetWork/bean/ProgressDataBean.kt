/*
 * Immutable progress record whose equality covers progress, downloadPath, state and utid.
 */
package com.garnevik.common.newNetWork.bean

data class ProgressDataBean(val progress:Int,val downloadPath:String,val state:Int,val utid:Int)
