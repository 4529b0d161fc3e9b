package com.garnevik.activity

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.garnevik.R
import com.garnevik.common.base.BaseActivity

/**
 * PPT 模板预览：extra "url" 是预览长图地址，按屏宽显示，可上下滚动查看全部页面。
 */
class PreviewPptActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_preview_ppt
    }

    override fun initView() {
        setStatusBarColor(resources.getColor(R.color.white))
        findViewById<TextView>(R.id.bar_title).text = "预览"
        findViewById<ImageView>(R.id.img_back).setOnClickListener { finish() }
    }

    override fun initData() {
        val url = intent.getStringExtra("url")
        Glide.with(this).load(url).placeholder(R.mipmap.ic_glider_big_pic).error(R.mipmap.ic_glider_big_pic)
            .into(findViewById<ImageView>(R.id.iv_ppt))
    }
}
