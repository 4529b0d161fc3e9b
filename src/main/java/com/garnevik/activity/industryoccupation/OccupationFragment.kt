package com.garnevik.activity.industryoccupation

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garnevik.BuryUtils
import com.garnevik.MainActivity
import com.garnevik.R
import com.garnevik.common.base.BaseFragment
import com.garnevik.common.base.SimpleBaseAdapter
import com.garnevik.common.newNetWork.bean.IndustryOccupationBean
import com.garnevik.common.utils.ScreenUtils
import com.garnevik.common.utils.SharePreferenceHelp

/**
 * Shows a fixed three-column grid of occupation tiles. Tapping a tile makes it the only selection.
 * The complete button then records how long the screen was open, stores the chosen title under
 * "profession" and opens MainActivity.
 */
class OccupationFragment :BaseFragment(), View.OnClickListener {
    companion object{
        const val TAG =  "OccupationFragment"
    }
    /**
     * Filled once in initData and handed to the adapter. Selection state lives in each bean's
     * selecte flag and is read back through mAdapter.originalData.
     */
    var list = mutableListOf<IndustryOccupationBean>()
    /**
     * Created in showRecycleviewUI, which initView calls, so initView must run before initData or
     * accessing it throws UninitializedPropertyAccessException.
     */
    lateinit var mAdapter: SimpleBaseAdapter<IndustryOccupationBean>
    /**
     * Set in initView; onClick subtracts it from the click time to get the milliseconds spent on
     * the screen.
     */
    var readStartTime = 0L
   override fun getLayoutId(): Int {
        return R.layout.fragment_occupation
    }

     override fun initData() {
        // Builds the twelve entries in display order; bindData shows only the title, so the second
        // argument has no effect on this screen.
        var bean = IndustryOccupationBean("运营", "")
        list.add(bean)
        bean = IndustryOccupationBean("教师", "")
        list.add(bean)
        bean = IndustryOccupationBean("培训", "Warehousing")
        list.add(bean)
        bean = IndustryOccupationBean("销售", "FINANCE")
        list.add(bean)
        bean = IndustryOccupationBean("学生", "media")
        list.add(bean)
        bean = IndustryOccupationBean("管理", "Cosmetology")
        list.add(bean)
        bean = IndustryOccupationBean("设计师", "catering")
        list.add(bean)
        bean = IndustryOccupationBean("营销策划", "new media")
        list.add(bean)
        bean = IndustryOccupationBean("行政文员", "Retail trade")
        list.add(bean)
        bean = IndustryOccupationBean("线上店主", "production")
        list.add(bean)
        bean = IndustryOccupationBean("线下店主", "GOVERNMENT")
        list.add(bean)
        bean = IndustryOccupationBean("其他", "PRODUCTION")
        list.add(bean)
        // The data is set before the adapter is attached, so the first layout already has all
        // twelve tiles.
        mAdapter.setNewData(list)
        requireView().findViewById<RecyclerView>(R.id.occupation_recycle).adapter = mAdapter
    }

     override fun initView(view: View) {
        readStartTime = System.currentTimeMillis()
        requireView().findViewById<TextView>(R.id.tv_complete).setOnClickListener(this)
         showRecycleviewUI()
    }

