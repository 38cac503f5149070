/*
 * Plain mutable data holder: one top-level object keeps a single banner record and five lists of
 * nested records, each reached only through getter and setter pairs with no logic, validation or
 * copying. Four of the nested types (BtHot, FirstHotGame, BtServerList, CouponGameList) describe
 * games with largely overlapping string fields, and each carries a list of tag entries made of two
 * strings, bgcolor and biaoqian. Every field starts as null, or false for the two boolean flags,
 * until its setter runs, so readers must handle absent lists and values. Several fields keep
 * underscores while their accessors use camel case, so a field name and the name of its accessors
 * can differ.
 */
package com.quanonor.mjg.bean.home;

import java.util.List;

/**
 * A new instance has every field null, so each list getter returns null rather than an empty list
 * until its setter has run; a caller looping over a list must check for null first.
 */
public class HomeTjBean {

    /**
     * A single record, not a list; its declared type is the nested class also named banner, and
     * Java tells the field and the type apart by where the name appears.
     */
    private banner banner;
    /**
     * Stored by reference: code still holding the list passed to the setter sees, and can change,
     * what this bean later returns.
     */
    private List<BtServerList> bt_server_list;
    /**
     * Holds BtHot records, whose tag entries are of type BtHot.BiaoqianarrDTO, the same type
     * BtServerList uses for its tags.
     */
    private List<BtHot> bt_hot;
    /**
     * Holds CouponGameList records; each has its own coupon_list, so this is a list of records
     * that each carry a list.
     */
    private List<CouponGameList> coupon_game_list;

    /**
     * Tag entries inside these records can only be built through FirstHotGame.BiaoqianarrDTO's
     * two-argument constructor, while the tag types of the other game records are filled through
     * setters.
     */
    private List<FirstHotGame> first_hot_game;
    /**
     * Holds GameContainer records, the smallest type here, with only id, pic and title.
     */
    private List<GameContainer> game_container;

    /**
     * Returns the stored reference itself, with no copy; adding to or removing from the result
     * changes this bean's list directly, and the same holds for every list getter in this class.
     */
    public List<GameContainer> getGame_container() {
        return game_container;
    }

    /**
     * Accepts null or any list without checks; a later call replaces the earlier reference rather
     * than merging the two lists.
     */
    public void setGame_container(List<GameContainer> game_container) {
        this.game_container = game_container;
    }

    /**
     * Null until setBanner runs, so read a field such as getTitle() only after a null check.
     */
    public banner getBanner() {
        return banner;
    }

    /**
     * Replaces the whole banner object; no field of the previous banner is kept or merged.
     */
    public void setBanner(banner banner) {
        this.banner = banner;
    }

    public List<FirstHotGame> getFirst_hot_game() {
        return first_hot_game;
    }

    public void setFirst_hot_game(List<FirstHotGame> first_hot_game) {
        this.first_hot_game = first_hot_game;
    }

    /**
     * Same reference the setter stored, or null if it never ran.
     */
    public List<BtHot> getBt_hot() {
        return bt_hot;
    }

    public void setBt_hot(List<BtHot> bt_hot) {
        this.bt_hot = bt_hot;
    }

    /**
     * An empty list and null are different states here: an empty list means setBt_server_list was
     * called with one, null means it was never called or was called with null.
     */
    public List<BtServerList> getBt_server_list() {
        return bt_server_list;
    }

    public void setBt_server_list(List<BtServerList> bt_server_list) {
        this.bt_server_list = bt_server_list;
    }

    public List<CouponGameList> getCoupon_game_list() {
        return coupon_game_list;
    }

    /**
     * No check on contents, so a list containing null elements is stored as is and each element
     * must be tested before use.
     */
    public void setCoupon_game_list(List<CouponGameList> coupon_game_list) {
        this.coupon_game_list = coupon_game_list;
    }

    /**
     * None of the classes here override equals or hashCode, so two records holding identical
     * values compare unequal, and List.contains or a HashSet treats them as different objects.
     */
    public static class GameContainer {
        /**
         * Text, not a number: comparing two ids needs equals, because == compares references.
         */
        private String id;
        private String pic;
        private String title;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }

    /**
     * Lower-case nested type; inside HomeTjBean the plain name banner means this class where a
     * type is expected and the field elsewhere, so renaming either must be done with that in mind.
     */
    public static class banner {

        private String jianjie;
        /**
         * Free text like the rest of this record: nothing here checks jump_type against any set of
         * values, and nothing ties it to url.
         */
        private String jump_type;
        private String pic;
        private String title;
        /**
         * Stored exactly as set, with no trimming, parsing or format check.
         */
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getJianjie() {
            return jianjie;
        }

        public void setJianjie(String jianjie) {
            this.jianjie = jianjie;
        }

        public String getJump_type() {
            return jump_type;
        }

        public void setJump_type(String jump_type) {
            this.jump_type = jump_type;
        }


    }


    /**
     * Broadest game record: it keeps underscore field names such as game_type, genre_name,
     * biaoqian_suiji and game_download behind camel-case accessors, and declares several fields
     * (has_coupon, isIosLost, commentCount, hdXianshiBiaoti, hdChangguiBiaoti) between its
     * methods; the position of an instance field has no effect on behaviour in Java.
     */
    public static class BtHot {

