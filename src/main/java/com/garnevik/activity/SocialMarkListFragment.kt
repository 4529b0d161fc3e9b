/*
 * Shows a vertical, paged list of SocialMarking items for one class id and handles favoriting and
 * sharing of those items. The list and its adapter share mListExpect, and every change is made in
 * place and then pushed to the adapter with notify calls. The first page replaces the list, and
 * each load-more page is appended using mPage and mCount. Favorite and share actions first send
 * users who are not logged in to LoginActivity. A favorite change is reported to the parent
 * SocialMarketRecommendFragment, which can call back into changeCollectStatus; the isSame flag
 * makes the next such call a no-op.
 */
package com.garnevik.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garnevik.App
import com.garnevik.LoginActivity
import com.garnevik.R
import com.garnevik.ThridBindActivity
import com.garnevik.activity.adapter.BaseRecyclerAdapter
import com.garnevik.bean.RiqianShoucangBean
import com.garnevik.common.base.BaseFragment
import com.garnevik.common.dialog.ShowDialog
import com.garnevik.common.entity.PhoneBean
import com.garnevik.common.entity.WechatBean
import com.garnevik.common.newNetWork.BaseNewObserver
import com.garnevik.common.newNetWork.bean.SocialMarking
import com.garnevik.common.newNetWork.bean.SocialMarkingBean
import com.garnevik.common.utils.SpUtil
import com.garnevik.common.utils.toast
import com.garnevik.frags.socialMarket.SocialMarketRecommendFragment
import com.garnevik.frags.view.AnimationDrawable
import com.garnevik.net.HttpService
import com.garnevik.net.MyFactory
import com.garnevik.netApi.ApiNewMethods
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.tbruyelle.rxpermissions2.RxPermissions
import java.io.Serializable

class SocialMarkListFragment : BaseFragment(), View.OnClickListener {
    var smartRefresh: SmartRefreshLayout? = null
    var iv_top: ImageView? = null
    var recycle_hotpoint: RecyclerView? = null
    /**
     * Animation frame ids filled by initAnim and played on the favorite icon when an item becomes
     * a favorite.
     */
    var resourceIdSuccessList: MutableList<Int> = java.util.ArrayList()
    /**
     * Backing list shared with the adapter; it is only mutated in place, so the adapter keeps the
     * same reference.
     */
    var mListExpect : MutableList<SocialMarking> = java.util.ArrayList()
    private var classid: String = ""
    private var classid_name: String = ""
    private var classid_address: String = ""

    internal lateinit var service: HttpService
    var rxPermission: RxPermissions? = null

    var pos: Int = 0
    /**
     * mTotal and mShares are copied from each successful response; mCount is the size of the last
     * page received and decides whether load-more sends a request.
     */
    var mTotal: Int = 1
    var mShares: Int = 1
    var mCount: Int = 0
    /**
     * When true, the next changeCollectStatus call only clears the flag and changes nothing, so
     * this fragment skips one update for a change it made itself.
     */
    var isSame : Boolean = false
    /**
     * Same one-shot skip as isSame, applied to changeCollectDongTai.
     */
    var isDongTaiSame: Boolean = false

