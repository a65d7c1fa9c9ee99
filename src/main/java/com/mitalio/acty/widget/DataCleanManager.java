/*
 * Measures and clears the app's cache directories. getTotalCacheSize adds the internal cache to
 * the external cache (the latter only when external storage is mounted) through the recursive
 * getFolderSize, then formats the byte count with getFormatSize. The two clean methods empty those
 * same directories through deleteContents and leave the directories themselves in place.
 */
package com.mitalio.acty.widget;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存大小统计与清除。
 */
public class DataCleanManager {

    /** 内部缓存加上（已挂载时的）外部缓存的大小，格式化为 KB/MB/GB */
    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    /** 清除 /data/data/包名/cache 下的内容 */
    public static void cleanInternalCache(Context context) {
        deleteContents(context.getCacheDir());
    }

    /** 清除外部存储 Android/data/包名/cache 下的内容 */
    public static void cleanExternalCache(Context context) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    /** 文件或文件夹的字节数（递归） */
    public static long getFolderSize(File file) throws Exception {
        // A plain file gives its length. A directory sums its entries, and one whose listFiles
        // returns null counts as 0.
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            // Children go first because File.delete removes a directory only when it is empty.
            deleteContents(f);
            f.delete();
        }
    }

    private static String getFormatSize(long size) {
        if (size == 0) {
            // Zero shows as 0KB. Any other size goes through KB, even below 1024 bytes; for
            // example, 512 bytes gives 0.50KB.
            return "0KB";
        }
        double kiloByte = size / 1024.0;
        if (kiloByte < 1024) {
            return twoDecimals(kiloByte) + "KB";
        }
        // For example, 1,572,864 bytes is 1536 KB, which is not under 1024, so the result is
        // 1.50MB.
        double megaByte = kiloByte / 1024;
        if (megaByte < 1024) {
            return twoDecimals(megaByte) + "MB";
        }
        return twoDecimals(megaByte / 1024) + "GB";
    }

    private static String twoDecimals(double value) {
        // Rounds half up to two places, and toPlainString keeps the result out of exponent form.
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
