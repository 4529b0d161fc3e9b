/*
 * Bottom-sheet chooser between a jpg row and a png row that shows itself as soon as it is
 * constructed. A tap on either row moves the check mark to that row, reports 1 for cl_jpg or 2 for
 * cl_png through callBack.onItemClick, and cancels the sheet. showUi lets the caller preset the
 * mark before any tap.
 */
package com.garnevik.common.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.garnevik.R
import com.garnevik.common.utils.OnclickCallBack

/** 图片筛选
 *
 */
class PicSelectRuleDialog(context: Context, var callBack: OnclickCallBack) : BottomSheetDialog(context), View.OnClickListener {

    var activity: Context
    var cl_jpg: ConstraintLayout
    var cl_png: ConstraintLayout
    var ic_pic_rule: ImageView
    var ic_png_rule: ImageView

    init {


        this.activity = context
        val view = layoutInflater.inflate(R.layout.dialog_pic_select_rule_layout, null)
        cl_jpg = view.findViewById(R.id.cl_jpg)
        cl_jpg.setOnClickListener(this)
        cl_png = view.findViewById(R.id.cl_png)
        cl_png.setOnClickListener(this)
        ic_pic_rule = view.findViewById(R.id.ic_pic_rule)
        ic_png_rule = view.findViewById(R.id.ic_png_rule)

        setContentView(view)
        setCanceledOnTouchOutside(true)
        val parent = view.parent
        // view.parent is the sheet container created by setContentView, so this must come after
        // it. Peeking at the display height lets the collapsed sheet show the whole layout.
        val behavior = BottomSheetBehavior.from<View>(parent as View)

        behavior.peekHeight = getWindowHeight()
        show()


    }

    /**
     * 应用窗口的高度
     *
     * @return 窗口高度
     */
    private fun getWindowHeight(): Int {
        val resources = context.resources
        val displayMetrics = resources.displayMetrics
        return displayMetrics.heightPixels
    }

    fun showUi(type: Int) {
        // Type 1 marks the jpg row; every other value, not just 2, marks the png row.
        if (type == 1) {
            ic_pic_rule.visibility = View.VISIBLE
            ic_png_rule.visibility = View.GONE
        } else {
            ic_pic_rule.visibility = View.GONE
            ic_png_rule.visibility = View.VISIBLE
        }
    }

    override fun onClick(v: View?) {

        when (v?.id) {
            R.id.cl_jpg -> {
                ic_pic_rule.visibility = View.VISIBLE
                ic_png_rule.visibility = View.GONE
                callBack.onItemClick(1)
                // cancel, not dismiss, so any cancel listener set on the dialog also runs.
                cancel()
            }

            R.id.cl_png -> {
                ic_pic_rule.visibility = View.GONE
                ic_png_rule.visibility = View.VISIBLE
                callBack.onItemClick(2)
                cancel()
            }
        }
    }
}
