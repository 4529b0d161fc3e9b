/*
 * Shows one scene as a vertical list. initView must attach the adapter before initData starts the
 * request, because the success handler fills the title bar and hands that adapter a mixed list.
 * The stime field carries the request start time to the success handler so the load time can be
 * reported.
 */
package com.garnevik.activity

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.garnevik.BuryUtils
import com.garnevik.R
import com.garnevik.RouterManager
import com.garnevik.activity.adapter.ScenceNewAdapter
import com.garnevik.common.base.BaseActivity
import com.garnevik.common.newNetWork.BaseNewObserver
import com.garnevik.common.newNetWork.bean.ScenesNewDataBean
import com.garnevik.common.view.BetterRecyclerView
import com.garnevik.netApi.ApiNewMethods

/**
 * Registered with ARouter under the scenes path, so it is opened by route and reads the scene id
 * from the ID extra.
 */
@Route(path = RouterManager.PATH_SCENES)
class ScenesActivity : BaseActivity(), View.OnClickListener {

    companion object {
        const val ID = "id"
    }

    lateinit var mAdapter: ScenceNewAdapter
    /**
     * Holds mixed items: the recommendation list as one element, then each album bean. The code
     * here only appends to it.
     */
    var list: MutableList<Any> = mutableListOf()

    override fun initView() {
        setStatusBarColor(resources.getColor(R.color.white))
        findViewById<ImageView>(R.id.img_back).setOnClickListener(this)
        val mManager = LinearLayoutManager(this)
        mManager.orientation = LinearLayoutManager.VERTICAL
        findViewById<BetterRecyclerView>(R.id.recycle_sences).layoutManager = mManager
        mAdapter = ScenceNewAdapter(this)
        findViewById<BetterRecyclerView>(R.id.recycle_sences).adapter = mAdapter
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_scenes
    }

    override fun initData() {
        BuryUtils.getInstance(this@ScenesActivity).setBury("2686")
        val id = intent.getStringExtra(ID)
        Log.e(ID, "" + id)
        getSceneData(id)
    }

    /**
     * A null id skips the request entirely, so no loading dialog appears and the list stays empty.
     */
    private fun getSceneData(id: String?) {
        if (id != null) {
            stime = System.currentTimeMillis()
            showLoading("加载中...")
            ApiNewMethods.instance
                    .scene_new(id, object : BaseNewObserver<ScenesNewDataBean>(mDisposables) {
                        override fun doOnNext(t: ScenesNewDataBean) {
                            val map = mutableMapOf<String, String>()
                            map["s0"] = "scene"
                            // Load time in milliseconds: a start of 1000 and a response at 1350
                            // gives "350".
                            map["st"] = (System.currentTimeMillis() - stime).toString()
                            BuryUtils.getInstance(this@ScenesActivity).setOtherBury("167", map)

                            // The loading dialog closes before parsing, so it goes away even if
                            // parsing throws below.
                            closeLoading()
                            Log.e("JP", "---------solution_collect------------->doOnNext: $t")
                            // Any exception while reading the response is only logged. The title
                            // or items set before the failure stay in place.
                            try {
                                findViewById<TextView>(R.id.bar_title).text = t.info.title
                                list.add(t.sceneRecList)
                                val sceneAlbumList = t.sceneAlbumList
                                // Each album bean records its position among the albums, starting
                                // at 0. Its position in the combined list is one higher because of
                                // the leading recommendation element.
                                sceneAlbumList.forEachIndexed { index, albumBean ->
                                    albumBean.index = index
                                    list.add(albumBean)
                                }
                                mAdapter.setContentData(list)
                            } catch (e: Exception) {
                                Log.e("JP", "---------------------->doOnNext: solution_collect-数据解析异常")
                            }
                        }

                        override fun doOnError(e: Throwable) {
                            closeLoading()
                            Log.e("JP", "----------solution_collect------------>doOnError: ${e.message}")
                        }
                    })
        }
    }

    private var stime: Long= 0

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.img_back -> finish()
        }
    }
}
