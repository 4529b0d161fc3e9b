/*
 * Shows a vertical list of scene categories beside a two-column staggered grid of templates for
 * the chosen category, with pull-to-refresh and paged load-more. initData reads an id, an index
 * and a classid from the intent. It then loads the category list, marking the entry at that index
 * as selected, and loads page 1 of templates for classid. Tapping a category moves the selection,
 * takes a new classid from its xcxLink and reloads page 1. The fields page, total and classid are
 * shared by refresh, load-more and category taps, and each template response updates total.
 */
package com.garnevik.activity

import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.garnevik.BuryUtils
import com.garnevik.R
import com.garnevik.common.base.BaseActivity
import com.garnevik.common.base.SimpleBaseAdapter
import com.garnevik.common.newNetWork.BaseNewObserver
import com.garnevik.common.newNetWork.bean.SceneRec
import com.garnevik.common.newNetWork.bean.ScenesNewDataBean
import com.garnevik.common.newNetWork.bean.SearchData
import com.garnevik.common.newNetWork.bean.SearchDataBean
import com.garnevik.common.utils.ScreenUtils
import com.garnevik.common.utils.SpaceItemDecoration
import com.garnevik.common.utils.setImage
import com.garnevik.common.utils.toast
import com.garnevik.h5.H5UrlConfig
import com.garnevik.netApi.ApiNewMethods
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import kotlinx.android.synthetic.main.activity_recommend_classification.*
import kotlinx.android.synthetic.main.item_classifcation_layout.view.*
import kotlinx.android.synthetic.main.item_recruitmentinvitation_layout.view.*

class RecommendClassificationActivity:BaseActivity(), View.OnClickListener {

    // Category adapter; the selected flags on its originalData items decide which row is drawn
    // highlighted.
    lateinit var mAdapter: SimpleBaseAdapter<SceneRec>
    private lateinit var mcontentAdapter: SimpleBaseAdapter<SearchData>
    // Position from the intent whose category is marked selected when the category list arrives.
    var mindex = 0
    // Set from each template response and compared with page, so a total of 3 lets load-more
    // request pages 2 and 3 and no further.
    var total  = 1
    // Last requested page: reset to 1 on refresh or category tap, raised before load-more, and
    // lowered again when a load-more fails.
    var page = 1
    val pagesize = "20"
    // Category id sent with every template request; it starts from the intent and is replaced by
    // category taps.
    var classid= ""

    companion object{
        val ID = "id"
        val INDEX = "index"
        val ClASSID = "classid"
    }

    override fun initView() {
        setStatusBarColor(resources.getColor(R.color.white))
        img_back.setOnClickListener(this)
        bar_title.setText("推荐场景")
        // Both adapters are assigned here, and the network callbacks write into these lateinit
        // adapters.
        showClassicUI()
        showClassicContent()
        smartRefreshLayout.setRefreshHeader(ClassicsHeader(this))
        smartRefreshLayout.setRefreshFooter(ClassicsFooter(this))
        // A refresh asks for page 1 with isRefresh true, so the grid is reset rather than
        // extended.
        smartRefreshLayout.setOnRefreshListener {
            page = 1
            getSceneContentData(true,classid,1.toString(),pagesize)
        }
        smartRefreshLayout.setOnLoadMoreListener {
            // With page 2 and total 3, page becomes 3 and is requested; with page 3 and total 3
            // the toast is shown instead.
            if(total>page){
                page ++
                getSceneContentData(false,classid,page.toString(),pagesize)
            }else{
                toast("没有更多数据啦")
            }
        }

    }

