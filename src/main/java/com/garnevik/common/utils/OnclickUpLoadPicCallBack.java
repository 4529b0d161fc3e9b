/*
 * Click callback that passes a string value together with the item's position.
 */
package com.garnevik.common.utils;

public interface OnclickUpLoadPicCallBack {

    void onItemClick(String data, int position);


}
