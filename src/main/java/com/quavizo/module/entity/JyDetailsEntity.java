/*
 * Holds one trade's details in fields that only have getters, so every value comes from the parsed
 * answer. Prices, totals and day counts arrive as text, and the pictures arrive as a list of
 * nested PicList items, each with one path.
 */
package com.quavizo.module.entity;

import java.util.List;

/**
 * Answer of "trade_goods_info": one trade's details. verify_time is epoch seconds as text;
 * showStatus marks a trade that is sold.
 */
public class JyDetailsEntity {

    /**
     * One picture of the trade.
     */
    public static class PicList {

        private String pic_path;

        public String getPic_path() {
            return pic_path;
        }
    }

    private String goods_title;
    private String xh_pay_total;
    private String server_info;
    private String goods_price;
    private String cdays;
    private String verify_time;
    /**
     * A primitive, so it reads false when the answer leaves it out.
     */
    private boolean showStatus;
    private String goods_description;
    /**
     * Stays null if the answer carries no picture list; getPic_list hands out this same list.
     */
    private List<PicList> pic_list;

    public String getGoods_title() {
        return goods_title;
    }

    public String getXh_pay_total() {
        return xh_pay_total;
    }

    public String getServer_info() {
        return server_info;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public String getCdays() {
        return cdays;
    }

    public String getVerify_time() {
        return verify_time;
    }

    public boolean isShowStatus() {
        return showStatus;
    }

    public String getGoods_description() {
        return goods_description;
    }

    public List<PicList> getPic_list() {
        return pic_list;
    }
}
