/*
 * Reports device memory in kilobytes. getUnusedMemory asks the ActivityManager for available
 * memory, and getTotalMemory parses the total from the first line of /proc/meminfo. The two
 * methods share no state and can be called in any order.
 */
package com.garnevik.common.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

/**
 *
 * 获取手机内存信息
 * */
public class MemoryInfo {


    public static long getUnusedMemory(Context context) {
        ActivityManager manager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        android.app.ActivityManager.MemoryInfo memoryInfo = new android.app.ActivityManager.MemoryInfo();
        manager.getMemoryInfo(memoryInfo);
        // availMem is in bytes, so dividing by 1024 gives kilobytes to match getTotalMemory; for
        // example, 1048576 bytes returns 1024.
        return memoryInfo.availMem / 1024;
    }

    public static long getTotalMemory() {
        String path = "/proc/meminfo";
        String firstLine = null;
        BufferedReader br = null;
        try {
            FileReader fileReader = new FileReader(path);
            br = new BufferedReader(fileReader, 8);
            firstLine = br.readLine();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Any read failure leaves firstLine null, so the method returns 0 instead of throwing.
        if (firstLine == null) {
            return 0;
        }
        // The number is cut between the colon and the first 'k', so "MemTotal:   2048000 kB" trims
        // to "2048000" and returns 2048000; a line lacking 'k', or holding non-digits in that
        // span, throws.
        return Integer.parseInt(firstLine.substring(firstLine
                .indexOf(':') + 1, firstLine.indexOf('k')).trim());
    }
}
