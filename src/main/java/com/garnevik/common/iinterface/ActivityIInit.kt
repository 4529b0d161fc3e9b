/*
 * Activity setup contract: a layout resource id plus view and data initialization hooks.
 */
package com.garnevik.common.iinterface

interface ActivityIInit {
    fun getLayoutId(): Int
    fun initView()
    fun initData()
}
