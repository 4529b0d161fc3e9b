/*
 * Lazy-loading fragment for ViewPager pages. loadData runs at most once per instance: the first
 * time the page is visible and its view exists. onFragmentVisibleChange reports each switch to
 * visible and the switch back to hidden. setUserVisibleHint can arrive before the view exists, so
 * it is ignored until onViewCreated; onViewCreated and onActivityCreated then act on a page that
 * was already visible.
 */
package com.garnevik.common.base

import android.os.Bundle
import android.view.View

/**
 * 懒加载,配合viewPage使用
 */

abstract class LazzyBaseFragment : BaseFragment() {

    /**
     * initVariable never resets this, so a view rebuilt after onDestroyView does not load again.
     */
    private var isLoadData = false
    /**
     * Fragment当前状态是否可见
     */
    private var mIsFragmentVisible: Boolean = false

    /**
     * view已经初始化完成
     */
    private var isCreateView: Boolean = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initVariable()
    }

    private fun initVariable() {
        isCreateView = false
        mIsFragmentVisible = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCreateView = true
        if (userVisibleHint) {
            mIsFragmentVisible = true
            onFragmentVisibleChange(true)//界面切换
        }

    }

    private fun initLoadData() {

        if (!isLoadData) {
            isLoadData = true
            loadData()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        initVariable()

    }

    /**
     * 保证生命周期的调用
     *
     * @param savedInstanceState savedInstanceState
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (userVisibleHint) {
            initLoadData()
        }
    }

    /**
     * 由viewPage控制fragment 的可见行
     *
     * @param isVisibleToUser isVisibleToUser
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Before the view exists, super only records the hint; onViewCreated and onActivityCreated
        // read it later through userVisibleHint.
        if (!isCreateView) {
            return
        }
        if (isVisibleToUser && !isLoadData) {
            initLoadData()

        }
        if (isVisibleToUser) {
            mIsFragmentVisible = true//界面切换
            onFragmentVisibleChange(true)
        } else if (mIsFragmentVisible) {
            mIsFragmentVisible = false
            onFragmentVisibleChange(false)
        }

    }

    override fun initData() {}

    override fun viewPageChild(): Boolean {
        return true
    }

    protected abstract fun loadData()
}
