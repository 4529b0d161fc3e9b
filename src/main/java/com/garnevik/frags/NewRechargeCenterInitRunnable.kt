/*
 * Runnable that calls initData on the given NewRechargeCenterFragment when run.
 */
package com.garnevik.frags

class NewRechargeCenterInitRunnable internal constructor(private val fragment: NewRechargeCenterFragment) : Runnable {
    override fun run() {
        fragment.initData()
    }
}
