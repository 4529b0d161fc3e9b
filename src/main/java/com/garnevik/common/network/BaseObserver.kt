/*
 * Base RxJava observer that adds each subscription's Disposable to the optional shared list so its
 * owner can dispose them later, logs errors before delegating to doOnError, and ignores
 * completion.
 */
package com.garnevik.common.network

import com.garnevik.common.utils.LogE
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * 可以在任务中使用 手动取消订阅
 */
abstract class BaseObserver<T>(private val mDisposables: MutableList<Disposable>?) : Observer<T> {

    override fun onSubscribe(d: Disposable) {
        mDisposables?.add(d)
    }

    override fun onNext(t: T) {
        doOnNext(t)
    }

    override fun onError(e: Throwable) {
        LogE("netWork", e.toString())
        doOnError(e)
    }

    override fun onComplete() {
    }

    abstract fun doOnError(e: Throwable)
    abstract fun doOnNext(t: T)

}