    private fun showClassicContent() {
        var manager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        recycle_class_content.layoutManager = manager
        mcontentAdapter = object : SimpleBaseAdapter<SearchData>(this,R.layout.item_recruitmentinvitation_layout){
            override fun bindData(
                containerView: View,
                position: Int,
                itemData: SearchData
            ) {
                containerView.img_show.setAdjustViewBounds(true);
                // Column width is the screen width minus a quarter of it minus 37dp, halved; on a
                // 1080px screen at density 3 that is (1080 - 270 - 111) / 2 = 349.5px.
                var imgWidth = (ScreenUtils.getScreenWidth(this@RecommendClassificationActivity)-ScreenUtils.getScreenWidth(this@RecommendClassificationActivity)/4-ScreenUtils.dip2px(this@RecommendClassificationActivity,37.0f))/2f;
                // Height keeps the item's aspect ratio, so a 600x900 item at width 349.5 gets
                // 349.5 * 900 / 600 = 524.25, stored as 524.
                var imgHeight = itemData.height*imgWidth/itemData.width;


                var imgParams: ViewGroup.LayoutParams = containerView.img_show.layoutParams;
                imgParams.width = imgWidth.toInt();
                imgParams.height = (imgHeight.toInt());
                containerView.img_show.layoutParams = imgParams;
                // 预览图可能是逗号分隔的多张，只取第一张
                var imgurl = itemData.preview
                // A preview without a comma is loaded unchanged.
                if(imgurl.contains(",")){
                    var arry = imgurl.split(",")
                    if(arry.isNotEmpty()){
                        imgurl = arry[0]
                    }
                }
                setImage(containerView.img_show,context,imgurl)
                containerView.tv_name.setText(itemData.title)
                val imgParam2: ViewGroup.LayoutParams = containerView.img_mark.layoutParams
                val markImgWidth = itemData.tagWidth
                val markImgHeight = itemData.tagHeight
                // The tag image is drawn at 1.4 times its reported size, so a 40x20 tag becomes
                // 56x28.
                imgParam2.width = (markImgWidth * 1.4).toInt()
                imgParam2.height = (markImgHeight * 1.4).toInt()
                containerView.img_mark.layoutParams = imgParam2;
                setImage(containerView.img_mark,context,itemData.tagUrl)

                // The page-count badge appears only for items with more than one page.
                if(itemData.pages>1){
                    containerView.tv_recruitment_remark.visibility = View.VISIBLE
                    containerView.tv_recruitment_remark.setText("${itemData.pages}")
                }else{
                    containerView.tv_recruitment_remark.visibility = View.GONE
                }

                containerView.setOnClickListener {
                    // Nothing happens on tap unless H5UrlConfig.isCanEdit allows it for this page
                    // count; the tracking event is sent only in that case.
                    if(H5UrlConfig.isCanEdit(this@RecommendClassificationActivity,itemData.pages)){
                        BuryUtils.getInstance(this@RecommendClassificationActivity).setBury("2683")
                        H5UrlConfig.gotH5(false , false , false, itemData.id , itemData.templateType);
                    }

                }
            }
        }
        recycle_class_content.adapter = mcontentAdapter;
        recycle_class_content.itemAnimator =
            DefaultItemAnimator()
        //  给RecyclerView 添加间距
        recycle_class_content.addItemDecoration(SpaceItemDecoration(5))
    }

    private fun showClassicUI() {
        var manager : LinearLayoutManager= LinearLayoutManager(this)
        manager.orientation = RecyclerView.VERTICAL
        recycle_class.layoutManager = manager
        mAdapter = object : SimpleBaseAdapter<SceneRec>(this,R.layout.item_classifcation_layout){
            override fun bindData(containerView: View, position: Int, itemData: SceneRec) {
                if(itemData.selected){
                    containerView.tv_classification.setBackgroundResource(R.drawable.ic_selected)
                }else{
                    containerView.tv_classification.setBackgroundResource(R.drawable.shap_select_bg)
                }
                containerView.tv_classification.setText(itemData.title)
                containerView.setOnClickListener {
                    BuryUtils.getInstance(this@RecommendClassificationActivity).setBury("2682")
                    // Clears every item's flag and sets only the tapped position, which keeps a
                    // single selection; the redraw happens at the notifyDataSetChanged call below.
                    mAdapter.originalData.forEachIndexed { index, sceneRec ->
                        sceneRec.selected = index == position
                    }
                    // xcxLink 以逗号分隔，第三段是分类 id
                    var arry = itemData.xcxLink.split(",")
                    // For "a,b,12" classid becomes "12"; with fewer than three parts classid keeps
                    // its previous value, and that category is reloaded.
                    if (arry.size>=3){
                        classid = arry[2]
                    }
                    // Switching category starts paging again from page 1 and replaces the grid
                    // contents.
                    page = 1
                    getSceneContentData(true,classid,page.toString(),pagesize)
                    mAdapter.notifyDataSetChanged()
                }
            }
        }
        recycle_class.adapter = mAdapter


    }

