// Stand-in for the prompt dialog library (not served): a loading box laid over the activity's window.
package me.leefeng.promptlibrary;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class PromptDialog {
    private static final long FADE_MS = 200;

    private final Activity activity;
    private FrameLayout overlay;
    private TextView message;

    public PromptDialog(Activity activity) {
        this.activity = activity;
    }

    /** Shows a spinner with msg; the overlay takes all touches while it is shown. */
    public void showLoading(String msg, boolean withAnim) {
        if (overlay == null) {
            build();
        }
        message.setText(msg);
        message.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        overlay.animate().cancel();
        if (overlay.getParent() == null) {
            ((ViewGroup) activity.getWindow().getDecorView()).addView(overlay);
        }
        if (withAnim) {
            overlay.setAlpha(0f);
            overlay.animate().alpha(1f).setDuration(FADE_MS);
        } else {
            overlay.setAlpha(1f);
        }
    }

    /** Fades out, then removes the overlay. */
    public void dismiss() {
        if (overlay == null || overlay.getParent() == null) {
            return;
        }
        overlay.animate().cancel();
        overlay.animate().alpha(0f).setDuration(FADE_MS).withEndAction(this::dismissImmediately);
    }

    public void dismissImmediately() {
        if (overlay == null || overlay.getParent() == null) {
            return;
        }
        overlay.animate().cancel();
        ((ViewGroup) overlay.getParent()).removeView(overlay);
    }

    private void build() {
        overlay = new FrameLayout(activity);
        overlay.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        overlay.setClickable(true);

        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int padding = dp(16);
        box.setPadding(padding * 2, padding, padding * 2, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(dp(8));
        box.setBackground(background);

        ProgressBar spinner = new ProgressBar(activity);
        spinner.setIndeterminateTintList(ColorStateList.valueOf(Color.WHITE));
        box.addView(spinner, new LinearLayout.LayoutParams(dp(40), dp(40)));

        message = new TextView(activity);
        message.setTextColor(Color.WHITE);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = dp(10);
        box.addView(message, textParams);

        overlay.addView(box, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                activity.getResources().getDisplayMetrics());
    }
}
