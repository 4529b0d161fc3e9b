/*
 * Stateless string helpers for Base64 and MD5 encoding, masking and checking phone numbers,
 * cutting a URL down to its scheme and host, formatting byte sizes, and mapping a month and day to
 * a zodiac sign name. None of them share state, so they can be called in any order.
 */
package com.garnevik.common.utils

import android.util.Base64
import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest
import java.text.DecimalFormat
import java.util.Locale
import java.util.regex.Pattern

/**
 * 字符串进行base64转换
 *
 * @param string 字符串
 * @return 转码字符串
 */
fun getStringBase64(string: String) : String {
    // toByteArray encodes the string as UTF-8. Base64.DEFAULT wraps the output with line breaks
    // and adds a trailing newline.
    return Base64.encodeToString(string.toByteArray(), Base64.DEFAULT)
}

/**
 * 手机号加*号
 * @param phone String
 * @return String
 */
fun phoneSecretToString(phone: String): String {
    // Masks the middle four digits of each run of 11 digits anywhere in the text, so 13812345678
    // becomes 138****5678. Shorter strings come back unchanged.
    return phone.replace("(\\d{3})\\d{4}(\\d{4})".toRegex(), "\$1****\$2")
}

/**
 * 判断电话号码的有效性
 * @param mobiles
 * @return
 */
fun isMobileNumber(mobiles: String): Boolean {
    // matches() needs the whole string to fit one alternative: 11 digits with a second digit from
    // 3 to 9. For 14 and 16 only the listed third digits pass, and spaces or a country prefix
    // fail.
    val p = Pattern.compile(
        "^13[0-9]{9}$" +
                "|^14[57][0-9]{8}$" +
                "|^15[0-9]{9}$" +
                "|^16[0678][0-9]{8}$" +
                "|^17[0-9]{9}$" +
                "|^18[0-9]{9}$" +
                "|^19[0-9]{9}$"
    )
    val m = p.matcher(mobiles)
    return m.matches()
}

/**
 * 将实参内容MD5加密，转为大写十六进制字符串
 * @param content String
 * @return String
 */
fun getMD5Str(content: String): String {
    var digest: MessageDigest? = null
    try {
        digest = MessageDigest.getInstance("MD5")
        digest!!.reset()
        digest.update(content.toByteArray())
    } catch (e: Exception) {
        e.printStackTrace()
    }

    val byteArray = digest!!.digest()
    val md5StrBuff = StringBuilder()
    for (b in byteArray) {
        // Masking with 0xFF maps a negative byte into the range 0 to 255. A value below 16 gives
        // one hex digit and gets a leading 0, so each byte yields two characters and the result
        // has 32 characters.
        if (Integer.toHexString(0xFF and b.toInt()).length == 1)
            md5StrBuff.append("0").append(Integer.toHexString(0xFF and b.toInt()))
        else
            md5StrBuff.append(Integer.toHexString(0xFF and b.toInt()))
    }
    return md5StrBuff.toString().uppercase(Locale.getDefault())
}
/**
 * 文件转化为base64编码形式
 * @param filePath 文件路径
 * @return 文件的base64编码
 */
fun fileToBase64(filePath: String): String {
    // Reads the file into one array sized from file.length(), then encodes it with the same
    // line-wrapping DEFAULT flags.
    val file = File(filePath)
    val fis = FileInputStream(file)
    val bytes = ByteArray(file.length().toInt())
    fis.read(bytes)
    fis.close()
    return Base64.encodeToString(bytes, Base64.DEFAULT)
}

fun getHostName(urlString: String): String {
    var result = urlString
    var prefix = ""
    var index = result.indexOf("://")
    if (index != -1) {
        prefix = result.substring(0, index + 3)
        result = result.substring(index + 3)
    }

    index = result.indexOf("/")
    if (index != -1) {
        result = result.substring(0, index + 1)
    }
    result = prefix + result
    return result
}
fun getDataSize(size: Long): String {
    // The pattern ###.00 always prints two decimals, so 1536 bytes gives 1.5 and then 1.50KB.
    // Sizes below 1024 bytes return 0KB, and sizes of 1099511627776 bytes or more return the
    // string error.
    val format = DecimalFormat("###.00")
    return if (size < 1024L) {
        "0KB"
    } else {
        if (size < 1048576L) {
            format.format((size / 1024.0f).toDouble()) + "KB"
        } else if (size < 1073741824L) {
            format.format((size / 1024.0f / 1024.0f).toDouble()) + "MB"
        } else {
            if (size < 1099511627776L) {
                format.format((size / 1024.0f / 1024.0f / 1024.0f).toDouble()) + "GB"
            } else "error"
        }
    }

 }

fun dateToConstellationString(month: Int, day: Int): String {
    // Every branch, including else, reassigns constellation, so this starting value is never
    // returned. Months outside 1 to 12 return an empty string.
    var constellation: String = "射手座"
    when (month) {
        // Each month splits at a cutoff day. Days before the cutoff get the first name, and the
        // cutoff and later get the second, so January 20 gives 摩羯座 and January 21 gives 水瓶座. The
        // day itself is not range-checked.
        1 -> {
            constellation = if(day < 21) "摩羯座" else "水瓶座"
        }
        2 -> {
            constellation = if(day < 20) "水瓶座" else "双鱼座"
        }
        3 -> {
            constellation = if(day < 21) "双鱼座" else "白羊座"
        }
        4 -> {
            constellation = if(day < 21) "白羊座" else "金牛座"
        }
        5 -> {
            constellation = if(day < 22) "金牛座" else "双子座"
        }
        6 -> {
            constellation = if(day < 22) "双子座" else "巨蟹座"
        }
        7 -> {
            constellation = if(day < 23) "巨蟹座" else "狮子座"
        }
        8 -> {
            constellation = if(day < 24) "狮子座" else "处女座"
        }
        9 -> {
            constellation = if(day < 24) "处女座" else "天秤座"
        }
        10 -> {
            constellation = if(day < 24) "天秤座" else "天蝎座"
        }
        11 -> {
            constellation = if(day < 23) "天蝎座" else "射手座"
        }
        12 -> {
            constellation = if(day < 22) "射手座" else "摩羯座"
        }
        else -> {
            constellation = ""
        }
    }
    return constellation
}
