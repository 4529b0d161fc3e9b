package com.garnevik.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.security.MessageDigest;

/**
 * 模糊变换
 */
public class BlurTransformation extends CenterCrop {
    /**
     * Held for the transform's lifetime, so passing an Activity keeps it alive as long as this
     * object.
     */
    private Context context;

    public BlurTransformation(Context context) {
        this.context = context;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Center-crop first so the blur works on the final framing.
        Bitmap bitmap = super.transform(pool, toTransform, outWidth, outHeight);

        // Blurs at half the target size, which costs less and spreads the blur further once scaled
        // up. 25 is the largest radius ScriptIntrinsicBlur accepts.
        return blurBitmap(context, bitmap, 25f, (int) (outWidth * 0.5), (int) (outHeight * 0.5));
    }


    public Bitmap blurBitmap(Context context, Bitmap bitmap, float radius, int width, int height) {
        // Filtering is off because the blur smooths the result anyway.
        Bitmap resultBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);

        // Output bitmap with the same size as the bitmap we want to blur
        Bitmap outBitmap = Bitmap.createBitmap(resultBitmap);

        // Instantiate a new Renderscript
        RenderScript rs = RenderScript.create(context);

        // Create an Intrinsic Blur Script using the Renderscript
        ScriptIntrinsicBlur blurScipt = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

        // Create the Allocations (in/out) with the Renderscript and the in/out
        // bitmaps
        Allocation allIn = Allocation.createFromBitmap(rs, resultBitmap);
        // Both allocations wrap bitmaps of the same size, as forEach requires.
        Allocation allOut = Allocation.createFromBitmap(rs, outBitmap);

        blurScipt.setRadius(radius);

        blurScipt.setInput(allIn);

        blurScipt.forEach(allOut);

        allOut.copyTo(outBitmap);

        allIn.destroy();
        allOut.destroy();
        blurScipt.destroy();
        rs.destroy();

        return outBitmap;

    }

    /**
     * Adds this class's name to the disk cache key, so Glide's cache can tell this blurred result
     * apart from other transforms.
     */
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(BlurTransformation.class.getName().getBytes(Key.CHARSET));
    }
}
