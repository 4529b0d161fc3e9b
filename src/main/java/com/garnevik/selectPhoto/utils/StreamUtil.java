package com.garnevik.selectPhoto.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class StreamUtil {

    /**
     * Size of the file in bytes; a missing or unreadable file throws.
     */
    public static long getFileLongSize(File file) throws IOException {
        try (FileInputStream fis = new FileInputStream(file)) {
            return fis.getChannel().size();
        }
    }
}
