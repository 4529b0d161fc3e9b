/*
 * Builds a guest-mode home screen whose search bar, like area and list adapters all lead to a
 * consent dialog. initView shows the search hint from the "no_config" preferences and wires a
 * horizontal tab list and a vertical content list, each adapter given a callback to
 * showDialogMessage; initData then reads the launch extras and starts three independent requests
 * whose callbacks add rows to those adapters. Scene rows are inserted at fixed front positions
 * while album rows are appended, so their order does not depend on which response arrives first.
 * Accepting the dialog records consent and replaces the host activity with GuideActivity or
 * MainActivity, chosen by entry.
 */
package com.garnevik.visitor

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garnevik.App
import com.garnevik.MainActivity
import com.garnevik.R
import com.garnevik.activity.GuideActivity
import com.garnevik.common.base.BaseFragment
import com.garnevik.common.dialog.ShowDialog
import com.garnevik.common.entity.AlbumRecommend
import com.garnevik.common.newNetWork.BaseNewObserver
import com.garnevik.common.newNetWork.bean.AlbumRecommendData
import com.garnevik.common.newNetWork.bean.HomeSearchBean
import com.garnevik.common.newNetWork.bean.HotTopicScenceBean
import com.garnevik.common.newNetWork.bean.LocalSceneFatherBean
import com.garnevik.common.newNetWork.bean.PrivateInfoData
import com.garnevik.common.newNetWork.bean.SceneRecommendCalendar
import com.garnevik.common.newNetWork.bean.Topic
import com.garnevik.common.utils.LogUtils
import com.garnevik.common.utils.SharePreferenceHelp
import com.garnevik.common.utils.SpUtil
import com.garnevik.common.view.BetterRecyclerView
import com.garnevik.content.StrContent
import com.garnevik.netApi.ApiNewMethods

class TouristHomeFragment : BaseFragment(), View.OnClickListener {
    companion object {
        const val TAG = "TouristHomeFragment"
    }

    /**
     * Every helper called here uses requireView(), so this must run after the fragment's view
     * exists, and it must finish before any network callback touches adapter or mainAdapter.
     */
    override fun initView(view: View) {

        showSearchHint()
        requireView().findViewById<ConstraintLayout>(R.id.cl_search).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.ll_like).setOnClickListener(this)

