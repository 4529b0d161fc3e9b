/*
 * Builds rounded-rectangle GradientDrawables and pressed/normal StateListDrawables from hex color
 * strings, color resource ids or final color ints. Shorter overloads delegate to longer ones with
 * a stroke width of 1. Resource-based variants resolve ids through App.app's resources, so App.app
 * must be set before any of them run. Selector builders create two drawables with the same helpers
 * and register the pressed state before the empty default state.
 */
package com.garnevik.common.utils;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.garnevik.App;

/**
 * 用代码动态设置宽度和边框的背景，主要用于和圆角相关的设置
 */
public class BackGroundUtils {
    /**
     * 设置背景
     *
     * @param cornRadius  圆角
     * @param strokeColor 边框颜色
     * @param background  填充颜色
     * @return
     */
    public static GradientDrawable setBackgroupForDynamic(int cornRadius, String strokeColor, String background) {
        // Uses a 1-pixel stroke in raw pixels, unlike the ForResource variants, which pass the
        // width through dp2px.
        return setBackgroupForDynamic(cornRadius, strokeColor, background, 1);
    }

    /**
     * 设置背景
     *
     * @param cornRadius  圆角
     * @param strokeColor 边框颜色
     * @param background  填充颜色
     * @return
     */
    public static GradientDrawable setBackgroupForDynamic(int cornRadius, String strokeColor, String background, int storkeWidth) {
        // The corner radius is applied as given, in pixels.
        GradientDrawable gradientDrawable = new GradientDrawable();
        //设置圆角
        gradientDrawable.setCornerRadius(cornRadius);
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException on an unparsable string, so both strings must be valid.
        int mStroke = Color.parseColor(strokeColor);
        int mColor = Color.parseColor(background);
        //设置边框
        gradientDrawable.setStroke(storkeWidth, mStroke);
        //设置背景
        gradientDrawable.setColor(mColor);

        return gradientDrawable;
    }

    /**
     * 设置背景
     *
     * @param cornRadius  圆角
     * @param strokeColor 边框颜色
     * @param background  填充颜色
     * @return
     */
    public static GradientDrawable setBackgroupForDynamicForResource(int cornRadius, int strokeColor, int background, int strokeWidth) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        //设置圆角
        gradientDrawable.setCornerRadius(cornRadius);
        // These ints are resource ids, not color values; an id that does not exist throws
        // Resources.NotFoundException.
        int mStroke = App.app.getResources().getColor(strokeColor);
        // The stroke width below goes through ScreenUtilsKt.dp2px, while the corner radius is
        // passed on unchanged.
        int mColor = App.app.getResources().getColor(background);
        //设置边框
        gradientDrawable.setStroke(ScreenUtilsKt.dp2px(App.app,strokeWidth), mStroke);
        //设置背景
        gradientDrawable.setColor(mColor);

