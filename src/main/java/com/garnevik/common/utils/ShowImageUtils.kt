/*
 * Loads images into an ImageView through Glide from a String URL, a Uri or a File, with an
 * optional shape: rounded corners, a center crop with rounded corners, or a circle crop. Each
 * Glide request shows the placeholder drawable while loading and the error drawable if the load
 * fails. The String helpers and the nullable File helper never call Glide for null or empty input;
 * they set the error drawable on the view at once. The Uri helpers and the non-null File helper
 * always pass their source to Glide, and each request is bound to the given context through
 * Glide.with.
 */
package com.garnevik.common.utils

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.garnevik.R
import java.io.File

/**
 *
 * 圆角图片
 *
 */
fun setImageRound(image: ImageView, context: Context, imageUrl: String?, radius: Int = 20,
                  defaultImage: Int = R.drawable.shap_picture_loading_bg,
                  errorImage: Int = R.drawable.shap_picture_loading_bg) {
    // A null or empty URL never reaches Glide, so the error drawable is shown at once and the
    // placeholder is never shown.
    if (imageUrl.isNullOrEmpty()) {
        image.setImageResource(errorImage)
    } else {
        // bitmapTransform makes RoundedCorners the only transformation, so the bitmap is not
        // cropped to the view first. The radius is in pixels and defaults to 20.
        Glide.with(context).load(imageUrl).apply(RequestOptions.bitmapTransform(RoundedCorners(radius)))
                .placeholder(defaultImage).error(errorImage).into(image)
    }
}

/**
 *
 * 圆角图片
 *
 */
fun setImageRoundCenterCroup(image: ImageView, context: Context, imageUrl: String?, radius: Int = 20,
                             defaultImage: Int = R.drawable.shap_picture_loading_bg,
                             errorImage: Int = R.drawable.shap_picture_loading_bg,  extraTransform: Transformation<Bitmap>? = null) {
    // Like setImageRound, this sets the error drawable directly when the URL is null or empty.
    if (imageUrl.isNullOrEmpty()) {
        image.setImageResource(errorImage)
    } else {
        // Transforms run in the order given. The bitmap is center-cropped first, then
        // extraTransform works on the cropped bitmap, and the corners are rounded last so nothing
        // extraTransform draws can cover them.
        val requestOptions = if(extraTransform != null){
            RequestOptions().transforms(CenterCrop(), extraTransform, RoundedCorners(radius))
        }else{
            RequestOptions().transforms(CenterCrop(),RoundedCorners(radius))
        }
        Glide.with(context).load(imageUrl).apply(requestOptions)
                .placeholder(defaultImage).error(errorImage).into(image)
    }
}

/**
 * The body and defaults match setImageRoundCenterCroup, so both functions build the same request.
 */
fun setImageRoundCenterCroupSimple(image: ImageView, context: Context, imageUrl: String?, radius: Int = 20,
                             defaultImage: Int = R.drawable.shap_picture_loading_bg,
                             errorImage: Int = R.drawable.shap_picture_loading_bg,  extraTransform: Transformation<Bitmap>? = null) {
    if (imageUrl.isNullOrEmpty()) {
        image.setImageResource(errorImage)
    } else {
        val requestOptions = if(extraTransform != null){
            RequestOptions().transforms(CenterCrop(),extraTransform, RoundedCorners(radius))
        }else{
            RequestOptions().transforms(CenterCrop(), RoundedCorners(radius))
        }
        Glide.with(context).load(imageUrl).apply(requestOptions)
                .placeholder(defaultImage).error(errorImage).into(image)
    }
}
/**
 *
 * 圆形图片
 *
 */
fun setImageCircle(image: ImageView, context: Context, imageUrl: Uri, defaultResId: Int = R.drawable.shap_picture_loading_bg,
                   errorResId: Int = R.drawable.shap_picture_loading_bg) {
    // The Uri cannot be null and goes to Glide without any check. A bad Uri only shows up as the
    // error drawable after the load fails.
    Glide.with(context).load(imageUrl).apply(RequestOptions.bitmapTransform(CircleCrop()))
            .placeholder(defaultResId).error(errorResId).into(image)
}

/**
 *
 * 圆形图片
 *
 */
fun setImageCircle(image: ImageView, context: Context, imageUrl: String?, defaultResId: Int = R.drawable.shap_picture_loading_bg,
                   errorResId: Int = R.drawable.shap_picture_loading_bg) {

    // There are three outcomes: null and empty both set errorResId directly, and only a non-empty
    // string starts a circle-cropped Glide load.
    imageUrl?.let {
        if (it.isNotEmpty()) {
            Glide.with(context).load(it).apply(RequestOptions.bitmapTransform(CircleCrop()))
                    .placeholder(defaultResId).error(errorResId).into(image)
        } else {
            image.setImageResource(errorResId)
        }
    } ?: run {
        image.setImageResource(errorResId)
    }
}

/**
 *
 * 圆形图片
 *
 */
fun setImageCircleAi(image: ImageView, context: Context, imageUrl: String?, defaultResId: Int = R.mipmap.ai_head,
                   errorResId: Int = R.mipmap.ai_head) {

    // This follows the String setImageCircle, but both fallbacks default to the ai_head mipmap.
    imageUrl?.let {
        if (it.isNotEmpty()) {
            Glide.with(context).load(it).apply(RequestOptions.bitmapTransform(CircleCrop()))
                .placeholder(defaultResId).error(errorResId).into(image)
        } else {
            image.setImageResource(errorResId)
        }
    } ?: run {
        image.setImageResource(errorResId)
    }
}

/**
 *
 * 圆形图片
 *
 */
fun setImageCircle(image: ImageView, context: Context, imageFile: File?, defaultResId: Int = R.drawable.shap_picture_loading_bg,
                   errorResId: Int = R.drawable.shap_picture_loading_bg) {

    // Only null is filtered here. A missing or unreadable file still goes to Glide, which then
    // shows errorResId.
    imageFile?.let {
        Glide.with(context).load(it).apply(RequestOptions.bitmapTransform(CircleCrop()))
                .placeholder(defaultResId).error(errorResId).into(image)
    } ?: run {
        image.setImageResource(errorResId)
    }
}

/**
 *
 * 显示图片
 *
 */
fun setImage(image: ImageView, context: Context, imageUrl: Uri, defaultImage: Int = R.drawable.shap_picture_loading_bg,
             errorImage: Int = R.drawable.shap_picture_loading_bg) {
    // No transformation is requested, so the image is not cropped or rounded.
    Glide.with(context).load(imageUrl).placeholder(defaultImage).error(errorImage).into(image)
}

/**
 *
 * 显示图片
 *
 */
fun setImage(image: ImageView, context: Context, imageFile: File, defaultImage: Int = R.drawable.shap_picture_loading_bg,
             errorImage: Int = R.drawable.shap_picture_loading_bg) {
    Glide.with(context).load(imageFile).placeholder(defaultImage).error(errorImage).into(image)
}

/**
 *
 * 显示图片
 *
 */
fun setImage(image: ImageView, context: Context, imageUrl: String?, defaultImage: Int = R.drawable.shap_picture_loading_bg,
             errorImage: Int = R.drawable.shap_picture_loading_bg) {
    imageUrl?.let {
        if (it.isNotEmpty()) {
            Glide.with(context).load(it).placeholder(defaultImage).error(errorImage).into(image)
        } else {
            image.setImageResource(errorImage)
        }
    } ?: run {
        image.setImageResource(errorImage)
    }
}
