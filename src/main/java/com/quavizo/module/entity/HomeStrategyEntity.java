package com.quavizo.module.entity;

/**
 * One strategy item of its home-page block; url is the page it opens.
 */
public class HomeStrategyEntity {

    private String title;
    private String pic;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public String getUrl() {
        return url;
    }
}
