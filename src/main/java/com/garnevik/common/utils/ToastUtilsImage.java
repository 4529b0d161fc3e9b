package com.garnevik.common.utils;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garnevik.App;
import com.garnevik.R;

/**
 * Centred toast with a tick image above the text (success messages).
 */
public class ToastUtilsImage {

    public static void showCustomToastCenter(String msg) {
        App app = App.app;
        int pad = ScreenUtils.dip2px(app, 16);

        LinearLayout layout = new LinearLayout(app);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(ScreenUtils.dip2px(app, 8));
        layout.setBackground(bg);

        ImageView image = new ImageView(app);
        image.setImageResource(R.mipmap.ok_bind);
        int size = ScreenUtils.dip2px(app, 40);
        layout.addView(image, new LinearLayout.LayoutParams(size, size));

        TextView text = new TextView(app);
        text.setText(msg);
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setPadding(0, pad / 2, 0, 0);
        layout.addView(text);

        Toast toast = new Toast(app);
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
