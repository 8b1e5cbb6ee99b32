package com.ixvera.parkouruser.utils;

import com.bumptech.glide.Glide;
import com.ixvera.parkouruser.AppContext;

import java.io.File;

/**
 * Glide 缓存: size and clearing of Glide's disk cache (and its memory cache).
 */
public class GlideCatchUtil {

    private static GlideCatchUtil sInstance;

    public static synchronized GlideCatchUtil getInstance() {
        if (sInstance == null) {
            sInstance = new GlideCatchUtil();
        }
        return sInstance;
    }

    /**
     * Size of Glide's disk cache directory, e.g. "0.0Byte", "12.0KB", "1.2MB".
     */
    public String getCacheSize() {
        // Subfolders are counted too. A missing or unlistable directory counts as 0, giving
        // "0.0Byte".
        return formatSize(getFolderSize(Glide.getPhotoCacheDir(AppContext.sInstance)));
    }

    /**
     * Clears the disk cache on a background thread (Glide requires it) and the memory cache on
     * the calling (main) thread.
     */
    public void clearImageAllCache() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(AppContext.sInstance).clearDiskCache();
            }
        }).start();
        // Glide clears memory only on the main thread, so this line stays outside the thread
        // above.
        Glide.get(AppContext.sInstance).clearMemory();
    }

    private long getFolderSize(File file) {
        long size = 0;
        // listFiles returns null for a plain file or on an I/O error, and both add nothing.
        File[] files = file == null ? null : file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += f.isDirectory() ? getFolderSize(f) : f.length();
            }
        }
        return size;
    }

    private String formatSize(double size) {
        String[] units = {"Byte", "KB", "MB", "GB"};
        int i = 0;
        // Division stops at GB, so very large caches stay in GB, e.g. "2048.0GB".
        while (size >= 1024 && i < units.length - 1) {
            size /= 1024;
            i++;
        }
        // Rounds to one decimal. For example, 1258291 bytes is 1228.8 KB, then 1.1999 MB, printed
        // "1.2MB".
        return Math.round(size * 10) / 10.0 + units[i];
    }
}
