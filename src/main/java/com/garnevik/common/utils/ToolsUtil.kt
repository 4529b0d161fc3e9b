/*
 * Top-level UI and file helpers: soft-keyboard toggling, currency formatting, APK install intents,
 * notification checks, string-array intersection, recursive size counting and toasts. The toast
 * helpers use the application instance App.app, so they work without an Activity but need that
 * instance to exist.
 */
package com.garnevik.common.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.FileProvider
import com.garnevik.App
import com.garnevik.R
import java.io.File
import java.text.DecimalFormat
import java.util.HashSet
import java.util.LinkedList

/**
 * With a null context or a non-InputMethodManager service, the safe calls make this do nothing.
 */
fun hideKeyWord(context: Context?, view: View) {
    ((context?.getSystemService(Context.INPUT_METHOD_SERVICE)) as? InputMethodManager)?.hideSoftInputFromWindow(view.getWindowToken(), 0)
}

fun showKeyWord(context: Context, view: View) {
    ((context.getSystemService(Context.INPUT_METHOD_SERVICE)) as? InputMethodManager)?.showSoftInput(view, 0)
}

/**
 * 金钱转为两位小数的字符串,isNormal 为 false 且金额不小于一万时以“万”为单位显示
 */
@JvmOverloads
fun decimal2Double(decimal: Double, isNormal: Boolean = true): String {
    var bTemp = decimal
    // Example: 123456.0 with isNormal false becomes 12.3456 and prints "￥12.35万"; values under
    // 10000, including negatives, always use the plain pattern.
    val format = if (bTemp < 10000 || isNormal) {
        DecimalFormat("￥##0.00")
    } else {
        bTemp /= 10000
        DecimalFormat("￥##0.00万")
    }
    return format.format(bTemp)
}


/**
 * 安装APK
 */
fun installApk(file: File, context: Context) {
    val intent = Intent(Intent.ACTION_VIEW)
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        val contentUri = FileProvider.getUriForFile(context, context.resources.getString(R.string.app_fileprovider), //与AndroidMainfest中provider中的authorities保持一致
                file)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.setDataAndType(contentUri, "application/vnd.android.package-archive")
    } else {
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
    }
    // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the installer.
    context.startActivity(intent)
}


/**
 * 判断该手机是否开启了通知权限
 */
fun isNotificationEnabled(context: Context): Boolean {
    return NotificationManagerCompat.from(context).areNotificationsEnabled()
}


fun intersect(arr1: Array<String>, arr2: Array<String>): Array<String> {
    val list = LinkedList<String>()
    val list2 = HashSet<String>()
    // Deduplicates arr1 into a linked list, so each contains check is linear.
    for (str in arr1) {
        if (!list.contains(str)) {
            list.add(str)
        }
    }
    for (str in arr2) {
        if (list.contains(str)) {
            list2.add(str)
        }
    }
    // The result is built from a HashSet, so it has no duplicates and no guaranteed order.
    return list2.toTypedArray()
}




/**
 * 获取目录的大小
 */
fun getDirSize(file: File): Long {
    var size: Long = 0
    if (file.isFile) {
        size += file.length()
    } else {
        // listFiles returns null for a non-directory or on I/O failure, so a missing path adds 0.
        val subFiles = file.listFiles()
        if (subFiles != null) {
            for (f in subFiles) {
                size += getDirSize(f)
            }
        }
    }
    return size
}

fun toast(message:String){
    Toast.makeText(App.app,message, Toast.LENGTH_SHORT).show()
}

fun CenterToast(message:String){
    // Inflating with a null parent drops the layout's root parameters; the view must contain
    // tv_toast.
    var view = LayoutInflater.from(App.app).inflate(R.layout.toast_item_layout,null)
    view.findViewById<TextView>(R.id.tv_toast)
            .setText(message)
    var toast = Toast(App.app)
    toast.setView(view)
    toast.setGravity(Gravity.CENTER,0,0)
    toast.show()
}
