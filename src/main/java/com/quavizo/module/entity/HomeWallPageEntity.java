/*
 * Holds one wallpaper's pic value, read-only through getPic with no setter.
 */
package com.quavizo.module.entity;

/**
 * One wallpaper picture.
 */
public class HomeWallPageEntity {

    private String pic;

    public String getPic() {
        return pic;
    }
}
