package com.garnevik.selectPhoto.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.garnevik.R
import com.garnevik.common.base.BaseActivity
import com.garnevik.selectPhoto.bean.PhotoInfo
import java.io.Serializable

/**
 * 相册大图预览。两种打开方式（见 PhotoSelectActivity）：
 * - "photo_preview"：已选中的图片列表；
 * - "photo_preview_position"：从 PhotoSelectActivity.allPhoto 的该位置开始浏览全部图片。
 * 可在预览中勾选/取消。返回时结果为 RESULT_OK，"is_back_select" 表示是返回（true）还是点了完成（false），
 * "photo_preview_result" 是当前选中的图片（photoNumber 大于 0）。
 */
class PrePhotoViewActivity : BaseActivity(), View.OnClickListener {

    private var photos: List<PhotoInfo> = ArrayList()
    private val selected = mutableSetOf<Int>()
    private var current = 0

    private lateinit var tvIndex: TextView
    private lateinit var tvSelect: TextView
    private lateinit var tvSend: TextView

    override fun getLayoutId(): Int {
        return R.layout.activity_pre_photo_view
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    override fun initView() {
        tvIndex = findViewById(R.id.tv_preview_index)
        tvSelect = findViewById(R.id.tv_preview_select)
        tvSend = findViewById(R.id.tv_preview_send)
        findViewById<ImageView>(R.id.img_back).setOnClickListener(this)
        tvSelect.setOnClickListener(this)
        tvSend.setOnClickListener(this)
    }

    override fun initData() {
        @Suppress("UNCHECKED_CAST")
        val chosen = intent.getSerializableExtra("photo_preview") as? List<PhotoInfo>
        if (chosen != null) {
            photos = chosen
        } else {
            photos = PhotoSelectActivity.allPhoto ?: ArrayList()
            current = intent.getIntExtra("photo_preview_position", 0)
        }
        if (photos.isEmpty()) {
            finish()
            return
        }
        current = current.coerceIn(0, photos.size - 1)
        for (i in photos.indices) {
            if (photos[i].photoNumber > 0) selected.add(i)
        }
        val vp = findViewById<ViewPager>(R.id.vp_preview)
        vp.adapter = PreviewAdapter()
        vp.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                current = position
                showState()
            }
        })
        vp.currentItem = current
        showState()
    }

    private fun showState() {
        tvIndex.text = "${current + 1}/${photos.size}"
        val isSelected = selected.contains(current)
        tvSelect.text = if (isSelected) "✓" else ""
        tvSelect.setBackgroundResource(if (isSelected) R.drawable.shape_photo_choose_ok_bg else R.drawable.shape_photo_choose_no_bg)
        tvSend.text = if (selected.isEmpty()) "完成" else "完成(${selected.size})"
    }

    /** Selected pictures in list order, each marked with photoNumber 1; unselected ones get 0. */
    private fun selectedPhotos(): ArrayList<PhotoInfo> {
        val result = ArrayList<PhotoInfo>()
        for (i in photos.indices) {
            if (selected.contains(i)) {
                photos[i].photoNumber = 1
                result.add(photos[i])
            } else {
                photos[i].photoNumber = 0
            }
        }
        return result
    }

    private fun finishWithResult(isBack: Boolean) {
        var result = selectedPhotos()
        // Confirming with nothing ticked takes the picture on screen.
        if (!isBack && result.isEmpty()) {
            photos[current].photoNumber = 1
            result = arrayListOf(photos[current])
        }
        val data = Intent()
        data.putExtra("is_back_select", isBack)
        data.putExtra("photo_preview_result", result as Serializable)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    override fun onBackPressed() {
        if (photos.isEmpty()) {
            super.onBackPressed()
        } else {
            finishWithResult(true)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.img_back -> onBackPressed()
            R.id.tv_preview_select -> {
                if (!selected.remove(current)) selected.add(current)
                showState()
            }
            R.id.tv_preview_send -> finishWithResult(false)
        }
    }

    private inner class PreviewAdapter : PagerAdapter() {
        override fun getCount(): Int = photos.size

        override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val imageView = ImageView(this@PrePhotoViewActivity)
            imageView.scaleType = ImageView.ScaleType.FIT_CENTER
            val info = photos[position]
            // Camera shots on Android 10 and later carry only a Uri.
            val source: Any? = if (info.photoPath != null) info.photoPath else info.uri
            Glide.with(this@PrePhotoViewActivity).load(source).into(imageView)
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return imageView
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }
    }
}
