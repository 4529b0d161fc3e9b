package com.garnevik.common.network

import com.garnevik.common.entity.HttpResult
import io.reactivex.functions.Function

class HttpResultFunc<T> : Function<HttpResult<T>, T> {
    /**
     * Returns msg. A reply whose stat is not 1 carries none and becomes an ApiException for that
     * code.
     */
    override fun apply(tHttpResult: HttpResult<T>): T {
        if (tHttpResult.stat == 1) {
            return tHttpResult.msg!!
        } else {
            return tHttpResult.msg ?: throw ApiException(tHttpResult.stat)
        }
    }

}
