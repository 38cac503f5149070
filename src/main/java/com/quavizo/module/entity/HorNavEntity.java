package com.quavizo.module.entity;

/**
 * One entry of the home-page navigation row: an icon resource, the module id it opens and its label.
 */
public class HorNavEntity {

    private int img;
    private String type;
    private String name;

    public HorNavEntity(int img, String type, String name) {
        this.img = img;
        this.type = type;
        this.name = name;
    }

    public int getImg() {
        return img;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
