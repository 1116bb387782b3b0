/*
 * Holds decoded bitmaps in memory under string keys, with a running byte total checked against a
 * limit that starts at a quarter of the VM's maximum heap. put stores a bitmap only when its key
 * is absent or maps to null, adds the bitmap's size and then trims. Trimming walks entries from
 * least to most recently used and evicts only keys ending in "0". removeByTag and clear drop
 * entries by tag or all at once, recycling what they remove.
 */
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
        // Access order (the true flag) makes cache.get move an entry to the tail, so iterators
        // start at the least recently used entry.
        this.cache = Collections.synchronizedMap(new LinkedHashMap(10, 1.5f, true));
        this.cacheSize = 0L;
        this.maxSize = 1000000L;
        // Replaces the 1000000 just set; for example, a 256 MB maximum heap gives a 64 MB limit.
        setMaxSize(Runtime.getRuntime().maxMemory() / 4L);
    }

    /**
     * Bytes per row times row count: a 100-pixel-wide ARGB_8888 bitmap has 400-byte rows, so 50
     * rows give 20000; null counts as 0.
     */
    private long sizeOf(Bitmap bitmap) {
        long size;
        if (bitmap == null)
            size = 0L;
        else
            size = bitmap.getRowBytes() * bitmap.getHeight();
        return size;
    }

    // Evicts entries whose key ends with "0" until the cache fits into maxSize
    private void trimToSize() {
        if (cacheSize > maxSize) {
            Log.i("BitmapMemoryCache", "cache size=" + cacheSize + ", length=" + cache.size());
            for (Iterator iterator = cache.entrySet().iterator(); iterator.hasNext(); ) {
                java.util.Map.Entry entry = (java.util.Map.Entry)iterator.next();
                String key = (String)entry.getKey();
                // Entries with other keys are never evicted here, so the loop can finish with
                // cacheSize still above maxSize.
                if (!key.endsWith("0"))
                    continue;
                Bitmap bitmap = (Bitmap)entry.getValue();
                cacheSize = cacheSize - sizeOf(bitmap);
                if (bitmap != null && !bitmap.isRecycled())
                    bitmap.recycle();
                iterator.remove();

                // Stops as soon as the total fits, so only as many of the oldest "0" entries go as
                // are needed.
                if (cacheSize <= maxSize)
                    break;
            }

            Log.i("BitmapMemoryCache", "Clean cache. New size=" + cacheSize + ",length=" + cache.size());
        }
    }

    // Returns the part between the last "_" and the final character of the key
    private String extractCacheTag(String key) {
        // For "pic_team0", separator is 3 and length is 9, giving substring(4, 8) = "team". A key
        // with no "_" gives "", which removeByTag never compares, because an empty tag clears
        // everything instead.
        int separator = key.lastIndexOf("_");
        int length = key.length();
        String cacheTag;
        if (separator < 0 || separator >= length)
            cacheTag = "";
        else
            cacheTag = key.substring(1 + separator, length - 1);
        return cacheTag;
    }

    public synchronized Bitmap get(String key) {
        Bitmap bitmap;
        // An absent key and a null-valued key both give null; only the cache.get branch refreshes
        // the entry's recency.
        if (!cache.containsKey(key))
            bitmap = null;
        else
            bitmap = (Bitmap)cache.get(key);
        return bitmap;
    }

    public synchronized Bitmap put(String key, Bitmap bitmap) {
        Bitmap cachedBitmap;
        // An existing non-null bitmap wins: the incoming one is recycled and the cached one is
        // returned, so callers must use the return value rather than their argument.
        if (cache.containsKey(key)) {
            cachedBitmap = (Bitmap)cache.get(key);
            if (cachedBitmap != null) {
                if (bitmap != null && !bitmap.isRecycled())
                    bitmap.recycle();
            } else {
                cache.put(key, bitmap);
                cacheSize = cacheSize + sizeOf(bitmap);
                // If older "0" entries do not free enough, the walk here and in the branch below
                // can reach and recycle the bitmap just added, which is still returned.
                trimToSize();
                cachedBitmap = bitmap;
            }
        } else {
            cache.put(key, bitmap);
            cacheSize = cacheSize + sizeOf(bitmap);
            trimToSize();
            cachedBitmap = bitmap;
        }

        return cachedBitmap;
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

    /**
     * Not synchronized and does not trim, so a lower limit first takes effect on the next put; the
     * log divides by 1024 twice, so 67108864 bytes shows as 64MB.
     */
    public void setMaxSize(long size) {
        maxSize = size;
        Log.i("BitmapMemoryCache", "BitmapMemoryCache will use up to " + (maxSize / 1024L) / 1024L + "MB");
    }

    public synchronized void removeByTag(String cacheTag) {
        if (cacheTag == null || cacheTag.isEmpty()) {
            // A null or empty tag empties the whole cache.
            clear();
        } else {
            for (Iterator iterator = cache.entrySet().iterator(); iterator.hasNext(); ) {
                java.util.Map.Entry entry = (java.util.Map.Entry) iterator.next();
                if (cacheTag.equals(extractCacheTag((String) entry.getKey()))) {
                    Bitmap bitmap = (Bitmap) entry.getValue();
                    // The size is subtracted only for a live bitmap; a null value was counted as 0
                    // on insert anyway.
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
