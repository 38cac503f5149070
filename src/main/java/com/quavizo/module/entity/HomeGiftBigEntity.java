package com.quavizo.module.entity;

/**
 * One game of the gift list with the number of gift kinds it offers.
 */
public class HomeGiftBigEntity {

    private String gameid;
    private String gamename;
    private String gameicon;
    private int cardNum;

    public String getGameid() {
        return gameid;
    }

    public String getGamename() {
        return gamename;
    }

    public String getGameicon() {
        return gameicon;
    }

    public int getCardNum() {
        return cardNum;
    }
}
