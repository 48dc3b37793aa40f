/*
 * Streams each entry of a ZipInputStream into a file under destDir, checking each target path
 * before anything is written for that entry.
 */
package com.pribenix.android.framework.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {

    /**
     * Extracts the zip stream into destDir, keeping the entries' folders. The caller closes the stream.
     */
    public static void unzip(InputStream in, File destDir) throws IOException {
        ZipInputStream zip = new ZipInputStream(in);
        byte[] buffer = new byte[8192];
        String destPath = destDir.getCanonicalPath();
        ZipEntry entry;
        // Entries are read in stream order, and each read below stops at the end of the current
        // entry.
        while ((entry = zip.getNextEntry()) != null) {
            File file = new File(destDir, entry.getName());
            String filePath = file.getCanonicalPath();
            // Canonical paths resolve ".." and links, so an entry named like "../x" that would
            // land outside destDir stops the whole extraction with an IOException; files written
            // before it stay.
            if (!filePath.equals(destPath) && !filePath.startsWith(destPath + File.separator)) {
                throw new IOException("Zip entry outside destination folder: " + entry.getName());
            }
            if (entry.isDirectory()) {
                file.mkdirs();
                continue;
            }
            // Entries may come without their folder entries, so the parent folder is created for
            // each file.
            file.getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(file);
            try {
                int count;
                while ((count = zip.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            } finally {
                // The output is closed for each entry even when a read fails. The zip stream
                // itself is left open, because the caller owns it.
                out.close();
            }
        }
    }
}
