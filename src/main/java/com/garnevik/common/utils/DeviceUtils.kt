package com.garnevik.common.utils

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat

class DeviceUtils {
    companion object {
        /**
         * The IMEI where the system still gives it to apps (below Android 10, with the phone
         * permission); otherwise the ANDROID_ID.
         */
        @SuppressLint("HardwareIds", "MissingPermission")
        fun getDeviceIMEI(context: Context?): String? {
            val ctx = context ?: return null
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q &&
                ContextCompat.checkSelfPermission(ctx, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
            ) {
                val tm = ctx.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
                val imei = try {
                    tm?.deviceId
                } catch (e: Exception) {
                    null
                }
                if (!imei.isNullOrEmpty()) return imei
            }
            return Settings.Secure.getString(ctx.contentResolver, Settings.Secure.ANDROID_ID)
        }
    }
}
