/*
 * Shows a screen titled 示例工坊 with a white status bar. Its only exits, the title bar's left icon
 * and the tv view, both return RESULT_OK with an empty Intent and then finish, so a caller waiting
 * for a result sees the same outcome either way.
 */
package com.garnevik.activity

import android.content.Intent
import com.garnevik.R
import com.garnevik.common.base.BaseActivity
import kotlinx.android.synthetic.main.activity_ban.*

class BanActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_ban


    override fun initView() {
        setStatusBarColor(resources.getColor(R.color.white))
        title_bar.setTitle("示例工坊")
        title_bar.setLeftIconClicklistener {
            val resultIntent = Intent()
            setResult(RESULT_OK, resultIntent)
            finish()
        }

    }

    override fun initData() {
        tv.setOnClickListener {
            val resultIntent = Intent()

            setResult(RESULT_OK, resultIntent)
            finish()
        }
    }

}
