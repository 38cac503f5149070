/*
 * Keeps the logged-in user and a few app strings in the default MMKV store. The user is stored as
 * Gson JSON under "userInfo" alongside an "isLogin" flag, and saveUserInfo and logout write both
 * together. Each user getter re-reads and re-parses that JSON, returning an empty string when no
 * user is stored. Navigation and module titles are kept as one semicolon-joined string and split
 * on read.
 */
package com.quavizo.module.utils;

import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;
import com.quavizo.module.entity.UserInfoEntity;

public class MMkvUtils {

    //解码
    public static String decodeString(String name) {
        return MMKV.defaultMMKV().decodeString(name, "");
    }

    //编码
    public static void encode(String name, String value) {
        MMKV.defaultMMKV().encode(name, value);
    }

    public static UserInfoEntity getUserInfo() {
        // An empty string is what logout leaves behind, so here it reads as no user, the same as a
        // missing key.
        String userInfo = MMKV.defaultMMKV().decodeString("userInfo", "");
        if (userInfo == null || userInfo.equals("")) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson( userInfo, UserInfoEntity.class);
    }

    public static void saveUserInfo(UserInfoEntity userInfoEntity) {
        Gson gson = new Gson();
        String json = gson.toJson(userInfoEntity);
        MMKV.defaultMMKV().encode("userInfo", json);
        MMKV.defaultMMKV().encode("isLogin", true);
    }

    public static String getToken() {
        UserInfoEntity userInfo = getUserInfo();
        if (userInfo == null) {
            return "";
        }
        return userInfo.getToken();
    }

    public static String getUsername() {
        UserInfoEntity userInfo = getUserInfo();
        if (userInfo == null) {
            return "";
        }
        return userInfo.getUsername();
    }

    public static String getUserIcon() {
        UserInfoEntity userInfo = getUserInfo();
        if (userInfo == null) {
            return "";
        }
        return userInfo.getUser_icon();
    }

    /**
     * Returns true only when a user record parses and the flag is set, so a stored flag without
     * user info still reads as logged out.
     */
    public static boolean isLogin() {
        UserInfoEntity info = getUserInfo();
        if (info == null) {
            return false;
        }
        return MMKV.defaultMMKV().decodeBool("isLogin", false);
    }

    public static String getUserTgid() {
        UserInfoEntity userInfo = getUserInfo();
        if (userInfo == null) {
            return "";
        }
        return userInfo.getTgid();
    }

    public static void logout() {
        MMKV.defaultMMKV().encode("userInfo", "");
        MMKV.defaultMMKV().encode("isLogin", false);
    }

    public static String[] getTopNavTitle() {
        String tranTitle = MMkvUtils.decodeString("top_nav_title");
        // Example: "Home;Games" gives two titles. An unset key gives "", and so a one-element
        // array holding an empty string.
        return tranTitle.split(";");
    }

    public static void setTopNavTitle(String tranTitle) { MMkvUtils.encode("top_nav_title", tranTitle); }

    public static String[] getModuleTitle() {
        String tranTitle = MMkvUtils.decodeString("module_title");
        return tranTitle.split(";");
    }

    public static void setModuleTitle(String tranTitle) { MMkvUtils.encode("module_title", tranTitle); }

    public static void setAdTgid(String tgid) {
        MMkvUtils.encode("ad_tgid", tgid);
    }

    public static  String getAdTgid() {
        return MMkvUtils.decodeString("ad_tgid");
    }

}
