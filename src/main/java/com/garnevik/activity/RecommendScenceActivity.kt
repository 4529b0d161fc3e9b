/*
 * Shows a two-column grid of items fetched by HomeInvitationLetter for the string passed under the
 * ID extra, with a favourite toggle on each card. initView builds the grid and an adapter whose
 * bindData sizes each card from the screen width. initData later fills the bar title and the
 * adapter from one response. Tapping the heart calls collect, which reports through PointUtils and
 * flips isFav only on success; tapping a card opens an H5 editor through H5UrlConfig when
 * isCanEdit allows it.
 */
package com.garnevik.activity

import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.garnevik.BuryUtils
import com.garnevik.R
import com.garnevik.RouterManager
import com.garnevik.common.base.BaseActivity
import com.garnevik.common.base.SimpleBaseAdapter
import com.garnevik.common.newNetWork.BaseNewObserver
import com.garnevik.common.newNetWork.bean.DetailBean
import com.garnevik.common.newNetWork.bean.RecruitInviteBean
import com.garnevik.common.utils.DateUtils
import com.garnevik.common.utils.PointUtils
import com.garnevik.common.utils.ScreenUtils
import com.garnevik.common.utils.setImage
import com.garnevik.common.view.RoundeImageView
import com.garnevik.h5.H5UrlConfig
import com.garnevik.netApi.ApiNewMethods

@Route(path = RouterManager.PATH_RECOMMEND_SCENCE)
class RecommendScenceActivity : BaseActivity(), View.OnClickListener {

    companion object {
        private const val LOG_TAG = "RecommendScenceActivity"
        /**
         * ID is the intent extra key whose string value initData sends to HomeInvitationLetter.
         */
        val ID = "id"
    }

    /**
     * Assigned in initView; initData's callback and collect both read it, so initView must have
     * run before either.
     */
    private lateinit var mAdapter: SimpleBaseAdapter<DetailBean>

    override fun getLayoutId(): Int {
        return R.layout.activity_recommond_scence
    }

    override fun initView() {
        setStatusBarColor(resources.getColor(R.color.white))
        findViewById<ImageView>(R.id.img_back).setOnClickListener(this)
        val layoutManager =  GridLayoutManager(this,2)
        findViewById<RecyclerView>(R.id.recycle_recommend).layoutManager = layoutManager
        mAdapter = object : SimpleBaseAdapter<DetailBean>(this,R.layout.item_recruitmentinvitation_layout){
            override fun bindData(containerView: View, position: Int, itemData: DetailBean) {
                // Column width is the screen width minus 45dp, halved: a 1080px screen at density
                // 3 gives (1080 - 135) / 2 = 472.5px.
                val size = (ScreenUtils.getScreenWidth(this@RecommendScenceActivity) - ScreenUtils.dip2px(this@RecommendScenceActivity,45F)) / 2F
                // Keeps the preview's aspect ratio at that width: a 600 by 900 item gives 900 *
                // 472.5 / 600 = 708.75, stored as 708.
                val h = itemData.height * size / itemData.width
                val params: ViewGroup.LayoutParams = containerView.findViewById<RoundeImageView>(R.id.img_show).layoutParams
                params.width = size.toInt()
                params.height = h .toInt()
                containerView.findViewById<RoundeImageView>(R.id.img_show).layoutParams = params
                setImage(containerView.findViewById<RoundeImageView>(R.id.img_show), context , itemData.preview)
                containerView.findViewById<TextView>(R.id.tv_name).text = itemData.title
                val markParams: ViewGroup.LayoutParams = containerView.findViewById<ImageView>(R.id.img_mark).layoutParams
                // The tag image is drawn at 1.4 times its reported size, so 50 by 20 becomes 70 by
                // 28.
                markParams.width = (itemData.tagWidth * 1.4).toInt()
                markParams.height = (itemData.tagHeight * 1.4).toInt()
                containerView.findViewById<ImageView>(R.id.img_mark).layoutParams = markParams
                setImage(containerView.findViewById<ImageView>(R.id.img_mark), context, itemData.tagUrl)

                // Visibility and icon are set on every bind because RecyclerView reuses item
                // views, which would otherwise keep the previous item's state.
                containerView.findViewById<ImageView>(R.id.iv_fav).visibility = View.VISIBLE

                if (itemData.isFav) {
                    containerView.findViewById<ImageView>(R.id.iv_fav).setImageResource(R.mipmap.ic_collect_yes)
                } else {
                    containerView.findViewById<ImageView>(R.id.iv_fav).setImageResource(R.mipmap.ic_collect_no)
                }

                // The position is captured at bind time; the notifyItemChanged call in collect
                // rebinds the row, which installs a fresh listener.
                containerView.findViewById<ImageView>(R.id.iv_fav).setOnClickListener {
                    collect(position)
                }
                // Type 4 shows the video badge and formats pages / 1000 with DateUtils.getTimeLang
                // (15000 gives 15); other types show pages as a plain number. A pages value of 0
                // or 1 hides the remark in both cases.
                if (itemData.templateType == 4) {
                    containerView.findViewById<ImageView>(R.id.img_video1).visibility = View.VISIBLE
                    if (itemData.pages > 1) {
                        containerView.findViewById<TextView>(R.id.tv_recruitment_remark).visibility = View.VISIBLE
                        containerView.findViewById<TextView>(R.id.tv_recruitment_remark).text =
                            DateUtils.getTimeLang(itemData.pages / 1000)
                    } else {
                        containerView.findViewById<TextView>(R.id.tv_recruitment_remark).visibility = View.GONE
                    }
                } else {
                    containerView.findViewById<ImageView>(R.id.img_video1).visibility = View.GONE
                    if (itemData.pages > 1) {
                        containerView.findViewById<TextView>(R.id.tv_recruitment_remark).visibility = View.VISIBLE
                        containerView.findViewById<TextView>(R.id.tv_recruitment_remark).text = itemData.pages.toString()
                    } else {
                        containerView.findViewById<TextView>(R.id.tv_recruitment_remark).visibility = View.GONE
                    }
                }

                containerView.setOnClickListener {
                    // Nothing opens unless isCanEdit accepts the item's pages value. Type 2 goes
                    // to the GIF editor, type 4 opens nothing, and other types go to gotH5; bury
                    // event 8059 is sent for every accepted tap, type 4 included.
                    if (H5UrlConfig.isCanEdit(this@RecommendScenceActivity,itemData.pages)) {
                        if (itemData.templateType == 2) {
                            H5UrlConfig.gotH5Gif(false, false, false, itemData.id)
                        } else if(itemData.templateType != 4){
                            H5UrlConfig.gotH5(
                                false,
                                false,
                                false,
                                itemData.id,
                                itemData.templateType
                            )
                        }
                        BuryUtils.getInstance(this@RecommendScenceActivity).setBury("8059")
                    }
                }
            }

        }
        findViewById<RecyclerView>(R.id.recycle_recommend).adapter = mAdapter
    }

