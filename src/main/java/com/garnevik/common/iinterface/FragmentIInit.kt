/*
 * Fragment version of the setup contract; view setup receives the root View.
 */
package com.garnevik.common.iinterface

import android.view.View

interface FragmentIInit {
    fun getLayoutId(): Int
    fun initView(rootView: View)
    fun initData()
}
