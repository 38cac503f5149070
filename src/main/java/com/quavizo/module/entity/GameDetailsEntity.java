/*
 * A data holder with getters only; no code in the class writes the fields. Any field left unfilled
 * reads as null, including the lists. The nested types are the list elements: one wraps a tag
 * string, the other holds a comment's author, time and text.
 */
package com.quavizo.module.entity;

import java.util.List;

/**
 * Answer of "gameinfo_v3": the game's head data, description, screenshots and, when asked for,
 * its comments. Times are epoch seconds as text.
 */
public class GameDetailsEntity {

    /**
     * One tag of a game.
     */
    public static class biaoqianarr {

        private String biaoqian;

        public String getBiaoqian() {
            return biaoqian;
        }
    }

    /**
     * One comment on a game.
     */
    public static class comment_list {

        private String user_icon;
        private String user_nickname;
        private String release_time;
        private String content;

        public String getUser_icon() {
            return user_icon;
        }

        public String getUser_nickname() {
            return user_nickname;
        }

        public String getRelease_time() {
            return release_time;
        }

        public String getContent() {
            return content;
        }
    }

    private String gameicon;
    private String gamename;
    /**
     * The size is kept as text and returned as received, with no unit conversion.
     */
    private String apksize;
    private String genre_name;
    /**
     * Each element wraps a single tag string, and HomeBtGameEntity reuses the same element type.
     */
    private List<biaoqianarr> biaoqianarr;
    private String gamedes;
    /**
     * Screenshots are kept as plain strings, one per entry, in the order received.
     */
    private List<String> game_shoot_list;
    /**
     * This list stays null when the answer carries no comments, so readers must check it before
     * iterating.
     */
    private List<comment_list> comment_list;

    public String getGameicon() {
        return gameicon;
    }

    public String getGamename() {
        return gamename;
    }

    public String getApksize() {
        return apksize;
    }

    public String getGenre_name() {
        return genre_name;
    }

    public List<biaoqianarr> getBiaoqianarr() {
        return biaoqianarr;
    }

    public String getGamedes() {
        return gamedes;
    }

    public List<String> getGame_shoot_list() {
        return game_shoot_list;
    }

    public List<comment_list> getComment_list() {
        return comment_list;
    }
}
