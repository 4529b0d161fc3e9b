/*
 * Custom title bar that inflates its own layout and exposes setters for a left icon, a label, a
 * right icon, right text and the container background. Each setter acts on view references cached
 * by initView, so initView must run in every constructor before any setter or initAttrs. Only the
 * two-argument constructor, used when inflating from XML, applies styled attributes.
 */
package com.garnevik.h5.javascript;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnevik.R;

/**
 * 标题栏
 */
public class TitleBar extends RelativeLayout {
    private ImageView mLeftIcon;
    private TextView mLabel;
    private ImageView mRightIcon;
    private TextView mRightText;
    private RelativeLayout mContainer;

    public TitleBar(Context context) {
        super(context);
        initView();
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        initAttrs(context, attrs);
    }


    /**
     * Calls initView but not initAttrs, so XML attributes passed here are not applied.
     */
    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflating with this as root attaches the layout's views as children, which is why
     * findViewById on this finds them.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.common_title_bar, this);
        mLeftIcon = findViewById(R.id.widget_title_bar_left_icon);
        mLabel = findViewById(R.id.widget_title_bar_label);
        mRightIcon = findViewById(R.id.widget_title_bar_right_icon);
        mContainer = findViewById(R.id.widget_title_bar_container);
        mRightText = findViewById(R.id.widget_title_bar_right_txt);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        if (array == null) return;
        // styleable indices: 2 container color, 1 left icon visible, 4 label
        int color = array.getColor(2, -1);
        // -1 marks an absent colour, but it is also opaque white (0xFFFFFFFF), so a white colour
        // set in XML is skipped and the layout's own background stays.
        if(color != -1) {
            mContainer.setBackgroundColor(color);
        }
        // Defaults to true, so the icon shows unless the attribute says otherwise; false uses
        // GONE, which frees its space.
        boolean leftIconEnable = array.getBoolean(1, true);
        mLeftIcon.setVisibility(leftIconEnable ? VISIBLE : GONE);
        // A missing label attribute gives null, which leaves the label empty.
        String labelString = array.getString(4);
        mLabel.setText(labelString);
        // Returns the TypedArray to its pool; it must not be read after this.
        array.recycle();
    }

    public void clearDivide() {
        mContainer.setBackground( getResources().getDrawable(R.drawable.shape_title_bar_nodivide_background));
    }

    public void setMarginTop(int top) {
        // The cast assumes mContainer's parent is a RelativeLayout; writing the params back makes
        // the new top margin apply on the next layout.
        LayoutParams layoutParams = (LayoutParams)mContainer.getLayoutParams();
        layoutParams.topMargin = top;
        mContainer.setLayoutParams(layoutParams);
    }

    public void leftIconShow(boolean isShow) {
        if(isShow) {
            mLeftIcon.setVisibility(VISIBLE);
        }else {
            mLeftIcon.setVisibility(GONE);
        }
    }

    /**
     * 设置左icon
     */
    public void setLeftIcon(Drawable drawable) {
        mLeftIcon.setImageDrawable(drawable);
    }

    public void setTitleBackground(int color) {
        // A plain colour replaces any shape drawable set by showUnderline or clearDivide, so call
        // those after the colour setters if the drawable is wanted.
        mContainer.setBackgroundColor(color);
    }

    public void setRightIcon(int resId) {
        mRightIcon.setImageResource(resId);
    }

    public void setRightText(String text) {
        // Makes the right text visible; nothing in this class hides it again.
        mRightText.setVisibility(VISIBLE);
        mRightText.setText(text);
    }

    public void setRightTextColor(int color) {
        mRightText.setTextColor(color);
    }

    public void setRightIconClickable(boolean clickable) {
        mRightIcon.setClickable(clickable);
    }
    /**
     * 设置title文字
     */
    public void setTitle(String label) {
        mLabel.setText(label);
    }

    /**
     * 设置title文字颜色
     */
    public void setTitleColor(int color) {
        mLabel.setTextColor(color);
    }

    /**
     * 标题栏背景颜色
     */
    public void setTitleBackgrandColor(int color) {
        mContainer.setBackgroundColor(color);
    }

    /**
     * 左边图标添加点击事件
     */
    public void setLeftIconClicklistener(OnClickListener listener) {
        // A null listener is ignored, so this and the other listener setters cannot remove a
        // listener once one is set.
        if(listener != null) {
            mLeftIcon.setOnClickListener(listener);
        }
    }
    public void setRightIconVisibility(boolean isVisibility){
        if (isVisibility){
            mRightIcon.setVisibility(View.VISIBLE);
        }else {
            mRightIcon.setVisibility(View.GONE);
        }
    }

    /**
     * 右边图标添加点击事件
     */
    public void setRightIconClicklistener(OnClickListener listener) {
        if(listener != null) {
            mRightIcon.setOnClickListener(listener);
        }
    }

    public void setRightTextClicklistener(OnClickListener listener) {
        if(listener != null) {
            mRightText.setOnClickListener(listener);
        }
    }

    public void showUnderline(boolean isShow) {
        if(isShow)
            mContainer.setBackgroundResource(R.drawable.shape_title_bar_background);
        else
            mContainer.setBackgroundResource(R.drawable.shape_title_bar_nodivide_background);
    }
}
