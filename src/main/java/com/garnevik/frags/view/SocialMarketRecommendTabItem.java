/*
 * A tab cell with a rounded image and a title. setInfo loads the image and text. setChoose
 * switches between a selected look (bold, 14sp, image scaled to 1.2x) and an unselected look
 * (12sp, 1.0x, bold only if isBold). The scale runs as a 300 ms animation whose end state stays
 * applied.
 */
package com.garnevik.frags.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnevik.R;
import com.garnevik.common.utils.GlideUtils;

public class SocialMarketRecommendTabItem extends RelativeLayout {

	private ImageView img;
	private TextView text;
	private boolean isBold = false;

	public SocialMarketRecommendTabItem(Context context) {
		super(context);
		init(context);
	}

	public SocialMarketRecommendTabItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.item_social_market_tab_recommend, this, true);
		// The title is found by an id from the androidx.media R class, so the inflated layout's
		// title view must carry that id, or text is null and setInfo and setChoose throw.
		text = findViewById(androidx.media.R.id.title);
		img = findViewById(R.id.img);

	}

	/**
	 * 设置参数
	 */
	public void setInfo(String imgUrl, String title) {
		GlideUtils.showRoundImage(getContext(), imgUrl, img);
		text.setText(title);
	}

	/**
	 * 设置是否选择
	 *
	 * @param isChoose
	 */
	public void setChoose(boolean isChoose) {
		if (isChoose) {
			text.setTextColor(getResources().getColor(R.color.common_text_color));
			text.getPaint().setFakeBoldText(true);
			text.setTextSize(14);
			btnLikeAnimation(img, 1.2f, text, 14, isChoose);
		} else {
			text.setTextColor(getResources().getColor(R.color.common_text_color));
			// isBold starts false and nothing shown changes it, so unselected titles are not bold.
			text.getPaint().setFakeBoldText(isBold);
			text.setTextSize(12);
			btnLikeAnimation(img, 1.0f, text, 12, isChoose);
		}
	}


	/**
	 * Every call scales from 1x, so deselecting replaces the held 1.2x scale with a 1x to 1x
	 * animation and the image returns to normal size at once rather than shrinking.
	 */
	public static void btnLikeAnimation(final ImageView img, float size, TextView tx, float textsize, final boolean isBufocu) {
		/**
		 * 前两个是X轴起始和结束的大小，后两个是Y轴的，
		 * 以自身中心为缩放点
		 */
		ScaleAnimation sa = new ScaleAnimation(1f, size, 1f, size, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		sa.setDuration(300);
		// Keeps the final scale after the 300 ms run; otherwise the image would snap back to 1x
		// when the animation ends.
		sa.setFillAfter(true);
		img.startAnimation(sa);

		sa.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

		});
	}


}
