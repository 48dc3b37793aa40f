package com.pribenix.velnedor.storage;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 文件缓存：每个key一个文件，放在应用缓存目录的ACache下。Serializable对象以Java序列化保存。
 */
public class ACache {

    private static ACache sInstance;
    private final File mCacheDir;

    private ACache(File cacheDir) {
        mCacheDir = cacheDir;
        mCacheDir.mkdirs();
    }

    /**
     * One cache per process, kept in the application's cache dir.
     */
    public static synchronized ACache get(Context context) {
        if (sInstance == null) {
            sInstance = new ACache(new File(context.getApplicationContext().getCacheDir(), "ACache"));
        }
        return sInstance;
    }

    private File file(String key) {
        return new File(mCacheDir, String.valueOf(key.hashCode()));
    }

    /**
     * Writes value under key, replacing an earlier value. A failed write is logged and leaves no
     * entry.
     */
    public void put(String key, Serializable value) {
        File file = file(key);
        try {
            FileOutputStream fileOut = new FileOutputStream(file);
            try {
                ObjectOutputStream out = new ObjectOutputStream(fileOut);
                out.writeObject(value);
                out.close();
            } finally {
                fileOut.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
        }
    }

    /**
     * The stored object, or null when there is none or it cannot be read back (for example after
     * its class changed).
     */
    public Object getAsObject(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A stored String value, or null when there is none.
     */
    public String getAsString(String key) {
        Object value = getAsObject(key);
        return value instanceof String ? (String) value : null;
    }
}
