package com.garnevik.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.garnevik.R
import com.garnevik.RouterManager
import com.garnevik.common.base.BaseActivity
import com.garnevik.common.base.SimpleBaseAdapter
import com.garnevik.common.newNetWork.BaseNewObserver
import com.garnevik.common.newNetWork.bean.SearchData
import com.garnevik.common.newNetWork.bean.SearchDataBean
import com.garnevik.common.utils.setImage
import com.garnevik.netApi.ApiNewMethods

/**
 * 单个分类的模板列表（我的设计"免费体验"、圈子分类），点模板打开预览。
 * No screen of the first commit lists one class under a given title and sort, so this is the plainest one. Extras:
 * "move_gif_class_id" or "class_id" (the class; none: every class), "type" (the kinds, counted as
 * ApiNewMethods.searchClassifyList counts them; none: all), "sortSearch" (the sort), "select_title" (the title; none:
 * the class's name from the list's answer).
 */
@Route(path = RouterManager.PATH_CLASSIFY_INFO)
open class ClassifyInfoActivity : BaseActivity() {

    private lateinit var mAdapter: SimpleBaseAdapter<SearchData>
    private var page = 1
    private var total = 1
    private var isLoading = false

    override fun getLayoutId(): Int {
        return R.layout.activity_recommond_scence
    }

    override fun initView() {
        setStatusBarColor(resources.getColor(R.color.white))
        findViewById<ImageView>(R.id.img_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.bar_title).text = intent.getStringExtra("select_title")
        val recycle = findViewById<RecyclerView>(R.id.recycle_recommend)
        recycle.layoutManager = GridLayoutManager(this, 2)
        mAdapter = object : SimpleBaseAdapter<SearchData>(this, R.layout.item_recruitmentinvitation_layout) {
            override fun bindData(containerView: View, position: Int, itemData: SearchData) {
                setImage(containerView.findViewById(R.id.img_show), context, itemData.preview.split(",")[0])
                setImage(containerView.findViewById(R.id.img_mark), context, itemData.tagUrl)
                containerView.findViewById<TextView>(R.id.tv_name).text = itemData.title
                containerView.setOnClickListener {
                    ARouter.getInstance().build(RouterManager.PATH_PREVIEW).withString("id", itemData.id.toString())
                        .withInt("templ_id", itemData.id).navigation()
                }
            }
        }
        recycle.adapter = mAdapter
        recycle.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0 && !recyclerView.canScrollVertically(1) && page < total && !isLoading) {
                    page++
                    requestList()
                }
            }
        })
    }

    override fun initData() {
        requestList()
    }

    private fun requestList() {
        isLoading = true
        val classId = intent.getStringExtra("move_gif_class_id") ?: intent.getStringExtra("class_id") ?: ""
        ApiNewMethods.instance.searchClassifyList("", intent.getIntExtra("type", 1), classId, "", page.toString(), "20",
            intent.getIntExtra("sortSearch", 0).toString(), "", "", object : BaseNewObserver<SearchDataBean>(mDisposables) {
                override fun doOnNext(t: SearchDataBean) {
                    isLoading = false
                    total = t.total
                    if (intent.getStringExtra("select_title") == null) {
                        findViewById<TextView>(R.id.bar_title).text = t.TDK_title
                    }
                    if (page == 1) mAdapter.setNewData(t.list) else mAdapter.applyNewData(t.list)
                }

                override fun doOnError(e: Throwable) {
                    isLoading = false
                    if (page > 1) page--
                }
            })
    }
}

/** 全部分类（首页"效果模板"）：同一列表，不限分类。 */
@Route(path = RouterManager.PATH_ALL_CLASSIFY_INFO)
class AllClassifyActivity : ClassifyInfoActivity()
