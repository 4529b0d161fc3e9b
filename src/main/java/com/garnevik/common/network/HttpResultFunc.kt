package com.garnevik.common.network

import com.garnevik.common.entity.HttpResult
import io.reactivex.functions.Function

class HttpResultFunc<T> : Function<HttpResult<T>, T> {
    /**
     * Returns msg whatever stat is; throws when msg is null.
     */
    override fun apply(tHttpResult: HttpResult<T>): T {
        if (tHttpResult.stat == 1) {
            return tHttpResult.msg!!
        } else {
            return tHttpResult.msg!!
        }
    }

}
