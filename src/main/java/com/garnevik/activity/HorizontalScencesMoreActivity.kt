/*
 * Loads one scene's data by id and shows its titles as a horizontal tab strip, with that tab's
 * templates in a vertical list below. initView creates both lists and their adapters first.
 * initData then reads the id and starting index from the intent and requests the scene with
 * scene_news. On success, doOnNext stores the response in scenesNewBean, builds the tabs with the
 * starting index selected, and shows that index's templates. A tab tap reads the same
 * scenesNewBean to swap the template list, then scrolls the strip so the tapped tab sits centred.
 */
package com.garnevik.activity

import android.annotation.SuppressLint
import android.graphics.Rect
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garnevik.BuryUtils
import com.garnevik.R
import com.garnevik.activity.adapter.ScencesMoreAdapter
import com.garnevik.common.base.BaseActivity
import com.garnevik.common.base.SimpleBaseAdapter
import com.garnevik.common.entity.TabBean
import com.garnevik.common.newNetWork.BaseNewObserver
import com.garnevik.common.newNetWork.bean.ScenceNewsMoreBean
import com.garnevik.common.newNetWork.bean.TemplateBean
import com.garnevik.common.view.BetterRecyclerView
import com.garnevik.netApi.ApiNewMethods

class HorizontalScencesMoreActivity : BaseActivity(), View.OnClickListener {

    override fun getLayoutId(): Int {
        return R.layout.activity_horizontal_scences_more
    }

    /**
     * Tab adapter whose TabBean.selected flags decide each tab's styling in bindData.
     */
    private lateinit var mAdapter: SimpleBaseAdapter<TabBean>
    lateinit var scencePicAdapter: ScencesMoreAdapter
    /**
     * Assigned only in doOnNext, and that is also the only place tab data is passed to mAdapter,
     * so a tab click reads an initialised bean.
     */
    lateinit var scenesNewBean: ScenceNewsMoreBean
    /**
     * Starting tab index, taken from the INDEX extra (default 0). It is used both to pick the
     * selected TabBean and to index templateList.
     */
    var mindex: Int = 0

    override fun initView() {
        setStatusBarColor(resources.getColor(R.color.white))

        findViewById<ImageView>(R.id.img_back).setOnClickListener(this)
        findViewById<TextView>(R.id.bar_title).text = "场景"

        showTabRecycle()
        showContentRecycle()
    }

    /**
     * The vertical content list never changes adapter; its rows are replaced through
     * setContentData on load and on each tab tap.
     */
    private fun showContentRecycle() {
        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.VERTICAL
        findViewById<BetterRecyclerView>(R.id.content_recycle).layoutManager = manager
        scencePicAdapter = ScencesMoreAdapter(this)
        findViewById<BetterRecyclerView>(R.id.content_recycle).adapter = scencePicAdapter
    }

