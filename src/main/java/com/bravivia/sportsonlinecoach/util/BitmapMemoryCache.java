package com.bravivia.sportsonlinecoach.util;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Bitmap cache keyed by string; cacheSize tracks the summed row-bytes of held bitmaps and is kept
 * at or under maxSize by trimToSize after each insert. Loading threads share it, so each public
 * method runs under the cache's lock.
 */
public class BitmapMemoryCache {
    private Map cache;
    private long cacheSize;
    private long maxSize;

    public BitmapMemoryCache() {
        // Access-order LinkedHashMap (third argument true), so iteration starts at the least
        // recently accessed entry and trimming removes older entries first.
        this.cache = Collections.synchronizedMap(new LinkedHashMap(10, 1.5f, true));
        this.cacheSize = 0L;
        this.maxSize = 1000000L;
        // The 1000000 default is replaced at once by a quarter of the VM heap limit, e.g. 64 MB
        // heap gives 16 MB.
        setMaxSize(Runtime.getRuntime().maxMemory() / 4L);
    }

    /**
     * A null bitmap counts as zero bytes, so null values can be stored without changing cacheSize.
     */
    private long sizeOf(Bitmap bitmap) {
        long l;
        if (bitmap == null)
            l = 0L;
        else
            l = bitmap.getRowBytes() * bitmap.getHeight();
        return l;
    }

    // Evicts entries whose key ends with "0" until the cache fits into maxSize
    private void trimToSize() {
        if (cacheSize > maxSize) {
            Log.i("BitmapMemoryCache", (new StringBuilder("cache size=")).append(cacheSize).append(", length=").append(cache.size()).toString());
            for (Iterator iterator = cache.entrySet().iterator(); iterator.hasNext(); ) {
                java.util.Map.Entry entry = (java.util.Map.Entry)iterator.next();
                String s = (String)entry.getKey();
                // Only keys ending in "0" are evictable; if none qualify, the cache stays above
                // maxSize after the pass.
                if (!s.endsWith("0"))
                    continue;
                Bitmap bitmap = (Bitmap)entry.getValue();
                cacheSize = cacheSize - sizeOf(bitmap);
                // Evicted bitmaps are recycled, so callers must not keep using a bitmap after it
                // may have been trimmed.
                if (bitmap != null && !bitmap.isRecycled())
                    bitmap.recycle();
                iterator.remove();

                if (cacheSize <= maxSize)
                    break;
            }

            Log.i("BitmapMemoryCache", (new StringBuilder("Clean cache. New size=")).append(cacheSize).append(",length=").append(cache.size()).toString());
        }
    }

    // Returns the part between the last "_" and the final character of the key
    private String extractKeySuffix(String s) {
        int i = s.lastIndexOf("_");
        int j = s.length();
        String s1;
        if (i < 0 || i >= j)
            s1 = "";
        else
            s1 = s.substring(1 + i, j - 1);
        return s1;
    }

    public synchronized Bitmap get(String s) {
        Bitmap bitmap;
        if (!cache.containsKey(s))
            bitmap = null;
        else
            bitmap = (Bitmap)cache.get(s);
        return bitmap;
    }

    public synchronized Bitmap put(String s, Bitmap bitmap) {
        Bitmap bitmap1;
        // When the key already maps to a non-null bitmap, the incoming bitmap is recycled and the
        // cached one is returned, so the caller must switch to the return value.
        if (cache.containsKey(s)) {
            bitmap1 = (Bitmap)cache.get(s);
            if (bitmap1 != null) {
                if (bitmap != null && !bitmap.isRecycled())
                    bitmap.recycle();
            } else {
                // A key mapped to null is treated as absent and gets the new bitmap.
                cache.put(s, bitmap);
                cacheSize = cacheSize + sizeOf(bitmap);
                trimToSize();
                bitmap1 = bitmap;
            }
        } else {
            cache.put(s, bitmap);
            cacheSize = cacheSize + sizeOf(bitmap);
            trimToSize();
            bitmap1 = bitmap;
        }

        return bitmap1;
    }

    public synchronized void clear() {
        java.util.Map.Entry entry;
        for (Iterator iterator = cache.entrySet().iterator(); iterator.hasNext(); ) {
            entry = (java.util.Map.Entry) iterator.next();
            Bitmap bitmap = (Bitmap) entry.getValue();
            if (bitmap != null && !bitmap.isRecycled())
                bitmap.recycle();
        }
        cache.clear();
        cacheSize = 0L;
    }

    public void setMaxSize(long l) {
        maxSize = l;
        Log.i("BitmapMemoryCache", "BitmapMemoryCache will use up to " + (maxSize / 1024L) / 1024L + "MB");
    }

    public synchronized void removeBySuffix(String s) {
        if (s == null || s.isEmpty()) {
            // A null or empty suffix empties the whole cache.
            clear();
        } else {
            for (Iterator iterator = cache.entrySet().iterator(); iterator.hasNext(); ) {
                java.util.Map.Entry entry = (java.util.Map.Entry) iterator.next();
                if (s.equals(extractKeySuffix((String) entry.getKey()))) {
                    Bitmap bitmap = (Bitmap) entry.getValue();
                    // Already recycled or null entries are removed without changing cacheSize.
                    if (bitmap != null && !bitmap.isRecycled()) {
                        cacheSize = cacheSize - sizeOf(bitmap);
                        bitmap.recycle();
                    }
                    iterator.remove();
                }
            }
        }
    }
}
