package com.quavizo.module.entity;

import java.io.Serializable;

/**
 * One circle post. It travels to the details screen as an intent extra, so it is Serializable;
 * pic is the poster's picture and verify_time is epoch seconds as text.
 */
public class HomeQzEntity implements Serializable {

    private String id;
    private String username;
    private String content;
    private String pic;
    private String verify_time;
    private String gamename;
    private String gameGenreName;
    private String gameicon;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getContent() {
        return content;
    }

    public String getPic() {
        return pic;
    }

    public String getVerify_time() {
        return verify_time;
    }

    public String getGamename() {
        return gamename;
    }

    public String getGameGenreName() {
        return gameGenreName;
    }

    public String getGameicon() {
        return gameicon;
    }
}
