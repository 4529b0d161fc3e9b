package com.garnevik.common.utils;

import android.content.Context;
import android.widget.Toast;

public class AbScreenUtils {

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
