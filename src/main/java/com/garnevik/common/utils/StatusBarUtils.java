package com.garnevik.common.utils;

import android.app.Activity;
import android.view.View;

public class StatusBarUtils {

    /**
     * isLightModel true: light status bar, so its text and icons are dark; false: light text.
     */
    public static void setStatusBarTextColor(Activity activity, boolean isLightModel) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (isLightModel) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
