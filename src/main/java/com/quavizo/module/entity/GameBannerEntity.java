package com.quavizo.module.entity;

/**
 * One banner above a game list. jump_type "gameinfo" takes url as a game id, "page" opens it as a
 * web page.
 */
public class GameBannerEntity {

    private String title;
    private String pic;
    private String url;
    private String jump_type;

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public String getUrl() {
        return url;
    }

    public String getJump_type() {
        return jump_type;
    }
}
