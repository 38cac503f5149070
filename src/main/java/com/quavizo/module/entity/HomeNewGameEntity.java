package com.quavizo.module.entity;

/**
 * One server opening of the server list and of the home-page new-server block; begintime is epoch
 * seconds as text.
 */
public class HomeNewGameEntity {

    private String gameid;
    private String gamename;
    private String gameicon;
    private String servername;
    private String begintime;
    private String genre_name;
    private String payrate;
    private String apksize;

    public String getGameid() {
        return gameid;
    }

    public String getGamename() {
        return gamename;
    }

    public String getGameicon() {
        return gameicon;
    }

    public String getServername() {
        return servername;
    }

    public String getBegintime() {
        return begintime;
    }

    public String getGenre_name() {
        return genre_name;
    }

    public String getPayrate() {
        return payrate;
    }

    public String getApksize() {
        return apksize;
    }
}
