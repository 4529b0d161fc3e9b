/*
 * Fetches the view, form and forward statistics for the id passed under the "utid" extra and
 * writes them into eight text views. initView wires the back button and sets the title, and
 * initData starts the request. The request uses an observer built with mDisposables, so its
 * subscription is handed to that shared container. When the extra is missing, no request is made
 * and the views keep their layout text.
 */
package com.garnevik.activity

import android.util.Log
import android.view.View
import com.garnevik.BuryUtils
import com.garnevik.R
import com.garnevik.common.base.BaseActivity
import com.garnevik.common.newNetWork.BaseNewObserver
import com.garnevik.common.newNetWork.bean.BrowseBaseData
import com.garnevik.netApi.ApiNewMethods
import kotlinx.android.synthetic.main.activity_h5_browse_data.*

class H5BrowseDataActivity : BaseActivity(), View.OnClickListener {
    companion object {
        /**
         * Intent extra key for the id; initData reads it and skips the request when the value is
         * null.
         */
        const val UTID = "utid"
    }

    override fun initData() {
        val utid = intent.getStringExtra(UTID)
        utid?.let {
            ApiNewMethods
                    .instance
                    .getBrowse(utid, object : BaseNewObserver<BrowseBaseData>(mDisposables) {
                        override fun doOnNext(t: BrowseBaseData) {
                            Log.e("JP", "---------getBrowse------------->doOnNext: "+t)
                            // If setting any of the eight views throws, the rest are skipped and
                            // only a log line is written; views already set keep their new text.
                            try {
                                // Only pv and pvTotal get the "次" suffix; the other six counts are
                                // shown as bare numbers.
                                tv_content_browse.text = "${t.pv}次"
                                tv_content_browse_all.text = "${t.pvTotal}次"
                                tv_content_browse_today.text = "${t.uv}"
                                tv_content_form_today.text = "${t.form}"
                                tv_content_forward_today.text = "${t.send}"
                                tv_content_browse_all_type.text = "${t.uvTotal}"
                                tv_content_form_all.text = "${t.formTotal}"
                                tv_content_forward_all.text = "${t.sendTotal}"
                            } catch (e: Exception) {
                                Log.e("JP", "---------------------->doOnNext: getBrowse-数据解析异常")
                            }
                        }

                        // Failures are only logged, so the user sees no change on screen.
                        override fun doOnError(e: Throwable) {
                            Log.e("JP", "----------getBrowse------------>doOnError: " + e.message)
                        }

                    })
        }
    }

    override fun initView() {
        BuryUtils.getInstance(this).setBury("3653")
        img_back.setOnClickListener(this)
        bar_title.text = "浏览数据"
    }

    override fun onClick(view: View?) {
        when (view) {
            // The view is matched against img_back by equality, so clicks from any other view do
            // nothing.
            img_back -> finish()
        }
    }

    override fun getLayoutId() = R.layout.activity_h5_browse_data

}
