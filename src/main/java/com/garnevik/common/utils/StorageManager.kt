/*
 * Builds the app's storage paths under the external files directory, and measures or empties the
 * app's storage. The path getters rebuild their strings from workDir on every read, and each path
 * ends in a slash. The shared instance is created in the companion, and its field initializers
 * read App.app, so App.app must already be set when StorageManager is first used.
 */
package com.garnevik.common.utils

import com.garnevik.App
import java.io.File

class StorageManager {

    /**
     * 录音
     *
     * @return
     */
    val audioRecorderDir: String
        get() = "$workDir/recorder/"

    /**
     * Get the path of the image from the camera file
     *
     * @return String
     */
    val cameraDir: String
        get() = "$workDir/photo/"

    val downloadApkDir : String
        get() = "${workDir}/apk/"

    /**
     * 根目录
     *
     * @return /root/Android/data/package name/files
     */
    val workDir = App.app.getExternalFilesDir(null).toString()
    private val innerFile = App.app.filesDir.toString()
    private val innerCache = App.app.cacheDir.toString()
    //data/user/0/com.garnevik/files
    //app除cache目录外文件
    //data/user/0/com.garnevik/cache
    //app内cache目录文件


    /**
     * 获取文件目录缓存大小
     *
     * @return
     */
    val fileDirSize : Long
        get() {
            // Adds up three trees: the parent of workDir (the whole external app directory, not
            // just files), the internal files directory and the internal cache.
            var size = File(workDir).parentFile!!.getDirSize()
            size += File(innerFile).getDirSize()
            size += File(innerCache).getDirSize()
            return size
        }

    /**
     * 清除当前目录下所有文件，即缓存文件
     */
    fun delFileDir(){
        // Deletes the contents of the same three directories that fileDirSize measures but keeps
        // the directories themselves. A null from listFiles, as for a missing directory, is
        // skipped.
        File(workDir).parentFile?.listFiles()?.forEach{it.deleteRecursively()}
        File(innerFile).listFiles()?.forEach{it.deleteRecursively()}
        File(innerCache).listFiles()?.forEach{it.deleteRecursively()}
    }

    companion object {

        val instance = StorageManager()

    }

}