        private String apkjiasudir;
        private String apksize;
        /**
         * Typed with BtHot's own BiaoqianarrDTO; the same-named classes nested in FirstHotGame,
         * BtServerList and CouponGameList are distinct types, so a list of one cannot be assigned
         * to a field declared with another.
         */
        private List<BiaoqianarrDTO> biaoqianarr;
        private String bt1vipshuzi;
        private String bt2songyuanbaodanwei;
        private String bt2songyuanbaoshuzi;
        private String bt3gengduo;
        private String discount;
        private String flZuigaobili;
        private String gameDownloadError;
        private String gameIntro;
        private String gameOnlineTime;
        private String gameicon;
        private String gameid;
        private String gamename;
        private String genre;
        private String genre2;
        private String genre_name;
        private String iossize;
        private String iossversion;
        /**
         * Kept as a String here, while BtServerList declares its isIndex as Integer; copying
         * between the two records needs a conversion, and null must be handled on both sides.
         */
        private String isIndex;
        private String isNotbtgame;
        private String onlineTime;
        private String packagename;
        private String platId;
        private String shouchongAmount;
        /**
         * Field named with an underscore, reached through getGameType and setGameType below.
         */
        private String game_type;
        private String payrate;
        /**
         * Boxed Integer: null when never set, and unboxing null to int, for example in
         * hideDiscountLabel == 1 with an int literal, throws NullPointerException, so test for
         * null first.
         */
        private Integer hideDiscountLabel;
        private String biaoqian_suiji;
        private String hdXianshiKaishiriqi;
        private String hdXianshiJieshuriqi;
        /**
         * Exposed as getGameDownload and setGameDownload, while BtServerList exposes its field of
         * the same name as getGame_download; callers must use the spelling of the record they
         * hold.
         */
        private String game_download;

        /**
         * Primitive flag: false both when set to false and when never set, so a caller cannot tell
         * the two apart, unlike the Integer fields of this class.
         */
        public boolean isHas_coupon() {
            return has_coupon;
        }

        public void setHas_coupon(boolean has_coupon) {
            this.has_coupon = has_coupon;
        }

        /**
         * Declared after its accessors; Java instance fields are visible throughout the class
         * regardless of order.
         */
        private boolean has_coupon;

        /**
         * First of two accessor pairs over genre_name; getGenre_name and getGenreName read the
         * same field, so a value set through either pair is seen through both and the last write
         * wins.
         */
        public String getGenre_name() {
            return genre_name;
        }

        public void setGenre_name(String genre_name) {
            this.genre_name = genre_name;
        }

        /**
         * Integer rather than boolean, so it has three states: null when unset, plus whatever
         * numbers are set.
         */
        private Integer isIosLost;


        public String getGameOnlineTime() {
            return gameOnlineTime;
        }

        public void setGameOnlineTime(String gameOnlineTime) {
            this.gameOnlineTime = gameOnlineTime;
        }

        /**
         * Text rather than a number; nothing here parses or counts, so a value such as "12" must
         * be converted by the reader.
         */
        private String commentCount;

        /**
         * Camel-case name over the field game_type, so the field name and the name implied by
         * these accessors differ.
         */
        public String getGameType() {
            return game_type;
        }

        public void setGameType(String game_type) {
            this.game_type = game_type;
        }

        public String getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(String commentCount) {
            this.commentCount = commentCount;
        }

        /**
         * Stored as given with no parsing; nothing relates this value to hdXianshiJieshuriqi, so
         * any comparison between the two is left to callers, who must also handle either being
         * null.
         */
        public String getHdXianshiKaishiriqi() {
            return hdXianshiKaishiriqi;
        }

        public void setHdXianshiKaishiriqi(String hdXianshiKaishiriqi) {
            this.hdXianshiKaishiriqi = hdXianshiKaishiriqi;
        }

        public String getHdXianshiJieshuriqi() {
            return hdXianshiJieshuriqi;
        }

        public void setHdXianshiJieshuriqi(String hdXianshiJieshuriqi) {
            this.hdXianshiJieshuriqi = hdXianshiJieshuriqi;
        }

        public String getGameid() {
            return gameid;
        }

        public void setGameid(String gameid) {
            this.gameid = gameid;
        }

        public String getGamename() {
            return gamename;
        }

        public void setGamename(String gamename) {
            this.gamename = gamename;
        }

        public String getGameicon() {
            return gameicon;
        }

        public void setGameicon(String gameicon) {
            this.gameicon = gameicon;
        }

        public String getGenre() {
            return genre;
        }

        public void setGenre(String genre) {
            this.genre = genre;
        }

        public String getGenre2() {
            return genre2;
        }

        public void setGenre2(String genre2) {
            this.genre2 = genre2;
        }

        public String getShouchongAmount() {
            return shouchongAmount;
        }

        public void setShouchongAmount(String shouchongAmount) {
            this.shouchongAmount = shouchongAmount;
        }

        public String getIsIndex() {
            return isIndex;
        }

        public void setIsIndex(String isIndex) {
            this.isIndex = isIndex;
        }

        public String getPayrate() {
            return payrate;
        }

        public void setPayrate(String payrate) {
            this.payrate = payrate;
        }

        /**
         * The bt1vipshuzi, bt2songyuanbaoshuzi, bt2songyuanbaodanwei and bt3gengduo values are
         * independent strings; setting one leaves the others unchanged.
         */
        public String getBt1vipshuzi() {
            return bt1vipshuzi;
        }

