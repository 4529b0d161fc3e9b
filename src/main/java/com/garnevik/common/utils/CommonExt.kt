package com.garnevik.common.utils

import android.content.Context
import android.util.Log
import android.widget.ImageView
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

private const val LOG_TAG = "garnevik"

fun LogE(msg: String) {
    Log.e(LOG_TAG, msg)
}

fun LogE(tag: String, msg: String) {
    Log.e(tag, msg)
}

fun LogI(tag: String, msg: String) {
    Log.i(tag, msg)
}

/**
 * Copies the stream into the file (parent folders are created) and closes the stream.
 */
fun writeFile(inputStream: InputStream, file: File) {
    file.parentFile?.mkdirs()
    inputStream.use { input ->
        FileOutputStream(file).use { output -> input.copyTo(output) }
    }
}

/** Receiver form of [getDirSize]. */
fun File.getDirSize(): Long = getDirSize(this)

/** `"text".toast()` form of [toast]. */
fun String.toast() {
    toast(this)
}

/** Receiver forms of the image loaders in ShowImageUtils.kt. */
fun ImageView.setImage(context: Context, imageUrl: String?) {
    setImage(this, context, imageUrl)
}

fun ImageView.setImageRound(context: Context, imageUrl: String?, radius: Int) {
    setImageRound(this, context, imageUrl, radius)
}

fun ImageView.setImageCircle(context: Context, imageUrl: String?) {
    setImageCircle(this, context, imageUrl)
}
