/*
 * Data holder for one user's account fields: twenty properties, each with a plain getter and a
 * void setter, with no validation, conversion or derived values. Strings start as null and ints as
 * 0, so callers must handle both for any field that was never set.
 */
package com.quavizo.module.entity;

public class UserInfoEntity {

    private String uid;
    private String username;
    private String token;
    /**
     * gold and pingtaibi are Strings even if they carry numbers, so adding or comparing them needs
     * parsing; as text, "9" sorts after "10".
     */
    private String gold;
    private String pingtaibi;
    private String tgid;
    private String mob;
    /**
     * is_special, is_chongzhi and has_pay_pwd are ints rather than booleans; only the stored
     * number is kept, and no allowed range is enforced.
     */
    private int is_special;
    private String auth;
    private int is_chongzhi;
    private String sfzname;
    private String sfzid;
    private int has_pay_pwd;
    /**
     * Plain text; nothing here parses regtime, so ordering users by it depends on its string
     * format.
     */
    private String regtime;
    /**
     * The three totals are int, so counts above 2147483647 can't be stored, and a value set here
     * is never recomputed from other fields.
     */
    private int comment_got_total;
    private int share_got_total;
    private int intergral_total;
    private String email;
    private String nickname;
    private String user_icon;

    /**
     * Getters hand back the stored value itself; since every field is a String or an int, callers
     * can't change this object through a returned value.
     */
    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public String getPingtaibi() {
        return pingtaibi;
    }

    public void setPingtaibi(String pingtaibi) {
        this.pingtaibi = pingtaibi;
    }

    public String getTgid() {
        return tgid;
    }

    public void setTgid(String tgid) {
        this.tgid = tgid;
    }

    public String getMob() {
        return mob;
    }

    public void setMob(String mob) {
        this.mob = mob;
    }

    public int getIs_special() {
        return is_special;
    }

    public void setIs_special(int is_special) {
        this.is_special = is_special;
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public int getIs_chongzhi() {
        return is_chongzhi;
    }

    public void setIs_chongzhi(int is_chongzhi) {
        this.is_chongzhi = is_chongzhi;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUser_icon() {
        return user_icon;
    }

    public void setUser_icon(String user_icon) {
        this.user_icon = user_icon;
    }

    public String getSfzname() {
        return sfzname;
    }

    public void setSfzname(String sfzname) {
        this.sfzname = sfzname;
    }

    public String getSfzid() {
        return sfzid;
    }

    public void setSfzid(String sfzid) {
        this.sfzid = sfzid;
    }

    public int getHas_pay_pwd() {
        return has_pay_pwd;
    }

    public void setHas_pay_pwd(int has_pay_pwd) {
        this.has_pay_pwd = has_pay_pwd;
    }

    public String getRegtime() {
        return regtime;
    }

    public void setRegtime(String regtime) {
        this.regtime = regtime;
    }

    public int getComment_got_total() {
        return comment_got_total;
    }

    public void setComment_got_total(int comment_got_total) {
        this.comment_got_total = comment_got_total;
    }

    public int getShare_got_total() {
        return share_got_total;
    }

    public void setShare_got_total(int share_got_total) {
        this.share_got_total = share_got_total;
    }

    public int getIntergral_total() {
        return intergral_total;
    }

    public void setIntergral_total(int intergral_total) {
        this.intergral_total = intergral_total;
    }
}