        public void setBt1vipshuzi(String bt1vipshuzi) {
            this.bt1vipshuzi = bt1vipshuzi;
        }

        public String getBt2songyuanbaoshuzi() {
            return bt2songyuanbaoshuzi;
        }

        public void setBt2songyuanbaoshuzi(String bt2songyuanbaoshuzi) {
            this.bt2songyuanbaoshuzi = bt2songyuanbaoshuzi;
        }

        public String getBt2songyuanbaodanwei() {
            return bt2songyuanbaodanwei;
        }

        public void setBt2songyuanbaodanwei(String bt2songyuanbaodanwei) {
            this.bt2songyuanbaodanwei = bt2songyuanbaodanwei;
        }

        public String getBt3gengduo() {
            return bt3gengduo;
        }

        public void setBt3gengduo(String bt3gengduo) {
            this.bt3gengduo = bt3gengduo;
        }

        public String getFlZuigaobili() {
            return flZuigaobili;
        }

        public void setFlZuigaobili(String flZuigaobili) {
            this.flZuigaobili = flZuigaobili;
        }

        public String getIsNotbtgame() {
            return isNotbtgame;
        }

        public void setIsNotbtgame(String isNotbtgame) {
            this.isNotbtgame = isNotbtgame;
        }


        /**
         * Like the size fields below, a plain string with no unit conversion or validation.
         */
        public String getApkjiasudir() {
            return apkjiasudir;
        }

        public void setApkjiasudir(String apkjiasudir) {
            this.apkjiasudir = apkjiasudir;
        }

        public String getApksize() {
            return apksize;
        }

        public void setApksize(String apksize) {
            this.apksize = apksize;
        }

        public String getIossize() {
            return iossize;
        }

        public void setIossize(String iossize) {
            this.iossize = iossize;
        }

        public String getGameIntro() {
            return gameIntro;
        }

        public void setGameIntro(String gameIntro) {
            this.gameIntro = gameIntro;
        }

        public String getPlatId() {
            return platId;
        }

        public void setPlatId(String platId) {
            this.platId = platId;
        }


        /**
         * Reads hdXianshiBiaoti, which is declared a few lines below together with
         * hdChangguiBiaoti.
         */
        public String getHdXianshiBiaoti() {
            return hdXianshiBiaoti;
        }

        public void setHdXianshiBiaoti(String hdXianshiBiaoti) {
            this.hdXianshiBiaoti = hdXianshiBiaoti;
        }

        public String getHdChangguiBiaoti() {
            return hdChangguiBiaoti;
        }

        public void setHdChangguiBiaoti(String hdChangguiBiaoti) {
            this.hdChangguiBiaoti = hdChangguiBiaoti;
        }

        private String hdXianshiBiaoti;
        private String hdChangguiBiaoti;

        public String getPackagename() {
            return packagename;
        }

        public void setPackagename(String packagename) {
            this.packagename = packagename;
        }

        /**
         * May return null even when the server-side value would be a number, because unset boxed
         * fields stay null.
         */
        public Integer getHideDiscountLabel() {
            return hideDiscountLabel;
        }

        public void setHideDiscountLabel(Integer hideDiscountLabel) {
            this.hideDiscountLabel = hideDiscountLabel;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getIossversion() {
            return iossversion;
        }

        public void setIossversion(String iossversion) {
            this.iossversion = iossversion;
        }

        /**
         * Second accessor pair over genre_name, reading and writing the same field as
         * getGenre_name and setGenre_name above.
         */
        public String getGenreName() {
            return genre_name;
        }

        public void setGenreName(String genre_name) {
            this.genre_name = genre_name;
        }

        public String getOnlineTime() {
            return onlineTime;
        }

        public void setOnlineTime(String onlineTime) {
            this.onlineTime = onlineTime;
        }

        /**
         * Camel-case accessor over the field biaoqian_suiji; FirstHotGame uses the same field
         * name, while CouponGameList names its field biaoqianSuiji.
         */
        public String getBiaoqianSuiji() {
            return biaoqian_suiji;
        }

        public void setBiaoqianSuiji(String biaoqian_suiji) {
            this.biaoqian_suiji = biaoqian_suiji;
        }

        public String getGameDownloadError() {
            return gameDownloadError;
        }

        public void setGameDownloadError(String gameDownloadError) {
            this.gameDownloadError = gameDownloadError;
        }

        public String getGameDownload() {
            return game_download;
        }

        public void setGameDownload(String game_download) {
            this.game_download = game_download;
        }

        /**
         * Null when unset; unbox only after a null check.
         */
        public Integer getIsIosLost() {
            return isIosLost;
        }

        public void setIsIosLost(Integer isIosLost) {
            this.isIosLost = isIosLost;
        }

        /**
         * Returns the stored tag list or null; it may also be present but empty, so check both
         * before reading element 0.
         */
        public List<BiaoqianarrDTO> getBiaoqianarr() {
            return biaoqianarr;
        }

        /**
         * The list is kept by reference; if the same list object is also given to a BtServerList,
         * both records share the tags.
         */
        public void setBiaoqianarr(List<BiaoqianarrDTO> biaoqianarr) {
            this.biaoqianarr = biaoqianarr;
        }

        /**
         * Settable tag entry; BtServerList also stores its tags with this exact type, so one
         * instance can sit in both records' lists.
         */
        public static class BiaoqianarrDTO {

            private String bgcolor;
            private String biaoqian;

            public String getBgcolor() {
                return bgcolor;
            }

            public void setBgcolor(String bgcolor) {
                this.bgcolor = bgcolor;
            }

            public String getBiaoqian() {
                return biaoqian;
            }

            public void setBiaoqian(String biaoqian) {
                this.biaoqian = biaoqian;
            }
        }
    }

