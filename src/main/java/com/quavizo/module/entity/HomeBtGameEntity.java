package com.quavizo.module.entity;

import java.util.List;

/**
 * One game row of the game lists (BT, discount and H5) and of their home-page blocks. Times are
 * epoch seconds as text; discount is the rate out of 10 and may be absent.
 */
public class HomeBtGameEntity {

    private String gameid;
    private String gamename;
    private String gameicon;
    private String genreName;
    private String apksize;
    private List<GameDetailsEntity.biaoqianarr> biaoqianarr;
    private String onlineTime;
    private String discount;
    private String gameIntro;

    public String getGameid() {
        return gameid;
    }

    public String getGamename() {
        return gamename;
    }

    public String getGameicon() {
        return gameicon;
    }

    public String getGenreName() {
        return genreName;
    }

    public String getApksize() {
        return apksize;
    }

    public List<GameDetailsEntity.biaoqianarr> getBiaoqianarr() {
        return biaoqianarr;
    }

    public String getOnlineTime() {
        return onlineTime;
    }

    public String getDiscount() {
        return discount;
    }

    public String getGameIntro() {
        return gameIntro;
    }
}
