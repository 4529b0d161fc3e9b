/*
 * Shows a two-column grid of twelve industry cards and lets the user pick up to three of them
 * before moving on. initView builds the grid's layout manager and adapter and starts a read timer;
 * initData then fills the adapter with the fixed industry list. Each card tap flips that bean's
 * selecte flag, updates the shared count, and restyles the next button. Tapping next reports the
 * elapsed time and, if anything is selected, joins the chosen titles, saves them to preferences
 * and calls back into the host activity through MySendValue.
 */
package com.garnevik.activity.industryoccupation

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garnevik.BuryUtils
import com.garnevik.R
import com.garnevik.activity.IndustryOccupationActivity
import com.garnevik.common.base.BaseFragment
import com.garnevik.common.base.SimpleBaseAdapter
import com.garnevik.common.newNetWork.bean.IndustryOccupationBean
import com.garnevik.common.utils.LogUtils
import com.garnevik.common.utils.ScreenUtils
import com.garnevik.common.utils.SharePreferenceHelp
import com.garnevik.common.utils.toast

class IndustryFragment : BaseFragment(), View.OnClickListener {
    /**
     * Set in onAttach from the host context, so it is ready before any click can reach submitFun.
     */
    lateinit var mMySendValue: MySendValue
    /**
     * Number of beans whose selecte flag is true; only the card click handler changes it, and it
     * stays between 0 and 3.
     */
    var count: Int = 0
    /**
     * Order matters: a bean's index in this list picks which of the twelve icons bindData draws
     * for it.
     */
    var list: MutableList<IndustryOccupationBean> = mutableListOf()
    lateinit var mAdapter: SimpleBaseAdapter<IndustryOccupationBean>

    companion object {
        const val TAG = "IndustryFragment"
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws if the fragment is attached to any other context, so this fragment can
        // only live inside IndustryOccupationActivity.
        mMySendValue = context as IndustryOccupationActivity
    }

    /**
     * Start of the read timer, in epoch milliseconds; onClick subtracts it from the time next is
     * tapped.
     */
    var readStartTime: Long = 0L

    /**
     * Callback the host activity implements; submitFun calls personal with an empty string once
     * the selection is saved.
     */
    interface MySendValue {
        fun personal(mess: String)
    }

    /**
     * Uses mAdapter, which is lateinit and only created in showRecycleviewUI, so initView must run
     * first or this throws UninitializedPropertyAccessException.
     */
    override fun initData() {
        // Twelve beans, indices 0 to 11, matching the when branches in bindData one to one; adding
        // a thirteenth would leave its icon unset.
        list.add(IndustryOccupationBean("教育文化", "EDUCATION"))//教育文化
        list.add(IndustryOccupationBean("电子商务", "E-Commerce"))//电子商务
        list.add(IndustryOccupationBean("运输仓储", "Warehousing"))//运输仓储
        list.add(IndustryOccupationBean("金融地产", "FINANCE"))//金融地产
        list.add(IndustryOccupationBean("娱乐传媒", "media"))//娱乐传媒
        list.add(IndustryOccupationBean("医疗美容", "Cosmetology"))//医疗美容
        list.add(IndustryOccupationBean("美食餐饮", "catering"))//美食餐饮
        list.add(IndustryOccupationBean("新媒体运营", "new media"))//新媒体运营
        list.add(IndustryOccupationBean("零售贸易", "Retail trade"))//零售贸易
        list.add(IndustryOccupationBean("生产加工", "production"))//生产加工
        list.add(IndustryOccupationBean("政府非盈利机构", "GOVERNMENT"))//政府非盈利机构
        list.add(IndustryOccupationBean("其他", "PRODUCTION"))//其他

        // The adapter is attached here, after the layout manager set in showRecycleviewUI, so the
        // grid has both once data arrives.
        mAdapter.setNewData(list)
        requireView().findViewById<RecyclerView>(R.id.industry_recycle).adapter = mAdapter


    }

    override fun initView(view: View) {
        // Sends bury event 5194 when the view is set up, then starts the read timer that onClick
        // measures against.
        BuryUtils.getInstance(activity as Context).setBury("5194")
        readStartTime = System.currentTimeMillis()
        requireView().findViewById<TextView>(R.id.tv_next).setOnClickListener(this)
        showRecycleviewUI()

    }


