package com.garnevik.activity

import android.util.Log
import android.widget.TextView

import com.garnevik.bean.UserShareBean
import com.garnevik.common.newNetWork.BaseNewObserver
import com.garnevik.common.newNetWork.bean.SocialMarking
import com.garnevik.frags.socialMarket.SocialMarketRecommendFragment

import io.reactivex.disposables.Disposable

/**
 * Records a share from a 日签 list page: updates the row's count and its label, then tells the
 * other list pages through the parent recommend fragment.
 */
class ShareObserver(private val socialFragment: SocialMarkListFragment, private val position: Int, private val itemData: SocialMarking, private val shareView: TextView, list: MutableList<Disposable>) : BaseNewObserver<UserShareBean>(list) {

    override fun doOnNext(t: UserShareBean) {
        Log.e("tian", "分享接口成功")
        socialFragment.mListExpect[position].share = t.share
        if (t.share > 0) {
            if (t.share > 999) {
                shareView.text = "999+"
            } else {
                shareView.text = t.share.toString()
            }
        } else {
            shareView.text = "分享"
        }
        // This page already shows the new count, so the echo coming back through the parent is
        // skipped once (see changeCollectDongTai).
        socialFragment.isDongTaiSame = true
        (socialFragment.parentFragment as SocialMarketRecommendFragment).refreshFragmentDongtai(itemData.id, t.share)
    }

    /**
     * Failures are ignored, so the label keeps its previous text.
     */
    override fun doOnError(e: Throwable) {
    }
}