    /**
     * Game record close to BtHot but with its own spellings: gameType, genreName and gameDownload
     * are camel-case fields here, while bt_1vipshuzi and bt_3gengduo carry underscores behind
     * accessors without them. Unlike BtHot it has no has_coupon flag and exposes genreName through
     * one accessor pair only.
     */
    public static class FirstHotGame {

        private String apkjiasudir;
        private String apksize;
        private List<BiaoqianarrDTO> biaoqianarr;
        private String bt2songyuanbaodanwei;
        private String bt2songyuanbaoshuzi;
        /**
         * Field spelled with an underscore after bt while its accessors drop it; anything that
         * reads the field by name must use bt_1vipshuzi, whereas the accessor is getBt1vipshuzi.
         */
        private String bt_1vipshuzi;
        private String bt_3gengduo;
        private String commentCount;
        private String discount;
        private String flZuigaobili;
        /**
         * Camel-case field, unlike BtHot's game_download, though both records share the accessor
         * name getGameDownload.
         */
        private String gameDownload;
        private String gameDownloadError;
        private String gameIntro;
        private String gameOnlineTime;
        private String gameicon;
        private String gameid;
        private String gamename;
        private String genre;
        private String genre2;
        private String genreName;
        private String hdChangguiBiaoti;
        private String hdXianshiBiaoti;
        private String hdXianshiJieshuriqi;
        private String hdXianshiKaishiriqi;
        private String iossize;
        private String iossversion;
        private String isIndex;
        private String isNotbtgame;
        private String onlineTime;
        private String packagename;
        private String payrate;
        private String platId;
        private String shouchongAmount;
        private String gameType;
        /**
         * Boxed like BtHot's field of the same name; null when unset.
         */
        private Integer hideDiscountLabel;
        private Integer isIosLost;
        private String biaoqian_suiji;


        public String getGameid() {
            return gameid;
        }

        public void setGameid(String gameid) {
            this.gameid = gameid;
        }

        public String getGamename() {
            return gamename;
        }

        public void setGamename(String gamename) {
            this.gamename = gamename;
        }

        public String getGameicon() {
            return gameicon;
        }

        public void setGameicon(String gameicon) {
            this.gameicon = gameicon;
        }

        public String getGenre() {
            return genre;
        }

        public void setGenre(String genre) {
            this.genre = genre;
        }

        public String getGenre2() {
            return genre2;
        }

        public void setGenre2(String genre2) {
            this.genre2 = genre2;
        }

        public String getShouchongAmount() {
            return shouchongAmount;
        }

        public void setShouchongAmount(String shouchongAmount) {
            this.shouchongAmount = shouchongAmount;
        }

        public String getGameOnlineTime() {
            return gameOnlineTime;
        }

        public void setGameOnlineTime(String gameOnlineTime) {
            this.gameOnlineTime = gameOnlineTime;
        }

        public String getIsIndex() {
            return isIndex;
        }

        public void setIsIndex(String isIndex) {
            this.isIndex = isIndex;
        }

        public String getPayrate() {
            return payrate;
        }

        public void setPayrate(String payrate) {
            this.payrate = payrate;
        }

        /**
         * Reads bt_1vipshuzi; the accessor name matches BtHot and CouponGameList, so callers can
         * use one method name across the three records even though the field names differ.
         */
        public String getBt1vipshuzi() {
            return bt_1vipshuzi;
        }

        public void setBt1vipshuzi(String bt_1vipshuzi) {
            this.bt_1vipshuzi = bt_1vipshuzi;
        }

        public String getBt2songyuanbaoshuzi() {
            return bt2songyuanbaoshuzi;
        }

        public void setBt2songyuanbaoshuzi(String bt2songyuanbaoshuzi) {
            this.bt2songyuanbaoshuzi = bt2songyuanbaoshuzi;
        }

        public String getBt2songyuanbaodanwei() {
            return bt2songyuanbaodanwei;
        }

        public void setBt2songyuanbaodanwei(String bt2songyuanbaodanwei) {
            this.bt2songyuanbaodanwei = bt2songyuanbaodanwei;
        }

        /**
         * Reads bt_3gengduo, the second field here whose accessor drops the underscore.
         */
        public String getBt3gengduo() {
            return bt_3gengduo;
        }

        public void setBt3gengduo(String bt_3gengduo) {
            this.bt_3gengduo = bt_3gengduo;
        }

        public String getFlZuigaobili() {
            return flZuigaobili;
        }

        public void setFlZuigaobili(String flZuigaobili) {
            this.flZuigaobili = flZuigaobili;
        }

        public String getIsNotbtgame() {
            return isNotbtgame;
        }

        public void setIsNotbtgame(String isNotbtgame) {
            this.isNotbtgame = isNotbtgame;
        }


        public String getApkjiasudir() {
            return apkjiasudir;
        }

