/*
 * Shows one PopupWindow at a time for an Activity, dimming the activity's window to half opacity
 * while open and restoring full opacity on dismiss. A single process-wide instance holds the
 * current popup, its content view and a weak reference to the activity last passed to getInstance.
 * showPopuWindow and showAtLocation centre the popup horizontally with showAtLocation, while
 * showPopuWindowNew and showAtLocationNew place it below an anchor with showAsDropDown.
 * showPopuWindow and showPopuWindowNew always build a new popup, while showAtLocation and
 * showAtLocationNew reuse it when given the same view object.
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

import java.lang.ref.WeakReference;

/**
 * popuwindow 弹出
 * <p>
 * <p>
 * 创建PopuWindowUtils 对象
 * <p>
 * PopuWindowUtils mPopuWindowUtils = PopuWindowUtils.getInstance(this);
 * <p>
 * 弹出：
 * <p>
 * mPopuWindowUtils.showPopuWindow(this, layOut, parent, gravity, width, height);
 */

public class PopuWindowUtils {

    private PopupWindow mPopupWindow;
    private Context mContext;
    private static PopuWindowUtils mPopuWindowUtils;
    /**
     * Content view of the current popup, compared by reference to decide whether to reuse the
     * popup.
     */
    private View mView;
    /**
     * Activity last passed to getInstance, read only by getInstance to detect a change of caller.
     */
    private WeakReference<Activity> mOwner;

    /**
     * Only the application context is held statically through this singleton for the life of the process.
     */
    private PopuWindowUtils(Activity activity) {
        this.mContext = activity.getApplicationContext();
    }


    /**
     * The activity is not held strongly. Later calls return that same instance.
     */
    public static PopuWindowUtils getInstance(Activity activity) {
        if (mPopuWindowUtils == null) {
            mPopuWindowUtils = new PopuWindowUtils(activity);
        } else if (mPopuWindowUtils.mOwner == null || mPopuWindowUtils.mOwner.get() != activity) {
            if (mPopuWindowUtils.mPopupWindow == null || !mPopuWindowUtils.mPopupWindow.isShowing()) {
                mPopuWindowUtils.mPopupWindow = null;
                mPopuWindowUtils.mView = null;
            }
        }
        // The owner is replaced on every call, including the first, so it always names the latest
        // caller.
        mPopuWindowUtils.mOwner = new WeakReference<>(activity);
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
        // Unlike PopuWindowNoUtils, the popup accepts outside touches, and its content view can
        // take focus in touch mode.
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.getContentView().setFocusableInTouchMode(true);
        mPopupWindow.getContentView().setFocusable(true);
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
        // The same view object shows the existing popup with the size and dismiss listener it was
        // built with, so width and height are ignored.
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
            mPopupWindow.setTouchable(true);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.getContentView().setFocusableInTouchMode(true);
            mPopupWindow.getContentView().setFocusable(true);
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

    /**
     * 获取window弹框（同一个window只有一个弹框），在parent下方弹出
     */
    public void showAtLocationNew(final Activity activity, View layoutId, View parent, int gravity, int width, int height, int x, int y) {
        // Follows the same reuse rule as showAtLocation, but places the popup below parent.
        if (mView == layoutId) {
            Log.e("tian", "同一个view");
            //设置窗口背景色透明度
            WindowManager.LayoutParams lp2 = activity.getWindow().getAttributes();
            lp2.alpha = 0.5f;
            activity.getWindow().setAttributes(lp2);
            //设置弹出位置以及方向
            mPopupWindow.showAsDropDown(parent, x, y, gravity);

        } else {
            Log.e("tian", "不同view");
            mView = layoutId;
            //注意要自己设置宽度和高度：WRAP_CONTENT、MATCH_PARENT、也可以自己设置固定的高宽
            mPopupWindow = new PopupWindow(layoutId, width, height, true);
            mPopupWindow.setTouchable(true);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.getContentView().setFocusableInTouchMode(true);
            mPopupWindow.getContentView().setFocusable(true);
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
            mPopupWindow.showAsDropDown(parent, x, y, gravity);
        }
    }

    /**
     * 显示弹框（在parent下方弹出）
     *
     * @param activity
     * @param parent   弹框依附的view
     * @param layoutId
     * @param gravity  设置方向，Gravity.CENTER
     */
    public void showPopuWindowNew(final Activity activity, View layoutId, View parent, int gravity, int width, int height, int x, int y) {
        // Always builds a new popup, replacing the current one and making its view the reuse key
        // for later showAtLocation or showAtLocationNew calls.
        mView = layoutId;
        //注意要自己设置宽度和高度：WRAP_CONTENT、MATCH_PARENT、也可以自己设置固定的高宽
        mPopupWindow = new PopupWindow(layoutId, width, height, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.getContentView().setFocusableInTouchMode(true);
        mPopupWindow.getContentView().setFocusable(true);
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
        mPopupWindow.showAsDropDown(parent, x, y, gravity);
    }
}