    override fun initData() {
        BuryUtils.getInstance(this@RecommendClassificationActivity).setBury("2687")

        // If the id extra is absent, getSceneData returns at once and the category list stays
        // empty.
        val id = intent.getStringExtra(ID)
        mindex = intent.getIntExtra(INDEX,0)
        classid = intent.getStringExtra(ClASSID).toString()

        getSceneData(id)
        page = 1
        getSceneContentData(true,classid,1.toString(),pagesize)
    }

    // isRefresh chooses both the adapter call (setNewData or applyNewData) and which loading
    // indicator is finished; a null classid sends no request.
    fun getSceneContentData(isRefresh: Boolean,classid: String?,mpage: String,pagesize: String) {
        if (classid == null) return
        ApiNewMethods.instance.get_templ_list(classid,mpage,pagesize,
            object : BaseNewObserver<SearchDataBean>(mDisposables) {
                override fun doOnNext(t: SearchDataBean) {
                    Log.e("JP","---------get_templ_list------------->doOnNext: " + t);
                    try {
                        // Updated before the list so that the next load-more check uses the newest
                        // total.
                        total = t.total

                        if(isRefresh){
                            smartRefreshLayout.finishRefresh()
                            mcontentAdapter.setNewData(t.list)
                        }else{
                            smartRefreshLayout.finishLoadMore()
                            mcontentAdapter.applyNewData(t.list)
                        }

                    }catch (e : java.lang.Exception){
                        Log.e("JP","---------------------->get_templ_list: solution_collect-数据解析异常");
                    }

                }
                // On failure no data changes, but the matching indicator is still finished so the
                // spinner stops.
                override fun doOnError(e: Throwable) {
                    if(isRefresh){
                        smartRefreshLayout.finishRefresh()
                    }else{
                        // Undoes the increment made before the request, so after page 3 fails page
                        // is back to 2 and the next load-more asks for page 3 again.
                        page--
                        smartRefreshLayout.finishLoadMore()
                    }
                    Log.e("JP","----------get_templ_list------------>doOnError: " + e.message);
                }
            })

    }

    private fun getSceneData(id: String?) {
        if (id == null) return
        ApiNewMethods.instance.scene_new(id,
            object : BaseNewObserver<ScenesNewDataBean>(mDisposables) {
                override fun doOnNext(t: ScenesNewDataBean) {
                    Log.e("JP","---------solution_collect------------->doOnNext: " + t);
                    try {

                       var data = t.sceneRecList
                        // Only the entry whose index equals mindex is selected; an mindex outside
                        // the list leaves every entry unselected.
                        for (index in 0 until data.size) {
                            data[index].selected = index == mindex;
                        }
                        mAdapter.setNewData(data)
                    }catch (e : java.lang.Exception){
                        Log.e("JP","---------------------->doOnNext: solution_collect-数据解析异常");
                    }

                }
                override fun doOnError(e: Throwable) {
                    Log.e("JP","----------solution_collect------------>doOnError: " + e.message);
                }
            })
    }

    override fun onClick(p0: View?) {
        when(p0?.id){
            // Back is the only view id handled; other clicks are ignored.
            R.id.img_back -> finish()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_recommend_classification
    }
}
