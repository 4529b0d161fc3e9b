/*
 * Shows the membership benefits page as a horizontal strip of seven titles above a ViewPager with
 * seven pages, and keeps the two in step. A tap on a title or a swipe to a page marks exactly one
 * MemberLegalBean as selected and redraws the strip. It then scrolls the strip so the chosen title
 * sits about in the middle, and a tap also moves the pager. vWidth, iconLegaladapter and legalAdp
 * are shared by both listeners. All of them are set up inside initData, and the back icon closes
 * the page.
 */
package com.garnevik.activity.my

import android.graphics.Rect
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.garnevik.R
import com.garnevik.activity.adapter.MemberLegalAdapter
import com.garnevik.common.base.BaseActivity
import com.garnevik.common.base.SimpleBaseAdapter
import com.garnevik.common.entity.MemberLegalBean
import com.garnevik.common.utils.LogUtils
import kotlinx.android.synthetic.main.activity_member_legal.*

/*
* 会员权益页面
* */
class MemberLegalActivity:BaseActivity(),View.OnClickListener {
    // Assigned in showLegalTitle before the strip gets its adapter; both listeners read its
    // originalData to move the selection.
    lateinit var iconLegaladapter:SimpleBaseAdapter<MemberLegalBean>
    // Assigned at the end of showLegalTitle; the click handler refers to it, but only runs after
    // setup has finished.
    lateinit var legalAdp:MemberLegalAdapter
    // Width in pixels of a title item, taken from the first bind that reports a non-zero width; 0
    // means it is not measured yet, and the centring step then uses the whole strip width.
    var vWidth =0
    override fun isFullScreen(): Boolean {
        return true
    }

    // Any exception during setup is only logged, so the page can stay partly wired (for example,
    // the strip is filled but the pager has no adapter).
    override fun initData() {
        try {
            showLegalTitle()
        }catch (e:Exception){
            LogUtils.e("jp----->>${e.message}")
        }

    }

