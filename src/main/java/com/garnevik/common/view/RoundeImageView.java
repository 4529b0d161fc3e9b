/*
 * Image view that draws its content clipped to a rectangle with rounded top corners.
 */
package com.garnevik.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class RoundeImageView extends androidx.appcompat.widget.AppCompatImageView {
    /**
     * Corner radii as x,y pairs clockwise from top-left: 24 top-left, 16 top-right, square bottom
     * corners.
     */
    private float radii[] = new float[]{24, 24, 16, 16, 0, 0, 0, 0};
    Path path = new Path();

    public RoundeImageView(Context context) {
        super(context);
    }

    public RoundeImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundeImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = this.getWidth();
        int h = this.getHeight();
        // The path is reused on every draw, so it is reset to keep shapes from accumulating.
        path.reset();
        // 添加圆角矩形路径
        path.addRoundRect(new RectF(0, 0, w, h), radii, Path.Direction.CW);
        // 裁剪画布
        canvas.clipPath(path);
        // The clip is applied before the image is drawn, so the image takes the rounded shape.
        super.onDraw(canvas);
    }
}
