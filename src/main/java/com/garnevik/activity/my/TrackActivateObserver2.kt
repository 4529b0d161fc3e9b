/*
 * Passes the optional disposable list to BaseNewObserver and overrides both String callbacks with
 * empty bodies.
 */
package com.garnevik.activity.my

import com.garnevik.common.newNetWork.BaseNewObserver
import io.reactivex.disposables.Disposable

// 激活上报回调，结果不做处理
class TrackActivateObserver2(list: MutableList<Disposable>?) : BaseNewObserver<String>(list) {
    override fun doOnNext(s: String) {
    }

    override fun doOnError(e: Throwable) {
    }
}
