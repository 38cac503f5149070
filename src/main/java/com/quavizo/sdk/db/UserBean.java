package com.quavizo.sdk.db;

/**
 * An account kept for the game SDK: name, password and when it was stored.
 */
public class UserBean {
    private String username;
    private String password;
    private long time;

    public UserBean(String username, String password, long time) {
        this.username = username;
        this.password = password;
        this.time = time;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public long getTime() {
        return time;
    }
}
