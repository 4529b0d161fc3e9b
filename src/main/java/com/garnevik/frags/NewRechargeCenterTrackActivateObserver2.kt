/*
 * Observer of a String result that discards both the value and any error, passing the Disposable
 * list to BaseNewObserver.
 */
package com.garnevik.frags

import com.garnevik.common.newNetWork.BaseNewObserver

import io.reactivex.disposables.Disposable

class NewRechargeCenterTrackActivateObserver2 internal constructor(list: MutableList<Disposable>) :
    BaseNewObserver<String>(list) {
    override fun doOnNext(s: String) {}
    override fun doOnError(e: Throwable) {}
}
