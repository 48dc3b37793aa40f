/*
 * Stores cache entries as one binary file per key under cache/response, and put and get write and
 * read the fields in the same order. cacheResponse builds an entry from response text, and
 * invalidate reads an entry, edits it and writes it back. init must run first, because getCache
 * returns null until it has. All file access is synchronized on the single instance.
 */
package com.pribenix.android.framework.cache;

import com.squareup.okhttp.Request;
import com.pribenix.android.framework.base.BaseApplication;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * Disk cache of parsed API results: one file per key under the app's cache directory, holding the
 * key, the entry's fields and its data. Keys are request URLs.
 */
public class CacheManager implements Cache {

    private static CacheManager mCache;
    private final File mRootDir;

    private CacheManager(File rootDir) {
        mRootDir = rootDir;
    }

    public static void init(BaseApplication application) {
        // initialize creates the directory so that later writes through FileOutputStream can open
        // their files.
        mCache = new CacheManager(new File(application.getCacheDir(), "response"));
        mCache.initialize();
    }

    public static CacheManager getCache() {
        return mCache;
    }

    /**
     * Stores a successful result (as JSON text) with the response's ETag. The time of storing is
     * kept as serverDate; ttl and softTtl stay 0, so the entry only serves revalidation.
     */
    public void cacheResponse(Request request, String data, String etag) {
        if (request == null || data == null) {
            return;
        }
        Entry entry = new Entry();
        entry.data = data.getBytes(Charset.forName("UTF-8"));
        entry.etag = etag;
        // This is the device clock at the time of storing, not a date sent by the server.
        entry.serverDate = System.currentTimeMillis();
        put(request.urlString(), entry);
    }

    private File getFile(String key) {
        // The file name is the hex String.hashCode of the key; for example, a key that hashes to
        // 255 gives the file "ff". Two URLs with the same hash share one file, and get detects
        // this by comparing the stored key.
        return new File(mRootDir, Integer.toHexString(key.hashCode()));
    }

    @Override
    public synchronized Entry get(String key) {
        File file = getFile(key);
        if (!file.exists()) {
            return null;
        }
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
            // On a hash collision the file belongs to another key, so this key counts as missing
            // and the file is kept.
            if (!key.equals(in.readUTF())) {
                return null;
            }
            Entry entry = new Entry();
            entry.etag = in.readUTF();
            // put writes a null etag as "", so an empty string is turned back into null here.
            if (entry.etag.isEmpty()) {
                entry.etag = null;
            }
            entry.serverDate = in.readLong();
            entry.lastModified = in.readLong();
            entry.ttl = in.readLong();
            entry.softTtl = in.readLong();
            int headers = in.readInt();
            Map<String, String> map = new HashMap<>();
            for (int i = 0; i < headers; i++) {
                map.put(in.readUTF(), in.readUTF());
            }
            entry.responseHeaders = map;
            entry.data = new byte[in.readInt()];
            in.readFully(entry.data);
            return entry;
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
            return null;
        }
    }

    @Override
    public synchronized void put(String key, Entry entry) {
        // FileOutputStream truncates any existing file, so a put replaces the whole entry. The
        // write order here must match the read order in get.
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(getFile(key))))) {
            out.writeUTF(key);
            out.writeUTF(entry.etag == null ? "" : entry.etag);
            out.writeLong(entry.serverDate);
            out.writeLong(entry.lastModified);
            out.writeLong(entry.ttl);
            out.writeLong(entry.softTtl);
            out.writeInt(entry.responseHeaders.size());
            for (Map.Entry<String, String> header : entry.responseHeaders.entrySet()) {
                out.writeUTF(header.getKey());
                out.writeUTF(header.getValue());
            }
            out.writeInt(entry.data.length);
            out.write(entry.data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized void initialize() {
        if (!mRootDir.exists()) {
            mRootDir.mkdirs();
        }
    }

    /**
     * Marks an entry as needing a refresh; fullExpire also makes it expired.
     */
    @Override
    public synchronized void invalidate(String key, boolean fullExpire) {
        // get and put run under the same re-entrant lock, so no other call can change the file
        // between the read and the write.
        Entry entry = get(key);
        if (entry != null) {
            entry.softTtl = 0;
            if (fullExpire) {
                entry.ttl = 0;
            }
            put(key, entry);
        }
    }

    @Override
    public synchronized void remove(String key) {
        getFile(key).delete();
    }

    @Override
    public synchronized void clear() {
        // listFiles returns null when the directory is missing or cannot be read.
        File[] files = mRootDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
