/*
 * Shrinks ViewPager pages by their offset from the center and nudges neighbors slightly toward the
 * current page.
 */
package com.garnevik.common.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ZoomOutPageTransformer implements ViewPager.PageTransformer{

        private static final float MIN_SCALE = 0.8f;
        private static final float MAX_SCALE = 1.0f;



        @Override
        public void transformPage(View page, float position) {
        // Within range, scale falls linearly: position 0 gives 1.0, positions 0.5 and -0.5 give
        // 0.9, and position 1 gives 0.8.
        if (position<= MAX_SCALE) {
                //0.8~1  0.2  left-right
                float scaleFactor =MIN_SCALE + (1- Math.abs(position)) * (MAX_SCALE - MIN_SCALE);

                page.setScaleX(scaleFactor);
                if(position>0){
                page.setTranslationX(-scaleFactor *2);
                }else
                if(position<0){
                page.setTranslationX(scaleFactor *2);
                }

                page.setScaleY(scaleFactor);


        }else {

                // Pages more than one page to the right stay at the minimum scale.
                page.setScaleX(MIN_SCALE);
                page.setScaleY(MIN_SCALE);
        }
        }

}
