package com.garnevik.common.view;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

/**
 * Share card editor: the cover picture beside an editable title and description. The share
 * screen fills it and reads the edited title and description back.
 */
public class H5EditView extends LinearLayout {
    private final ImageView ivCover;
    private final EditText etTitle;
    private final EditText etContent;
    private String imgUrl = "";

    public H5EditView(Context context) {
        this(context, null);
    }

    public H5EditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int pad = dp(10);
        setPadding(pad, pad, pad, pad);

        ivCover = new ImageView(context);
        ivCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LayoutParams coverParams = new LayoutParams(dp(64), dp(64));
        coverParams.gravity = Gravity.CENTER_VERTICAL;
        addView(ivCover, coverParams);

        LinearLayout column = new LinearLayout(context);
        column.setOrientation(VERTICAL);
        LayoutParams columnParams = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        columnParams.leftMargin = pad;
        addView(column, columnParams);

        etTitle = new EditText(context);
        etTitle.setHint("请输入分享标题");
        etTitle.setSingleLine(true);
        etTitle.setTextColor(Color.parseColor("#333333"));
        etTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        column.addView(etTitle, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        etContent = new EditText(context);
        etContent.setHint("请输入分享描述");
        etContent.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        etContent.setMaxLines(3);
        etContent.setTextColor(Color.parseColor("#666666"));
        etContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        column.addView(etContent, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public String getTitle() {
        return etTitle.getText().toString();
    }

    public void setTitle(String title) {
        etTitle.setText(title);
    }

    public String getContent() {
        return etContent.getText().toString();
    }

    public void setContent(String content) {
        etContent.setText(content);
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
        Glide.with(getContext()).load(imgUrl).into(ivCover);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
