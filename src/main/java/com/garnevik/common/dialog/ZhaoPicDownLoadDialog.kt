/*
 * Hosts a caller-supplied view in a bottom sheet without window animation. The sheet closes on an
 * outside touch and opens at the full display height.
 */
package com.garnevik.common.dialog

import android.content.Context
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.garnevik.R

class ZhaoPicDownLoadDialog(context: Context,dialogView: View) :
    BottomSheetDialog(context) {

    var activity=context

    init {
        window?.setWindowAnimations(R.style.NoAnimationDialog);

        setContentView(dialogView!!)
        setCanceledOnTouchOutside(true)
        // dialogView.parent is the sheet container only after setContentView, so this lookup must
        // come after that call.
        val behavior = BottomSheetBehavior.from(dialogView.parent as View)

        //设置全屏展开
        behavior.setPeekHeight(windowHeight)
    }

    private val windowHeight: Int
        get() {
            val resources = context.resources
            val displayMetrics = resources.displayMetrics
            return displayMetrics.heightPixels
        }


}