    /**
     * Sets a two-column grid layout manager and builds the adapter whose bindData sizes, styles
     * and wires each card.
     */
    private fun showRecycleviewUI() {
        val manager = GridLayoutManager(activity as Context, 2)

        requireView().findViewById<RecyclerView>(R.id.industry_recycle).layoutManager = manager


        mAdapter =
            object : SimpleBaseAdapter<IndustryOccupationBean>(requireContext(), R.layout.industry_item_layout) {
                override fun bindData(containerView: View, position: Int, itemData: IndustryOccupationBean) {
                    // two columns with 45dp of total spacing; item height is 0.45 of its width
                    val widthPix = ScreenUtils.getScreenWidth(requireContext()) - ScreenUtils.dip2px(requireContext(), 45f)
                    // Worked example: a 1080 px screen at density 3 gives 1080 - 135 = 945, so
                    // each card is 472.5 px wide before rounding.
                    val i = (widthPix / 2.0f);
                    val layoutParams = containerView.findViewById<ConstraintLayout>(R.id.cl_indus).layoutParams
                    layoutParams.width = i.toInt()
                    // Continuing the example, height is 472.5 * 0.45 = 212.625, stored as 212 px
                    // and width as 472 px.
                    layoutParams.height = (i * 0.45).toInt()
                    containerView.findViewById<ConstraintLayout>(R.id.cl_indus).layoutParams = layoutParams

                    containerView.findViewById<TextView>(R.id.title_ind).text = itemData.title
                    containerView.findViewById<TextView>(R.id.content_ind).text = itemData.content
                    // Selected cards get the ic_io icon and the select background; unselected ones
                    // get ic_io_nor and the layered background.
                    if (itemData.selecte) {
                        // Positions outside 0 to 11 match no branch and keep whatever image the
                        // view last held.
                        when (position) {
                            0 -> {
                                containerView.findViewById<ImageView>(R.id.img_industry).setImageResource(R.mipmap.ic_io1)
                            }
                            1 -> {
                                containerView.findViewById<ImageView>(R.id.img_industry).setImageResource(R.mipmap.ic_io2)
                            }
                            2 -> {
                                containerView.findViewById<ImageView>(R.id.img_industry).setImageResource(R.mipmap.ic_io3)
                            }
                            3 -> {
                                containerView.findViewById<ImageView>(R.id.img_industry).setImageResource(R.mipmap.ic_io4)
                            }
                            4 -> {
                                containerView.findViewById<ImageView>(R.id.img_industry).setImageResource(R.mipmap.ic_io5)
                            }
                            5 -> {
                                containerView.findViewById<ImageView>(R.id.img_industry).setImageResource(R.mipmap.ic_io6)
                            }
                            6 -> {
                                containerView.findViewById<ImageView>(R.id.img_industry).setImageResource(R.mipmap.ic_io7)
                            }
                            7 -> {
                                containerView.findViewById<ImageView>(R.id.img_industry).setImageResource(R.mipmap.ic_io8)
                            }
                            8 -> {
                                containerView.findViewById<ImageView>(R.id.img_industry).setImageResource(R.mipmap.ic_io9)
                            }
                            9 -> {
                                containerView.findViewById<ImageView>(R.id.img_industry).setImageResource(R.mipmap.ic_io10)
                            }
                            10 -> {
                                containerView.findViewById<ImageView>(R.id.img_industry).setImageResource(R.mipmap.ic_io11)
                            }
                            11 -> {
                                containerView.findViewById<ImageView>(R.id.img_industry).setImageResource(R.mipmap.ic_io12)
                            }
                        }
                        containerView.findViewById<ConstraintLayout>(R.id.cl_indus)
                            .setBackgroundResource(R.drawable.shap_industry_select_bg)
                    } else {
                        when (position) {
                            0 -> {
                                containerView.findViewById<ImageView>(R.id.img_industry)
                                    .setImageResource(R.mipmap.ic_io_nor1)
                            }
                            1 -> {
                                containerView.findViewById<ImageView>(R.id.img_industry)
                                    .setImageResource(R.mipmap.ic_io_nor2)
                            }
                            2 -> {
                                containerView.findViewById<ImageView>(R.id.img_industry)
                                    .setImageResource(R.mipmap.ic_io_nor3)
                            }
                            3 -> {
                                containerView.findViewById<ImageView>(R.id.img_industry)
                                    .setImageResource(R.mipmap.ic_io_nor4)
                            }
                            4 -> {
                                containerView.findViewById<ImageView>(R.id.img_industry)
                                    .setImageResource(R.mipmap.ic_io_nor5)
                            }
                            5 -> {
                                containerView.findViewById<ImageView>(R.id.img_industry)
                                    .setImageResource(R.mipmap.ic_io_nor6)
                            }
                            6 -> {
                                containerView.findViewById<ImageView>(R.id.img_industry)
                                    .setImageResource(R.mipmap.ic_io_nor7)
                            }
                            7 -> {
                                containerView.findViewById<ImageView>(R.id.img_industry)
                                    .setImageResource(R.mipmap.ic_io_nor8)
                            }
                            8 -> {
                                containerView.findViewById<ImageView>(R.id.img_industry)
                                    .setImageResource(R.mipmap.ic_io_nor9)
                            }
                            9 -> {
                                containerView.findViewById<ImageView>(R.id.img_industry)
                                    .setImageResource(R.mipmap.ic_io_nor10)
                            }
                            10 -> {
                                containerView.findViewById<ImageView>(R.id.img_industry)
                                    .setImageResource(R.mipmap.ic_io_nor11)
                            }
                            11 -> {
                                containerView.findViewById<ImageView>(R.id.img_industry)
                                    .setImageResource(R.mipmap.ic_io_nor12)
                            }
                        }
                        containerView.findViewById<ConstraintLayout>(R.id.cl_indus)
                            .setBackgroundResource(R.drawable.layer_list_industry_bg)

                    }
                    // Every rebind sets a new listener that captures this position, so a tap
                    // always acts on the bean at the position it was last bound to.
                    containerView.setOnClickListener {
                        // The flag flips first and is checked afterwards, so the limit test below
                        // sees the new state.
                        mAdapter.originalData[position].selecte = !mAdapter.originalData[position].selecte
                        if (mAdapter.originalData[position].selecte) {
                            // With three already chosen, a fourth tap sets the flag back to false
                            // and returns before notifyDataSetChanged; the card never drew as
                            // selected, so no redraw is needed.
                            if (count >= 3) {
                                toast("最多选择3个行业哦")
                                mAdapter.originalData[position].selecte = false
                                return@setOnClickListener
                            } else {
                                // Example: going from 1 to 2 selections changes the button text to
                                // show 2 and keeps the highlighted background.
                                count += 1
                                requireView().findViewById<TextView>(R.id.tv_next).text = "下一步（已选$count)"
                                requireView().findViewById<TextView>(R.id.tv_next)
                                    .setBackgroundResource(R.drawable.bg_industry_select)
                            }
                        } else {
                            // Deselecting is never refused; the highlighted button background
                            // switches back only when the last selection is removed.
                            count -= 1
                            requireView().findViewById<TextView>(R.id.tv_next).text = "下一步（已选$count)"
                            if (count == 0)
                                requireView().findViewById<TextView>(R.id.tv_next)
                                    .setBackgroundResource(R.drawable.bg_industry_nor)
                        }
                        // Rebinds every card so its icon and background match the flags that were
                        // just changed.
                        notifyDataSetChanged()
                    }

                }
            }
    }


