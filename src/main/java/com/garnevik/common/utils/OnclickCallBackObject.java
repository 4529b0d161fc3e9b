/*
 * Click callback that passes the item's data together with an AlertDialog.
 */
package com.garnevik.common.utils;

import android.app.AlertDialog;

public interface OnclickCallBackObject {

    void onItemClickObject(Object data, AlertDialog dialog);


}
