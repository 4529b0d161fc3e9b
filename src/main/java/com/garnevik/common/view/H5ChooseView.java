package com.garnevik.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

/**
 * H5 template settings: the page turn mode (one of a row of options, numbered from 1) and the
 * switches for page numbers, auto play and loop play. The settings screen fills it from the
 * current values and reads the choice back.
 */
public class H5ChooseView extends LinearLayout {
    private static final String[] PAGE_NAMES = {"上下翻页", "左右翻页", "翻书翻页", "卡片翻页"};

    private final TextView[] pageViews = new TextView[PAGE_NAMES.length];
    private final Switch swShowPage;
    private final Switch swAutoPlay;
    private final Switch swCirPlay;
    private int page = 1;

    public H5ChooseView(Context context) {
        this(context, null);
    }

    public H5ChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int pad = dp(12);
        setPadding(pad, pad, pad, pad);

        addView(label("翻页方式"));
        LinearLayout pages = new LinearLayout(context);
        pages.setOrientation(HORIZONTAL);
        for (int i = 0; i < PAGE_NAMES.length; i++) {
            final int value = i + 1;
            TextView tv = new TextView(context);
            tv.setText(PAGE_NAMES[i]);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tv.setPadding(0, dp(8), 0, dp(8));
            tv.setOnClickListener(v -> setPage(value));
            LayoutParams lp = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            lp.setMargins(dp(4), dp(8), dp(4), dp(8));
            pages.addView(tv, lp);
            pageViews[i] = tv;
        }
        addView(pages, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        swShowPage = addSwitch("显示页码");
        swAutoPlay = addSwitch("自动播放");
        swCirPlay = addSwitch("循环播放");
        setPage(page);
    }

    /** Selects the page turn mode; a value outside the options is kept but highlights none. */
    public void setPage(int page) {
        this.page = page;
        for (int i = 0; i < pageViews.length; i++) {
            boolean chosen = i + 1 == page;
            pageViews[i].setTextColor(chosen ? Color.WHITE : Color.parseColor("#333333"));
            pageViews[i].setBackgroundColor(chosen ? Color.parseColor("#FF4555") : Color.parseColor("#F5F5F5"));
        }
    }

    /** The chosen page turn mode. */
    public int getOnePos() {
        return page;
    }

    public void setShowPage(boolean showPage) {
        swShowPage.setChecked(showPage);
    }

    public boolean isShowPage() {
        return swShowPage.isChecked();
    }

    public void setAutoPaly(boolean autoPlay) {
        swAutoPlay.setChecked(autoPlay);
    }

    public boolean isAutoPaly() {
        return swAutoPlay.isChecked();
    }

    public void seCirPaly(boolean cirPlay) {
        swCirPlay.setChecked(cirPlay);
    }

    public boolean isCirPaly() {
        return swCirPlay.isChecked();
    }

    private TextView label(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        return tv;
    }

    private Switch addSwitch(String text) {
        Switch sw = new Switch(getContext());
        sw.setText(text);
        sw.setTextColor(Color.parseColor("#333333"));
        sw.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        sw.setPadding(0, dp(8), 0, dp(8));
        addView(sw, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return sw;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