        return gradientDrawable;
    }
    /**
     * 设置背景
     *
     * @param cornRadius  圆角
     * @param strokeColor 边框颜色
     * @param background  填充颜色
     * @return
     */
    public static GradientDrawable setBackgroupForDynamicForResource(int cornRadius, int strokeColor, int background) {

        // Delegates with strokeWidth 1, which the four-argument overload then passes through
        // dp2px.
        return setBackgroupForDynamicForResource(cornRadius,strokeColor,background,1);
    }

    /**
     * 设置背景
     *
     * @param cornerRadius 圆角
     * @param strokeColor  边框颜色
     * @param fillColor    填充颜色
     * @return
     */
    public static GradientDrawable setBackgroupForDynamic(int cornerRadius, int strokeColor, int fillColor) {
        // Delegates with a 1-pixel stroke that is not converted.
        return setBackgroupForDynamic(cornerRadius, strokeColor, fillColor, 1);
    }

    /**
     * 设置背景
     *
     * @param cornerRadius 圆角
     * @param strokeColor  边框颜色
     * @param fillColor    填充颜色
     * @param strokeWidth  线条宽度
     * @return
     */
    public static GradientDrawable setBackgroupForDynamic(int cornerRadius, int strokeColor, int fillColor, int strokeWidth) {
        // The ints here are final ARGB colors, not resource ids; callers holding ids must resolve
        // them first, as setSelectorForDynamic does.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(cornerRadius);
        gradientDrawable.setStroke(strokeWidth, strokeColor);
        gradientDrawable.setColor(fillColor);
        return gradientDrawable;
    }

    /**
     * 设置 StateListDrawable
     *
     * @param normalColor 正常时的背景颜色
     * @param pressColor  点击时的背景颜色
     * @return
     */
    public static StateListDrawable setSelectorForDynamic(int corRadius, int normalColor, int pressColor) {
        // One resource id serves as both stroke and fill, so the 1-pixel border has the fill color
        // and does not stand out.
        GradientDrawable normal = setBackgroupForDynamic(corRadius, App.app.getResources().getColor(normalColor), App.app.getResources().getColor(normalColor));
        GradientDrawable pressed = setBackgroupForDynamic(corRadius, App.app.getResources().getColor(pressColor), App.app.getResources().getColor(pressColor));
        StateListDrawable stateListDrawable = new StateListDrawable();
        // The pressed entry must come first, because a StateListDrawable uses the first matching
        // entry and the empty state set matches every state; added first, the default would hide
        // the pressed look.
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressed); // 按下
        stateListDrawable.addState(new int[]{}, normal); // 默认状态
        return stateListDrawable;
    }

    /**
     * 设置 StateListDrawable
     *
     * @param normalColor 正常时的背景颜色
     * @param pressColor  点击时的背景颜色
     * @return
     */
    public static StateListDrawable setSelectorForDynamic(int corRadius, int normalColor, int normalStrokeColor, int pressColor, int pressStrokeColor) {
        // Delegates with a stroke width of 1, in raw pixels.
        return setSelectorForDynamic(corRadius, normalColor, normalStrokeColor, pressColor, pressStrokeColor, 1);
    }

    /**
     * 设置 StateListDrawable
     *
     * @param normalColor 正常时的背景颜色
     * @param pressColor  点击时的背景颜色
     * @return
     */
    public static StateListDrawable setSelectorForDynamic(int corRadius, int normalColor, int normalStrokeColor, int pressColor, int pressStrokeColor, int strokeWidth) {
        // Stroke and fill ids are resolved separately, and strokeWidth is used in raw pixels
        // without dp conversion.
        GradientDrawable normal = setBackgroupForDynamic(corRadius, App.app.getResources().getColor(normalStrokeColor), App.app.getResources().getColor(normalColor), strokeWidth);
        GradientDrawable pressed = setBackgroupForDynamic(corRadius, App.app.getResources().getColor(pressStrokeColor), App.app.getResources().getColor(pressColor), strokeWidth);
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressed); // 按下
        stateListDrawable.addState(new int[]{}, normal); // 默认状态
        return stateListDrawable;
    }

    /**
     * 设置 StateListDrawable
     *
     * @param normalColor 正常时的背景颜色
     * @param pressColor  点击时的背景颜色
     * @return
     */
    public static StateListDrawable setSelectorForDynamic(int corRadius, String normalColor, String pressColor) {
        // Each string is used as both stroke and fill, and parseColor throws on an invalid string.
        GradientDrawable normal = setBackgroupForDynamic(corRadius, normalColor, normalColor);
        GradientDrawable pressed = setBackgroupForDynamic(corRadius, pressColor, pressColor);
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressed); // 按下
        stateListDrawable.addState(new int[]{}, normal); // 默认状态
        return stateListDrawable;
    }

    /**
     * 设置 StateListDrawable
     *
     * @param stringNormalColor       正常时的背景颜色
     * @param stringNormalStrokeColor 正常时的边框颜色
     * @param stringPressColor        点击时的背景颜色
     * @param stringPressStrokeColor  点击时的边框颜色
     * @return
     */
    public static StateListDrawable setSelectorForDynamic(int corRadius, String stringNormalColor, String stringNormalStrokeColor, String stringPressColor, String stringPressStrokeColor) {
        // The helper takes the stroke color before the fill color, so the arguments appear swapped
        // relative to this method's own parameter order.
        GradientDrawable normal = setBackgroupForDynamic(corRadius, stringNormalStrokeColor, stringNormalColor);
        GradientDrawable pressed = setBackgroupForDynamic(corRadius, stringPressStrokeColor, stringPressColor);
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressed); // 按下
        stateListDrawable.addState(new int[]{}, normal); // 默认状态
        return stateListDrawable;
    }

    public static ColorDrawable setBackgroupForColor(int color) {
        // color is a resource id and is resolved through App.app before it is wrapped.
        return new ColorDrawable(App.app.getResources().getColor(color));
    }

    //线性渐变
    public static GradientDrawable getLinearGradient(int start, int end) {
        GradientDrawable drawable = new GradientDrawable();
        // RIGHT_LEFT draws from the right edge to the left edge, so the start color is on the
        // right and the end color on the left.
        drawable.setOrientation(GradientDrawable.Orientation.RIGHT_LEFT);//方向
        int[] colors = new int[]{start, end};
        // start and end are color ints, not resource ids; setColors needs at least two entries,
        // and exactly two are given here.
        drawable.setColors(colors); // 颜色
        return drawable;
    }

    /**
     * setCornerRadii expects eight values, as x/y pairs for the top-left, top-right, bottom-right
     * and bottom-left corners; fewer than eight throws ArrayIndexOutOfBoundsException.
     */
    public static GradientDrawable setBackgroupForDynamicForResource(float[] cornRadius, int strokeColor, int background, int strokeWidth) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        //设置圆角
        gradientDrawable.setCornerRadii(cornRadius);
        int mStroke = App.app.getResources().getColor(strokeColor);
        int mColor = App.app.getResources().getColor(background);
        //设置边框
        gradientDrawable.setStroke(ScreenUtilsKt.dp2px(App.app,strokeWidth), mStroke);
        //设置背景
        gradientDrawable.setColor(mColor);
        return gradientDrawable;
    }
}
