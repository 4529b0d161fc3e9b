/*
 * Bottom sheet around a view supplied by the caller. It closes on outside touch and peeks at the
 * full display height, so its collapsed state can show the whole view up to screen size.
 */
package com.garnevik.common.dialog

import android.content.Context
import android.view.View

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class NewPicDownLoadDialog(context: Context, dialogView: View) : BottomSheetDialog(context) {
    var activity: Context

    init {


        this.activity = context

        setContentView(dialogView)
        setCanceledOnTouchOutside(true)
        // The parent exists only after setContentView has wrapped the view in the sheet container,
        // so this must come after it.
        val parent = dialogView.parent
        val behavior = BottomSheetBehavior.from<View>(parent as View)
        behavior.peekHeight = windowHeight

    }

    /**
     * 应用窗口的高度
     *
     * @return 窗口高度
     */
    private val windowHeight: Int
        get() {
            val displayMetrics = context.resources.displayMetrics
            return displayMetrics.heightPixels
        }

}
