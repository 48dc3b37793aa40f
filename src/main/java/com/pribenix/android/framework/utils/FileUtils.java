package com.pribenix.android.framework.utils;

import android.text.TextUtils;

import java.io.File;

public class FileUtils {

    public static boolean isFileExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static void delete(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            clearFolder(file);
        }
        file.delete();
    }

    /**
     * Deletes everything inside the folder; the folder itself stays.
     */
    public static void clearFolder(File folder) {
        File[] files = folder == null ? null : folder.listFiles();
        if (files != null) {
            for (File file : files) {
                delete(file);
            }
        }
    }
}
