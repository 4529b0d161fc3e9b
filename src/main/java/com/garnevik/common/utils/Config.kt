/*
 * Gives one private SharedPreferences file typed read and write helpers, including objects stored
 * as Base64 text of their Java-serialized form. The single instance is built when the companion is
 * first used, and its constructor fills the companion's lateinit preferences, so App.app must
 * already be set. Writes use apply, which updates memory at once and saves to disk in the
 * background.
 */
package com.garnevik.common.utils

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import com.garnevik.App
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

class Config private constructor() {
    init {
        sharedPreferences = App.app.getSharedPreferences(APP_CONFIG_FILE_NAME,
            Context.MODE_PRIVATE)
    }

    private fun setInt(key: String, value: Int) {
        val editor = sharedPreferences.edit()
        editor.putInt(key, value)
        editor.apply()
    }

    private fun getInt(key: String, def: Int): Int {
        return sharedPreferences.getInt(key, def)
    }

    private fun setString(key: String, value: String?) {
        val editor = sharedPreferences.edit()
        editor.putString(key, value)
        editor.apply()
    }

    private fun getString(key: String, def: String): String {
        // The default passed in is non-null, so the !! holds for a missing key.
        return sharedPreferences.getString(key, def)!!
    }

    private fun setBoolean(key: String, value: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(key, value)
        editor.apply()
    }

    private fun getBoolean(key: String, def: Boolean): Boolean {
        return sharedPreferences.getBoolean(key, def)
    }

    private fun setObject(key: String, value: Any?) {
        val baos = ByteArrayOutputStream()
        var base64: String? = null
        try {
            val oos = ObjectOutputStream(baos)
            oos.writeObject(value)
            // On an IOException base64 stays null, and setString then passes null, which the
            // editor treats as removing the key.
            base64 = String(Base64.encode(baos.toByteArray(), Base64.DEFAULT))
            oos.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        setString(key, base64)
    }

    private fun getObject(key: String): Any? {
        val base64 = getString(key, "")
        val bytes = Base64.decode(base64.toByteArray(), Base64.DEFAULT)
        val bais = ByteArrayInputStream(bytes)
        var ois: ObjectInputStream? = null
        var res: Any? = null
        try {
            ois = ObjectInputStream(bais)
            // Any failure, including stored text that is not a serialized stream, is printed and
            // null is returned.
            res = ois.readObject()
            ois.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return res
    }

    companion object {
        private const val APP_CONFIG_FILE_NAME = "winner_config"
        var instance = Config()
        private lateinit var sharedPreferences: SharedPreferences

    }
}
