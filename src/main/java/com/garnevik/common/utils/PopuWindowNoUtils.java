/*
 * Shows one PopupWindow at a time over an Activity, dimming the activity's window to half opacity
 * while it is open and restoring full opacity when it closes. getInstance keeps a single
 * process-wide instance, so every caller shares the popup and the view it was built from.
 * showPopuWindow always builds a new popup, while showAtLocation reuses the current one when
 * passed the same view object. dismiss and getPopuWindow act on whichever popup was built last.
 */
package com.garnevik.common.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.garnevik.R;

/**
 * popuwindow 弹出
 * <p>
 * <p>
 * 创建PopuWindowNoUtils 对象
 * <p>
 * PopuWindowNoUtils mPopuWindowUtils = PopuWindowNoUtils.getInstance(this);
 * <p>
 * 弹出：
 * <p>
 * mPopuWindowUtils.showPopuWindow(this, layOut, parent, gravity, width, height);
 */

public class PopuWindowNoUtils {

    /**
     * Last popup built by showPopuWindow or showAtLocation, and null until one of them runs.
     */
    private PopupWindow mPopupWindow;
    private Context mContext;
    private static PopuWindowNoUtils mPopuWindowUtils;
    /**
     * Content view of that popup; showAtLocation compares it by reference to decide whether to
     * rebuild.
     */
    private View mView;

    private PopuWindowNoUtils(Activity activity) {
        this.mContext = activity;
    }


    /**
     * The first activity passed creates the instance; on later calls the activity argument is
     * ignored and the existing instance is returned.
     */
    public static PopuWindowNoUtils getInstance(Activity activity) {
        if (mPopuWindowUtils == null) {
            mPopuWindowUtils = new PopuWindowNoUtils(activity);
        }
        return mPopuWindowUtils;
    }

    /**
     * 显示弹框
     *
     * @param activity
     * @param parent   设置在那个父布局内显示
     * @param layoutId
     * @param gravity  设置方向，Gravity.CENTER
     */
    public void showPopuWindow(final Activity activity, View layoutId, View parent, int gravity, int width, int height) {
        mView = layoutId;
        //注意要自己设置宽度和高度：WRAP_CONTENT、MATCH_PARENT、也可以自己设置固定的高宽
        mPopupWindow = new PopupWindow(layoutId, width, height, true);
        mPopupWindow.setFocusable(false);// 设置窗口不可获得焦点
        mPopupWindow.setOutsideTouchable(false);// 设置窗口外部不可点击
        //设置弹入弹出动画
        mPopupWindow.setAnimationStyle(R.style.PopupAnimation);
        //设置窗口背景色透明度
        WindowManager.LayoutParams lp2 = activity.getWindow().getAttributes();
        lp2.alpha = 0.5f;
        activity.getWindow().setAttributes(lp2);
        //设置窗口的弹出关闭监听，这里是用来关闭窗口背景色透明度
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1f;
                activity.getWindow().setAttributes(lp);
            }
        });
        //设置弹出位置以及方向
        mPopupWindow.showAtLocation(parent, gravity | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Only the popup built last is reachable here; one replaced by a rebuild cannot be dismissed
     * through this method.
     */
    public void dismiss() {
        if (mPopupWindow != null) {
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
        }
    }

    public PopupWindow getPopuWindow() {
        if (mPopupWindow != null) {
            return mPopupWindow;
        }
        return null;
    }

    /**
     * 获取window弹框（同一个window只有一个弹框）
     */
    public void showAtLocation(final Activity activity, View layoutId, View parent, int gravity, int width, int height) {
        // Passing the same view object shows the popup built earlier again with its original size,
        // so width and height are ignored, and its dismiss listener still restores the activity
        // captured when it was built.
        if (mView == layoutId) {
            Log.e("tian", "同一个view");
            //设置窗口背景色透明度
            WindowManager.LayoutParams lp2 = activity.getWindow().getAttributes();
            lp2.alpha = 0.5f;
            activity.getWindow().setAttributes(lp2);
            //设置弹出位置以及方向
            mPopupWindow.showAtLocation(parent, gravity | Gravity.CENTER_HORIZONTAL, 0, 0);

        } else {
            Log.e("tian", "不同view");
            mView = layoutId;
            //注意要自己设置宽度和高度：WRAP_CONTENT、MATCH_PARENT、也可以自己设置固定的高宽
            mPopupWindow = new PopupWindow(layoutId, width, height, true);
            mPopupWindow.setFocusable(false);// 设置窗口不可获得焦点
            mPopupWindow.setOutsideTouchable(false);// 设置窗口外部不可点击
            //设置弹入弹出动画
            mPopupWindow.setAnimationStyle(R.style.PopupAnimation);
            //设置窗口背景色透明度
            WindowManager.LayoutParams lp2 = activity.getWindow().getAttributes();
            lp2.alpha = 0.5f;
            activity.getWindow().setAttributes(lp2);
            //设置窗口的弹出关闭监听，这里是用来关闭窗口背景色透明度
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                    lp.alpha = 1f;
                    activity.getWindow().setAttributes(lp);
                }
            });
            //设置弹出位置以及方向
            mPopupWindow.showAtLocation(parent, gravity | Gravity.CENTER_HORIZONTAL, 0, 0);
        }

    }
}
