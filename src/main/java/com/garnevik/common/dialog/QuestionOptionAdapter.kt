/*
 * Binds each QuestionBean to a fixed-width TextView in a horizontal row and turns taps into single
 * selection on the owning QuestionTipDialog. A tap writes the position into owner.index and flags
 * only that entry of owner.vipadaper.originalData as selecte. It then asks the dialog to reveal
 * its text input and redraws the whole list so the highlight moves.
 */
package com.garnevik.common.dialog

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.garnevik.R
import com.garnevik.common.base.SimpleBaseAdapter
import com.garnevik.common.newNetWork.bean.QuestionBean
import com.garnevik.common.utils.ScreenUtils

internal class QuestionOptionAdapter(
    private val owner: QuestionTipDialog,
    activity: Activity
) : SimpleBaseAdapter<QuestionBean>(activity, R.layout.item_question_layout) {

    override fun bindData(containerView: View, position: Int, itemData: QuestionBean) {
        // Eleven cells share the screen width minus 45dp. For example, on a 1080px screen where
        // dip2px gives 135px, the result is (1080 - 135) / 11 ≈ 85.9, which is truncated to 85px.
        val cardWidth =
            (ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 45f)) / 11f
        containerView.findViewById<TextView>(R.id.tv_title_question).layoutParams.width =
            cardWidth.toInt()

        containerView.findViewById<TextView>(R.id.tv_title_question).text =itemData.content
        // Both branches set the background and the text colour, so a reused row never keeps
        // another item's highlight.
        if (itemData.selecte){
            containerView.findViewById<TextView>(R.id.tv_title_question).setBackgroundResource(R.drawable.shape_question_option_item_select_bg)
            containerView.findViewById<TextView>(R.id.tv_title_question).setTextColor(context.getColor(R.color.white))

        }else{
            containerView.findViewById<TextView>(R.id.tv_title_question).setBackgroundResource(R.drawable.shape_question_option_item_bg)
            containerView.findViewById<TextView>(R.id.tv_title_question).setTextColor(context.getColor(R.color.color_202020))
        }
        containerView.setOnClickListener {
            owner!!.index=position
            // Every flag is rewritten, which leaves exactly one entry selected, provided the
            // dialog's adapter holds this same data.
            for (i in 0 until owner!!.vipadaper!!.originalData.size){
                owner.vipadaper.originalData[i].selecte = i == position
            }
            owner!!.showQuestionMessageFun()
            owner!!.vipadaper!!.notifyDataSetChanged()
        }
    }

}
