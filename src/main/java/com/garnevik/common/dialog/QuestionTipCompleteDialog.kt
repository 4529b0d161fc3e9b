/*
 * A bottom-sheet notice that the user can close with the cancel icon and that closes itself three
 * seconds after it is built, because the countdown starts in init and not when the dialog is
 * shown.
 */
package com.garnevik.common.dialog

import android.app.Activity
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.garnevik.R
import com.garnevik.common.utils.LogUtils

/**
 * 3秒后自动关闭的提示弹框
 * */
class QuestionTipCompleteDialog(context: Activity) : BottomSheetDialog(context), View.OnClickListener {
    var activity: Activity = context
    lateinit var img_cancel: ImageView

    init {
        val view = layoutInflater.inflate(R.layout.dialog_question_tip_complete_layout, null)
        img_cancel = view.findViewById(R.id.img_cancel)
        img_cancel.setOnClickListener(this)
        setContentView(view)
        setCanceledOnTouchOutside(false)
        // Runs for 3000 ms and ticks every 1000 ms; the ticks only log the time left.
        val countDownTimer: CountDownTimer = object : CountDownTimer(3000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                LogUtils.e("${millisUntilFinished}")
            }
            override fun onFinish() {
                LogUtils.e("daojishijieshu")
                // Runs even if the user already closed the dialog by hand, because the timer is
                // never stopped.
                this@QuestionTipCompleteDialog.cancel()
            }
        }
        countDownTimer.start()//启动倒计时
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.img_cancel -> {
                cancel()
            }
        }
    }
}
