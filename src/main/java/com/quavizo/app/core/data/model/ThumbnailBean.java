package com.quavizo.app.core.data.model;

/**
 * One cell of the comment's picture grid. type 0 is a picture, 1 the add cell; imageType 0 is a
 * local file (localUrl), 1 a picture already on the server.
 */
public class ThumbnailBean {
    private int type;
    private int imageType;
    private String localUrl;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getImageType() {
        return imageType;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }
}
