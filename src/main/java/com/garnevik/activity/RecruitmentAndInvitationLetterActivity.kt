/*
 * Shows a two-column grid of items fetched by HomeInvitationLetter for the string in the Type
 * extra, under a bar title taken from the Title extra. initView sets the title, the grid and an
 * adapter whose bindData sizes each card from the screen width and the item's own dimensions.
 * initData then loads the list into that adapter. Tapping a card opens an H5 editor through
 * H5UrlConfig once isCanEdit accepts it. Network errors and failures while applying the data are
 * only logged.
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
import com.garnevik.R
import com.garnevik.RouterManager
import com.garnevik.common.base.BaseActivity
import com.garnevik.common.base.SimpleBaseAdapter
import com.garnevik.common.newNetWork.BaseNewObserver
import com.garnevik.common.newNetWork.bean.DetailBean
import com.garnevik.common.newNetWork.bean.RecruitInviteBean
import com.garnevik.common.utils.DateUtils
import com.garnevik.common.utils.ScreenUtils
import com.garnevik.common.utils.setImage
import com.garnevik.common.view.RoundeImageView
import com.garnevik.h5.H5UrlConfig
import com.garnevik.netApi.ApiNewMethods

@Route(path = RouterManager.PATH_RECRUITMENT)
class RecruitmentAndInvitationLetterActivity : BaseActivity(), View.OnClickListener {

    companion object {
        private const val LOG_TAG = "RecruitmentAndInvitationLetterActivity"
        /**
         * Title and Type are intent extra keys: Title's value becomes the bar title, and Type's
         * value is the argument to HomeInvitationLetter.
         */
        val Title = "title"
        val Type = "type"

        val Recruitment = "Recruitment"
        val InvitationLetter = "InvitationLetter"
    }

    /**
     * Assigned in initView and read by initData's callback, so initView must have run first.
     */
    private lateinit var mAdapter: SimpleBaseAdapter<DetailBean>

    override fun getLayoutId(): Int {
        return R.layout.activity_recruitment_and_invitation_letter
    }

    override fun initView() {
        setStatusBarColor(resources.getColor(R.color.white))
        findViewById<ImageView>(R.id.img_back).setOnClickListener(this)
        // The bar title comes only from the intent; a missing extra leaves it empty.
        findViewById<TextView>(R.id.bar_title).text = intent.getStringExtra(Title)
        val layoutManager =  GridLayoutManager(this,2)
        findViewById<RecyclerView>(R.id.recycle_recruitment).layoutManager = layoutManager
        mAdapter = object : SimpleBaseAdapter<DetailBean>(this,R.layout.item_recruitmentinvitation_layout){
            override fun bindData(containerView: View, position: Int, itemData: DetailBean) {
                // Lets the image view adjust its bounds to the drawable's aspect ratio, alongside
                // the explicit width and height set below.
                containerView.findViewById<RoundeImageView>(R.id.img_show).setAdjustViewBounds(true)
                // Column width is the screen width minus 45dp, halved: a 720px screen at density 2
                // gives (720 - 90) / 2 = 315px.
                val size = (ScreenUtils.getScreenWidth(this@RecruitmentAndInvitationLetterActivity) - ScreenUtils.dip2px(this@RecruitmentAndInvitationLetterActivity,45F)) / 2F
                // Scales the item's height by the same ratio as its width: a 400 by 300 item gives
                // 300 * 315 / 400 = 236.25, stored as 236.
                val h = itemData.height * size / itemData.width
                val params: ViewGroup.LayoutParams = containerView.findViewById<RoundeImageView>(R.id.img_show).layoutParams
                params.width = size.toInt()
                params.height = h .toInt()
                containerView.findViewById<RoundeImageView>(R.id.img_show).layoutParams = params
                setImage(containerView.findViewById<RoundeImageView>(R.id.img_show), context ,itemData.preview)
                containerView.findViewById<TextView>(R.id.tv_name).text = itemData.title
                val markParams: ViewGroup.LayoutParams = containerView.findViewById<ImageView>(R.id.img_mark).layoutParams
                // The mark is sized at 1.4 times tagWidth and tagHeight, so 50 by 20 becomes 70 by
                // 28.
                markParams.width = (itemData.tagWidth * 1.4).toInt()
                markParams.height = (itemData.tagHeight * 1.4).toInt()
                containerView.findViewById<ImageView>(R.id.img_mark).layoutParams = markParams
                // Type 4 shows the video badge and formats pages / 1000 with DateUtils.getTimeLang
                // (15000 gives 15); other types show pages as a plain number. Both branches set
                // visibility explicitly because recycled views keep earlier state, and a pages
                // value of 0 or 1 hides the remark.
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
                    // Nothing opens unless isCanEdit accepts the item's pages value; type 2 goes
                    // to the GIF editor, and every other type, 4 included, goes to gotH5 with its
                    // type.
                    if (H5UrlConfig.isCanEdit(
                            this@RecruitmentAndInvitationLetterActivity,
                            itemData.pages
                        )
                    ) {
                        if (itemData.templateType == 2) {
                            H5UrlConfig.gotH5Gif(false, false, false, itemData.id)
                        } else {
                            H5UrlConfig.gotH5(
                                false,
                                false,
                                false,
                                itemData.id,
                                itemData.templateType
                            )
                        }
                    }
                }
            }

        }
        findViewById<RecyclerView>(R.id.recycle_recruitment).adapter = mAdapter
    }

    override fun initData() {
        // Without the Type extra no request is made and the grid stays empty.
        val type = intent.getStringExtra(Type)
        type?.let {
            ApiNewMethods.instance.HomeInvitationLetter(it,
                object : BaseNewObserver<RecruitInviteBean>(mDisposables){
                    override fun doOnNext(t: RecruitInviteBean) {
                        Log.e(
                            LOG_TAG,
                            "---------HomeInvitationLetter------------->doOnNext: $t"
                        )
                        // Only the list is taken from the response; exceptions while applying it
                        // are logged, not rethrown.
                        try {
                            mAdapter.applyNewData(t.detail)
                        } catch (e: Exception) {
                            Log.e(
                                LOG_TAG,
                                "---------------------->doOnNext: 数据解析异常"
                            )
                        }
                    }

                    // Errors are only logged; the grid keeps whatever it showed before.
                    override fun doOnError(e: Throwable) {
                        Log.e(
                            LOG_TAG,
                            "----------HomeInvitationLetter------------>doOnError: ${e.message}"
                        )
                    }

                })
        }
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.img_back -> finish()
        }
    }
}