        public void setApkjiasudir(String apkjiasudir) {
            this.apkjiasudir = apkjiasudir;
        }

        public String getApksize() {
            return apksize;
        }

        public void setApksize(String apksize) {
            this.apksize = apksize;
        }

        public String getIossize() {
            return iossize;
        }

        public void setIossize(String iossize) {
            this.iossize = iossize;
        }

        public String getGameIntro() {
            return gameIntro;
        }

        public void setGameIntro(String gameIntro) {
            this.gameIntro = gameIntro;
        }

        public String getPlatId() {
            return platId;
        }

        public void setPlatId(String platId) {
            this.platId = platId;
        }

        public String getGameType() {
            return gameType;
        }

        public void setGameType(String gameType) {
            this.gameType = gameType;
        }

        public String getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(String commentCount) {
            this.commentCount = commentCount;
        }

        /**
         * Unlike BtHot, this record declares hdXianshiBiaoti together with its other fields at the
         * top.
         */
        public String getHdXianshiBiaoti() {
            return hdXianshiBiaoti;
        }

        public void setHdXianshiBiaoti(String hdXianshiBiaoti) {
            this.hdXianshiBiaoti = hdXianshiBiaoti;
        }

        public String getHdChangguiBiaoti() {
            return hdChangguiBiaoti;
        }

        public void setHdChangguiBiaoti(String hdChangguiBiaoti) {
            this.hdChangguiBiaoti = hdChangguiBiaoti;
        }

        public String getHdXianshiKaishiriqi() {
            return hdXianshiKaishiriqi;
        }

        public void setHdXianshiKaishiriqi(String hdXianshiKaishiriqi) {
            this.hdXianshiKaishiriqi = hdXianshiKaishiriqi;
        }

        public String getHdXianshiJieshuriqi() {
            return hdXianshiJieshuriqi;
        }

        public void setHdXianshiJieshuriqi(String hdXianshiJieshuriqi) {
            this.hdXianshiJieshuriqi = hdXianshiJieshuriqi;
        }

        public String getPackagename() {
            return packagename;
        }

        public void setPackagename(String packagename) {
            this.packagename = packagename;
        }

        /**
         * Null when unset, so unboxing needs a prior check.
         */
        public Integer getHideDiscountLabel() {
            return hideDiscountLabel;
        }

        public void setHideDiscountLabel(Integer hideDiscountLabel) {
            this.hideDiscountLabel = hideDiscountLabel;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getIossversion() {
            return iossversion;
        }

        public void setIossversion(String iossversion) {
            this.iossversion = iossversion;
        }

        /**
         * Only accessor pair for genreName in this record; BtHot's getGenre_name spelling has no
         * counterpart here.
         */
        public String getGenreName() {
            return genreName;
        }

        public void setGenreName(String genreName) {
            this.genreName = genreName;
        }

        public String getOnlineTime() {
            return onlineTime;
        }

        public void setOnlineTime(String onlineTime) {
            this.onlineTime = onlineTime;
        }

        public String getBiaoqianSuiji() {
            return biaoqian_suiji;
        }

        public void setBiaoqianSuiji(String biaoqian_suiji) {
            this.biaoqian_suiji = biaoqian_suiji;
        }

        public String getGameDownloadError() {
            return gameDownloadError;
        }

        public void setGameDownloadError(String gameDownloadError) {
            this.gameDownloadError = gameDownloadError;
        }

        public String getGameDownload() {
            return gameDownload;
        }

        public void setGameDownload(String gameDownload) {
            this.gameDownload = gameDownload;
        }

        public Integer getIsIosLost() {
            return isIosLost;
        }

        public void setIsIosLost(Integer isIosLost) {
            this.isIosLost = isIosLost;
        }

        /**
         * Tags of this record cannot be changed after construction, so altering a tag means
         * building a new BiaoqianarrDTO and replacing the element in this list.
         */
        public List<BiaoqianarrDTO> getBiaoqianarr() {
            return biaoqianarr;
        }

        /**
         * Stores the given list by reference; later changes to that list object show up through
         * getBiaoqianarr.
         */
        public void setBiaoqianarr(List<BiaoqianarrDTO> biaoqianarr) {
            this.biaoqianarr = biaoqianarr;
        }

        /**
         * Same two fields as the other tag types but a separate class, so entries cannot move
         * between this list and BtHot's without building new objects.
         */
        public static class BiaoqianarrDTO {

            private String bgcolor;
            private String biaoqian;


            /**
             * This is the only constructor, so every instance must get both values when it is
             * created. No setter exists here, so the two private fields cannot be changed
             * afterwards through this class.
             */
            public BiaoqianarrDTO(String bgcolor, String biaoqian) {
                this.bgcolor = bgcolor;
                this.biaoqian = biaoqian;
            }

            public String getBgcolor() {
                return bgcolor;
            }

            public String getBiaoqian() {
                return biaoqian;
            }
        }
    }

    /**
     * Game record that also carries serverid, servername and begintime strings; its isIndex is an
     * Integer rather than a String, and its tag list is typed with BtHot's tag class.
     */
    public static class BtServerList {


        /**
         * Because the element type is BtHot.BiaoqianarrDTO, tag objects taken from a BtHot record
         * can be placed directly in this list.
         */
        private List<BtHot.BiaoqianarrDTO> biaoqianarr;

