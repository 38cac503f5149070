/*
 * Holds the action names that callers pass as the action argument to IHttpProxy methods such as
 * get and post. The string values, not the constant names, are what gets sent, so renaming a
 * constant is harmless but changing a value targets a different server action. Some values carry a
 * version suffix, such as "loginv2" and "gamelist_v4".
 */
package com.quavizo.module.proxy.http;

/**
 * Only static constants are declared here, so the class needs no instance.
 */
public class Api {

    //初始化接口
    public static final String INIT = "init";
    //登录接口
    public static final String LOGIN = "loginv2";
    //注册接口
    public static final String REGISTER = "register";
    //修改密码
    public static final String MODIFY_PWD = "modify_pwd";
    //获取用户信息
    public static final String GET_USER_INFO = "get_user_info";
    //游戏列表
    public static final String GAMELIST_V4 = "gamelist_v4";
    //游戏详情
    public static final String GAMEINFO_V3 = "gameinfo_v3";

    //开服列表
    public static final String SERVERLIST = "serverlist";
    //获取资讯列表
    public static final String NEWSLIST = "news_list";
    //回复列表
    public static final String REPLY_LIST = "reply_list";
    //添加评论
    public static final String COMMENT_ADD = "comment_add";
    //回复接口
    public static final String COMMENT_REPLY = "comment_reply";
    //礼包列表接口
    public static final String GIFT_CARD_LIST = "gift_card_list";
    //交易列表接口
    public static final String TRADE_LIST = "trade_list";
    //获取交易详情
    public static final String TRADE_GOODS_INFO = "trade_goods_info";
    //充值
    public static final String PAYDO = "paydo";
    //圈子
    public static final String GROUP_LIST = "group_list";
    //图库
    public static final String TUKU_LIST = "tu_ku_list";
    //banner
    public static final String GAME_PAGE_BANNER = "game_page_banner";
    //首页
    public static final String INDEX_DATA = "index_data";




}
