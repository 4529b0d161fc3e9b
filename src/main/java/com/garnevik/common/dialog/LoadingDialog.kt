/*
 * Loading dialog that sets loading_layout as its content in every constructor. Only the
 * context-only constructor applies loading_dialog_style; the others use the given theme or the
 * default one.
 */
package com.garnevik.common.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface

import com.garnevik.R

/** 全局loading
 */


class LoadingDialog : Dialog {
    constructor(context: Context) : super(context, R.style.loading_dialog_style) {
        initAnimation()


    }

    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
        initAnimation()
    }

    constructor(context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?) : super(context, cancelable, cancelListener) {
        initAnimation()

    }


    private fun initAnimation() {
        setContentView(R.layout.loading_layout)
    }

}
