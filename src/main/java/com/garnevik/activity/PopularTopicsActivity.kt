/*
 * Shows a collection screen with a horizontal tab strip and a two-column grid of template cards
 * beneath it. initView creates both RecyclerViews and their adapters, and initData fetches the
 * collection for the "pid" extra, fills the tabs with its kid list and fills the grid with the
 * first kid's templates. Tapping a tab marks only that kid as selected, redraws the strip and
 * swaps the grid to that kid's templates. Tapping a card reports an event carrying the "pos" extra
 * and opens a web page chosen by the template's type.
 */
package com.garnevik.activity

import android.util.Log
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.garnevik.BuryUtils
import com.garnevik.R
import com.garnevik.common.base.BaseActivity
import com.garnevik.common.base.SimpleBaseAdapter
import com.garnevik.common.newNetWork.BaseNewObserver
import com.garnevik.common.newNetWork.bean.Kid
import com.garnevik.common.newNetWork.bean.PopularTopicsDataBean
import com.garnevik.common.newNetWork.bean.Template
import com.garnevik.common.utils.ScreenUtils
import com.garnevik.common.utils.setImage
import com.garnevik.h5.H5UrlConfig
import com.garnevik.netApi.ApiNewMethods
import kotlinx.android.synthetic.main.activity_popular_topics.*
import kotlinx.android.synthetic.main.item_recruitmentinvitation_layout.view.*
import kotlinx.android.synthetic.main.item_tab_top_item_layout.view.*

@Route(path = "/view/PopularTopicsActivity")
class PopularTopicsActivity :BaseActivity(), View.OnClickListener {
    // Starts as "0" and is replaced in initView; it is sent as parameter "s0" with every card
    // click event.
    var pos="0"
    override fun initView() {
        // getStringExtra gives null when the extra is absent, and Kotlin's toString on null yields
        // the text "null", so the default "0" does not survive a missing extra.
        pos= intent.getStringExtra(POS).toString()
        setStatusBarColor(resources.getColor(R.color.white))
        img_back.setOnClickListener(this)

        showTabRecycle()
        showContentRecycle()
    }

    private fun showContentRecycle() {
        val gridlayoutmanager = GridLayoutManager(this, 2)
        recycle_content.layoutManager = gridlayoutmanager
        mContentAdapter = object : SimpleBaseAdapter<Template>(this, R.layout.item_recruitmentinvitation_layout) {
            override fun bindData(containerView: View, position: Int, itemData: Template) {
                // two columns sharing the screen width minus 45dp of spacing
                val itemWidth = ((ScreenUtils.getScreenWidth(this@PopularTopicsActivity) - ScreenUtils.dip2px(this@PopularTopicsActivity, 45f))) / 2f;

                // Keeps the template's aspect ratio at the computed column width; for example a
                // 300 wide, 600 high template in a 500px column gets a height of 1000px.
                var f = (itemData.height * itemWidth) / itemData.width;
                val layoutParams = containerView.img_show.layoutParams
                layoutParams.width = itemWidth.toInt()
                layoutParams.height = f.toInt()
                containerView.img_show.layoutParams = layoutParams
                containerView.img_show.setImage(context, itemData.preview)
                containerView.tv_name.text = itemData.title;
                // Fires when the last item of the current list is bound, which is when the grid
                // has been scrolled to its end; rebinding that item fires it again.
                if (mContentAdapter.originalData.size == position + 1) {
                    BuryUtils.getInstance(this@PopularTopicsActivity).setBury("2572")

                }
                containerView.tv_recruitment_remark.visibility = View.GONE;
                containerView.setOnClickListener {

                    val params = HashMap<String,String>()
                    params["s0"]=pos
                    BuryUtils.getInstance(this@PopularTopicsActivity).setOtherBury("2371", params)

                    // Type 2 goes to the GIF page, and every other type is passed on to gotH5; tid
                    // is converted to Int for both.
                    if (itemData.templateType == 2) {

                        H5UrlConfig.gotH5Gif(false, false, true, itemData.tid.toInt())
                    } else {

                        H5UrlConfig.gotH5(false, false, true, itemData.tid.toInt(),itemData.templateType)
                    }
                }
            }


    }
        recycle_content.adapter = mContentAdapter
              }

    private fun showTabRecycle() {
        val layoutManager2 = LinearLayoutManager(this)
        layoutManager2.orientation = RecyclerView.HORIZONTAL
        recycle_tab.layoutManager = layoutManager2

        mTabAdapter = object :SimpleBaseAdapter<Kid>(this, R.layout.item_tab_top_item_layout)
        {
            override fun bindData(containerView: View, position: Int, itemData: Kid) {
                if (itemData.select) {
                    containerView.tab_content.setTextColor(resources.getColor(R.color.color_FF787E))
                } else {
                    containerView.tab_content.setTextColor(resources.getColor(R.color.color_343434))
                }
                containerView.tab_content.text = itemData.name
                containerView.setOnClickListener {
                    BuryUtils.getInstance(this@PopularTopicsActivity).setBury("2370")

                    // Sets select on every kid so that exactly the tapped one is true; the tab
                    // colours in bindData depend on this flag.
                    var i1 = 0
                    val size = kids.size
                    while (i1 < size) {
                        kids[i1].select = i1 == position
                        i1++
                    }
                    mTabAdapter.notifyDataSetChanged()
                    // The grid is replaced with the tapped kid's own template list.
                    mContentAdapter.setNewData(itemData.template)
                }
            }

        }
        recycle_tab.adapter = mTabAdapter
    }
    override fun initData() {
        val pid= intent.getStringExtra(PID)
        // Without a pid no request is made, and both lists stay empty.
        if (pid!=null){
            ApiNewMethods.instance.solution_collect_detail(pid,object : BaseNewObserver<PopularTopicsDataBean>(mDisposables){
                override fun doOnNext(t: PopularTopicsDataBean) {
              Log.e("JP","---------solution_collect_detail------------->doOnNext: "+t)
                    try {
                        var kid=t.kid
                        bar_title.text=t.title
                        kids = t.kid
                        var i = 0
                        val size = kids.size
                        while (i < size) {
                            // The first kid is selected by default, matching the grid, which shows
                            // kids[0]'s templates.
                            kids[i].select = i == 0
                            i++
                        }
                        mTabAdapter.setNewData(kids)
                        // An empty kid list throws here; the catch below only logs it, and the
                        // tabs keep the empty list already set.
                        val template = kids[0].template
                        mContentAdapter.setNewData(template)
                    }catch (e:Exception){
                        Log.e("JP", "---------------------->doOnNext: 数据解析异常")
                    }
                }

                // Network errors are only logged, and nothing is shown to the user.
                override fun doOnError(e: Throwable) {
                  Log.e("JP", "----------solution_collect_detail------------>doOnError: "+e.message)
                }


            })

        }
    }

    override fun onClick(v: View?) {
        if (v?.id==R.id.img_back){
            BuryUtils.getInstance(this).setBury("2369")

            finish()

        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_popular_topics

    }
    companion object{
        val PID="pid"
        val POS="pos"
    }


    // Assigned only when a response arrives; tab clicks read it, but tabs exist only after it is
    // set.
    lateinit  var kids: List<Kid>
    internal lateinit var mContentAdapter: SimpleBaseAdapter<Template>

    internal lateinit var mTabAdapter: SimpleBaseAdapter<Kid>

}
