package com.garnevik.frags.view;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Frame animation on an ImageView from a list of drawable ids, shown one after another with a
 * fixed delay; the listener hears when a non-looping run has shown its last frame.
 */
public class AnimationDrawable {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private ImageView imageView;
	private List<Integer> resourceIdList = new ArrayList<>();

	public void setAnimation(ImageView imageView, List<Integer> resourceIdList) {
		this.imageView = imageView;
		this.resourceIdList = resourceIdList;
	}

	/**
	 * @param loop     start over after the last frame instead of stopping
	 * @param duration milliseconds each frame stays on screen
	 * @param listener told when the last frame has been shown (not called while looping)
	 */
	public void start(final boolean loop, final int duration, final AnimationListener listener) {
		if (imageView == null || resourceIdList == null || resourceIdList.isEmpty()) {
			if (listener != null) listener.onAnimationEnd();
			return;
		}
		handler.removeCallbacksAndMessages(null);
		showFrame(0, loop, duration, listener);
	}

	private void showFrame(final int index, final boolean loop, final int duration, final AnimationListener listener) {
		imageView.setImageResource(resourceIdList.get(index));
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				int next = index + 1;
				if (next < resourceIdList.size()) {
					showFrame(next, loop, duration, listener);
				} else if (loop) {
					showFrame(0, true, duration, listener);
				} else if (listener != null) {
					listener.onAnimationEnd();
				}
			}
		}, duration);
	}

	public interface AnimationListener {
		void onAnimationEnd();
	}
}
