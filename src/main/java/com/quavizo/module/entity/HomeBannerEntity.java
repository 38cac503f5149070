package com.quavizo.module.entity;

/**
 * One home-page banner. jumpType "gameinfo" takes url as a game id, "page" opens it as a web page.
 */
public class HomeBannerEntity {

    private String title;
    private String pic;
    private String url;
    private String jumpType;

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public String getUrl() {
        return url;
    }

    public String getJumpType() {
        return jumpType;
    }
}
