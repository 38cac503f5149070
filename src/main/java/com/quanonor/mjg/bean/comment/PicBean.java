package com.quanonor.mjg.bean.comment;

/** A picture for the image viewer: its path and its high-resolution path. */
public class PicBean {
    private String pic_path;
    private String high_pic_path;

    public String getPic_path() {
        return pic_path;
    }

    public void setPic_path(String pic_path) {
        this.pic_path = pic_path;
    }

    public String getHigh_pic_path() {
        return high_pic_path;
    }

    public void setHigh_pic_path(String high_pic_path) {
        this.high_pic_path = high_pic_path;
    }
}
