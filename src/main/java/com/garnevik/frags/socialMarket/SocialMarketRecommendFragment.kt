/*
 * Shows the hot-class categories as scrollable tabs over a ViewPager, one list page per category.
 * A network load, run at start and again on refreshAll, clears and refills the parallel titles and
 * mFragments lists and then rebuilds the adapter and tabs in initTabLayout. Tab and page selection
 * are kept in step both ways, and each page change sends an analytics event with the page's title.
 * Favourite and count changes from outside are passed on to every page.
 */
package com.garnevik.frags.socialMarket

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.garnevik.BuryUtils
import com.garnevik.R
import com.garnevik.activity.SocialMarkListFragment
import com.garnevik.common.base.BaseFragment
import com.garnevik.common.newNetWork.BaseNewObserver
import com.garnevik.common.newNetWork.bean.HotClassBean
import com.garnevik.frags.view.SocialMarketRecommendTabItem
import com.garnevik.frags.view.TabBean
import com.garnevik.frags.view.TabItemFragmentAdapter
import com.garnevik.netApi.ApiNewMethods
import kotlinx.android.synthetic.main.fragment_new_social_market_recommend.*

class SocialMarketRecommendFragment : BaseFragment(), ViewPager.OnPageChangeListener {

    // Replaced with a new adapter on each successful load; being lateinit, it throws if read
    // before the first load.
    lateinit var fragmentAdapter: TabItemFragmentAdapter

    // One entry per category, in response order; its index matches the tab position and the page
    // position.
    var titles = mutableListOf<TabBean>()
    // Only SocialMarkListFragment instances are added here, which the casts in the two refresh
    // methods rely on.
    var mFragments = mutableListOf<BaseFragment>()

    override fun getLayoutId(): Int {
        return R.layout.fragment_new_social_market_recommend
    }

    override fun initView(view: View) {

    }

    override fun initData() {
        showHotClassData()
    }

    // Repeats the initial load, replacing all tabs and pages with the new response.
    fun refreshAll() {
        showHotClassData()
    }

     // Error results are ignored, so the previous tabs stay on screen.
     private fun showHotClassData() {
        ApiNewMethods.instance.solution_hot_class(object : BaseNewObserver<HotClassBean>(mDisposables) {
            override fun doOnNext(t: HotClassBean) {
                titles.clear()
                mFragments.clear()
                // For example, a response with ids 5 and 8 gives titles with ids "5" and "8" and
                // page indexes 0 and 1.
                for (i in 0 until t.list.size) {
                    titles.add(TabBean(t.list[i].id.toString(),t.list[i].className,t.list[i].address))
                    // If newInstance returns null, that page is skipped while its title is kept,
                    // so the two lists can differ in length.
                    SocialMarkListFragment.newInstance(t.list[i].id.toString(),t.list[i].className,t.list[i].address,i)?.let {
                        mFragments.add(
                            it
                        )
                    }
                }
                initTabLayout()
            }
            override fun doOnError(e: Throwable) {

            }
        })
    }

    // Expects titles and mFragments to be filled first, since the adapter and tabs are built from
    // them.
    fun initTabLayout() {
        fragmentAdapter =
            TabItemFragmentAdapter(childFragmentManager, titles, mFragments)
        vp.adapter = fragmentAdapter
        // Keeps every page alive; ViewPager raises values below 1 to 1, so an empty list still
        // gives 1.
        vp.offscreenPageLimit = mFragments.size
        // 设置TabLayout的模式
        tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
        // 将TabLayout和ViewPager关联起来
        tabLayout.setupWithViewPager(vp)
        // The tabs come from setupWithViewPager, so getTabAt can return null when the index is
        // past the adapter's count.
        for (index in 0 until titles.size) {
            var tab = tabLayout.getTabAt(index)
            val itemView =
                SocialMarketRecommendTabItem(
                    this.context
                )
            itemView.setInfo(titles[index].imgUrl, titles[index].title)
            // The first tab is marked by hand because the selection listener below is added after
            // the first tab is already selected.
            if (index == 0) {
                itemView.setChoose(true)
            }
            tab?.customView = itemView
        }

        vp.addOnPageChangeListener(this)

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val itemView = tab.customView as? SocialMarketRecommendTabItem
                itemView?.setChoose(true)
                // Passing false jumps to the page without the smooth scroll animation.
                vp.setCurrentItem(tab.position, false)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val itemView = tab.customView as? SocialMarketRecommendTabItem
                itemView?.setChoose(false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
    }


    override fun onPageScrollStateChanged(p0: Int) {

    }

    override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {

    }

    // Reports the selected tab's title under key "s0".
    override fun onPageSelected(position: Int) {
        val map = HashMap<String, String>()
        map["s0"] = titles[position].title
        BuryUtils.getInstance(activity).setOtherBury("2581", map)

    }

    // Every page receives the change and applies it to the item with this id, if it shows that
    // item.
    fun refreshFragment(id : Int,isFav :Boolean){
        for (i in 0 until mFragments.size) {
            val fragment = mFragments[i]
            (fragment as SocialMarkListFragment).changeCollectStatus(id,isFav);
        }
    }

    // Passes the new count for this id to every page, in the same way as refreshFragment.
    fun refreshFragmentDongtai(id : Int,count :Int){
        for (i in 0 until mFragments.size) {
            val fragment = mFragments[i]
            (fragment as SocialMarkListFragment).changeCollectDongTai(id,count)
        }
    }

}