        private String apksize;
        private String genre;
        private String genre2;
        private String game_type;
        private String payrate;
        private String genre_name;
        private String iossize;
        /**
         * Integer, unlike the String isIndex of BtHot, FirstHotGame and CouponGameList; null when
         * unset, so check for null before unboxing.
         */
        private Integer isIndex;
        private String gameicon;
        private String gamename;
        private String gameOnlineTime;
        private String gameid;
        /**
         * Held as raw text; nothing here parses it or orders server entries by it, so any sorting
         * on this value is done by callers and must handle null.
         */
        private String begintime;
        private String servername;
        private String serverid;
        private String packagename;
        /**
         * Underscore field exposed as getGame_download and setGame_download, keeping the
         * underscore in the accessor name.
         */
        private String game_download;

        public String getPackagename() {
            return packagename;
        }

        public void setPackagename(String packagename) {
            this.packagename = packagename;
        }

        /**
         * This underscore spelling differs from getGameDownload on the other three game records,
         * so code handling all of them must call the name that fits each one.
         */
        public String getGame_download() {
            return game_download;
        }

        public void setGame_download(String game_download) {
            this.game_download = game_download;
        }

        /**
         * False both when set false and when never set.
         */
        public boolean isHas_coupon() {
            return has_coupon;
        }

        public void setHas_coupon(boolean has_coupon) {
            this.has_coupon = has_coupon;
        }

        /**
         * Declared after its accessors; placement does not change access.
         */
        private boolean has_coupon;


        /**
         * Returns the stored reference; because elements are BtHot.BiaoqianarrDTO, calling
         * setBgcolor on one changes it for every record whose list holds that same object.
         */
        public List<BtHot.BiaoqianarrDTO> getBiaoqianarr() {
            return biaoqianarr;
        }

        public void setBiaoqianarr(List<BtHot.BiaoqianarrDTO> biaoqianarr) {
            this.biaoqianarr = biaoqianarr;
        }

        public String getServerid() {
            return serverid;
        }

        public void setServerid(String serverid) {
            this.serverid = serverid;
        }

        public String getServername() {
            return servername;
        }

        public void setServername(String servername) {
            this.servername = servername;
        }

        public String getBegintime() {
            return begintime;
        }

        public void setBegintime(String begintime) {
            this.begintime = begintime;
        }

        public String getGameid() {
            return gameid;
        }

        public void setGameid(String gameid) {
            this.gameid = gameid;
        }


        public String getGamename() {
            return gamename;
        }

        public void setGamename(String gamename) {
            this.gamename = gamename;
        }

        public String getGameicon() {
            return gameicon;
        }

        public void setGameicon(String gameicon) {
            this.gameicon = gameicon;
        }

        public String getPayrate() {
            return payrate;
        }

        public void setPayrate(String payrate) {
            this.payrate = payrate;
        }

        /**
         * Returns a boxed value that may be null; int x = getIsIndex() throws NullPointerException
         * when it was never set.
         */
        public Integer getIsIndex() {
            return isIndex;
        }

        public void setIsIndex(Integer isIndex) {
            this.isIndex = isIndex;
        }

        public String getGameOnlineTime() {
            return gameOnlineTime;
        }

        public void setGameOnlineTime(String gameOnlineTime) {
            this.gameOnlineTime = gameOnlineTime;
        }


        public String getApksize() {
            return apksize;
        }

        public void setApksize(String apksize) {
            this.apksize = apksize;
        }

        public String getIossize() {
            return iossize;
        }

        public void setIossize(String iossize) {
            this.iossize = iossize;
        }

        public String getGenre() {
            return genre;
        }

        public void setGenre(String genre) {
            this.genre = genre;
        }

        public String getGenre2() {
            return genre2;
        }

        public void setGenre2(String genre2) {
            this.genre2 = genre2;
        }

        /**
         * Camel-case accessors over game_type, the same pairing BtHot uses.
         */
        public String getGameType() {
            return game_type;
        }

        public void setGameType(String game_type) {
            this.game_type = game_type;
        }

        /**
         * Reads genre_name through the camel-case name only; unlike BtHot, there is no
         * getGenre_name here.
         */
        public String getGenreName() {
            return genre_name;
        }

        public void setGenreName(String genre_name) {
            this.genre_name = genre_name;
        }

        /**
         * A separate type with the same two settable fields as BtHot.BiaoqianarrDTO; the
         * biaoqianarr field above is declared with BtHot's type, so objects of this class cannot
         * be stored there.
         */
        public static class BiaoqianarrDTO {

            private String bgcolor;
            private String biaoqian;

            public String getBgcolor() {
                return bgcolor;
            }

            public void setBgcolor(String bgcolor) {
                this.bgcolor = bgcolor;
            }

            public String getBiaoqian() {
                return biaoqian;
            }

            public void setBiaoqian(String biaoqian) {
                this.biaoqian = biaoqian;
            }
        }
    }

    /**
     * Game record that adds coupon data: a list of CouponList entries plus the strings sum_pft and
     * count_coupon. Nothing in this class computes either string from coupon_list, so after the
     * list changes both strings keep whatever values were last set.
     */
    public static class CouponGameList {


        /**
         * Field order here follows groups set off by blank lines, and every field is declared
         * before any method.
         */
        private String gameid;
        private String gamename;
        private String gameicon;

        private String genre;
        private String genre2;

