/*
 * Reusable Rx transformer that subscribes and disposes on the io scheduler and delivers emissions
 * on the Android main thread.
 */
package com.garnevik.common.network

import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object Transformer {
    fun<T> switchSchedulers() : ObservableTransformer<T,T>{
        return ObservableTransformer{ upstream -> upstream.subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()) }
    }

}
