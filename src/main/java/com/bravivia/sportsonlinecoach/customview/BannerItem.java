package com.bravivia.sportsonlinecoach.customview;

/**
 * One page of a BannerView: the url of its image.
 */
public class BannerItem {
    private String url;

    /**
     * The url is what BannerView hands to ImageLoader for this page.
     */
    public BannerItem(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
