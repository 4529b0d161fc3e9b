/*
 * Shows a non-cancellable, full-height bottom sheet where the user picks one of eleven options
 * labelled 0 to 10 and may type a comment, then reports the outcome through OnclickCallBack. The
 * init block binds the views, and showUi fills list and attaches QuestionOptionAdapter. That
 * adapter sets index and calls showQuestionMessageFun, which reveals the text box and the submit
 * button. Both exits go through showCompletefun, which logs an event with index and the typed
 * text, hands a QuestionSubmitBean to the callback and cancels the dialog.
 */
package com.garnevik.common.dialog

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.garnevik.BuryUtils
import com.garnevik.R
import com.garnevik.common.base.SimpleBaseAdapter
import com.garnevik.common.newNetWork.bean.QuestionBean
import com.garnevik.common.newNetWork.bean.QuestionSubmitBean
import com.garnevik.common.utils.LogUtils
import com.garnevik.common.utils.OnclickCallBack
import com.garnevik.common.utils.SharePreferenceHelp
import java.util.ArrayList
import java.util.LinkedHashMap

class QuestionTipDialog constructor(context: Activity, private val callBack: OnclickCallBack) :
    BottomSheetDialog(context), View.OnClickListener {
    var activity=context
    /**
     * Position of the last tapped option. It stays 0 when the user closes without tapping, so 0 is
     * reported then.
     */
    var index=0;
    /**
     * Assigned in showUi during init, before any tap can read it.
     */
    lateinit var vipadaper: SimpleBaseAdapter<QuestionBean>

    var list:MutableList<QuestionBean> = ArrayList()
    lateinit var img_cancel: ImageView
    lateinit var question_submit: TextView
    lateinit var edit: AppCompatEditText
    lateinit var tv_tp: TextView
    lateinit var cl_edit: ConstraintLayout
    lateinit var recycle_question_option: RecyclerView
    lateinit var tvwwwww: TextView
    init {

        // Inflated without a parent. The sheet container exists only after setContentView, which
        // is why BottomSheetBehavior is looked up after that call.
        val view = layoutInflater.inflate(R.layout.dialog_question_tip_layout, null)
        img_cancel = view.findViewById<ImageView>(R.id.img_cancel)
        img_cancel.setOnClickListener(this@QuestionTipDialog)
        question_submit = view.findViewById(R.id.question_submit)
        question_submit!!.setOnClickListener(this@QuestionTipDialog)
        edit = view.findViewById(R.id.edit)
        tv_tp = view.findViewById(R.id.tv_tp)
        cl_edit = view.findViewById(R.id.cl_edit)
        recycle_question_option = view.findViewById(R.id.recycle_question_option)
        tvwwwww = view.findViewById(R.id.tvwwwww)
        // Runs before setContentView, but it only touches views already found in the inflated
        // layout.
        showUi()
        setContentView(view)
        setCanceledOnTouchOutside(false)
        // The only ways to close are the cancel icon and the submit button, both routed through
        // onClick.
        setCancelable(false)
        val behavior = BottomSheetBehavior.from(view.parent as View)

        //设置全屏展开
        behavior.peekHeight = windowHeight
    }

    /**
     * Re-read on each access from displayMetrics.heightPixels, which is the display height in
     * pixels.
     */
    private val windowHeight: Int
        get() {
            val resources = context.resources
            val displayMetrics = resources.displayMetrics
            return displayMetrics.heightPixels
        }

    private fun showUi() {
        var data=LinkedHashMap<String,String>()
        BuryUtils.getInstance(activity).setBury("5787")
      // Stores true under the key wenjuandialog each time the dialog is constructed.
      SharePreferenceHelp(activity)?.setBooleanValue("wenjuandialog", true)

        list.clear()
        // Labels run from 0 to 10, matching the divide-by-11 width in QuestionOptionAdapter, so
        // the options fill one row.
        for (i in 0 until 11){
            var data= QuestionBean(i.toString(),false)
            list.add(data)
        }
        val linearLayoutManager = LinearLayoutManager(this.activity)
        linearLayoutManager!!.setOrientation(LinearLayoutManager.HORIZONTAL)
        recycle_question_option.setLayoutManager(linearLayoutManager)
        vipadaper = QuestionOptionAdapter(this,activity)
        recycle_question_option!!.setAdapter(vipadaper)
        vipadaper!!.applyNewData(list)
    }

    fun showQuestionMessageFun(){
        // Reveals the comment area. While edit has focus, tvwwwww is shown; otherwise it is
        // hidden.
        cl_edit.visibility= View.VISIBLE
        question_submit.visibility=View.VISIBLE
        edit.setOnFocusChangeListener { v, hasFocus ->
            LogUtils.e("dfsdfdsfdsfdsfdsfds:   "+hasFocus)
            if (hasFocus){
                tvwwwww.visibility=View.VISIBLE
            }else{
                tvwwwww.visibility=View.GONE
            }
        }
        edit!!.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                LogUtils.e("wenzi: "+s+"     start: "+start+"     before: "+before+"     count: "+count)
                // The counter counts down from 50, so after 12 typed characters the label reads
                // 38. The submit button gets the active background and is clickable only while
                // text is present.
                val tp=50-s!!.length;
                tv_tp.text="还能输入"+tp+"字"
                if (s.isEmpty()){
                    question_submit.setBackgroundResource(R.drawable.bg_question_button_normal)
                    question_submit.isClickable=false
                }else{
                    question_submit.setBackgroundResource(R.drawable.bg_question_button)
                    question_submit.isClickable=true
                }
            }

        })
    }

    override fun onClick(v: View?) {



        // A null view or an unmatched id is ignored.
        when (v?.id) {
            R.id.img_cancel ->{showCompletefun(1)}
            R.id.question_submit->{showCompletefun(2)}
        }
    }

    /**
     * s is 1 for the cancel icon and 2 for submit, and it is passed on as QuestionSubmitBean.type.
     */
    private fun showCompletefun(s: Int) {
        val cont=edit.text.toString()

        // Cancelling always reports, even with empty text and no option picked.
        if (s==1){
            var data=LinkedHashMap<String,String>()
            data.put("s0",index.toString())
            data.put("s1",cont)
            BuryUtils.getInstance(activity).setOtherBury("5788",data)
            var data2= QuestionSubmitBean(type = s,cont,index=index)
            callBack!!.onItemClick(data2)
            cancel()


        }else{
            // With empty text, submit does nothing and the dialog stays open, which backs up the
            // clickable flag set in the TextWatcher.
            if (cont.length>0){
                var data=LinkedHashMap<String,String>()
                data.put("s0",index.toString())
                data.put("s1",cont)
                BuryUtils.getInstance(activity).setOtherBury("5789",data)
                var data2=QuestionSubmitBean(type = s,cont,index=index)
                callBack!!.onItemClick(data2)
                cancel()

            }

        }
    }
}