    private fun showRecycleviewUI(){

        // Three columns, matching the division by 3 when each tile is sized in bindData.
        val occGridLayoutManager = GridLayoutManager(activity, 3)
        requireView().findViewById<RecyclerView>(R.id.occupation_recycle).layoutManager = occGridLayoutManager

        mAdapter = object : SimpleBaseAdapter<IndustryOccupationBean>(requireContext(), R.layout.occupation_item_layout) {
            override fun bindData(containerView: View, position: Int, itemData: IndustryOccupationBean) {
                // Tile width is the screen width minus 50dp, split three ways; for a 1080px screen
                // where 50dp converts to 150px, w is 310 and the height below is
                // (310*0.55).toInt() = 170.
                val w = (ScreenUtils.getScreenWidth(requireContext()) - ScreenUtils.dip2px(requireContext(), 50f))/3f
                val layoutParams = containerView.findViewById<ConstraintLayout>(R.id.cl_indus).layoutParams

                layoutParams.width = w.toInt()
                layoutParams.height = (w*0.55).toInt()
                containerView.findViewById<ConstraintLayout>(R.id.cl_indus).setLayoutParams(layoutParams)

                containerView.findViewById<TextView>(R.id.title_ind).text = itemData.title
                // Both branches set both the background and the text colour, so a recycled view
                // never keeps another item's look.
                if (itemData.selecte) {
                    containerView.findViewById<ConstraintLayout>(R.id.cl_indus)
                            .setBackgroundResource(R.drawable.shap_industry_select_bg)
                    containerView.findViewById<TextView>(R.id.title_ind)
                            .setTextColor(resources.getColor(R.color.color_202020))
                } else {
                    containerView.findViewById<TextView>(R.id.title_ind)
                            .setTextColor(resources.getColor(R.color.color_666666))
                    containerView.findViewById<ConstraintLayout>(R.id.cl_indus)
                            .setBackgroundResource(R.drawable.layer_list_industry_bg)
                }

                // position is captured at bind time; notifyDataSetChanged rebinds every tile, so
                // each captured position stays current.
                containerView.setOnClickListener {
                    // single choice: only the tapped item stays selected
                    for (i in 0 until mAdapter.originalData.size) {
                        val bean = mAdapter.originalData[i] as IndustryOccupationBean
                        // Every flag is rewritten, not just the tapped one, so at most one bean is
                        // ever selected.
                        bean.selecte = i == position
                    }
                    if ((mAdapter.originalData[position] as IndustryOccupationBean).selecte) {
                        // Once a tile is picked, the complete button gets its active background
                        // and becomes clickable.
                        requireView().findViewById<TextView>(R.id.tv_complete).setBackgroundResource(R.drawable.bg_industry_select)
                        requireView().findViewById<TextView>(R.id.tv_complete).isClickable = true
                    } else {
                        requireView().findViewById<TextView>(R.id.tv_complete).setBackgroundResource(R.drawable.bg_industry_nor)
                        requireView().findViewById<TextView>(R.id.tv_complete).isClickable = false
                    }
                    // Rebinds every tile so the previously selected one loses its highlight.
                    notifyDataSetChanged()
                }
            }
        }

    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.tv_complete->{
                val readEndTime = System.currentTimeMillis()
                // Elapsed milliseconds since initView, sent as s0 with event 5190 on every click,
                // whether or not anything is selected.
                val readTime = readEndTime - readStartTime
                val map = LinkedHashMap<String, String>()
                map.put("s0",readTime.toString())
                BuryUtils.getInstance(activity).setOtherBury("5190",map)


                // Navigation happens only through saveOccupationFun, called once per selected
                // bean; the single-choice listener keeps that to one call.
                for (bean in (mAdapter.originalData as List<IndustryOccupationBean>)) {
                    if (bean.selecte) {
                        saveOccupationFun()
                    }
                }
            }
        }
    }

    /**
     * Stores the selected title in shared preferences and reports it with event 5188. It then
     * starts MainActivity and finishes the host activity, so back does not return here.
     */
    private fun saveOccupationFun(){
        (mAdapter.originalData as List<IndustryOccupationBean>).forEach(){
            if(it.selecte){
                SharePreferenceHelp(requireContext()).setStringValue("profession", it.title)

                val map = LinkedHashMap<String, String>()
                map.put("s0",it.title)
                BuryUtils.getInstance(activity).setOtherBury("5188",map)
            }
        }

        val intent0 = Intent(activity, MainActivity::class.java)
        startActivity(intent0)
        activity?.finish()
    }
}
