/*
 * Two callbacks: one receives an ImageView to reset, and the other receives the input EditText, a
 * dialog, a TextView and a second ImageView.
 */
package com.garnevik.common.utils;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public interface OnclickPicCodeBack {

    void onResetClick(ImageView img_code);

    void editChange(EditText edit_input_code, AlertDialog dialog, TextView sms, ImageView img_second);
}
