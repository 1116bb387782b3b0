/*
 * Plain holder for an item's url, title and count, read through getters; only url and title have
 * setters.
 */
package com.bravivia.sportsonlinecoach.util;

public class ItemInfo {
    private String url;
    private String title;
    private int count;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCount() {
        return count;
    }
}
