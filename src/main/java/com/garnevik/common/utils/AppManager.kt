/*
 * Keeps a process-wide stack of open activities so any code can reach the top one, finish some or
 * all of them, or exit the app. Activities are pushed with addActivity and taken out by
 * removeActivity or the finish methods; the newest entry is the current screen and the oldest
 * counts as the main one. The stack lives in the companion but is assigned by the private
 * constructor, so appManager or getAppManagerSyn must run before it is touched. Login screens sit
 * in a separate list that the finish-all methods leave alone.
 */
package com.garnevik.common.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import java.util.LinkedList
import java.util.Stack

/**
 * 应用程序Activity管理类：用于Activity管理和应用程序退出
 *
 */
class AppManager private constructor() {

    /**
     * Login activities held apart from activityStack; only addLoginActivity, removeLoginActivity
     * and finishLogin use it.
     */
    private val loginList = LinkedList<Activity>()

    init {
        // Assigns the companion's shared stack, so each construction would start an empty one;
        // only the singleton getters construct.
        activityStack = Stack()
    }

    val isEmpty: Boolean
        get() = activityStack.isEmpty()

    /**
     * 添加Activity到堆栈
     */
    fun addActivity(activity: Activity) {
        activityStack.add(activity)
    }

    /**
     * 获取当前Activity（堆栈中最后一个压入的）
     */
    fun currentActivity(): Activity? {
        var activity: Activity? = null
        // An empty stack returns null instead of letting lastElement throw.
        if (!activityStack.isEmpty()) {
            activity = activityStack.lastElement()
        }

        return activity
    }

    /**
     * 堆栈中至少有两个Activity时，返回当前Activity的上一个
     */
    fun lastActivity(): Activity? {
        var activity: Activity? = null
        if (activityStack.size >= 2) {
            // The one below currentActivity; with fewer than two entries this returns null.
            activity = activityStack[activityStack.size - 2]
        }

        return activity
    }

    /**
     * 结束当前Activity（堆栈中最后一个压入的）
     */
    fun finishActivity() {
        if (activityStack.empty()) {
            return
        }
        val activity = activityStack.lastElement()
        finishActivity(activity)
    }

    /**
     * 移除activity
     */
    fun removeActivity(activity: Activity?) {
        if (activity != null) {
            activityStack.remove(activity)
        }
    }

    /**
     * 结束指定的Activity
     */
    fun finishActivity(activity: Activity?) {
        if (activity != null) {
            // finish runs only when the activity was in the stack, so an untracked or already
            // removed activity stays open.
            if (activityStack.remove(activity)) {
                activity.finish()
            }
        }
    }

    /**
     * 结束指定类名的Activity
     */
    fun finishActivity(cls: Class<*>) {
        // 遍历副本，避免在遍历中修改堆栈
        for (activity in ArrayList(activityStack)) {
            // Exact class match: subclasses of cls are not finished.
            if (activity.javaClass == cls) finishActivity(activity)
        }
    }

    /**
     * 结束所有Activity
     */
    fun finishAllActivity() {
        // Finishes from a copy, then clears in one step, because finish itself does not remove
        // entries from the stack.
        val list = ArrayList(activityStack)
        val size = list.size
        for (i in 0 until size) {
            if (list[i] != null) {
                list[i].finish()
            }
        }
        activityStack.clear()
    }

    /**
     * 结束所有Activity，除主界面
     */
    fun finishAllActivityExcludeMain() {
        val size = activityStack.size
        if (size >= 1) {
            // Index 0, the first activity added, is kept; e.g. [Main, A, B] finishes A and B and
            // leaves [Main], and a single entry gives an empty sublist.
            val list = ArrayList(activityStack.subList(1, size))
            val size2 = list.size
            for (i in 0 until size2) {
                val activity = list[i]
                if (activity != null) {
                    activity.finish()
                    activityStack.remove(activity)
                }
            }
        }
    }

    /**
     * 退出应用程序
     */
    fun AppExit(context: Context) {
        try {
            finishAllActivity()
        } catch (e: Exception) {
        }

    }

    /**
     * Stops the service named by intent before finishing activities; exceptions are swallowed, so
     * a throwing stopService also skips finishAllActivity.
     */
    fun AppExit(context: Context, intent: Intent) {
        try {
            context.stopService(intent)
            finishAllActivity()
        } catch (e: Exception) {
        }

    }

    /**
     * 添加登录activity
     */
    fun addLoginActivity(activity: Activity) {
        loginList.add(activity)
    }

    /**
     * 移除login activity
     */
    fun removeLoginActivity(activity: Activity?) {
        if (activity != null) {
            loginList.remove(activity)
        }
    }

    /**
     * 结束登录Activity
     */
    fun finishLogin(activity: Activity?) {
        if (activity != null) {
            removeLoginActivity(activity)
            // Finishes the activity even if it was never in loginList.
            activity.finish()
        }
    }

    companion object {
        private lateinit var activityStack: Stack<Activity>
        private var instance: AppManager? = null

        /**
         * 获取单例
         */
        @JvmStatic
        val appManager: AppManager
            get() {
                // Lazy creation without a lock; getAppManagerSyn is the locked variant.
                if (instance == null) {
                    instance = AppManager()
                }
                return instance!!
            }

        // Kotlin callers write AppManager.getAppManager(); the JVM name keeps it apart from
        // appManager's own getter, which Java calls as getAppManager().
        @JvmName("requireAppManager")
        fun getAppManager(): AppManager = appManager

        /**
         * 保证线程安全
         */
        fun getAppManagerSyn(): AppManager {
            if (instance == null) {
                // The outer test skips locking once created; the inner one stops two threads that
                // both saw null from building two instances.
                synchronized(AppManager::class.java) {
                    //To make thread safe
                    if (instance == null) {
                        instance = AppManager()
                    }
                }
            }
            return instance!!
        }
    }
}