    private var mAdapterExpect: BaseRecyclerAdapter<SocialMarking>? = null
    override fun getLayoutId(): Int {
        return R.layout.fragment_social_mark_list
    }
    override fun initData() {
        // The first load is a refresh, so it replaces the list; it uses the classid that initView
        // read from the arguments.
        service = MyFactory.getSharedSingleton()
        getClassData(true, classid, mPage, pagesize)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
    /**
     * Appends 31 frame ids, xx00 through xx30, in playback order; it does not clear the list
     * first.
     */
    private fun initAnim() {
        resourceIdSuccessList.add(R.drawable.xx00)
        resourceIdSuccessList.add(R.drawable.xx01)
        resourceIdSuccessList.add(R.drawable.xx02)
        resourceIdSuccessList.add(R.drawable.xx03)
        resourceIdSuccessList.add(R.drawable.xx04)
        resourceIdSuccessList.add(R.drawable.xx05)
        resourceIdSuccessList.add(R.drawable.xx06)
        resourceIdSuccessList.add(R.drawable.xx07)
        resourceIdSuccessList.add(R.drawable.xx08)
        resourceIdSuccessList.add(R.drawable.xx09)
        resourceIdSuccessList.add(R.drawable.xx10)
        resourceIdSuccessList.add(R.drawable.xx11)
        resourceIdSuccessList.add(R.drawable.xx12)
        resourceIdSuccessList.add(R.drawable.xx13)
        resourceIdSuccessList.add(R.drawable.xx14)
        resourceIdSuccessList.add(R.drawable.xx15)
        resourceIdSuccessList.add(R.drawable.xx16)
        resourceIdSuccessList.add(R.drawable.xx17)
        resourceIdSuccessList.add(R.drawable.xx18)
        resourceIdSuccessList.add(R.drawable.xx19)
        resourceIdSuccessList.add(R.drawable.xx20)
        resourceIdSuccessList.add(R.drawable.xx21)
        resourceIdSuccessList.add(R.drawable.xx22)
        resourceIdSuccessList.add(R.drawable.xx23)
        resourceIdSuccessList.add(R.drawable.xx24)
        resourceIdSuccessList.add(R.drawable.xx25)
        resourceIdSuccessList.add(R.drawable.xx26)
        resourceIdSuccessList.add(R.drawable.xx27)
        resourceIdSuccessList.add(R.drawable.xx28)
        resourceIdSuccessList.add(R.drawable.xx29)
        resourceIdSuccessList.add(R.drawable.xx30)
    }
    override fun initView(view: View) {
        smartRefresh = view.findViewById(R.id.smartRefresh)
        recycle_hotpoint = view.findViewById(R.id.recycle_hotpoint)
        iv_top = view.findViewById(R.id.iv_top)
        // The !! operator throws a NullPointerException if the fragment has no arguments or a
        // string is missing; newInstance always puts all four values.
        classid = arguments?.getString("classId")!!
        classid_name = arguments?.getString("className")!!
        classid_address = arguments?.getString("adress")!!
        pos = arguments?.getInt("pos")!!
        // The adapter and layout manager must exist before the scroll listener below is added,
        // because that listener dereferences linearLayoutManager with !!.
        showRecycleHotPoint()
        initloadMore()
        initAnim()
        iv_top?.setOnClickListener(this)
        recycle_hotpoint?.addOnScrollListener(
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                //当第4个item成为最后可见项时，根据滑动方向显示或隐藏返回顶部按钮
                super.onScrolled(recyclerView, dx, dy)
                // The check only passes while index 3 is the last visible item. For example,
                // scrolling down with dy = 12 shows the button, and scrolling back with dy = -8
                // hides it, and nothing changes at other positions.
                if (4 == linearLayoutManager!!.findLastVisibleItemPosition() + 1) {
                    //向上滑动时，显示返回顶部按钮
                    if (dy >= 0) {
                        iv_top?.visibility = View.VISIBLE
                    }
                    //不是向上滑动时，隐藏返回顶部按钮
                    else {
                        iv_top?.visibility = View.GONE
                    }
                }
            }
        })
    }
    var linearLayoutManager: LinearLayoutManager? = null

    private fun showRecycleHotPoint() {
        linearLayoutManager = LinearLayoutManager(activity).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        recycle_hotpoint?.layoutManager = linearLayoutManager
        // The adapter gets the same mListExpect instance, so every in-place edit becomes visible
        // after a notify call.
        mAdapterExpect = HotPointAdapter(this,activity, mListExpect)
        recycle_hotpoint?.adapter = mAdapterExpect
    }
    companion object {
        /**
         * Factory that stores every value the fragment reads in initView; use it instead of the
         * constructor.
         */
        fun newInstance(classId: String,className:String,adress:String,pos:Int): SocialMarkListFragment {
            val fragment = SocialMarkListFragment()
            val bundle = Bundle()
            bundle.putString("classId", classId)
            bundle.putString("className", className)
            bundle.putString("adress", adress)
            bundle.putInt("pos", pos)
            fragment.arguments = bundle
            return fragment
        }
    }
    /**
     * Toggles the favorite state of one item. It sends "0" to remove a favorite and "1" to add
     * one, and the view is disabled until the request finishes so repeated taps are ignored.
     * Position must still index the same item in mListExpect when the response arrives.
     */
    internal fun shouCangMethod(view: View, itemData: SocialMarking, position: Int, ivShoucang: ImageView) {
        if (!SpUtil.getLoginStat(activity)) {
            val intent = Intent(activity, LoginActivity::class.java)
            intent.putExtra("isFinish", true)
            startActivity(intent)
        } else {
            view.isEnabled = false
            ApiNewMethods.instance.riqian_shoucang(
                    itemData.id.toString(),
                    if (itemData.isFav) "0" else "1",
                    object : BaseNewObserver<RiqianShoucangBean>(mDisposables) {
                        override fun doOnNext(bean: RiqianShoucangBean) {
                            Log.e("tian","收藏接口成功")
                            // The flag is inverted only after the server succeeds, so a failed
                            // request leaves the local state unchanged.
                            mListExpect[position].isFav = !itemData.isFav
                            if (mListExpect[position].isFav){
                                    // Becoming a favorite plays the frame animation and does not
                                    // re-enable the view here; the listener receives the view.
                                    val mAnimationDrawable = AnimationDrawable()
                                    mAnimationDrawable.setAnimation(ivShoucang, resourceIdSuccessList)
                                    mAnimationDrawable.start(
                                            false,
                                            27,
                                            ShoucangAnimationListener(view)
                                    )
                                }
                                else{
                                    // Removing a favorite redraws the row right away and
                                    // re-enables the view.
                                    mAdapterExpect?.notifyItemChanged(position)
                                    view.isEnabled = true
                                    toast("已取消收藏")
                            }

                            /**
                             * 收藏状态变化后，通知父Fragment刷新其他页面的数据
                             */
                            isSame = true
                            // The parent must be a SocialMarketRecommendFragment, or the cast
                            // throws a ClassCastException after the state has already changed.
                            var fragment = parentFragment
                            (fragment as SocialMarketRecommendFragment).refreshFragment(
                                itemData.id,
                                mListExpect[position].isFav
                            )
                        }

                        override fun doOnError(e: Throwable) {
                            // The isFav flag has not been flipped here, so it still shows which
                            // action failed: removing a favorite or adding one.
                            toast(if (itemData.isFav) "取消收藏失败" else "收藏失败")
                            view.isEnabled = true
                        }
                    })
        }
    }

    /**
     * Shares an item only when the user is logged in and has a bound phone; otherwise it opens
     * login or the bind dialog. Errors from the phone-info request are dropped without feedback.
     */
    internal fun JudgeShareFun(itemData: SocialMarking, textView: TextView,position: Int ){
        if (!SpUtil.getLoginStat(activity)) {
            val intent = Intent(activity, LoginActivity::class.java)
            intent.putExtra("isFinish", true)
            startActivity(intent)
        }
        else{
            ApiNewMethods.instance.getBindPhoneInfo(
                    object : BaseNewObserver<PhoneBean>(mDisposables) {
                        override fun doOnNext(t: PhoneBean) {
                            if (!t.isBind) {
                                showBindPhone()
                            } else {
                                showShare(itemData,textView,position)
                            }
                        }

                        override fun doOnError(e: Throwable) {

                        }
                    })
        }
    }
    /**
     * The share dialog gets the item id and address together with its content and size; confirming
     * it reports the share to the server through ShareObserver, which receives the row's TextView
     * and position.
     */
    private fun showShare(itemData: SocialMarking,textView: TextView,position: Int) {
        val bean = WechatBean(
            id = itemData.id.toString(),
            url = itemData.address,
        )
        ShowDialog.showShareRiQianDialog(
            "1", activity, bean, itemData.content, itemData.widthA, itemData.heightA
        ) {
            ApiNewMethods.instance.requsetNetUserShare(
                itemData.id.toString(),
                ShareObserver(this, position, itemData, textView, mDisposables)
            )
        }
    }
    /**
     * Updates every row whose id matches, so duplicates stay in sync. For example, id 42 appearing
     * at rows 2 and 9 gets both rows set and redrawn. An id not in the list changes nothing.
     */
    fun changeCollectStatus(id: Int, isFav: Boolean) {
        if (isSame) {
            isSame = !isSame
            return
        }
        Log.e("1111====", "$id----$isFav")
        for (i in 0 until mListExpect.size) {
            if (mListExpect[i].id == id) {
                Log.e("1111====刷新", "$id----$isFav")
                mListExpect[i].isFav = isFav
                mAdapterExpect?.notifyItemChanged(i)
            }
        }
    }
    /**
     * Sets the share count on every row with a matching id, unless the one-shot isDongTaiSame skip
     * is pending.
     */
    fun changeCollectDongTai(id: Int, count: Int) {
        if (isDongTaiSame) {
            isDongTaiSame = !isDongTaiSame
            return
        }
        Log.e("1111====dongtai", "$id----$count")
        for (i in 0 until mListExpect.size) {
            if (mListExpect[i].id == id) {
                Log.e("1111====刷新", "$id----$count")
                mListExpect[i].share = count
                mAdapterExpect?.notifyItemChanged(i)
            }
        }
    }
    /**
     * Loads one page for the class. A refresh clears and refills the list, and load-more appends
     * and closes the footer. A null classid sends no request at all.
     */
    private fun getClassData(isRefush:Boolean,classid: String?,page: Int,pageSize: Int) {
        if (classid!=null)
        ApiNewMethods.instance.solution_content(
            classid,page,pageSize,object :
                BaseNewObserver<SocialMarkingBean>(
                    mDisposables
                ) {

                override fun doOnNext(t: SocialMarkingBean) {
                    Log.e("JP", "---------solution_collect_detail------------->doOnNext: $t")
                    try {
                        mTotal = t.total
                        mShares = t.shares
                        // If this cast or any later step throws, the exception is only logged, and
                        // the list and counters keep their earlier values.
                        val list: MutableList<SocialMarking> = t.list as MutableList<SocialMarking>
                        if (list != null) {
                            // A short page makes mCount drop below 10, which stops later load-more
                            // requests.
                            mCount = list!!.size
                        }
                        if (isRefush){
                            mListExpect.clear()
                            mListExpect.addAll(list)
                            mAdapterExpect?.notifyDataSetChanged()
                        }
                        else{
                            // finishLoadMore is called here on success; doOnError calls it on
                            // failure.
                            smartRefresh?.finishLoadMore()
                            mListExpect.addAll(list)
                            mAdapterExpect?.notifyDataSetChanged()
                        }
                    } catch (e: Exception) {
                        Log.e("JP", "---------------------->doOnNext: 数据解析异常")
                    }
                }
                override fun doOnError(e: Throwable) {
                    Log.e("JP", "----------solution_collect_detail------------>doOnError: ${e.message}")
                    // Only a failed load-more steps mPage back, so the next pull asks for the same
                    // page again. A failed refresh leaves the list as it was.
                    if (!isRefush) {
                        mPage--
                        smartRefresh?.finishLoadMore(false)
                    }
                }
            })
    }
    /**
     * Confirming the dialog opens ThridBindActivity with the saved user info from App and
     * bind-mode flags.
     */
    private fun showBindPhone() {
        ShowDialog.showBindPhoneDialog(
            activity,
            "请绑定手机号",
            "根据国家相关法律法规，分享作品时必须 绑定手机号码进行实名制验证。是否前往 绑定？",
            "去绑定",
            "知道了"
        ) {
            val intent = Intent(activity, ThridBindActivity::class.java)
            intent.putExtra("bean", App.app.infoSave as Serializable?)
            intent.putExtra("isFinish", false)
            intent.putExtra("isMain", true)
            intent.putExtra("downLimit", false)
            intent.putExtra("isBind", true)
            startActivity(intent)
        }
    }
    /**
     * Pages start at 1, and initData loads that page. The load-more threshold of 10 matches this
     * default page size.
     */
    var mPage: Int = 1
    var pagesize: Int = 10

    /**
     * Pull-to-refresh is turned off, so only the footer's load-more gesture triggers later loads.
     */
    private fun initloadMore() {
        //关闭下拉刷新，设置经典风格的Footer
        smartRefresh?.setEnableRefresh(false)
        smartRefresh?.setRefreshFooter(ClassicsFooter(activity))
        //上拉加载更多
        smartRefresh?.setOnLoadMoreListener {
            // A full last page (10 or more items) means more data may exist. For example, if the
            // last page held 7 items, the footer just closes and no request is sent.
            if (mCount >= 10) {
                // mPage is advanced before the request, so pages go 1, 2, 3, and so on; a failed
                // request steps the page number back.
                mPage++
                getClassData(false, classid, mPage, pagesize)
            } else {
                smartRefresh?.finishLoadMore()
            }
        }
    }
    /**
     * Only the back-to-top button is handled; it scrolls smoothly to the first item.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_top -> {
                recycle_hotpoint?.smoothScrollToPosition(0)
            }
        }
    }
}