        private String shouchongAmount;
        private String gameOnlineTime;

        private String iossize;
        private String isIndex;
        private String payrate;
        private String bt1vipshuzi;

        private String bt2songyuanbaoshuzi;
        private String bt2songyuanbaodanwei;
        private String bt3gengduo;

        private String flZuigaobili;
        private String isNotbtgame;
        private String apkjiasudir;


        private String gameType;
        private String platId;
        private String genreName;

        private String onlineTime;
        private String apksize;


        private String biaoqianSuiji;
        private String gameIntro;


        private String gameDownloadError;
        private String gameDownload;


        private String packagename;
        private String commentCount;


        private String hdChangguiBiaoti;
        private String hdXianshiKaishiriqi;


        private String hdXianshiJieshuriqi;
        private String hdXianshiBiaoti;
        private String discount;
        private String iossversion;
        private Integer hideDiscountLabel;

        /**
         * Text set on its own; the class does not add up the pft values of coupon_list into it.
         */
        private String sum_pft;

        /**
         * Boxed and null when unset, like the same field on BtHot and FirstHotGame.
         */
        private Integer isIosLost;

        /**
         * Text, not a number, and not tied to coupon_list.size(): a record may hold three
         * CouponList entries while this still reads "0" or null if that is what was set.
         */
        private String count_coupon;

        /**
         * The only accessor in this record that keeps an underscore (getCoupon_list); sum_pft and
         * count_coupon use getSumPft and getCountCoupon.
         */
        private List<CouponList> coupon_list;

        /**
         * Typed with CouponGameList's own BiaoqianarrDTO, a distinct class from the tag types of
         * BtHot and FirstHotGame.
         */
        private List<BiaoqianarrDTO> biaoqianarr;

        /**
         * Null until setCoupon_list runs; an empty list and null are separate states.
         */
        public List<CouponList> getCoupon_list() {
            return coupon_list;
        }

        /**
         * Replacing the list does not update sum_pft or count_coupon.
         */
        public void setCoupon_list(List<CouponList> coupon_list) {
            this.coupon_list = coupon_list;
        }

        public String getGameid() {
            return gameid;
        }

        public void setGameid(String gameid) {
            this.gameid = gameid;
        }

        public String getGamename() {
            return gamename;
        }

        public void setGamename(String gamename) {
            this.gamename = gamename;
        }

        public String getGameicon() {
            return gameicon;
        }

        public void setGameicon(String gameicon) {
            this.gameicon = gameicon;
        }

        public String getGenre() {
            return genre;
        }

        public void setGenre(String genre) {
            this.genre = genre;
        }

        public String getGenre2() {
            return genre2;
        }

        public void setGenre2(String genre2) {
            this.genre2 = genre2;
        }

        public String getShouchongAmount() {
            return shouchongAmount;
        }

        public void setShouchongAmount(String shouchongAmount) {
            this.shouchongAmount = shouchongAmount;
        }

        public String getGameOnlineTime() {
            return gameOnlineTime;
        }

        public void setGameOnlineTime(String gameOnlineTime) {
            this.gameOnlineTime = gameOnlineTime;
        }

        public String getIsIndex() {
            return isIndex;
        }

        public void setIsIndex(String isIndex) {
            this.isIndex = isIndex;
        }

        public String getPayrate() {
            return payrate;
        }

        public void setPayrate(String payrate) {
            this.payrate = payrate;
        }

        public String getBt1vipshuzi() {
            return bt1vipshuzi;
        }

        public void setBt1vipshuzi(String bt1vipshuzi) {
            this.bt1vipshuzi = bt1vipshuzi;
        }

        public String getBt2songyuanbaoshuzi() {
            return bt2songyuanbaoshuzi;
        }

        public void setBt2songyuanbaoshuzi(String bt2songyuanbaoshuzi) {
            this.bt2songyuanbaoshuzi = bt2songyuanbaoshuzi;
        }

        public String getBt2songyuanbaodanwei() {
            return bt2songyuanbaodanwei;
        }

        public void setBt2songyuanbaodanwei(String bt2songyuanbaodanwei) {
            this.bt2songyuanbaodanwei = bt2songyuanbaodanwei;
        }

        public String getBt3gengduo() {
            return bt3gengduo;
        }

        public void setBt3gengduo(String bt3gengduo) {
            this.bt3gengduo = bt3gengduo;
        }

        public String getFlZuigaobili() {
            return flZuigaobili;
        }

        public void setFlZuigaobili(String flZuigaobili) {
            this.flZuigaobili = flZuigaobili;
        }

        public String getIsNotbtgame() {
            return isNotbtgame;
        }

        public void setIsNotbtgame(String isNotbtgame) {
            this.isNotbtgame = isNotbtgame;
        }

        public String getApkjiasudir() {
            return apkjiasudir;
        }

        public void setApkjiasudir(String apkjiasudir) {
            this.apkjiasudir = apkjiasudir;
        }

        public String getApksize() {
            return apksize;
        }

        public void setApksize(String apksize) {
            this.apksize = apksize;
        }

        public String getIossize() {
            return iossize;
        }

        public void setIossize(String iossize) {
            this.iossize = iossize;
        }

        public String getGameIntro() {
            return gameIntro;
        }

        public void setGameIntro(String gameIntro) {
            this.gameIntro = gameIntro;
        }

