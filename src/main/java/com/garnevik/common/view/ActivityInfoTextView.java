package com.garnevik.common.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 会员特权信息：上方标题，下方说明
 */
public class ActivityInfoTextView extends LinearLayout {
    private final TextView title;
    private final TextView desc;

    public ActivityInfoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        title = new TextView(context);
        desc = new TextView(context);
        desc.setTextSize(11);
        addView(title);
        addView(desc);
    }

    /**
     * @param tag       角标文字，为空时不显示
     * @param fontColor 文字颜色，如 #333333
     */
    public void setTag(String tag, String fontColor) {
        if (!TextUtils.isEmpty(tag)) title.setText(tag);
        if (!TextUtils.isEmpty(fontColor)) {
            int color = Color.parseColor(fontColor);
            title.setTextColor(color);
            desc.setTextColor(color);
        }
    }

    public void setInfo(String titleText, String descText) {
        title.setText(titleText);
        desc.setText(descText);
    }
}
