/*
 * Observer base that records each subscription's Disposable in a list the caller owns and logs
 * every error under the netNewWork tag. It then forwards items and errors to the two abstract
 * hooks, and does nothing on completion.
 */
package com.garnevik.common.newNetWork

import com.garnevik.common.utils.LogE
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

abstract class BaseNewObserver<T> : Observer<T> {
        private val mDisposables: MutableList<Disposable>?

        constructor(disposables: MutableList<Disposable>?) {
            mDisposables = disposables
        }

        override fun onSubscribe(d: Disposable) {
            // With a null list the Disposable is kept nowhere, so the caller has no handle to
            // dispose this subscription.
            if (mDisposables != null) mDisposables!!.add(d)
        }

        override fun onNext(t: T) {
        doOnNext(t)
        }

        override fun onError(e: Throwable) {
            LogE("netNewWork", e.toString())

            doOnError(e)
        }

        override fun onComplete() {

        }

        abstract fun doOnNext(t: T)

        abstract fun doOnError(e: Throwable)
}
