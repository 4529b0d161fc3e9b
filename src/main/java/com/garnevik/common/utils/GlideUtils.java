/*
 * Loads images into ImageViews through Glide, with each static method building its own request
 * from Glide.with(context), so the load follows that context's lifecycle. The methods differ only
 * in placeholder and error images, caching, target size and transforms, and they share no state.
 * Most of them show the same mipmap resource while loading and on failure; showImage2 and
 * showImage0 show nothing until the load succeeds.
 */
package com.garnevik.common.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.garnevik.R;

public class GlideUtils {


    /**
     * 获取 requestManager  就是可以处理  apply  的东西
     */
    public static RequestManager getInstance(Context context) {
        // Callers can chain their own options onto the returned manager, which the fixed helpers
        // below do not allow.
        return Glide.with(context);
    }
    /**
     * 加载图片（带占位图和错误图）
     */
    public static void showImage(Context context, String url, ImageView imageView) {
        RequestOptions requestOptions=new RequestOptions();
        // The placeholder is shown while the request runs and the error image replaces it if the
        // URL fails to load; the empty RequestOptions adds nothing.
        Glide.with(context).asDrawable().apply(requestOptions).load(url).placeholder(R.mipmap.ic_glider_big_pic)
                .error(R.mipmap.ic_glider_big_pic).into(imageView);


    }

    /**
     * 加载图片，跳过内存缓存，磁盘缓存全部
     */
    public static void showImageLow(Context context, String url, ImageView imageView) {
        RequestOptions requestOptions = new RequestOptions();
        // Skipping the memory cache makes each call decode again, while DiskCacheStrategy.ALL
        // keeps both the source and the transformed result on disk so repeat loads avoid the
        // network.
        Glide.with(context)
                .asDrawable()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(requestOptions)
                .load(url)
                .placeholder(R.mipmap.ic_glider_big_pic)
                .error(R.mipmap.ic_glider_big_pic).into(imageView);

    }

    // 加载模糊图片
    public static void showFuzzy(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .asDrawable()
                .load(url)
                .placeholder(R.mipmap.ic_glider_big_pic)
                .error(R.mipmap.ic_glider_big_pic)
                .transform(new BlurTransformation(context))  // 模糊处理
                .into(imageView);
    }

    //加载圆形图片
    public static void showRoundImage(Context context, String url, ImageView imageView) {
        // circleCropTransform crops to a circle inside the target's smaller side, so a non-square
        // image loses its edges.
        Glide.with(context)
                .asDrawable()
                .load(url)
                .placeholder(R.mipmap.ic_glider_big_pic)
                .error(R.mipmap.ic_glider_big_pic)
                .apply(RequestOptions.circleCropTransform())// 圆形裁剪
                .into(imageView);
    }


    //依附于context的生命周期，无占位图
    public static void showImage2(Context context, String url, ImageView imageView) {
        RequestOptions requestOptions=new RequestOptions();
        Glide.with(context).asDrawable().apply(requestOptions).load(url).into(imageView);

    }
    //依附于context的生命周期   按传入的宽高加载
    public static void showImage0(Context context, String url, double w,double h, ImageView imageView) {
        RequestOptions requestOptions=new RequestOptions();
        // The casts truncate, so a width of 120.7 becomes an override of 120 pixels.
        Glide.with(context).asDrawable().apply(requestOptions).load(url)
                .override((int)w,(int)h )
                .into(imageView);

    }

    //加载圆角图片，宽度为屏幕宽度的一半
    public static void showCilImage(Context context, String url, ImageView imageView,int raphus) {
        // The radius is in pixels of the decoded bitmap, not dp.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(raphus));
        Glide.with(context)
                .asDrawable()
                .load(url)
                .placeholder(R.mipmap.ic_glider_big_pic)
                .error(R.mipmap.ic_glider_big_pic)
                .apply(requestOptions)
                .override(imageView.getContext().getResources().getDisplayMetrics().widthPixels / 2)
                .into(imageView);
    }

    //加载本地GIF
    public static void showLocalGifImage(Context context, ImageView imageView, int resID) {

        RequestOptions requestOptions = new RequestOptions();
        // asGif decodes only GIF data, so a resource that is not a GIF fails and the error image
        // is shown.
        Glide.with(context)
                .asGif()
                .apply(requestOptions)
                .load(resID)
                .placeholder(R.mipmap.activity_tick_gif)
                .error(R.mipmap.activity_tick_gif)
                .into(imageView);
    }





    //居中裁剪后加圆角
    public static void showCenterCropRadiusImage(Context context, String url, ImageView imageView ,int raphus) {
        Glide.with(context)
                .asDrawable()
                .load(url)
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.ic_glider_big_pic)
                        .error(R.mipmap.ic_glider_big_pic)
                        .transform(new CenterCrop(), new RoundedCorners(raphus))
                )
                .into(imageView);

    }








}
