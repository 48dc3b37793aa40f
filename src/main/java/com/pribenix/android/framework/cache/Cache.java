/*
 * Declares a string-keyed cache of Entry records holding raw bytes, validator fields and response
 * headers, plus two deadlines checked against the wall clock.
 */
package com.pribenix.android.framework.cache;

import java.util.Collections;
import java.util.Map;

public interface Cache {

    public abstract Entry get(String key);

    public abstract void put(String key, Entry entry);

    public abstract void initialize();

    public abstract void invalidate(String key, boolean fullExpire);

    public abstract void remove(String key);

    public abstract void clear();

    public static class Entry {
        public byte[] data;

        public String etag;

        public long serverDate;

        public long lastModified;

        /**
         * ttl and softTtl are compared directly with System.currentTimeMillis(), so they are
         * absolute epoch milliseconds, not durations.
         */
        public long ttl;

        public long softTtl;

        public Map<String, String> responseHeaders = Collections.emptyMap();

        public boolean isExpired() {
            return this.ttl < System.currentTimeMillis();
        }

        public boolean refreshNeeded() {
            return this.softTtl < System.currentTimeMillis();
        }
    }

}
