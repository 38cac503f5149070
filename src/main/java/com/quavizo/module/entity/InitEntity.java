/*
 * Serializable data holder for a set of String and int settings plus a nested Params object with
 * device, os, gpu, width and height strings. Every member is a plain getter or setter with no
 * checks or conversion. The setters return void, so unlike IndexDataEntity's they can't be
 * chained.
 */
package com.quavizo.module.entity;

import java.io.Serializable;

/**
 * Every field is a String, an int or a Params, and Params is itself Serializable, so serializing
 * an InitEntity also writes its Params object and the fields of both.
 */
public class InitEntity implements Serializable {


    /**
     * Params is a non-static inner class, so each instance holds a hidden reference to an
     * enclosing InitEntity. Outside code must create it as outer.new Params(), and serializing a
     * Params on its own also writes that enclosing object.
     */
    public class Params implements Serializable {

        /**
         * device : XT1103-BHW
         * os : 6.0.1
         * gpu : Adreno (TM) 306
         * width : 720
         * height : 1280
         */

        private String device;
        private String os;
        private String gpu;
        /**
         * width and height are kept as strings, so code that needs pixel arithmetic must parse
         * them and handle null or non-numeric text itself.
         */
        private String width;
        private String height;

        public String getOs() {
            return os;
        }

        public void setOs(String os) {
            this.os = os;
        }

        public String getDevice() {
            return device;
        }

        public void setDevice(String device) {
            this.device = device;
        }

        public String getGpu() {
            return gpu;
        }

        public void setGpu(String gpu) {
            this.gpu = gpu;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }
    }

    /**
     * The String settings below are returned exactly as stored; none is trimmed, parsed or given a
     * default here.
     */
    private String id;
    private String tgid;
    private String status;
    private String district;
    private String index_hello;
    private String index_module;
    private String recommend_module;
    private String group_game_type;
    private String group_genre;
    private String group_text;
    /**
     * These ints are primitives, so they read back as 0 until set, and a getter can't tell a
     * stored 0 from a setter that never ran.
     */
    private int allow_comment;
    private int allow_download;
    private int allow_trading;
    private String trading_module;
    private int type;
    //首页导航标题
    private String shouye_daohang_biaoti;
    private String ad_tgid;
    //模块标题
    private String module_title;
    //导航栏标题
    private String top_nav_title;
    //社区appurl
    private String appurl;
    private String newtgid;
    /**
     * min_amount is an int, so a value with a fractional part can't be stored here; it is kept
     * exactly as passed.
     */
    private int min_amount;
    /**
     * Stored as text; nothing here checks its format.
     */
    private String h5_server;
    private int area_id;

    /**
     * Null until setParams runs. getParams then returns the same object that was passed in, so
     * changes made through either reference are shared.
     */
    private Params params;

    public Params getParams() {
        return params;
    }

    /**
     * Accepts any Params, including one created from a different InitEntity; that object's
     * enclosing reference still points to the instance that created it, not to this one.
     */
    public void setParams(Params params) {
        this.params = params;
    }

    public String getAd_tgid() {
        return ad_tgid;
    }

    public void setAd_tgid(String ad_tgid) {
        this.ad_tgid = ad_tgid;
    }

    public String getAppurl() {
        return appurl;
    }

    public void setAppurl(String appurl) {
        this.appurl = appurl;
    }

    public String getModule_title() {
        return module_title;
    }

    public void setModule_title(String module_title) {
        this.module_title = module_title;
    }

    public String getTop_nav_title() {
        return top_nav_title;
    }

    public void setTop_nav_title(String top_nav_title) {
        this.top_nav_title = top_nav_title;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setTgid(String tgid) {
        this.tgid = tgid;
    }

    public String getTgid() {
        return tgid;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getDistrict() {
        return district;
    }

    public void setIndex_hello(String index_hello) {
        this.index_hello = index_hello;
    }

    public String getIndex_hello() {
        return index_hello;
    }

    public void setIndex_module(String index_module) {
        this.index_module = index_module;
    }

    public String getIndex_module() {
        return index_module;
    }

    public void setRecommend_module(String recommend_module) {
        this.recommend_module = recommend_module;
    }

    public String getRecommend_module() {
        return recommend_module;
    }

    public void setGroup_game_type(String group_game_type) {
        this.group_game_type = group_game_type;
    }

    public String getGroup_game_type() {
        return group_game_type;
    }

    public void setGroup_genre(String group_genre) {
        this.group_genre = group_genre;
    }

    public String getGroup_genre() {
        return group_genre;
    }

    public void setGroup_text(String group_text) {
        this.group_text = group_text;
    }

    public String getGroup_text() {
        return group_text;
    }

    public void setAllow_comment(int allow_comment) {
        this.allow_comment = allow_comment;
    }

    public int getAllow_comment() {
        return allow_comment;
    }

    public void setAllow_download(int allow_download) {
        this.allow_download = allow_download;
    }

    public int getAllow_download() {
        return allow_download;
    }

    public void setAllow_trading(int allow_trading) {
        this.allow_trading = allow_trading;
    }

    public int getAllow_trading() {
        return allow_trading;
    }

    public void setTrading_module(String trading_module) {
        this.trading_module = trading_module;
    }

    public String getTrading_module() {
        return trading_module;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setShouye_daohang_biaoti(String shouye_daohang_biaoti) {
        this.shouye_daohang_biaoti = shouye_daohang_biaoti;
    }

    public String getShouye_daohang_biaoti() {
        return shouye_daohang_biaoti;
    }

    public void setNewtgid(String newtgid) {
        this.newtgid = newtgid;
    }

    public String getNewtgid() {
        return newtgid;
    }

    public void setMin_amount(int min_amount) {
        this.min_amount = min_amount;
    }

    public int getMin_amount() {
        return min_amount;
    }

    public void setH5_server(String h5_server) {
        this.h5_server = h5_server;
    }

    public String getH5_server() {
        return h5_server;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public int getArea_id() {
        return area_id;
    }
}
