/*
 * Holds the fixed keys and IDs for the analytics, push, advertising and crash SDKs as companion
 * values. Fields marked @JvmField are plain static fields in Java; the others are reached through
 * Companion getters.
 */
package com.garnevik

class AppKey {



    companion object {
        /** 友盟  */
        @JvmField
        val UMENG_KEY = "YOUR_UMENG_APP_KEY"
        @JvmField
        val UMENG_SECRET = "YOUR_UMENG_SECRET"
        /**
         * 小米  xiaomi push
         */
        @JvmField
        val XIAOMI_ID = "YOUR_XIAOMI_APP_ID"
        @JvmField
        val XIAOMI_KEY = "YOUR_XIAOMI_APP_KEY"
        /**
         * oppo push
         */
        @JvmField
        val OPPO_KEY = "YOUR_OPPO_APP_KEY"
        @JvmField
        val OPPO_SECRET = "YOUR_OPPO_APP_SECRET"
        /** 百度  */
        @JvmField
        val BAIDU_ID = 0L
        @JvmField
        val BAIDU_SECRET = "YOUR_BAIDU_SECRET"
        val BUGLY_KEY = "YOUR_BUGLY_APP_ID"
        val TALKINGDATA_KEY = "YOUR_TALKINGDATA_APP_KEY"
    }
}
