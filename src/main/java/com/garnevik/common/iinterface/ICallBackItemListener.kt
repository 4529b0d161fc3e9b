/*
 * Single callback handing one item, typed Any and possibly null, to a listener.
 */
package com.garnevik.common.iinterface

interface ICallBackItemListener {
    fun itemOnclickData(item: Any?)
}