        showTabUI()
        showMainUI()
    }

    private fun showSearchHint() {
        // With no attached activity the preferences are null and the hint text becomes null; when
        // the key is absent the built-in default string is shown.
        val searchHint = activity?.getSharedPreferences("no_config", Context.MODE_PRIVATE)
        requireView().findViewById<TextView>(R.id.tv_search).text =
            searchHint?.getString("search_hint", "在90万+精品模板中搜索")
    }

    private fun showTabUI() {
        val llManager = LinearLayoutManager(context)
        llManager.orientation = RecyclerView.HORIZONTAL
        requireView().findViewById<RecyclerView>(R.id.recycle_tab).layoutManager = llManager
        // The trailing !! throws a NullPointerException if the fragment has no activity at this
        // point, so the lateinit field is never left holding null.
        adapter = activity?.let {
            TouristHomeTabTopAdapter(it) {
                showDialogMessage()
            }
        }!!
        requireView().findViewById<RecyclerView>(R.id.recycle_tab).adapter = adapter
    }

    /**
     * Assigned only in showTabUI; the tab response handler reads it, and reading it before
     * assignment throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: TouristHomeTabTopAdapter

    private fun showMainUI() {
        val llManager = LinearLayoutManager(context)
        llManager.orientation = RecyclerView.VERTICAL
        requireView()
            .findViewById<BetterRecyclerView>(R.id.home_content_recycle).layoutManager = llManager
        mainAdapter = activity?.let {
            TouristHomeContentMainAdapter(it) {
                showDialogMessage()
            }
        }!!
        requireView().findViewById<BetterRecyclerView>(R.id.home_content_recycle).adapter =
            mainAdapter

    }

    lateinit var mainAdapter: TouristHomeContentMainAdapter


    override fun initData() {
        // Calling toString() on a null extra yields the text "null", so a missing extra matches
        // neither "1" nor "2" and later takes the MainActivity path in the dialog.
        entry = activity?.intent?.getStringExtra("entry").toString()
        if(entry=="2"){
            // The intent version is read only for entry "2", defaulting to 1 when the extra is
            // absent; otherwise version keeps its initial 1 unless getVersionFun overwrites it.
            version = activity?.intent?.getIntExtra("version",1)!!
            LogUtils.e("TouristHomeFragment-------------------------version:  $version")
        }
        // The three requests run independently, each registered with mDisposables, and each
        // callback only edits its own adapter rows.
        getTabData()
        getHomeSenceData()
        getHomeAlbumRecommend(false)
    }

    private lateinit var entry:String
    var version = 1
    /**
     * Sends the locally stored privacy version (default "1") to private_info and, on success,
     * takes the server's version and text; on failure version and message keep their previous
     * values.
     */
    private fun getVersionFun() {
        //获取隐私政策版本
        val string = SpUtil.getString(activity, "private_version", "1")
        LogUtils.e("从本地读出的     version：   $string")
        ApiNewMethods.instance
            .private_info(string, object : BaseNewObserver<PrivateInfoData>(mDisposables) {
                override fun doOnNext(t: PrivateInfoData) {
                    version = t.version
                    message = t.privateText
                }

                override fun doOnError(e: Throwable) {
                }
            })
    }
    /**
     * Turns each recommended album into a type-3 row and appends them. With removeIndex true, old
     * type-3 rows are dropped first: a list [0, 2, 4, 3, 3] plus two new albums becomes [0, 2, 4,
     * 3(index 1), 3(index 2)]. initData passes false, so the rows are simply appended.
     */
    private fun getHomeAlbumRecommend(removeIndex: Boolean) {
        ApiNewMethods.instance.HomeAlbumRecommend(object :BaseNewObserver<AlbumRecommendData>(mDisposables){
            override fun doOnNext(t: AlbumRecommendData) {
                Log.e(TAG, "---------HomeAlbumRecommend------------->doOnNext: $t")
                try {
                    var list: List<AlbumRecommend> = t.list
                    val recyLocalSceneFatherBeans:ArrayList<LocalSceneFatherBean> = ArrayList()
                    val recommendAllBaseBeans:ArrayList<LocalSceneFatherBean> = ArrayList()
                    //添加推荐专辑，序号从1开始
                    for (i in list.indices) {
                        val data = LocalSceneFatherBean()
                        data.type = 3
                        // The server objects are numbered in place starting at 1, so the first
                        // album gets index 1, not 0.
                        list[i].index = (i+1)
                        data.albumRecommend= list[i]
                        recyLocalSceneFatherBeans.add(data)
                    }
                    if (removeIndex) {
                        // 移除数据集合中的指定子数据
                        for (i in mainAdapter.list.indices) {
                            // Keeps every row type except 3, which preserves the scene, calendar
                            // and more-calendar rows while discarding earlier album rows.
                            if (mainAdapter.list[i].type == 0 || mainAdapter.list[i].type == 1 || mainAdapter.list[i].type == 2 || mainAdapter.list[i].type == 4) {
                                recommendAllBaseBeans.add(mainAdapter.list[i])
                            }
                        }
                        //移除数据源
                        mainAdapter.list.clear()
                        //将本地存的数据添加会mainList中
                        mainAdapter.list.addAll(recommendAllBaseBeans)
                    }
                    mainAdapter.list.addAll(recyLocalSceneFatherBeans)
                    //通知数据更新
                    mainAdapter.notifyDataSetChanged()
                } catch (e: Exception) {
                    Log.e(TAG, "---------------------->doOnNext: 数据解析异常$e")
                }
            }

            override fun doOnError(e: Throwable) {
                Log.e(TAG, "----------HomeAlbumRecommend------------>doOnError: " + e.message)
            }
        })
    }


    private fun getHomeSenceData() {
        // With no activity, or no stored value, the request receives "null" or the default "a"
        // respectively, because of the toString() call below.
        val cookie = activity?.getSharedPreferences("no_config", Context.MODE_PRIVATE)?.getString(
            "testABC", "a"
        )
        ApiNewMethods.instance.HomeSenceData(cookie.toString(),
            object : BaseNewObserver<HotTopicScenceBean>(mDisposables) {
                override fun doOnNext(bean: HotTopicScenceBean) {
                    Log.e(TAG, "HomeSenceData---------------------->doOnNext: $bean")

                    try {
                        run {
                            //场景数据
                            val data0 = LocalSceneFatherBean()
                            data0.type = 0
                            data0.list = bean.topicList as MutableList<Topic>
                            // Inserting at index 0, then 1 and 2, puts these rows ahead of any
                            // album rows already appended, whichever response came first; each add
                            // is valid because the previous one guarantees the needed list size.
                            mainAdapter.list.add(0, data0)
                            // Both branches add a type-2 calendar row at index 1; only the guest
                            // branch also adds the type-4 row at index 2.
                            if (App.getApp().loginStat) {
                                //用户态日历

                                val data1 = LocalSceneFatherBean()
                                data1.type = 2
                                data1.calendarList = bean.calendarList as MutableList<SceneRecommendCalendar>
                                mainAdapter.list.add(1, data1)
                                mainAdapter.notifyDataSetChanged()
                            } else {
                                //游客态日历
                                val data2 = LocalSceneFatherBean()
                                data2.type = 2
                                data2.calendarList = bean.calendarList as MutableList<SceneRecommendCalendar>
                                mainAdapter.list.add(1, data2)

                                //更多日历
                                val data5 = LocalSceneFatherBean()
                                data5.type = 4
                                // Position 2 is valid only because the type-0 and type-2 rows were
                                // just added at 0 and 1.
                                mainAdapter.list.add(2, data5)

                                mainAdapter.notifyDataSetChanged()
                            }
                        }
                    } catch (e: java.lang.Exception) {
                        Log.e(TAG, "---------------------->doOnNext: 数据解析异常")
                    }
                }

                override fun doOnError(e: Throwable) {
                    Log.e(TAG, "-------------HomeSenceData--------->doOnError: " + e.message)
                }
            })
    }

    private fun getTabData() {

        ApiNewMethods.instance.HomeTabData(object :BaseNewObserver<HomeSearchBean>(mDisposables){
            override fun doOnNext(t: HomeSearchBean) {
                Log.e(TAG, "---------------ApiNewMethods------->doOnNext: $t" )
                try {
                    // A null or empty tab list leaves the adapter untouched, with no refresh.
                    if (t.list != null && !t.list.isEmpty()) {
                        //修改列表
                        for (i in t.list.indices) {
                            t.list[i].index = (i+1)
                        }
                        // The + operator builds a new list from the existing tabs followed by the
                        // new ones, numbered from 1, and assigns it back instead of changing the
                        // old list.
                        adapter.list = adapter.list + t.list
                        adapter.notifyDataSetChanged()
                    }
                }catch (e: Exception) {
                    Log.e(TAG, "---------ApiNewMethods------------->doOnNext: 数据解析异常")
                }
            }

            override fun doOnError(e: Throwable) {
                Log.e(TAG, "-------------HomeTabData--------->doOnError: " + e.message)
            }

        })

    }


    /**
     * Written only by getVersionFun's success handler.
     */
    private var message: String? = null
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cl_search,
            R.id.ll_like -> {
                showDialogMessage()
            }
        }
    }

    private fun showDialogMessage() {
        // The callback receives "ok" or "cancel" as name; any other value leaves the dialog open.
        ShowDialog.xieyiUpdataDialog(activity, "尊敬的用户，您的信任对我们非常重要。\n" +
                "我们深知个人信息对您的重要性，我们将按法律法规要求，采取相应安全保护措施，尽力保护您的个人信息安全可控。\n" +
                "在使用妙话各项产品或服务前，请您务必仔细阅读并决定是否同意《隐私政策》。\n" +
                "若您不同意本《隐私政策》，请点击“不同意”，我们不会未经您的同意擅自收集您的个人信息，但可能会导致您无法完整地使用我们的产品或服务。") { name, dialog ->
            if (name == "ok") {
                // Consent flag and first-login marker are saved with two separate apply() calls on
                // the same preferences file; both are asynchronous writes.
                activity?.getSharedPreferences("no_config", Context.MODE_PRIVATE)?.edit()
                    ?.putString("xieyi", "1")?.apply()

                val sp = activity?.getSharedPreferences("no_config", Context.MODE_PRIVATE)
                sp?.edit()?.putString(StrContent.FIRST_LOGIN_NEW, "0")?.apply()
                // entry "1" leads to GuideActivity without saving the version; every other entry,
                // including "null", stores version as private_version before opening MainActivity.
                if ("1" == entry) {
                    startActivity(Intent(activity, GuideActivity::class.java))
                    activity?.finish()
                } else {
                    LogUtils.e("TouristHomeFragment-----------------存到本地时--------version:  $version")
                    // The !! throws if the activity has already gone, which also skips the
                    // MainActivity launch below.
                    activity?.let { SharePreferenceHelp(it) }!!.setStringValue("private_version", version.toString())
                    startActivity(Intent(activity, MainActivity::class.java))
                    activity?.finish()
                }
                // Runs after finish() has been requested, so the dialog is dismissed while the
                // host activity is closing.
                dialog?.dismiss()
            } else if (name == "cancel") {
                dialog?.dismiss()
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.tourist_fragment_home

}
