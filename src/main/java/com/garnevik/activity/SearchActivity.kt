package com.garnevik.activity

import android.content.Context
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.garnevik.AppTime
import com.garnevik.R
import com.garnevik.activity.adapter.SearchTagRemarkAdapter
import com.garnevik.activity.eventbus.EVENT_PUSH_SEARCH_TAg
import com.garnevik.activity.eventbus.MyMessageEvent
import com.garnevik.bean.ExpectListBean
import com.garnevik.common.base.BaseActivity
import com.garnevik.common.newNetWork.BaseNewObserver
import com.garnevik.common.newNetWork.bean.HomeSearchBean
import com.garnevik.common.newNetWork.bean.SearchDataBean
import com.garnevik.common.utils.PointUtils
import com.garnevik.common.utils.SharePreferenceHelp
import com.garnevik.common.utils.SpUtil
import com.garnevik.h5.H5UrlConfig
import com.garnevik.netApi.ApiNewMethods
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 模板搜索：搜索历史与推荐词、按类型分页的结果列表，无结果时展示猜你想要。
 * The SEARCH_KEY extra starts a search at once; "sortType", "classId", "extras" and "top_id" are
 * passed through to the search list request.
 */
class SearchActivity : BaseActivity(), View.OnClickListener {

    companion object {
        const val SEARCH_KEY = "search_key"
        private const val PAGE_SIZE = 20
        private const val HISTORY_MAX = 10
    }

    /** 0 图片，1 视频，2 GIF，3 全部（与 ApiNewMethods.search_templ_list 的映射一致） */
    var mType = 3
    var keyword = ""

    private var mPage = 1
    private var isLoading = false
    private var hasMore = true
    private var sortType = ""
    private var classId = ""
    private var extras = ""
    private var topId = ""
    private var time = AppTime.SEARCH
    private var requestOptions: RequestOptions? = null

    private lateinit var editSearch: EditText
    private lateinit var llResult: LinearLayout
    private lateinit var llEmpty: LinearLayout
    private lateinit var recycleTag: RecyclerView
    private lateinit var tagAdapter: SearchTagRemarkAdapter
    private lateinit var resultAdapter: SearchResultAdapter
    private lateinit var expectAdapter: SearchHistoryAdapter
    private val expectList: MutableList<ExpectListBean.ListBean> = ArrayList()
    private var homeSearchBean: HomeSearchBean? = null
    private val typeViews = mutableMapOf<Int, TextView>()

    /** 停留 AppTime.SEARCH 秒后请求一次开通会员提示（与日签页相同的条件） */
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            removeMessages(0)
            time -= 1
            if (time == 0) {
                if (!SpUtil.getIsShow(this@SearchActivity) && SpUtil.getBoolean(this@SearchActivity, "isBuy", false)) {
                    ApiNewMethods.instance.getCoupon(SearchActivityHandleMessageObserver(this@SearchActivity))
                }
            } else {
                sendEmptyMessageDelayed(0, 1000)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_search
    }

    override fun isRegisterEvent(): Boolean {
        return true
    }

    override fun initView() {
        setStatusBarColor(resources.getColor(R.color.white))
        editSearch = findViewById(R.id.edit_search)
        llResult = findViewById(R.id.ll_search_result)
        llEmpty = findViewById(R.id.ll_search_empty)
        recycleTag = findViewById(R.id.recycle_tag)
        findViewById<ImageView>(R.id.img_back).setOnClickListener(this)
        findViewById<ImageView>(R.id.img_search_clear).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_search).setOnClickListener(this)
        typeViews[3] = findViewById(R.id.tv_type_all)
        typeViews[0] = findViewById(R.id.tv_type_pic)
        typeViews[1] = findViewById(R.id.tv_type_video)
        typeViews[2] = findViewById(R.id.tv_type_gif)
        for (view in typeViews.values) {
            view.setOnClickListener(this)
        }

