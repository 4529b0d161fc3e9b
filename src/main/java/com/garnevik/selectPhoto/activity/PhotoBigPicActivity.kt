/*
 * Shows one image full-screen: initData passes path to GlideUtils.showImage for the PhotoPreview
 * with id iv in activity_preview_pic.
 */
package com.garnevik.selectPhoto.activity

import com.garnevik.R
import com.garnevik.common.base.BaseActivity
import com.garnevik.common.utils.GlideUtils
import com.garnevik.selectPhoto.view.PhotoPreview

/**
 * 类描述：预览大图
 */

class PhotoBigPicActivity : BaseActivity() {
    @JvmField
    var isNet = false

    /**
     * The Autowired injector overwrites this from the "path" extra, so it becomes null when that
     * extra is absent.
     */
    @JvmField
    var path: String? = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_preview_pic
    }

    override fun initView() {
    }

    override fun initData() {
        if (isNet) {
            GlideUtils.showImage(this, path, findViewById<PhotoPreview>(R.id.iv))
        } else {
            GlideUtils.showImage(this, path, findViewById<PhotoPreview>(R.id.iv))
        }
    }
}
