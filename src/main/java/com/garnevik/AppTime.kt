/*
 * Holds named integer values per screen; the @JvmField ones are static fields in Java.
 */
package com.garnevik

class AppTime {
    companion object {
        val HOME = 5
        val APP_HOME = 10
        val SOCIAL = 4
        val SEARCH = 10
        @JvmField
        val ALL_CLASSIFY = 5
        @JvmField
        val GROUP = 5
        val OLD_VIP = 5
    }

}
