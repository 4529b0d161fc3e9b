/*
 * Custom tab view that inflates a label and an indicator image into itself. setSelected switches
 * the label between red bold text and dark gray text. The indicator shows only while the tab is
 * selected and setIndicatorShow(true) was called before that.
 */
package com.garnevik.activity.my;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnevik.R;

public class TabRedItem extends RelativeLayout {
    private TextView text;
    private ImageView indicator;
    private boolean isBold = false;
    private boolean isShowIndicator = false;
    private String color;
    public TabRedItem(Context context) {
        super(context);
        init(context);
    }

    public TabRedItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // With attachToRoot true, the inflated children become children of this layout, so the two
        // findViewById calls below find them here. They must run before any setter, or text and
        // indicator are null.
        LayoutInflater.from(context).inflate(R.layout.tab_red_my, this, true);
        text = findViewById(R.id.item_main_tab_text);
        indicator = findViewById(R.id.item_main_tab_indicator);
    }

    /**
     * Despite its name, this sets the label text and never touches the indicator image.
     */
    public void setIndicator(String name) {
        text.setText(name);
    }

    private String selectColor;

    @Override
    public void setSelected(boolean selected) {
        // Both branches keep size 14, so switching tabs only changes colour and weight. Because
        // isBold stays false, an unselected label is drawn without fake bold.
        if (selected) {
            if (isShowIndicator) {
                indicator.setVisibility(View.VISIBLE);
            }else{
                indicator.setVisibility(View.GONE);
            }
            text.setTextColor(Color.parseColor("#FF4555"));
            text.getPaint().setFakeBoldText(true);
            text.setTextSize(14);
        } else {
            indicator.setVisibility(View.GONE);
            text.getPaint().setFakeBoldText(isBold);
            text.setTextColor(Color.parseColor("#333333"));
            text.setTextSize(14);
        }
    }

    /**
     * 前提，必须选中
     */
    public void setIndicatorShow(boolean isShow) {
        isShowIndicator = isShow;
    }
}
