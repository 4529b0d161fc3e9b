/*
 * Base for the app's fragments. onCreate hands onParcingBundle a bundle, and onViewCreated runs
 * initView with the inflated view and then initData. Subclasses opt into EventBus through
 * isRegisterEvent; registration happens in onAttach and unregistration in onDetach. The fragment
 * owns a LoadingDialog and a TipsDialog, and each is shown only when it is not already on screen.
 * Rx subscriptions that subclasses put in mDisposables are disposed when the view is destroyed or
 * when the user cancels the loading dialog.
 */
package com.garnevik.common.base

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.garnevik.common.dialog.LoadingDialog
import com.garnevik.common.dialog.TipsDialog
import com.garnevik.common.iinterface.FragmentIInit

import io.reactivex.disposables.Disposable

import org.greenrobot.eventbus.EventBus

abstract class BaseFragment : Fragment(), FragmentIInit {

    private var mLoadingDialog: LoadingDialog? = null
    private var mTipsDialog: TipsDialog? = null

    /**
     * Disposed in onDestroyView and when the progress dialog is cancelled; the list keeps its
     * entries after disposal.
     */
    @JvmField var mDisposables: MutableList<Disposable> = mutableListOf()

    override fun onCreate(savedInstanceState : Bundle?) {
        super.onCreate(savedInstanceState)
        // onParcingBundle always gets a non-null bundle: the saved state on re-creation, else the
        // arguments, else a new empty Bundle.
        if (savedInstanceState != null) {
            onParcingBundle(savedInstanceState)
        } else {
            var bundle : Bundle? = arguments
            if (bundle == null) {
                bundle = Bundle()
                Log.i("BaseFragment", "savedInstanceState bundle null")
            }
            onParcingBundle(bundle)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflates getLayoutId with no parent, so root layout params from container are not
        // applied.
        return LayoutInflater.from(activity).inflate(getLayoutId(), null)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // isRegisterEvent is read here and again in onDetach. It must return the same value both
        // times so that register and unregister stay paired.
        if (isRegisterEvent()) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDetach() {
        super.onDetach()
        if (isRegisterEvent()) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!viewPageChild()) {
            val pageActionTag = pageCode()
            if (pageActionTag.isNotEmpty()) {
            }
        }
    }

    protected fun onFragmentVisibleChange(isVisible: Boolean) {
        if (viewPageChild()) {
            val pageActionTag = pageCode()
            if (pageActionTag.isNotEmpty()) {
            }
        }
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * initView receives the view returned from onCreateView, and initData follows it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initData()
    }

    /**
     * Decides which of onHiddenChanged (false) or onFragmentVisibleChange (true) looks up
     * pageCode.
     */
    open fun viewPageChild () : Boolean{
        return false
    }

    open fun onParcingBundle(bundle : Bundle) {

    }

    /**
     * 是否需要注册EventBus
     * @return
     */
    open fun isRegisterEvent(): Boolean {
        return false
    }

    /**
     * 页面统计标识，子类可覆盖
     * @return
     */
    open fun pageCode(): String {
        return  ""
    }

    /**
     * 显示进度框
     * @param isCancelable 是否可取消
     */
    fun showProgress(isCancelable: Boolean = true) {
        // A second call while the dialog is showing is ignored; otherwise a new LoadingDialog
        // replaces the old reference. With isCancelable true, both touch-outside and back dismiss
        // it.
        if (mLoadingDialog != null && mLoadingDialog!!.isShowing) {
            return
        }
        mLoadingDialog = LoadingDialog(activity!!)
        mLoadingDialog!!.setCanceledOnTouchOutside(isCancelable)//外部点击是否退出
        mLoadingDialog!!.setCancelable(isCancelable)//true触屏返回消失
        // Cancelling the dialog disposes every subscription in mDisposables.
        mLoadingDialog!!.setOnCancelListener { cancelNet() }
        mLoadingDialog!!.show()
    }

    /**
     * A cancel by touch-outside or back reports false to callBack. Button results are left to
     * TipsDialog.setData, which also receives callBack.
     */
    fun showTipsDialog(title : String = "", content:String = "", cancelStr:String = "取消", agreeStr : String = "确定",
                       callBack: (Boolean) -> Unit, isCancelable: Boolean = true) {
        if (mTipsDialog != null && mTipsDialog!!.isShowing) {
            return
        }
        val dialog = TipsDialog(activity!!)
        mTipsDialog = dialog
        dialog.setCanceledOnTouchOutside(isCancelable)//外部点击是否退出
        dialog.setOnCancelListener { callBack(false) }
        dialog.setData(title, content, cancelStr, agreeStr, callBack)
        dialog.show()
    }

    /**
     * 关闭加载框
     */
    fun closeProgress() {
        if (mLoadingDialog != null && mLoadingDialog!!.isShowing) {
            mLoadingDialog!!.dismiss()
        }
    }

    /**
     * Subscriptions are disposed along with the view, so their callbacks no longer reach it after
     * this.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        cancelNet()
    }

    private fun cancelNet() {
        for (item in mDisposables) {
            item.dispose()
        }
    }
}
