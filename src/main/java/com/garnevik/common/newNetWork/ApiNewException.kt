/*
 * Runtime exception carrying a numeric result code and a display message, where the message is
 * given directly or looked up from a code.
 */
package com.garnevik.common.newNetWork

class ApiNewException : RuntimeException {
    var resultCode: Int = 0
    lateinit var detailMessage: String

    /**
     * The code only picks the message through the String constructor; resultCode itself is left at
     * 0 here.
     */
    constructor(resultCode: Int):this(
        getApiExceptionMessage(
            resultCode
        )
    ){
    }

    constructor(detailMessage: String) : super(detailMessage) {
        this.detailMessage = detailMessage
    }

    /**
     * The only constructor that stores both the code and the message.
     */
    constructor(resultCode: Int, detailMessage: String) : super(detailMessage) {
        this.resultCode = resultCode
        this.detailMessage = detailMessage
    }

    override fun toString(): String {
        return detailMessage
    }

    companion object {
        private const val USER_NOT_EXIST = 100
        private const val WRONG_PASSWORD = 101

        /**
         * 由于服务器传递过来的错误信息直接给用户看的话，用户未必能够理解
         * 需要根据错误码对错误信息进行一个转换，在显示给用户
         * @param code
         * @return
         */
        private fun getApiExceptionMessage(code: Int): String {
            val message:String = when (code) {
                USER_NOT_EXIST -> "该用户不存在"
                WRONG_PASSWORD -> "密码错误"
                else -> "未知错误"
            }
            return message
        }
    }
}
