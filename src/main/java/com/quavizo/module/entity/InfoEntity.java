/*
 * Plain data holder for one list item, with eight String properties and no logic; each property
 * stays null until its setter runs. AnchorFragment and AnliFragment receive lists of these from
 * news_list replies and pass getUrl and getTitle to toH5Activity when a row is tapped.
 */
package com.quavizo.module.entity;

public class InfoEntity {

    /**
     * Returned exactly as set; no id format is enforced here.
     */
    private String idV;
    private String title;
    private String title2;
    private String pic;
    /**
     * Kept as raw text; nothing here parses it or checks it as a time.
     */
    private String fabutime;
    private String user_pic;
    private String xiaobian;
    private String url;

    public String getXiaobian() {
        return xiaobian;
    }

    public void setXiaobian(String xiaobian) {
        this.xiaobian = xiaobian;
    }

    public String getUser_pic() {
        return user_pic;
    }

    public void setUser_pic(String user_pic) {
        this.user_pic = user_pic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIdV() {
        return idV;
    }

    public void setIdV(String idV) {
        this.idV = idV;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle2() {
        return title2;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getFabutime() {
        return fabutime;
    }

    public void setFabutime(String fabutime) {
        this.fabutime = fabutime;
    }
}
