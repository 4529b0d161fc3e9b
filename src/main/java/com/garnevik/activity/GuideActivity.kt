package com.garnevik.activity

import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.garnevik.MainActivity
import com.garnevik.R
import com.garnevik.common.base.BaseActivity

/**
 * 首次同意协议后的引导页：左右滑动的介绍页，最后一页"立即体验"（或随时"跳过"）进入首页。
 */
class GuideActivity : BaseActivity(), View.OnClickListener {

    private val pages = listOf(
        "海量精品模板" to "海报、邀请函、视频、GIF，各行各业随心选",
        "在线轻松编辑" to "替换文字图片，一分钟做出好设计",
        "一键保存分享" to "高清下载，分享到微信、朋友圈"
    )

    private lateinit var tvIndex: TextView
    private lateinit var tvStart: TextView

    override fun getLayoutId(): Int {
        return R.layout.activity_guide
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    override fun initView() {
        tvIndex = findViewById(R.id.tv_guide_index)
        tvStart = findViewById(R.id.tv_guide_start)
        tvStart.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_guide_skip).setOnClickListener(this)
        val vp = findViewById<ViewPager>(R.id.vp_guide)
        vp.adapter = GuidePagerAdapter()
        vp.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                showIndex(position)
            }
        })
        showIndex(0)
    }

    override fun initData() {
    }

    /** The start button appears only on the last page. */
    private fun showIndex(position: Int) {
        tvIndex.text = "${position + 1}/${pages.size}"
        tvStart.visibility = if (position == pages.size - 1) View.VISIBLE else View.GONE
    }

    private fun goMain() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_guide_start, R.id.tv_guide_skip -> goMain()
        }
    }

    private inner class GuidePagerAdapter : PagerAdapter() {
        override fun getCount(): Int = pages.size

        override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val page = LinearLayout(this@GuideActivity)
            page.orientation = LinearLayout.VERTICAL
            page.gravity = Gravity.CENTER
            val title = TextView(this@GuideActivity)
            title.text = pages[position].first
            title.textSize = 26f
            title.setTextColor(resources.getColor(R.color.color_202020))
            title.gravity = Gravity.CENTER
            val desc = TextView(this@GuideActivity)
            desc.text = pages[position].second
            desc.textSize = 15f
            desc.setTextColor(resources.getColor(R.color.color_666666))
            desc.gravity = Gravity.CENTER
            desc.setPadding(0, (16 * resources.displayMetrics.density).toInt(), 0, 0)
            page.addView(title)
            page.addView(desc)
            container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return page
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }
    }
}
