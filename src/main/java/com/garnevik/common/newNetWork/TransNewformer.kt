/*
 * Reusable Rx transformer that subscribes and unsubscribes on the io scheduler and delivers
 * results on the Android main thread; apply it with compose to network observables.
 */
package com.garnevik.common.newNetWork

import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

 object TransNewformer {
     fun <T> switchSchedulers(): ObservableTransformer<T, T> {
        return ObservableTransformer { upstream ->
            upstream
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
        }
    }
}