    /**
     * BaseFragment inflates this layout; it must hold industry_recycle and tv_next, which the code
     * above looks up with requireView.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_industry
    }

    /**
     * Only tv_next is registered with this listener; any other id falls through the when and does
     * nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_next -> {
                // Elapsed milliseconds since initView; it is sent as s0 under event 5193 on every
                // tap, even when nothing is selected.
                val out = System.currentTimeMillis() - readStartTime
                val map = mutableMapOf<String, String>()
                map["s0"] = "$out"
                BuryUtils.getInstance(activity as Context).setOtherBury("5193", map)
                // With no selection the tap is reported but the fragment stays on screen and the
                // host is not called.
                if (count > 0) {
                    submitFun()
                }
            }
        }
    }

    /**
     * Collects the titles of selected beans in list order, records them, then hands control to the
     * host activity.
     */
    private fun submitFun() {
        var mess = ""
        for (i in mAdapter.originalData) {
            if (i.selecte)
                // Each title gets a trailing comma, so picking items 1 and 3 yields "电子商务,金融地产,"
                // and no selection would yield an empty string.
                mess += i.title + ","
        }
        val map = mutableMapOf<String, String>()
        map["s0"] = mess
        // count should equal the number of titles joined above, since the click handler moves it
        // in step with the flags.
        map["s1"] = "$count"
        BuryUtils.getInstance(activity as Context).setOtherBury("5191", map)
        LogUtils.e("mess----->$mess")
        // Stored under the key industry as the raw comma-joined string, trailing comma included.
        SharePreferenceHelp(requireContext()).setStringValue("industry", mess)
        // Called only after the preference write, so the activity runs after the selection is
        // already saved.
        mMySendValue.personal("")
    }
}
