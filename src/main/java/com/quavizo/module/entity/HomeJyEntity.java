/*
 * One trade row held as plain strings with getters only. Every field, including the prices, stays
 * null when the source gives no value for it.
 */
package com.quavizo.module.entity;

/**
 * One trade of the trade lists; gid opens its details.
 */
public class HomeJyEntity {

    private String gid;
    private String gamename;
    private String gameicon;
    private String goods_pic;
    private String goods_title;
    /**
     * Prices are held as text, not numbers, so any sum or comparison must parse them first.
     */
    private String goods_price;
    private String xh_pay_total;

    public String getGid() {
        return gid;
    }

    public String getGamename() {
        return gamename;
    }

    public String getGameicon() {
        return gameicon;
    }

    public String getGoods_pic() {
        return goods_pic;
    }

    public String getGoods_title() {
        return goods_title;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public String getXh_pay_total() {
        return xh_pay_total;
    }
}
