/*
 * Storage checks and a stream copy used when the offline map is put on external storage: whether
 * the card is mounted, how many bytes are free on the external root, and copying a stream into a
 * file there.
 */
package com.galranex.wzjtyxzs;

import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * External storage helpers for installing the offline map.
 */
class FileUtil {
    private static final String TAG = "FileUtil";

    static long getInputStreamSize(InputStream is) throws IOException {
        return is.available();
    }

    static long getAvailableExternalMemorySize() {
        StatFs stat = new StatFs(getExternalStorageRootPath());
        // Available blocks times block size, both as long: 10240 blocks of 4096 bytes give
        // 41,943,040 bytes (40 MiB).
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }

    static boolean isSDCardAvailable() {
        // Only MEDIA_MOUNTED counts, so a read-only mount or a removed card gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    static String getExternalStorageRootPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * Writes the whole stream to destFolder/fileName and closes it; false when writing failed.
     */
    static boolean copyFileFromAsset(InputStream is, String fileName, String destFolder) {
        try {
            // FileOutputStream creates or truncates the file, so an existing copy is overwritten.
            // An IOException from opening, copying or closing ends in the false return.
            OutputStream os = new FileOutputStream(new File(destFolder, fileName));
            try {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = is.read(buffer)) != -1) {
                    os.write(buffer, 0, count);
                }
            } finally {
                os.close();
                is.close();
            }
            return true;
        } catch (IOException e) {
            Log.e(TAG, "copyFileFromAsset got exception " + e.getMessage());
            return false;
        }
    }
}
