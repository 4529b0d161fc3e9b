/*
 * Lists form submissions, showing a name, phone number and email for each, for the id passed under
 * the "utid" extra in a vertical RecyclerView. initView sets up the back button, the title, the
 * search field and the adapter. initData then seeds nine blank rows and requests the real data,
 * whose list replaces the adapter's contents when it arrives. initData relies on mcontentAdapter,
 * a lateinit assigned in initRecycle. So initView must run first, or Kotlin throws
 * UninitializedPropertyAccessException. If the extra is missing or the request fails, the nine
 * blank rows stay on screen.
 */
package com.garnevik.activity

import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.garnevik.R
import com.garnevik.common.base.BaseActivity
import com.garnevik.common.base.SimpleBaseAdapter
import com.garnevik.common.newNetWork.BaseNewObserver
import com.garnevik.common.newNetWork.bean.FormBean
import com.garnevik.common.newNetWork.bean.FormDataBean
import com.garnevik.common.utils.CenterToast
import com.garnevik.netApi.ApiNewMethods
import kotlinx.android.synthetic.main.activity_h5_form_data.*

class H5FormDataActivity : BaseActivity(), View.OnClickListener {
    companion object {
        const val UTID = "utid"
    }

    override fun initData() {
        // Nine placeholder rows with empty strings fill the list until the response replaces them.
        for (i in 0 until 9) {
            list.add(FormBean("", "", ""))
        }
        mcontentAdapter.applyNewData(list)
        getFormData()
    }

    private fun getFormData() {
        val utid = intent.getStringExtra(UTID)
        utid?.let {
            ApiNewMethods
                    .instance
                    .getformData(utid, object : BaseNewObserver<FormDataBean>(mDisposables) {
                        override fun doOnNext(t: FormDataBean) {
                            Log.e("JP", "---------getformData------------->doOnNext: " + t)
                            // The adapter's data is swapped for the server list; the nine
                            // placeholders are dropped from view.
                            mcontentAdapter.setNewData(t.list)
                        }

                        // Only logged; the placeholder rows remain.
                        override fun doOnError(e: Throwable) {
                            Log.e("JP", "----------getformData------------>doOnError: " + e.message)
                        }

                    })
        }
    }

    override fun initView() {
        img_back.setOnClickListener(this)
        bar_title.text = "表单数据"
        initSearch()
        initRecycle()
    }

    private fun initSearch() {
        edit_search.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // When v is null, v?.text.toString() yields the text "null", so that value is
                    // treated like an empty query and shows the toast.
                    if (v?.text.toString() == "null" || v?.text.toString().isEmpty()) {
                        CenterToast("搜索不能为空")
                    }
                }
                // Returning false leaves the editor action unconsumed, so the system's default
                // handling still runs after the check.
                return false
            }
        })

    }

    // Assigned only in initRecycle; any earlier access throws.
    private lateinit var mcontentAdapter: SimpleBaseAdapter<FormBean>
    // Holds the nine placeholder rows built in initData.
    var list: MutableList<FormBean> = ArrayList<FormBean>()
    private fun initRecycle() {
        var manager: LinearLayoutManager = LinearLayoutManager(this);
        manager.orientation = LinearLayoutManager.VERTICAL
        recycle_form.layoutManager = manager
        mcontentAdapter = object : SimpleBaseAdapter<FormBean>(this@H5FormDataActivity, R.layout.item_form_recycle_layout) {
            override fun bindData(containerView: View, position: Int, itemData: FormBean) {
                containerView.findViewById<TextView>(R.id.tv_name).text = itemData.name
                containerView.findViewById<TextView>(R.id.tv_phone).text = itemData.phone
                containerView.findViewById<TextView>(R.id.tv_email).text = itemData.email
            }

        }
        recycle_form.adapter = mcontentAdapter

    }


    // Only img_back is handled; it finishes the activity.
    override fun onClick(view: View?) {
        when (view) {
            img_back -> finish()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_h5_form_data
    }

}