    //设置权益标题点击事件
    private fun showLegalTitle(){
        // Kept in a local so both listeners can ask it for the first visible position.
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        legal_recycle.layoutManager = linearLayoutManager
        // Seven beans with index 0 preselected; the count must match the when branches 0..6, the
        // loops over originalData 0..6 and the seven pager pages, or the loops throw
        // IndexOutOfBoundsException.
        val data = mutableListOf<MemberLegalBean>()
        for (i in 0..6) {
            if (i==0){
                data.add(MemberLegalBean(true,""))
            } else
            data.add(MemberLegalBean(false,""))
        }
        iconLegaladapter =object :SimpleBaseAdapter<MemberLegalBean>(this,R.layout.item_member_legal_layout){
            override fun bindData(containerView: View, position: Int, itemData: MemberLegalBean) {
                // If the item is not laid out yet, width is 0, so this check runs again on later
                // binds until a real width is seen.
                if (vWidth==0){
                    vWidth=containerView.width
                }
                //显示选中状态
                if ( itemData.isSelect){
                    containerView.findViewById<TextView>(R.id.tv_vip_info)
                            .setTextColor(resources.getColor(R.color.color_333333))
                    containerView.findViewById<ImageView>(R.id.img_mark_point)
                            .visibility=View.VISIBLE
                }else{
                    containerView.findViewById<TextView>(R.id.tv_vip_info)
                            .setTextColor(resources.getColor(R.color.color_666666))
                    containerView.findViewById<ImageView>(R.id.img_mark_point)
                            .visibility=View.GONE

                }



                // Each position has a fixed label and its own selected or unselected icon; a
                // position outside 0..6 keeps whatever the recycled view showed before.
                when (position) {
                    0 -> {
                        //160万模板
                        containerView.findViewById<TextView>(R.id.tv_vip_info)
                                .text="160万模板"
                        if ( itemData.isSelect){
                            containerView.findViewById<ImageView>(R.id.iv_quanyi)
                                    .setImageResource(R.mipmap.ic_legal_one_selected)
                        }else{
                            containerView.findViewById<ImageView>(R.id.iv_quanyi)
                                    .setImageResource(R.mipmap.ic_legal_one_unselecte)

                        }
                    }
                    1 -> {
                        //无水印下载
                        containerView.findViewById<TextView>(R.id.tv_vip_info)
                                .text="无水印下载"
                        if ( itemData.isSelect){
                            containerView.findViewById<ImageView>(R.id.iv_quanyi)
                                    .setImageResource(R.mipmap.ic_legal_three_selected)
                        }else{
                            containerView.findViewById<ImageView>(R.id.iv_quanyi)
                                    .setImageResource(R.mipmap.ic_legal_three_unselecte)

                        }
                    }


                    2 -> {
                        //编辑工具
                        containerView.findViewById<TextView>(R.id.tv_vip_info)
                                .text="编辑工具"
                        if ( itemData.isSelect){
                            containerView.findViewById<ImageView>(R.id.iv_quanyi)
                                    .setImageResource(R.mipmap.ic_legal_four_selected)
                        }else{
                            containerView.findViewById<ImageView>(R.id.iv_quanyi)
                                    .setImageResource(R.mipmap.ic_legal_four_unselecte)

                        }
                    }
                    3 -> {
                        //云端管理
                        containerView.findViewById<TextView>(R.id.tv_vip_info)
                                .text="云端管理"
                        if ( itemData.isSelect){
                            containerView.findViewById<ImageView>(R.id.iv_quanyi)
                                    .setImageResource(R.mipmap.ic_legal_five_selected)
                        }else{
                            containerView.findViewById<ImageView>(R.id.iv_quanyi)
                                    .setImageResource(R.mipmap.ic_legal_five_unselecte)

                        }
                    }
                    4 -> {
                        //高速通道
                        containerView.findViewById<TextView>(R.id.tv_vip_info)
                                .text="高速通道"
                        if ( itemData.isSelect){
                            containerView.findViewById<ImageView>(R.id.iv_quanyi)
                                    .setImageResource(R.mipmap.ic_legal_six_selectd)
                        }else{
                            containerView.findViewById<ImageView>(R.id.iv_quanyi)
                                    .setImageResource(R.mipmap.ic_legal_six_unselect)

                        }
                    }
                    5 -> {
                        //多端同步
                        containerView.findViewById<TextView>(R.id.tv_vip_info)
                                .text="多端同步"
                        if ( itemData.isSelect){
                            containerView.findViewById<ImageView>(R.id.iv_quanyi)
                                    .setImageResource(R.mipmap.ic_legal_seven_selectd)
                        }else{
                            containerView.findViewById<ImageView>(R.id.iv_quanyi)
                                    .setImageResource(R.mipmap.ic_legal_seven_unselect)

                        }
                    }
                    6 -> {
                        //提供发票
                        containerView.findViewById<TextView>(R.id.tv_vip_info)
                                .text="提供发票"
                        if ( itemData.isSelect){
                            containerView.findViewById<ImageView>(R.id.iv_quanyi)
                                    .setImageResource(R.mipmap.ic_legal_eight_selectd)
                        }else{
                            containerView.findViewById<ImageView>(R.id.iv_quanyi)
                                    .setImageResource(R.mipmap.ic_legal_eight_unselect)

                        }
                    }
                }
                //标题滑动事件
                containerView.setOnClickListener {
                    // Selection is exclusive: every bean is rewritten, so only the tapped index
                    // stays true.
                    val originalData = iconLegaladapter.originalData
                    for (index in 0..6) {
                        originalData[index].isSelect = position==index
                    }
                    iconLegaladapter.notifyDataSetChanged()
                    // Centring: with a visible strip width of 1080, vWidth 200 and the tapped
                    // child's left at 600, the strip scrolls by 600 - (1080-200)/2 = 160, so the
                    // child's left lands at 440 and the child is centred.
                    val rect = Rect()
                    legal_recycle.getGlobalVisibleRect(rect)
                    val position1 = linearLayoutManager.findFirstVisibleItemPosition()
                    // Child index is the adapter position minus the first visible position,
                    // because getChildAt counts only attached views; a tapped title is on screen,
                    // so this child exists.
                    val childVleft =legal_recycle.getChildAt(position - position1).left
                    legal_recycle.smoothScrollBy(childVleft-(rect.right-rect.left-vWidth)/2,0);
                    // When the page changes, ViewPager calls onPageSelected, which marks the
                    // selection and scrolls the strip once more.
                    viewpager.currentItem =position
                    legalAdp.notifyDataSetChanged()

                }
            }

        }
        iconLegaladapter.setNewData(data)
        legal_recycle.adapter = iconLegaladapter
        //配置viewpage滑动监听
        viewpager.setOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Mirrors the click handler for swipes, so the strip follows the pager in both
            // directions.
            override fun onPageSelected(position: Int) {
                val originalData = iconLegaladapter.originalData
                for (index in 0..6) {
                    originalData[index].isSelect = position==index
                }
                iconLegaladapter.notifyDataSetChanged()
                val rect = Rect()
                legal_recycle.getGlobalVisibleRect(rect)
                val position1 = linearLayoutManager.findFirstVisibleItemPosition()
                // Same child-index arithmetic as the click handler. A title that is not attached
                // to the strip is scrolled into view by position instead.
                val childV =legal_recycle.getChildAt(position - position1)
                if (childV == null) {
                    legal_recycle.smoothScrollToPosition(position)
                    // Returning skips the centring arithmetic, because there is no attached child
                    // to measure; the title is only brought into view, not centred.
                    return
                }
                val childVleft =childV.left
                legal_recycle.smoothScrollBy(childVleft-(rect.right-rect.left-vWidth)/2,0);
            }

        })
        // The pager shows one page per list entry, so the seven empty strings give seven pages
        // lined up with the seven titles.
        legalAdp= MemberLegalAdapter(this)
        for (i in 0..6) {
            legalAdp.list.add("")
        }
        viewpager.adapter=legalAdp
    }

    override fun initView() {
        // The activity is the listener; onClick sends each click by view id.
        img_back.setOnClickListener(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_member_legal
    }

    override fun onClick(v: View?) {
        // Only img_back is handled; a click from any other view, or a null view, does nothing.
        when(v?.id){
            R.id.img_back -> {
                finish()
            }
        }
    }



}
