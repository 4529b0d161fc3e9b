/*
 * Integer codes that tell event kinds apart, matching the Int type of MyMessageEvent.tag. Values 1
 * to 17 run in sequence, and EVENT_SHARE_QQPIC stands apart at 1004.
 */
package com.garnevik.activity.eventbus

/**
 * This is a plain val, not a const val, so it cannot be used where a compile-time constant is
 * required, such as an annotation argument.
 */
val EVENT_PUSH_SEARCH_TAg = 1

val EVENT_PUSH_GROUP = 2

val EVENT_SELECT_PAY = 3

const val EVENT_SHARE_QQQUZE_PIC = 4

const val EVENT_PUSH_GROUP_HOME = 5

const val EVENT_PUSH_GROUP_MINE = 6

val EVENT_PUSH_SOCIAL_MARKET = 7

const val EVENT_REFRESH_SHUANGDAN_BOTTOM = 8

val EVENT_PRIVILEGE_VIP = 9

val EVENT_VIDEO_PLAY = 10

val EVENT_PUSH_HOME_TOP = 11

const val EVENT_REFRESH_EXIT_LOGIN = 12//刷新退出登录

const val EVENT_REFRESH_EXIT_COLLECT = 13//刷新单个或全部收藏

const val EVENT_REFRESH_MODEL_ID = 14//单个收藏的图标id刷新

const val EVENT_ON_UPLOAD_CANCEL = 15//取消最终上传

const val EVENT_SHARE_SINA = 16//微博分享成功刷新

const val EVENT_SHARE_QQPIC = 1004

const val EVENT_PUSH_GROUP_MODEL = 17//组件刷新
