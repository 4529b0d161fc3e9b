/*
 * Unwraps an HttpNewResult for RxJava mapping: any stat other than 1 is thrown as an
 * ApiNewException carrying stat and reason, otherwise the non-null data is returned.
 */
package com.garnevik.common.newNetWork

import io.reactivex.functions.Function

class HttpNewResultFunc<T> : Function<HttpNewResult<T>, T> {
    override fun apply(tHttpResult: HttpNewResult<T>): T {
        if (tHttpResult.stat != 1) {
            throw ApiNewException(tHttpResult.stat, tHttpResult.reason)
        }
        return tHttpResult.data!!
    }
}
