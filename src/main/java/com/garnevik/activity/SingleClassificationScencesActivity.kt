/*
 * Shows the scene entries of one album in a vertical list. The album id and an isAppAlbum flag
 * arrive as intent extras. initView builds the list and its SingleScenceAdapter, then initData
 * sends the id to get_album_subject. When the response arrives, its info title becomes the bar
 * title and its dataTypeList goes to the adapter. This needs madapter, which showScenceUI assigns.
 */
package com.garnevik.activity

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.garnevik.R
import com.garnevik.activity.adapter.SingleScenceAdapter
import com.garnevik.common.base.BaseActivity
import com.garnevik.common.entity.DataType
import com.garnevik.common.entity.SingleScenceBean
import com.garnevik.common.newNetWork.BaseNewObserver
import com.garnevik.common.view.BetterRecyclerView
import com.garnevik.netApi.ApiNewMethods

class SingleClassificationScencesActivity : BaseActivity(), View.OnClickListener {

    /**
     * Intent extra keys that callers use to pass the album id and the app-album flag.
     */
    companion object {
        val ID = "id"

        val isAppAlbum = "isAppAlbum"

    }

    lateinit var madapter: SingleScenceAdapter

    override fun getLayoutId(): Int {
        return R.layout.activity_single_classification_scences
    }

    override fun initView() {
        setStatusBarColor(resources.getColor(R.color.white))
        findViewById<ImageView>(R.id.img_back).setOnClickListener(this)
        showScenceUI()
    }

    /**
     * 创建场景属性的UI
     */
    private fun showScenceUI() {
        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.VERTICAL
        findViewById<BetterRecyclerView>(R.id.recycle_single_scences).layoutManager = manager
        madapter = SingleScenceAdapter(this)
        findViewById<BetterRecyclerView>(R.id.recycle_single_scences).adapter = madapter
    }

    override fun initData() {
        val id = intent.getStringExtra(ID)
        getSceneData(id)
    }

    private fun getSceneData(albumId: String?) {
        // The flag is sent as text: an extra of 1 becomes "1", and a missing extra falls back to 0
        // and is sent as "0".
        val appAlbumFlag = intent.getIntExtra(isAppAlbum, 0).toString()
        // With no id, no request is made and the list stays empty.
        albumId?.let {
            ApiNewMethods.instance.get_album_subject(it, appAlbumFlag, object :BaseNewObserver<SingleScenceBean>(mDisposables){
                override fun doOnNext(singleScenceBean: SingleScenceBean) {
                    // Any failure while filling the title or the list is only logged, so the
                    // screen keeps what it showed before.
                    try {
                        findViewById<TextView>(R.id.bar_title).text = singleScenceBean.info.title
                        val list = singleScenceBean.dataTypeList
                        madapter.setContentData(list as MutableList<DataType>)
                    } catch (e: Exception) {
                        Log.e("JP", "---------------------->doOnNext: solution_collect-数据解析异常")
                    }
                }

                override fun doOnError(e: Throwable) {
                    Log.e("JP", "----------solution_collect------------>doOnError: ${e.message}")
                }
            })
        }

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.img_back -> {
                finish()
            }
        }
    }
}
