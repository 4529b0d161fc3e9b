/*
 * Captures a View's drawing cache as a bitmap, shrinks a bitmap until its JPEG encoding fits a
 * size limit in KB, and center-crops a bitmap into a square of a given side. The methods share no
 * state and can be called in any order.
 */
package com.garnevik.common.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;

import java.io.ByteArrayOutputStream;

public class BitmapUtil {
	
	public static Bitmap loadBitmapFromViewBySystem(View v) {
		if(v==null){
			return null;
		}
		// The cache must be enabled before buildDrawingCache for getDrawingCache to return the
		// rendered view; the setting is left enabled afterwards.
		v.setDrawingCacheEnabled(true);
		v.buildDrawingCache();
		return v.getDrawingCache();
	}
	
	/**
	 * 缩放压缩方法
	 * @param bitmap
	 * @param SIZE 压缩后允许的最大大小（KB）
	 * @return
	 */
	public static Bitmap ScalingCompression(Bitmap bitmap,int SIZE){
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		
		int Options = 100;
		
		// The quality-100 JPEG only measures size; the encoded bytes are thrown away and the
		// bitmap returned is uncompressed.
		bitmap.compress(Bitmap.CompressFormat.JPEG, Options, baos);
		
		//压缩后图片大于 SIZE 时缩小到 0.8 倍后递归继续判断
		if(baos.toByteArray().length / 1024 > SIZE){
			Matrix matrix = new Matrix();
			matrix.setScale((float) 0.8, (float) 0.8);
			// Each pass scales by 0.8, for example 1000x800 to 800x640 to 640x512, until the
			// encoding is at most SIZE KB. Integer division lets SIZE 100 accept up to 102399
			// bytes.
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),bitmap.getHeight(), matrix, true);
			bitmap = ScalingCompression(bitmap,SIZE);
		}
		return bitmap;
	}
	/**
	 * 居中裁剪成正方形
	 * 1.先去判断图片长宽是否大于等于需要的大小
	 * 2.小的那边等比例缩放
	 * 3.裁剪成正方形
	 * @param bitmap
	 * @param width 想要压缩到的宽高
	 * @return
	 */
	public static Bitmap centerSquareScaleBitmap(Bitmap bitmap, int width) {
		if (bitmap != null && width > 0) {
			int realWidth = bitmap.getWidth();
			int realHeight = bitmap.getHeight();

			// If either side is shorter than width, the input is returned unscaled and uncropped.
			if (realWidth < width || realHeight < width) {
				return bitmap;
			}

			//图片的短边
			int min = Math.min(realWidth, realHeight);
			//长边缩放后的长度
			int newBitWH = Math.max(realWidth, realHeight) * width / min;

			// Example: a 400x300 image with width 150 gives min 300 and newBitWH 400*150/300 =
			// 200, so it scales to 200x150, then x = 25, y = 0, and the crop is 150x150.
			int newWidth = newBitWH;
			int newHeight = newBitWH;

			if (realWidth > realHeight) {
				newHeight = width;
			} else {
				newWidth = width;
			}

			Bitmap newImage;
			try {
				//先压缩
				newImage = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
			} catch (Exception e) {
				// A failed scale returns null, not the original bitmap.
				return null;
			}
			// 从新图的中心抠图 作为封面图片
			int x = (newWidth - width) / 2;
			int y = (newHeight - width) / 2;
			try {
                //再剪切
				Bitmap newcode = Bitmap.createBitmap(newImage, x, y, width, width);
				// The scaled copy is recycled only if it is neither the crop result nor the
				// caller's input, since createBitmap may return the same instance.
				if (newImage != newcode && newImage != bitmap) {
					newImage.recycle();
				}
				bitmap = newcode;
			} catch (Exception e) {
				return null;
			}
			return bitmap;
		}
		// Also reached when bitmap is null or width is zero or negative.
		return null;
	}
}
