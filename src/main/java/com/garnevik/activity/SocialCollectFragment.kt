package com.garnevik.activity

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garnevik.App
import com.garnevik.LoginActivity
import com.garnevik.R
import com.garnevik.ThridBindActivity
import com.garnevik.bean.RiqianShoucangBean
import com.garnevik.common.base.BaseFragment
import com.garnevik.common.dialog.ShowDialog
import com.garnevik.common.entity.PhoneBean
import com.garnevik.common.entity.WechatBean
import com.garnevik.common.newNetWork.BaseNewObserver
import com.garnevik.common.newNetWork.bean.SocialMarking
import com.garnevik.common.newNetWork.bean.SocialMarkingBean
import com.garnevik.common.utils.SpUtil
import com.garnevik.common.utils.ToastUtil
import com.garnevik.net.HttpService
import com.garnevik.net.MyFactory
import com.garnevik.netApi.ApiNewMethods
import com.tbruyelle.rxpermissions2.RxPermissions
import java.io.Serializable

/**
 * 日签"收藏"页：当前用户收藏的日签列表，可取消收藏、下载、复制文案和分享。
 * fragmen is the hosting screen, told about share counts and favourite changes so the
 * recommend tab stays in step.
 */
class SocialCollectFragment : BaseFragment() {
    val fragmen: SocialMarketNewActivity
        get() = requireActivity() as SocialMarketNewActivity

    var mListExpect: MutableList<SocialMarking> = ArrayList()
    var rxPermission: RxPermissions? = null
    var service: HttpService? = null

    private var recycleCollect: RecyclerView? = null
    private var llEmpty: LinearLayout? = null
    private var mAdapter: SocialHotPointAdapter? = null
    private var mPage = 1
    private val pageSize = 10
    private var isLoading = false
    private var hasMore = true

    override fun getLayoutId(): Int {
        return R.layout.fragment_social_collect
    }

    override fun initView(rootView: View) {
        recycleCollect = rootView.findViewById(R.id.recycle_collect)
        llEmpty = rootView.findViewById(R.id.ll_empty)
        recycleCollect?.layoutManager = LinearLayoutManager(activity)
        mAdapter = SocialHotPointAdapter(this, activity, mListExpect)
        recycleCollect?.adapter = mAdapter
        recycleCollect?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0 && !recyclerView.canScrollVertically(1) && hasMore && !isLoading) {
                    mPage++
                    getCollectData()
                }
            }
        })
    }

    override fun initData() {
        service = MyFactory.getSharedSingleton()
        refreshData()
    }

    /** 重新加载第一页（切换到收藏标签时调用） */
    fun refreshData() {
        // Logged-out users have no favourites; the tab only opens after login.
        if (!SpUtil.getLoginStat(activity)) return
        mPage = 1
        hasMore = true
        getCollectData()
    }

    private fun getCollectData() {
        isLoading = true
        val page = mPage
        ApiNewMethods.instance.solution_shoucang(page, pageSize, object : BaseNewObserver<SocialMarkingBean>(mDisposables) {
            override fun doOnNext(t: SocialMarkingBean) {
                isLoading = false
                val list = t.list ?: ArrayList()
                hasMore = list.size >= pageSize
                if (page == 1) mListExpect.clear()
                mListExpect.addAll(list)
                mAdapter?.notifyDataSetChanged()
                llEmpty?.visibility = if (mListExpect.isEmpty()) View.VISIBLE else View.GONE
            }

            override fun doOnError(e: Throwable) {
                isLoading = false
                if (page > 1) mPage--
            }
        })
    }

    /** 取消收藏：成功后从列表移除，并通知推荐页刷新该条的收藏状态 */
    internal fun shouCangMethod(view: View, itemData: SocialMarking, position: Int) {
        if (!SpUtil.getLoginStat(activity)) {
            val intent = Intent(activity, LoginActivity::class.java)
            intent.putExtra("isFinish", true)
            startActivity(intent)
            return
        }
        view.isEnabled = false
        ApiNewMethods.instance.riqian_shoucang(itemData.id.toString(), "0",
            object : BaseNewObserver<RiqianShoucangBean>(mDisposables) {
                override fun doOnNext(bean: RiqianShoucangBean) {
                    view.isEnabled = true
                    // The row is looked up by id: the bound position may be stale after earlier
                    // removals.
                    val index = mListExpect.indexOfFirst { it.id == itemData.id }
                    if (index >= 0) {
                        mListExpect.removeAt(index)
                        mAdapter?.notifyDataSetChanged()
                    }
                    llEmpty?.visibility = if (mListExpect.isEmpty()) View.VISIBLE else View.GONE
                    ToastUtil.showTextToast(activity, "已取消收藏")
                    fragmen.refreshFragment(itemData.id, false)
                }

                override fun doOnError(e: Throwable) {
                    view.isEnabled = true
                    ToastUtil.showTextToast(activity, "取消收藏失败")
                }
            })
    }

    /** 分享前需登录并绑定手机号 */
    internal fun JudgeShareFun(itemData: SocialMarking, textView: TextView, position: Int) {
        if (!SpUtil.getLoginStat(activity)) {
            val intent = Intent(activity, LoginActivity::class.java)
            intent.putExtra("isFinish", true)
            startActivity(intent)
            return
        }
        ApiNewMethods.instance.getBindPhoneInfo(object : BaseNewObserver<PhoneBean>(mDisposables) {
            override fun doOnNext(t: PhoneBean) {
                if (!t.isBind) {
                    showBindPhone()
                } else {
                    showShare(itemData, textView, position)
                }
            }

            override fun doOnError(e: Throwable) {
            }
        })
    }

    private fun showShare(itemData: SocialMarking, textView: TextView, position: Int) {
        val bean = WechatBean(
            id = itemData.id.toString(),
            url = itemData.address,
        )
        ShowDialog.showShareRiQianDialog(
            "1", activity, bean, itemData.content, itemData.widthA, itemData.heightA
        ) {
            ApiNewMethods.instance.requsetNetUserShare(
                itemData.id.toString(),
                SocialShareObserver(this, position, itemData, textView, mDisposables)
            )
        }
    }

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
}
