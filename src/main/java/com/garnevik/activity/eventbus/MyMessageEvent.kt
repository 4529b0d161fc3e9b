/*
 * Carries an Int tag with an untyped payload; content throws if it is read before being set.
 */
package com.garnevik.activity.eventbus

class MyMessageEvent {

    var tag: Int = 0

    lateinit var content: Any
}
