/*
 * Click callback that hands the item's data to the listener as an untyped Object.
 */
package com.garnevik.common.utils;

public interface OnclickCallBack {

    void onItemClick(Object data);


}
