/*
 * Redeems a code that the user types. onClick trims the input, rejects an empty result with a
 * toast, and otherwise sends it to the server. On success a dialog opens and its choice decides
 * where to navigate; on failure an analytics event is logged and the error text is shown under the
 * field.
 */
package com.garnevik.activity

import android.text.TextUtils
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.garnevik.BuryUtils
import com.garnevik.R
import com.garnevik.common.base.BaseActivity
import com.garnevik.common.dialog.ShowDialog
import com.garnevik.common.network.BaseObserver
import com.garnevik.common.newNetWork.bean.getTicketBean
import com.garnevik.common.utils.KeyboardUtils
import com.garnevik.netApi.ApiNewMethods
import kotlinx.android.synthetic.main.activity_get_ticket.*

@Route(path = "/view/mine/GetTicketActivity")

class GetTicketActivity : BaseActivity(), View.OnClickListener {
    override fun getLayoutId() = R.layout.activity_get_ticket
    override fun initView() {
        iv_return.setOnClickListener {
            finish()
        }
    }

    override fun initData() {

        tv_get.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (v == tv_get) {
            KeyboardUtils.closeKeyboard(this)
            val edit = et.text
            val text = edit.trim().toString()
            // Because the text is trimmed first, input of only spaces counts as empty, and "  AB12
            // " is sent as "AB12".
            if (TextUtils.isEmpty(text)) {
                showToast("请输入兑换码")
            } else {

                ApiNewMethods.instance.sendCdKey(text, object : BaseObserver<getTicketBean>(mDisposables) {
                    override fun doOnNext(t: getTicketBean) {
                        tv_hint.visibility = View.GONE
try {
    // For type 1 the dialog leads to the main screen; for other types only a dialog result of "1"
    // opens the ticket list, with priceDif fixed at "300.0". Exceptions thrown while showing the
    // dialog are swallowed.
    ShowDialog.showTicketDialog(this@GetTicketActivity, t.type) {

        if (t.type == 1) {
            ARouter.getInstance().build("/view/MainActivity").navigation()
        } else {
            if (it == "1") {
                ARouter.getInstance().build("/view/mine/TicketListActivity")
                    .withString("priceDif","300.0").navigation()
            }

        }
    }
} catch (e: Exception) {

}
                    }

                    override fun doOnError(e: Throwable) {
                        val datasMap = HashMap<String, String>()
                        datasMap["s0"] = e.toString()
                        BuryUtils.getInstance(this@GetTicketActivity)
                            .setOtherBury("3884", datasMap)
                        // The hint is hidden again on the next successful redemption.
                        tv_hint.text = e.toString()
                        tv_hint.visibility = View.VISIBLE
                    }
                })

            }
        }
    }
}
