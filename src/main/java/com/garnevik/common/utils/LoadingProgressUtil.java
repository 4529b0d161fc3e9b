/*
 * Shows and hides a full-screen loading overlay on a single activity. The activity is held through
 * a weak reference, and both show and dismiss return without doing anything once it has been
 * collected. Showing inflates view_progress and adds it on top of the activity content. Dismissing
 * uses the view kept in mView to detach it from whatever parent it has.
 */
package com.garnevik.common.utils;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.garnevik.R;

import java.lang.ref.WeakReference;

public class LoadingProgressUtil {
    private WeakReference<Activity> activityRef;

    public LoadingProgressUtil(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    /**
     * Holds the overlay most recently inflated by this instance. It is not cleared on dismiss, so
     * a later dismiss finds no parent and returns.
     */
    private View mView;
    public static final String TAG="LoadingProgressUtil";

    public void showLoadingProgress(){
        Log.e(TAG, "showLoadingProgress1-mView=" + mView);
        // Passing null means the overlay gets the do-nothing click listener built below.
        showLoadingProgress(null);
    }

    public void showLoadingProgress(View.OnClickListener listener){
        Log.e(TAG, "showLoadingProgress(null)");
        final Activity activity = activityRef.get();
        if (activity == null) {
            Log.e(TAG, "showLoadingProgress(), WeakReference can not get activity. activity is null");
            return;
        }
        // The lookup searches the activity's whole view tree, so an overlay added by a different
        // instance also stops this one from adding a second.
        if (activity.findViewById(R.id.loading_view_progress_bar) != null) {
            Log.e(TAG, "LoadingViewProgressBar is showing.Cant show it again!");
            return;
        }

        // The view is inflated with no parent, so its root layout params are not applied; lp below
        // gives it full width and height instead.
        mView = LayoutInflater.from(activity).inflate(R.layout.view_progress,null);
        Log.e(TAG, "showLoadingProgress2-mView=" + mView);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        if (listener == null) {
            // Swallow clicks so views underneath the overlay cannot be tapped
            listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            };
        }
        // A listener is always set, which makes the overlay clickable and keeps taps from reaching
        // the views underneath it.
        mView.setOnClickListener(listener);
        activity.addContentView(mView, lp);
    }

    public void dismissLoadingProgress(){
        Log.d(TAG, "dismissLoadingProgress-mView=" + mView);
        final Activity activity = activityRef.get();
        if (activity == null) {
            Log.e(TAG, "showLoadingProgress(), WeakReference can not get activity. activity is null");
            return;
        }
        if (mView == null) {
            Log.e(TAG, "showLoadingProgress(), mView == null");
            return;
        }
        // The parent is null when the overlay was never attached or was already removed, so
        // repeated dismiss calls do nothing.
        ViewParent viewParent = mView.getParent();
        if (viewParent == null) {
            Log.e(TAG, "showLoadingProgress(), mView.getParent() == null");
            return;
        }
        ((ViewGroup)viewParent).removeView(mView);
    }
}