        val hint = getSharedPreferences("no_config", Context.MODE_PRIVATE).getString("search_hint", "")
        if (!TextUtils.isEmpty(hint)) editSearch.hint = hint
        editSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(editSearch.text.toString().trim())
                true
            } else {
                false
            }
        }
        editSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Clearing the box goes back to history and recommended words.
                if (s.isNullOrEmpty()) showTagPage()
            }
        })

        tagAdapter = SearchTagRemarkAdapter(this)
        recycleTag.layoutManager = LinearLayoutManager(this)
        recycleTag.adapter = tagAdapter

        resultAdapter = SearchResultAdapter(this)
        val recycleSearch = findViewById<RecyclerView>(R.id.recycle_search)
        recycleSearch.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        recycleSearch.adapter = resultAdapter
        recycleSearch.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0 && !recyclerView.canScrollVertically(1) && hasMore && !isLoading) {
                    mPage++
                    requestSearch()
                }
            }
        })

        expectAdapter = SearchHistoryAdapter(this, expectList)
        val recycleExpect = findViewById<RecyclerView>(R.id.recycle_expect)
        recycleExpect.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        recycleExpect.adapter = expectAdapter
    }

    override fun initData() {
        sortType = intent.getStringExtra("sortType") ?: ""
        classId = intent.getStringExtra("classId") ?: ""
        extras = intent.getStringExtra("extras") ?: ""
        topId = intent.getStringExtra("top_id") ?: ""
        showTagPage()
        requestRecommendWords()
        if (SpUtil.getNeedHandle(this)) {
            handler.sendEmptyMessage(0)
        }
        val key = intent.getStringExtra(SEARCH_KEY)
        if (!TextUtils.isEmpty(key)) {
            editSearch.setText(key)
            editSearch.setSelection(key!!.length)
            search(key)
        }
    }

    /** 推荐搜索词 */
    private fun requestRecommendWords() {
        ApiNewMethods.instance.HomeTabData(object : BaseNewObserver<HomeSearchBean>(mDisposables) {
            override fun doOnNext(t: HomeSearchBean) {
                homeSearchBean = t
                refreshTags()
            }

            override fun doOnError(e: Throwable) {
            }
        })
    }

    /** Row 0 is always the history list; the recommended words follow once they have arrived. */
    private fun refreshTags() {
        val data = mutableListOf<Any>(readHistory())
        homeSearchBean?.let { data.add(it) }
        tagAdapter.setContentData(data)
    }

    private fun showTagPage() {
        recycleTag.visibility = View.VISIBLE
        llResult.visibility = View.GONE
        refreshTags()
    }

    private fun readHistory(): List<String> {
        val json = SharePreferenceHelp(this).getStringValue("tag")
        if (TextUtils.isEmpty(json)) return ArrayList()
        return try {
            Gson().fromJson<List<String>>(json, HistoryTagTypeToken().type) ?: ArrayList()
        } catch (e: Exception) {
            ArrayList()
        }
    }

    /** Most recent first, without duplicates, at most HISTORY_MAX words. */
    private fun saveHistory(word: String) {
        val list = readHistory().toMutableList()
        list.remove(word)
        list.add(0, word)
        while (list.size > HISTORY_MAX) list.removeAt(list.size - 1)
        SharePreferenceHelp(this).setStringValue("tag", Gson().toJson(list))
    }

    private fun search(word: String) {
        if (TextUtils.isEmpty(word)) {
            showToast("请输入搜索内容")
            return
        }
        keyword = word
        saveHistory(word)
        hideKeyboard()
        recycleTag.visibility = View.GONE
        llResult.visibility = View.VISIBLE
        selectType(mType)
        mPage = 1
        hasMore = true
        requestSearch()
    }

    private fun requestSearch() {
        isLoading = true
        val page = mPage
        ApiNewMethods.instance.search_templ_list(extras, mType, classId, keyword, page.toString(), PAGE_SIZE.toString(),
            sortType, "", "", "", topId, object : BaseNewObserver<SearchDataBean>(mDisposables) {
                override fun doOnNext(t: SearchDataBean) {
                    isLoading = false
                    val list = t.list ?: ArrayList()
                    hasMore = list.size >= PAGE_SIZE
                    if (page == 1) {
                        resultAdapter.setNewData(list)
                        if (list.isEmpty()) showEmpty() else llEmpty.visibility = View.GONE
                    } else {
                        resultAdapter.applyNewData(list)
                    }
                }

                override fun doOnError(e: Throwable) {
                    isLoading = false
                    // A failed next page can be asked for again by scrolling.
                    if (page > 1) mPage--
                }
            })
    }

    /** 无结果时请求"猜你想要"列表 */
    private fun showEmpty() {
        llEmpty.visibility = View.VISIBLE
        ApiNewMethods.instance.requestNetExpectList(keyword, object : BaseNewObserver<ExpectListBean>(mDisposables) {
            override fun doOnNext(t: ExpectListBean) {
                expectList.clear()
                t.list?.let { expectList.addAll(it) }
                expectAdapter.notifyDataSetChanged()
            }

            override fun doOnError(e: Throwable) {
            }
        })
    }

    private fun selectType(type: Int) {
        mType = type
        for ((key, view) in typeViews) {
            view.setTextColor(resources.getColor(if (key == type) R.color.color_ff4555 else R.color.color_666666))
        }
    }

    private fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(editSearch.windowToken, 0)
    }

    /** Type 2 loads as an animated GIF, every other type as a bitmap. */
    fun showImage(context: Context, url: String, imageView: ImageView, type: Int) {
        if (requestOptions == null) {
            requestOptions = RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.DATA)
        }
        if (type == 2) {
            Glide.with(context).asGif().apply(requestOptions!!).load(url).placeholder(R.mipmap.ic_glider_big_pic)
                .error(R.mipmap.ic_glider_big_pic).into(imageView)
        } else {
            Glide.with(context).asBitmap().apply(requestOptions!!).load(url).placeholder(R.mipmap.ic_glider_big_pic)
                .error(R.mipmap.ic_glider_big_pic).into(imageView)
        }
    }

    /** 打开"猜你想要"中的模板：2 GIF，4 视频，其余按模板类型打开编辑页 */
    fun itemJumpMethod(bean: ExpectListBean.ListBean) {
        when (bean.templateType) {
            2 -> H5UrlConfig.gotH5Gif(false, false, false, bean.id, keyword)
            4 -> H5UrlConfig.gotH5Video(false, false, false, bean.id, bean.templateType, bean.preview, bean.title, keyword)
            else -> H5UrlConfig.gotH5(false, false, false, bean.id, keyword, bean.templateType)
        }
    }

    /** 收藏/取消收藏搜索结果中的模板 */
    fun collect(position: Int) {
        val bean = resultAdapter.originalData[position]
        val isAdd = !bean.isFav
        PointUtils.getInstance().PointCollect(mDisposables, "" + bean.id, isAdd, this, "1363") { isSuccessful ->
            if (isSuccessful) {
                bean.isFav = isAdd
                resultAdapter.notifyItemChanged(position)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MyMessageEvent) {
        if (event.tag == EVENT_PUSH_SEARCH_TAg) {
            val word = event.content.toString()
            editSearch.setText(word)
            editSearch.setSelection(word.length)
            search(word)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.img_back -> finish()
            R.id.img_search_clear -> editSearch.setText("")
            R.id.tv_search -> search(editSearch.text.toString().trim())
            R.id.tv_type_all -> changeType(3)
            R.id.tv_type_pic -> changeType(0)
            R.id.tv_type_video -> changeType(1)
            R.id.tv_type_gif -> changeType(2)
        }
    }

    private fun changeType(type: Int) {
        if (type == mType) return
        selectType(type)
        if (!TextUtils.isEmpty(keyword)) search(keyword)
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