    override fun initData() {
        // Event 8058 is recorded on each initData call, before checking whether an id was passed.
        BuryUtils.getInstance( this).setBury("8058")
        val type = intent.getStringExtra(ID)
        // Without the ID extra no request is made and the grid stays empty.
        type?.let {
            ApiNewMethods.instance.HomeInvitationLetter(it,
                object : BaseNewObserver<RecruitInviteBean>(mDisposables){
                    override fun doOnNext(t: RecruitInviteBean) {
                        Log.e(
                            LOG_TAG,
                            "---------HomeInvitationLetter------------->doOnNext: $t"
                        )
                        // The title and the list come from one response; any exception while
                        // applying them is caught and only logged, so it does not crash the
                        // screen.
                        try {
                            findViewById<TextView>(R.id.bar_title).text = t.title
                            mAdapter.applyNewData(t.detail)
                        } catch (e: Exception) {
                            Log.e(
                                LOG_TAG,
                                "---------------------->doOnNext: 数据解析异常"
                            )
                        }
                    }

                    // Failures are only logged; the user sees no message and no retry is made.
                    override fun doOnError(e: Throwable) {
                        Log.e(
                            LOG_TAG,
                            "----------HomeInvitationLetter------------>doOnError: ${e.message}"
                        )
                    }

                })
        }
    }

    /**
     * 收藏/取消收藏
     */
    fun collect(position: Int) {
        // isAdd asks to favourite an item that is not yet a favourite and to remove one that is.
        val bean: DetailBean = mAdapter.originalData[position]
        val isAdd = !bean.isFav
        // The id is sent as a string. The local flag flips only when the callback reports success,
        // so a failed request leaves the heart icon as it was.
        PointUtils.getInstance().PointCollect(
            mDisposables,
            "" + bean.id,
            isAdd,
            this,
            "3"
        ) { isSucessful ->
            if (isSucessful) {
                bean.isFav = !bean.isFav
                mAdapter.notifyItemChanged(position)
            }
        }
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.img_back -> finish()
        }
    }
}
