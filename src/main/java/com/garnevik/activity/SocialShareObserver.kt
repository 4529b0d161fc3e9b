/*
 * Handles a successful share request for one row. It saves the returned share count into the
 * fragment's mListExpect at that row's position, and sets the share label with the same "999+" cap
 * and "分享" fallback the adapter uses. It then passes the post id and new count to the fragment's
 * fragmen through refreshFragmentDongTai.
 */
package com.garnevik.activity

import android.util.Log
import android.widget.TextView

import com.garnevik.bean.UserShareBean
import com.garnevik.common.newNetWork.BaseNewObserver
import com.garnevik.common.newNetWork.bean.SocialMarking

import io.reactivex.disposables.Disposable

 class SocialShareObserver(private val socialFragment: SocialCollectFragment, private val position: Int, private val itemData: SocialMarking, private val shareView: TextView,list: MutableList<Disposable>) :BaseNewObserver<UserShareBean>(list){

    override fun doOnNext(t: UserShareBean) {
        Log.e("tian","分享接口成功")
        socialFragment.mListExpect[position].share = t.share
        if (t.share > 0) {
            if (itemData.share > 999) {
                shareView.text = "999+"
            } else {
                shareView.text = itemData.share.toString()
            }
        } else {
            shareView.text = "分享"
        }
        socialFragment.fragmen.refreshFragmentDongTai(itemData.id, t.share)
    }

    override fun doOnError(e: Throwable) {
    }


}
