/*
 * Shows the tips_dialog layout with optional title, content, agree and cancel texts, and reports
 * which button closed it. Both constructors set the content view, so setData can be called any
 * time after construction. Each call rewrites all four views' visibility and both click listeners.
 */
package com.garnevik.common.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import com.garnevik.R

class TipsDialog : Dialog {
    constructor(context: Context)
            : super(context, R.style.loading_dialog_style) {
        init()
    }

    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
        init()
    }

    private fun init() {
        setContentView(R.layout.tips_dialog)
    }


     /**
      * Each non-empty argument fills and shows its view, while an empty one (the default) hides
      * it. For example, passing only agreeStr shows just the agree button.
      */
     fun setData(titleStr: String="",contentStr:String="",cancelStr:String="",agreeStr:String="",callBack:(Boolean) -> Unit) {
        if (titleStr.isNotEmpty()){
            findViewById<TextView>(R.id.title).setText(titleStr)
            findViewById<TextView>(R.id.title).visibility=View.VISIBLE
        }else{
            findViewById<TextView>(R.id.title).visibility=View.GONE
        }
         if (contentStr.isNotEmpty()){
             findViewById<TextView>(R.id.content).setText(contentStr)
             findViewById<TextView>(R.id.content).visibility=View.VISIBLE
         }else{
             findViewById<TextView>(R.id.content).visibility=View.GONE
         }
         if (agreeStr.isNotEmpty()){
             findViewById<TextView>(R.id.agree).setText(agreeStr)
             findViewById<TextView>(R.id.agree).visibility=View.VISIBLE
         }else{
             findViewById<TextView>(R.id.agree).visibility=View.GONE
         }
         if (cancelStr.isNotEmpty()){
             findViewById<TextView>(R.id.cancel).setText(cancelStr)
             findViewById<TextView>(R.id.cancel).visibility=View.VISIBLE
         }else{
             findViewById<TextView>(R.id.cancel).visibility=View.GONE
         }
         // Dismisses before invoking callBack, with true for agree and false for cancel. Listeners
         // are attached even to buttons that are hidden.
         findViewById<TextView>(R.id.agree).setOnClickListener {
             dismiss()
             callBack.invoke(true)

         }
         findViewById<TextView>(R.id.cancel).setOnClickListener {
             dismiss()
             callBack.invoke(false)
         }
     }
}