    @SuppressLint("SetTextI18n")
    private fun showTabRecycle() {
        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        findViewById<RecyclerView>(R.id.tab_recycle).layoutManager = manager
        mAdapter = object : SimpleBaseAdapter<TabBean>(this, R.layout.item_tab_tltle_item_layout) {
            // The selected tab gets the selected background and color_ffffff text, and every other
            // tab gets the plain background and color_343434 text.
            override fun bindData(containerView: View, position: Int, itemData: TabBean) {
                containerView.findViewById<TextView>(R.id.tab_title_content).text = itemData.title
                if (itemData.selected) {
                    containerView.findViewById<TextView>(R.id.tab_title_content).setBackgroundResource(R.drawable.shap_scences_selected_bg)
                    containerView.findViewById<TextView>(R.id.tab_title_content).setTextColor(resources.getColor(R.color.color_ffffff))
                } else {
                    containerView.findViewById<TextView>(R.id.tab_title_content).setBackgroundResource(R.drawable.shap_scences_select_bg)
                    containerView.findViewById<TextView>(R.id.tab_title_content).setTextColor(resources.getColor(R.color.color_343434))
                }
                containerView.setOnClickListener {

                    BuryUtils.getInstance(this@HorizontalScencesMoreActivity).setBury("2684")
                    val mData: List<TabBean> = mAdapter.originalData
                    // Rewrites every flag so that only the tapped position is selected, and
                    // notifyDataSetChanged then restyles all tabs.
                    mData.indices.forEach { index ->
                        (mData[index] as TabBean).selected = index == position
                    }
                    mAdapter.notifyDataSetChanged()
                    // A tab position maps to the same index in templateList. With 3 template
                    // lists, tapping tab 4 leaves the content as it was, and an empty sublist does
                    // the same.
                    if (!scenesNewBean.templateList.isNullOrEmpty()&&scenesNewBean.templateList.size > position){
                        val curDatas = scenesNewBean.templateList[position]
                        if (!curDatas.isNullOrEmpty()){
                            scencePicAdapter.setContentData(curDatas)
                        }
                    }

                    // 自动滚动到居中
                    val mWidth: Int = containerView.width
                    // 获取Tab列表可见宽度
                    val location = Rect()
                    // The on-screen visible rectangle of the tab list gives the width used for
                    // centring.
                    findViewById<RecyclerView>(R.id.tab_recycle).getGlobalVisibleRect(location)
                    val mScreenWidth = location.right - location.left

                    // 调用滚动的方法
                    val firPos = manager.findFirstVisibleItemPosition()
                    // getChildAt counts only attached children, so the adapter position is shifted
                    // by the first visible position. For example, tab 7 with first visible 5 is
                    // child 2; left is its x within the list.
                    val curWidth = findViewById<RecyclerView>(R.id.tab_recycle).getChildAt(position - firPos).left
                    val padding = (mScreenWidth - mWidth) / 2
                    // Scroll distance is the tab's left edge minus the margin that centres it.
                    // With a visible width of 1000, a tab width of 200 and a left edge of 700,
                    // padding is 400, so the list scrolls 300 and the tab spans 400 to 600.
                    findViewById<RecyclerView>(R.id.tab_recycle).smoothScrollBy(curWidth - padding, 0)

                }
            }
        }
        findViewById<RecyclerView>(R.id.tab_recycle).adapter = mAdapter
    }

    override fun initData() {
        BuryUtils.getInstance(this).setBury("2688")
        mindex = intent.getIntExtra(INDEX, 0)
        // A null id makes getSceneData do nothing: no loading dialog and no request.
        getSceneData(intent.getStringExtra(ID))
    }

    private fun getSceneData(id: String?) {
        id?.let {
            showLoading("加载中...")
            ApiNewMethods.instance.scene_news(
                it,
                object : BaseNewObserver<ScenceNewsMoreBean>(mDisposables) {
                    override fun doOnNext(t: ScenceNewsMoreBean) {
                        closeLoading()
                        Log.e("JP", "---------solution_collect------------->doOnNext: $t")
                        // Any exception from here on is only logged. For instance, a mindex past
                        // the end of templateList throws at the lookup below, leaving the tabs set
                        // but the content empty.
                        try {
                            scenesNewBean = t

                            val mlist = scenesNewBean.titleList
                            val tabList: MutableList<TabBean> = mutableListOf()
                            // One TabBean per title, with only the one at mindex selected. If
                            // mindex is at or past the number of titles, no tab is selected.
                            for (index in mlist.indices) {
                                if (mindex == index) {
                                    tabList.add(TabBean(mlist[index], true))
                                } else {
                                    tabList.add(TabBean(mlist[index], false))
                                }
                            }
                            mAdapter.setNewData(tabList)

                            // For a starting index above 2, the strip jumps to the tab just before
                            // it so the selected tab is brought into view. For example, mindex 5
                            // scrolls to position 4.
                            if (mindex > 2) {
                                // 横向列表滚动到选中项附近
                                findViewById<RecyclerView>(R.id.tab_recycle).scrollToPosition(mindex - 1)
                            }

                            if (!scenesNewBean.templateList.isNullOrEmpty()) {
                                val curList: List<TemplateBean> =
                                    scenesNewBean.templateList[mindex]
                                scencePicAdapter.setContentData(curList)
                            }

                        } catch (e: Exception) {
                            Log.e("JP", "---------------------->doOnNext: solution_collect-数据解析异常")
                        }
                    }

                    // On failure, only the dialog is closed, and both lists stay as initView left
                    // them.
                    override fun doOnError(e: Throwable) {
                        closeLoading()
                        Log.e("JP", "----------solution_collect------------>doOnError: " + e.message)

                    }
                }
            )
        }
    }

    companion object {
        /**
         * Intent extra keys: ID carries the scene id string for scene_news and INDEX the starting
         * tab as an int.
         */
        val ID = "id"
        val INDEX = "index"
    }

    /**
     * Only the back image is registered with this listener, and it finishes the activity.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.img_back -> {
                //返回
                finish()
            }
        }
    }
}