        public String getPlatId() {
            return platId;
        }

        public void setPlatId(String platId) {
            this.platId = platId;
        }

        public String getGameType() {
            return gameType;
        }

        public void setGameType(String gameType) {
            this.gameType = gameType;
        }

        public String getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(String commentCount) {
            this.commentCount = commentCount;
        }

        public String getHdXianshiBiaoti() {
            return hdXianshiBiaoti;
        }

        public void setHdXianshiBiaoti(String hdXianshiBiaoti) {
            this.hdXianshiBiaoti = hdXianshiBiaoti;
        }

        public String getHdChangguiBiaoti() {
            return hdChangguiBiaoti;
        }

        public void setHdChangguiBiaoti(String hdChangguiBiaoti) {
            this.hdChangguiBiaoti = hdChangguiBiaoti;
        }

        public String getHdXianshiKaishiriqi() {
            return hdXianshiKaishiriqi;
        }

        public void setHdXianshiKaishiriqi(String hdXianshiKaishiriqi) {
            this.hdXianshiKaishiriqi = hdXianshiKaishiriqi;
        }

        public String getHdXianshiJieshuriqi() {
            return hdXianshiJieshuriqi;
        }

        public void setHdXianshiJieshuriqi(String hdXianshiJieshuriqi) {
            this.hdXianshiJieshuriqi = hdXianshiJieshuriqi;
        }

        public String getPackagename() {
            return packagename;
        }

        public void setPackagename(String packagename) {
            this.packagename = packagename;
        }

        public Integer getHideDiscountLabel() {
            return hideDiscountLabel;
        }

        public void setHideDiscountLabel(Integer hideDiscountLabel) {
            this.hideDiscountLabel = hideDiscountLabel;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getIossversion() {
            return iossversion;
        }

        public void setIossversion(String iossversion) {
            this.iossversion = iossversion;
        }

        public String getGenreName() {
            return genreName;
        }

        public void setGenreName(String genreName) {
            this.genreName = genreName;
        }

        public String getOnlineTime() {
            return onlineTime;
        }

        public void setOnlineTime(String onlineTime) {
            this.onlineTime = onlineTime;
        }

        public String getBiaoqianSuiji() {
            return biaoqianSuiji;
        }

        public void setBiaoqianSuiji(String biaoqianSuiji) {
            this.biaoqianSuiji = biaoqianSuiji;
        }

        public String getGameDownloadError() {
            return gameDownloadError;
        }

        public void setGameDownloadError(String gameDownloadError) {
            this.gameDownloadError = gameDownloadError;
        }

        public String getGameDownload() {
            return gameDownload;
        }

        public void setGameDownload(String gameDownload) {
            this.gameDownload = gameDownload;
        }

        /**
         * Null when unset; check before unboxing.
         */
        public Integer getIsIosLost() {
            return isIosLost;
        }

        public void setIsIosLost(Integer isIosLost) {
            this.isIosLost = isIosLost;
        }

        /**
         * Camel-case accessor over sum_pft; returns the stored text unchanged.
         */
        public String getSumPft() {
            return sum_pft;
        }

        public void setSumPft(String sum_pft) {
            this.sum_pft = sum_pft;
        }

        /**
         * Returns the stored text, or null if setCountCoupon never ran, regardless of how many
         * coupons the list holds.
         */
        public String getCountCoupon() {
            return count_coupon;
        }


        /**
         * Only overwrites the stored text; coupon_list is left untouched.
         */
        public void setCountCoupon(String count_coupon) {
            this.count_coupon = count_coupon;
        }

        /**
         * The stored list or null; elements are CouponGameList.BiaoqianarrDTO.
         */
        public List<BiaoqianarrDTO> getBiaoqianarr() {
            return biaoqianarr;
        }

        public void setBiaoqianarr(List<BiaoqianarrDTO> biaoqianarr) {
            this.biaoqianarr = biaoqianarr;
        }

        /**
         * One coupon entry: gameid, pft and cdt as strings, all settable and all null until set.
         */
        public static class CouponList {
            /**
             * Independent of the enclosing record: nothing checks that it equals the outer gameid.
             */
            private String gameid;

            public String getGameid() {
                return gameid;
            }

            public void setGameid(String gameid) {
                this.gameid = gameid;
            }

            /**
             * Returns the stored text; pft and cdt are declared below the accessors that read
             * them.
             */
            public String getPft() {
                return pft;
            }

            public void setPft(String pft) {
                this.pft = pft;
            }

            public String getCdt() {
                return cdt;
            }

            public void setCdt(String cdt) {
                this.cdt = cdt;
            }

            /**
             * Set only through setPft; no parsing or range check.
             */
            private String pft;
            private String cdt;
        }

        /**
         * Settable tag type with the same shape as BtHot's but a separate class, so tag objects
         * are not interchangeable between this record and BtHot or BtServerList.
         */
        public static class BiaoqianarrDTO {

            private String bgcolor;
            private String biaoqian;

            public String getBgcolor() {
                return bgcolor;
            }

            public void setBgcolor(String bgcolor) {
                this.bgcolor = bgcolor;
            }

            /**
             * Returns the tag text as stored, or null if it was never set.
             */
            public String getBiaoqian() {
                return biaoqian;
            }

            public void setBiaoqian(String biaoqian) {
                this.biaoqian = biaoqian;
            }
        }
    }


}
