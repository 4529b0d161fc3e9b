/*
 * Runtime exception carrying a numeric result code and a message for failed API replies. The
 * code-only constructor looks the message up in the companion's table, falling back to the
 * unknown-error text, and leaves resultCode at 0; only the two-argument constructor stores both
 * values.
 */
package com.garnevik.common.network

class ApiException : RuntimeException {

    var resultCode: Int = 0
    lateinit var detailMessage: String

    constructor(resultCode: Int) : this(getApiExceptionMessage(resultCode))

    constructor(detailMessage: String) : super(detailMessage) {
        this.detailMessage = detailMessage
    }

    constructor(resultCode: Int, detailMessage: String) : super(detailMessage) {
        this.resultCode = resultCode
        this.detailMessage = detailMessage
    }

    override fun toString(): String {
        return "ApiException(resultCode=$resultCode, detailMessage='$detailMessage')"
    }

    companion object {
        private const val USER_NOT_EXIST = 100
        private const val WRONG_PASSWORD = 101

        private fun getApiExceptionMessage(code: Int): String = when (code) {
            USER_NOT_EXIST -> "该用户不存在"
            WRONG_PASSWORD -> "密码错误"
            else -> "未知错误"
        }
    }
}
